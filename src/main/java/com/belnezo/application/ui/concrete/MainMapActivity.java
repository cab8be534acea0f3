/*
 * Shows a map of mixer trucks. loadCars fetches the car data, fills five count labels and hands
 * the map, data and center to a new CarMapController, which is initialised and started. Clicking
 * the marker whose period is MIX_PERIOD toggles an info window containing a four-column grid of
 * car numbers, and picking one fetches that car's haul data into a CarInfoDialog. Clicking any
 * other marker takes its period minus 10 as the route index, draws that route, fits the camera to
 * it, animates a car icon along it, restyles the marker and opens a dialog for its node. data,
 * carNumbers and routeIndex are shared across these handlers, which read data and so assume
 * loadCars has already succeeded.
 */
package com.belnezo.application.ui.concrete;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.belnezo.application.R;
import com.belnezo.application.bean.CarMapBean;
import com.belnezo.application.bean.DataStringBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.CarInfoDialog;
import unnamed.CarMapController;
import unnamed.CarNumberAdapter;
import unnamed.JsonCallback;
import unnamed.SpHelper;
import unnamed.StatusBarHelper;
import org.apache.commons.lang3.StringUtils;

public class MainMapActivity extends AppCompatActivity implements AMap.OnMapClickListener,
        AMap.OnMapLoadedListener,  View.OnClickListener, AMap.OnMapLongClickListener,AMap.OnMarkerClickListener, AMap.InfoWindowAdapter {

    public MapView mapView;
    public AMap map;

    public ImageView backButton, pushButton;
    public TextView khCountView, ysCountView, totalCountView, dzcCountView, errCountView;
    public CarMapController carController;

    /**
     * The default point handed to CarMapController; a long press on the map replaces it.
     */
    public LatLng center = new LatLng(34.283167, 108.873274);
    public String token, mixUrl;

    public CarMapBean.DataBean data;
    public List<CarMapBean.DataBean.CarNumberBean> carNumbers;



    public SmoothMoveMarker carMarker;
    public CarMapBean.DataBean.ListBean.NodeBean selectedNode;
    /**
     * An index into data.getList(), set from the clicked marker's period and read by
     * getRoutePoints.
     */
    private int routeIndex;
    /**
     * Draws the textured polyline for the selected route in data; it needs loadCars to have succeeded
     * first.
     */
    public final void drawRoute() {
        List<LatLng> latLngs = getRoutePoints();
        List<Integer> textureList = new ArrayList<Integer>();
        // The polyline uses the custtexture image as its texture, gradient drawing and a width of
        // 18.
        map.addPolyline(new PolylineOptions()
                .setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.custtexture))

                .addAll(latLngs)
                .useGradient(true)
                .width(18));
    }

    /**
     * Reads the Token and the mix base URL before calling loadCars, because every request builds
     * its URL and parameters from them; the map object is fetched only once.
     */
    public final void initMap() {
        token = SpHelper.getString(this,"Token");
        mixUrl = SpHelper.getString(this,"mix");
        // 初始化地图控制器对象

        if (map == null) {
            map = mapView.getMap();
            UiSettings uiSettings = map.getUiSettings();
            uiSettings.setZoomControlsEnabled(false);

        }
        map.setOnMapLoadedListener(this);// 设置map加载成功事件监听器
        map.setOnMapLongClickListener(this);

        map.setOnMarkerClickListener(this);

        map.setInfoWindowAdapter(this);
        loadCars();




    }

    /**
     * The route is drawn and then the same points are read again to build the camera bounds.
     */
    public final void startCarMove() {


        drawRoute();
        List<LatLng> latLngList = getRoutePoints();






        LatLngBounds.Builder builder = LatLngBounds.builder();

        // Every route point is included, so the animated camera frame covers the whole route with
        // 100 pixels of padding.
        for (int i = 0 ; i < latLngList.size(); i++){
            LatLng latLng = latLngList.get(i);
            builder.include(latLng);
        }
        LatLngBounds bounds = builder.build();
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));




        // A new SmoothMoveMarker is created on each car-marker click and given the icon and the
        // route's points.
        carMarker = new SmoothMoveMarker(map);
        carMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.drawable.car));
        carMarker.setPoints(latLngList);
        // Points are set, the duration is 40, and the marker starts moving.
        carMarker.setTotalDuration(40);
        carMarker.startSmoothMove();
    }

    public final void initTextViews() {
        khCountView = findViewById(R.id.tv_gy_key3);
        ysCountView = findViewById(R.id.tv_gy_key1);
        totalCountView = findViewById(R.id.tv_gy_key);
        dzcCountView = findViewById(R.id.tv_gy_key4);
        errCountView = findViewById(R.id.tv_gy_key5);
    }

    /**
     * A GET request with the Token; on success each of the five count labels shows its number
     * followed by "辆".
     */
    public final void loadCars() {
        OkGo.<CarMapBean>get(StringUtils.join(new String[]{mixUrl, "/mix/orderProcess/getMixOfCars"}))
                .params("Token", token)
                .execute(new JsonCallback<CarMapBean>(CarMapBean.class,this){
                    /**
                     * 请求网络成功调用*/
                    @Override
                    public void onSuccess(Response<CarMapBean> response) {
                        data = response.body().getData();
                        carNumbers = data.getCarNumber();

                        int carTotal = data.getCarTypeCount().getCarTotal();
                        int ys = data.getCarTypeCount().getYs();
                        int kh = data.getCarTypeCount().getKh();
                        int dzc = data.getCarTypeCount().getDzc();
                        int err = data.getCarTypeCount().getErr();
                        totalCountView.setText(carTotal+"辆");
                        ysCountView.setText(ys+"辆");
                        khCountView.setText(kh+"辆");
                        dzcCountView.setText(dzc+"辆");
                        errCountView.setText(err+"辆");

                        // A new controller is created on each load; the previous one is
                        // destroyed first.
                        if (carController != null) {
                            carController.destroy();
                        }
                        // The controller is built with the current center, which includes any
                        // point set by an earlier long press.
                        carController = new CarMapController(map,data,center,MainMapActivity.this);
                        carController.init();
                        carController.start();
                    }
        });
    }
    /**
     * Fetches one car's haul record by id. The response's data string is parsed with fastjson into
     * the same NodeBean type that the marker click shows in its dialog.
     */
    public final void loadHaulData(String id) {
        OkGo.<DataStringBean>get(StringUtils.join(new String[]{mixUrl, "/mix/orderProcess/getHaulData"}))
                .params("Token", token)
                .params("id", id)
                .execute(new JsonCallback<DataStringBean>(DataStringBean.class,this){
                    /**
                     * 请求网络成功调用*/
                    @Override
                    public void onSuccess(Response<DataStringBean> response) {
                        String data = response.body().getData();
                        CarMapBean.DataBean.ListBean.NodeBean nodeBean = JSON.
                                parseObject(data, CarMapBean.DataBean.ListBean.NodeBean.class);

                        CarInfoDialog dialog = new CarInfoDialog(MainMapActivity.this, nodeBean);
                        dialog.show(getSupportFragmentManager(),"");
                    }
        });
    }
    /**
     * Only the selected list entry's coordinates are used; x is taken as latitude and y as longitude,
     * and each must parse as a double.
     */
    public final List<LatLng> getRoutePoints() {

        List<LatLng> geoLatLngs = new ArrayList<>();
        List<CarMapBean.DataBean.ListBean> list = data.getList();

        // Example: an entry with x "34.28" and y "108.87" becomes LatLng(34.28, 108.87).
        List<CarMapBean.DataBean.ListBean.XysBean> xys = list.get(routeIndex).getXys();
        for (int i = 0; i < xys.size(); i++) {
            CarMapBean.DataBean.ListBean.XysBean xysBean = xys.get(i);
            String x = xysBean.getX();
            double doubleX = Double.valueOf(x);
            String y = xysBean.getY();
            double doubleY = Double.valueOf(y);
            LatLng latLng = new LatLng(doubleX, doubleY);

            geoLatLngs.add(latLng);
        }

        return geoLatLngs;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_test);
        StatusBarHelper.apply(this);
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        pushButton = findViewById(R.id.iv_pushll);
        pushButton.setOnClickListener(this);
        mapView = findViewById(R.id.map);
        // 此方法必须重写
        mapView.onCreate(savedInstanceState);
        initTextViews();
        initMap();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The controller exists only after a successful load, hence the null check.
        if(carController != null) {
            carController.destroy();

        }
        /**
         * 方法必须重写
         */
        mapView.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        /**
         * 方法必须重写
         */
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        /**
         * 方法必须重写
         */
        mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        /**
         * 方法必须重写
         */
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onMapClick(LatLng latLng) {}

    @Override
    public void onMapLongClick(LatLng latLng) {
        // The center is stored even when there is no controller yet, so the next loadCars builds
        // its controller around this point.
        center = latLng;
        // Before loadCars has created the controller, the next load takes the new center.
        if (carController != null) {
            carController.setCenter(latLng);
        }
    }

    @Override
    public void onMapLoaded() {}

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_pushll:

                // Spins the refresh icon, then map.clear() removes every overlay, including drawn
                // routes, before loadCars rebuilds the controller.
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.pullsh);
                LinearInterpolator lin = new LinearInterpolator();
                animation.setInterpolator(lin);
                pushButton.clearAnimation();
                pushButton.startAnimation(animation);
                map.clear();
                loadCars();
                break;
        }
    }

    // 重写方法，响应点击点标事件
    @Override
    public boolean onMarkerClick(Marker marker) {

        // The mixing plant's period marks the marker that toggles the car-number info window; other markers are
        // car markers.
        if (marker.getPeriod() == CarMapController.MIX_PERIOD){
            if(marker.isInfoWindowShown()) {
                marker.hideInfoWindow();
            }else {
                marker.showInfoWindow();
            }
        }else {
            // Example: a marker with period 12 selects routeIndex 2, which means the third entry
            // of data.getList().
            routeIndex = marker.getPeriod() - 10;
            startCarMove();


            int i = marker.getPeriod() - 10;


            CarMapBean.DataBean.ListBean listBean = data.getList().get(i);

            selectedNode = listBean.getNode();

            // The marker_car view is inflated with the node's text and the marker_click
            // background, then rendered to a bitmap that replaces the marker's icon; the marker is
            // also set to flat and not draggable.
            View mview = LayoutInflater.from(this).inflate(R.layout.marker_car, null);
            TextView viewById = mview.findViewById(R.id.tv_car_num);


            viewById.setText(selectedNode.getConcent());
            viewById.setBackground(getDrawable(R.drawable.marker_click));
            Bitmap mbitmap = toBitmap(mview);

            MarkerOptions icon = marker.getOptions().icon(BitmapDescriptorFactory.fromBitmap(mbitmap));

            MarkerOptions flat = icon.setFlat(true);
            MarkerOptions draggable = flat.draggable(false);



            marker.setMarkerOptions(draggable);


            CarInfoDialog dialog = new CarInfoDialog(this, selectedNode);
            dialog.show(getSupportFragmentManager(),"");
        }





        // Both branches return true, reporting the click as handled.
        return true;
    }

    /**
     * Measures the view with no size limits, lays it out at its measured size and returns its
     * drawing cache as the bitmap.
     */
    public static Bitmap toBitmap(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // 布局位于当前窗口，必须调用该方法。
        view.layout(0, 0, view.getMeasuredWidth(),  view.getMeasuredHeight());
        view.buildDrawingCache();

        return view.getDrawingCache();
    }





    @Override
    public View getInfoWindow(Marker marker) {

        // A fresh view and adapter are built each time the window is shown, listing carNumbers
        // from the latest load.
        View infoContent = getLayoutInflater().inflate(R.layout.item_mapview_marker, null);

        RecyclerView carNumberView = infoContent.findViewById(R.id.recyler);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        carNumberView.setLayoutManager(layoutManager);

        BaseRecyclerAdapter<CarNumberAdapter.CarNumberItem> carNumberAdapter = new CarNumberAdapter(carNumbers);
        carNumberAdapter.setClickMode(BaseRecyclerAdapter.ClickMode.SINGLE_SELECT);
        // A position of -1 means no car starts out selected; selecting a car looks up its id in
        // carNumbers and loads its haul data.
        carNumberAdapter.setSelectedPosition(-1);
        carNumberAdapter.setOnItemSelectListener(new BaseRecyclerAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelect(int position, View v) {
                CarMapBean.DataBean.CarNumberBean carNumberBean = carNumbers.get(position);
                long id = carNumberBean.getId();
                loadHaulData(String.valueOf(id));
            }
        });

        carNumberView.setAdapter(carNumberAdapter);

        return infoContent;
    }
    @Override
    public View getInfoContents(Marker marker) {
        // getInfoWindow always returns its own view, so this content hook supplies nothing.
        return null;
    }
}
