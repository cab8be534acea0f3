// Stand-in for AMap 3D map SDK (com.amap.api.maps): the real map is a native renderer that can't load on the JVM.
// It holds the camera, markers, polylines and circles, and fires the listeners the app sets.
package com.amap.api.maps;

import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MapHost;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the camera, markers, polylines and circles as plain fields and lists that MapView draws,
 * with no native renderer. Listeners fire from these methods and from MapView's touch handling.
 */
public final class AMap {
    final MapView view;
    final Handler main = new Handler(Looper.getMainLooper());
    final UiSettings uiSettings = new UiSettings();
    // default camera of the SDK: Beijing, zoom 10
    CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
    public final List<Marker> markers = new ArrayList<>();
    public final List<Polyline> polylines = new ArrayList<>();
    public final List<Circle> circles = new ArrayList<>();
    public boolean myLocationEnabled;
    OnCameraChangeListener cameraChangeListener;
    OnMapClickListener mapClickListener;
    OnMapLongClickListener mapLongClickListener;
    OnMarkerClickListener markerClickListener;
    InfoWindowAdapter infoWindowAdapter;
    Marker infoMarker;
    final List<CameraUpdate> pending = new ArrayList<>();

    final MapHost host = new MapHost() {
        public void remove(Object overlay) {
            markers.remove(overlay);
            polylines.remove(overlay);
            circles.remove(overlay);
            view.invalidate();
        }

        public void refresh() {
            view.invalidate();
            view.requestLayout();
        }

        public void showInfoWindow(Marker marker) {
            View window = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoWindow(marker);
            if (window == null && infoWindowAdapter != null) window = infoWindowAdapter.getInfoContents(marker);
            if (window == null && marker.getTitle() != null) {
                TextView text = new TextView(view.getContext());
                text.setText(marker.getSnippet() == null ? marker.getTitle() : marker.getTitle() + "\n" + marker.getSnippet());
                text.setBackgroundColor(Color.WHITE);
                text.setTextColor(Color.BLACK);
                window = text;
            }
            if (window == null) return;
            infoMarker = marker;
            view.showInfoView(window);
        }

        public void hideInfoWindow(Marker marker) {
            if (infoMarker == marker) {
                infoMarker = null;
                view.showInfoView(null);
            }
        }

        public boolean isInfoWindowShown(Marker marker) {
            return infoMarker == marker;
        }
    };

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * Only records the flag; no location dot is drawn, unlike AMap, which shows the user's
     * position.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(host, options);
        markers.add(marker);
        host.refresh();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(host, options);
        polylines.add(polyline);
        view.invalidate();
        return polyline;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(host, options);
        circles.add(circle);
        view.invalidate();
        return circle;
    }

    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    public void clear() {
        if (infoMarker != null) host.hideInfoWindow(infoMarker);
        markers.clear();
        polylines.clear();
        circles.clear();
        view.invalidate();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, view.getWidth(), view.getHeight(), view.getResources().getDisplayMetrics().density);
    }

    public void moveCamera(CameraUpdate update) {
        // like the SDK, a change asked for before the map has a size waits for its layout
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            pending.add(update);
            return;
        }
        setCamera(update.change.apply(camera, view.getWidth(), view.getHeight(), view.getResources().getDisplayMetrics().density));
        cameraFinished();
    }

    /**
     * Jumps to the new camera at once through moveCamera, unlike AMap, which animates the move
     * over time.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    void setCamera(CameraPosition position) {
        camera = position;
        host.refresh();
        if (cameraChangeListener != null) cameraChangeListener.onCameraChange(camera);
    }

    // like the SDK, the end of a camera move is reported from the main thread's queue
    void cameraFinished() {
        final CameraPosition position = camera;
        main.post(() -> {
            if (cameraChangeListener != null) cameraChangeListener.onCameraChangeFinish(position);
        });
    }

    // a tap on the view: the top marker under it, else the map
    void tap(float x, float y) {
        Projection projection = getProjection();
        float reach = 24 * projection.density;
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            if (!marker.isVisible() || marker.getPosition() == null) continue;
            Point p = projection.toScreenLocation(marker.getPosition());
            if (Math.abs(p.x - x) <= reach && y >= p.y - 2 * reach && y <= p.y + reach / 2) {
                if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) marker.showInfoWindow();
                return;
            }
        }
        if (mapClickListener != null) mapClickListener.onMapClick(projection.fromScreenLocation(new Point((int) x, (int) y)));
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        mapLongClickListener = listener;
    }

    // a long press on the view: the map under it
    void longTap(float x, float y) {
        if (mapLongClickListener != null) mapLongClickListener.onMapLongClick(getProjection().fromScreenLocation(new Point((int) x, (int) y)));
    }

    public void setOnMapLoadedListener(final OnMapLoadedListener listener) {
        if (listener != null) main.post(listener::onMapLoaded);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }
}
