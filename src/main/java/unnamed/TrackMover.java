/*
 * Keeps a map, the route's start, end and car positions and its intermediate points, and manages
 * the markers placed for them. addToMap adds start, end and car markers to markers, also keeping
 * the car's in carMarker. removeFromMap removes every listed marker and empties the list.
 * zoomToSpan only moves the camera. Positions are read at call time, so fields reassigned after
 * construction apply to the next call.
 */
package unnamed;

import android.app.Activity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.belnezo.application.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 运输轨迹覆盖物：起点（搅拌站）、终点（浇筑点）和车辆所在位置的标记
 */
public class TrackMover {
    public AMap aMap;
    public LatLng start, end, car;
    public List<LatLng> points;
    public Activity activity;
    public List<Marker> markers = new ArrayList<>();
    public Marker carMarker;

    public TrackMover(AMap aMap, LatLng start, LatLng end, List<LatLng> points, LatLng car, Activity activity) {
        this.aMap = aMap;
        this.start = start;
        this.end = end;
        this.points = points;
        this.car = car;
        this.activity = activity;
    }

    /**
     * Calling this twice without removeFromMap adds a second set. The list then holds six markers
     * and carMarker refers to the newer car.
     */
    public void addToMap() {
        markers.add(aMap.addMarker(new MarkerOptions().position(start).title("搅拌站")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.amap_start))));
        markers.add(aMap.addMarker(new MarkerOptions().position(end).title("浇筑点")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.amap_end))));
        // anchor(0.5f, 0.5f) centres the car icon on its position; the start and end icons keep
        // the default anchor.
        carMarker = aMap.addMarker(new MarkerOptions().position(car).title("车辆位置").anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.car)));
        markers.add(carMarker);
    }

    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
    }

    /**
     * 移动镜头，让起点、终点、途经点和车辆都在视野内
     */
    public void zoomToSpan() {
        LatLngBounds.Builder builder = LatLngBounds.builder().include(start).include(end).include(car);
        // points must be non-null; an empty list simply fits the three fixed positions.
        for (LatLng point : points) {
            builder.include(point);
        }
        // 100 is the padding in pixels kept between the bounds and the map's edges.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100));
    }
}
