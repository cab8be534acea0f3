/*
 * Shows a mixing-station marker and one smoothly moving marker per car on an AMap view. init
 * builds every marker from the data bean, start runs their animations, and destroy releases them,
 * so init must run before start or setCenter. Marker periods tell the markers apart: a fixed 122
 * for the station and the list index plus 10 for a car.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.belnezo.application.R;
import com.belnezo.application.bean.CarMapBean;
import com.belnezo.application.ui.concrete.MainMapActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆分布图：搅拌站标记（period 122，点开是车号列表），每辆车一个标记（period = 下标 + 10），
 * start 后车辆沿各自最近的轨迹点移动到当前位置
 */
public class CarMapController {
    /**
     * Period tag on the station marker, which lets a click handler tell it apart from the car
     * markers.
     */
    public static final int MIX_PERIOD = 122;
    public AMap aMap;
    public CarMapBean.DataBean data;
    public LatLng center;
    public Activity activity;
    public Marker mixMarker;
    public List<SmoothMoveMarker> cars = new ArrayList<>();

    public CarMapController(AMap aMap, CarMapBean.DataBean data, LatLng center, Activity activity) {
        this.aMap = aMap;
        this.data = data;
        this.center = center;
        this.activity = activity;
    }

    public void init() {
        // Moves the camera to the center at zoom level 13 before any markers are added.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(center, 13));
        mixMarker = aMap.addMarker(new MarkerOptions().position(center).title(data.getMixName()).period(MIX_PERIOD)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.amap_start)));
        List<CarMapBean.DataBean.ListBean> list = data.getList();
        for (int i = 0; list != null && i < list.size(); i++) {
            List<LatLng> points = new ArrayList<>();
            for (CarMapBean.DataBean.ListBean.XysBean xy : list.get(i).getXys()) {
                // x is used as latitude and y as longitude. A value that isn't a number throws
                // NumberFormatException out of init.
                points.add(new LatLng(Double.parseDouble(xy.getX()), Double.parseDouble(xy.getY())));
            }
            // A car with no track points gets no marker, but its list index is still used for the
            // periods of later cars.
            if (points.isEmpty()) continue;
            View label = LayoutInflater.from(activity).inflate(R.layout.marker_car, null);
            ((TextView) label.findViewById(R.id.tv_car_num)).setText(list.get(i).getCarnumber());
            SmoothMoveMarker car = new SmoothMoveMarker(aMap);
            // The car's number label is inflated and drawn into a bitmap, and that bitmap becomes
            // the moving marker's icon.
            car.setDescriptor(BitmapDescriptorFactory.fromBitmap(MainMapActivity.toBitmap(label)));
            car.setPoints(points);
            // The whole track animation is set to take 10 seconds.
            car.setTotalDuration(10);
            // Example: the third car in the data list (i = 2) gets period 12.
            car.getMarker().setPeriod(i + 10);
            cars.add(car);
        }
    }

    public void start() {
        for (SmoothMoveMarker car : cars) {
            car.startSmoothMove();
        }
    }

    public void destroy() {
        for (SmoothMoveMarker car : cars) {
            car.destroy();
        }
        // The list is cleared, so calling start after destroy does nothing until init runs again.
        cars.clear();
    }

    public void setCenter(LatLng latLng) {
        center = latLng;
        // mixMarker is set by init; calling this method before init throws NullPointerException.
        mixMarker.setPosition(latLng);
        aMap.animateCamera(CameraUpdateFactory.changeLatLng(latLng));
    }
}
