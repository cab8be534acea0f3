// Stand-in for AMap 3D map SDK (com.amap.api.maps.utils.overlay): moves a marker along points at an even
// speed over the total duration (by the clock), stepped from the main thread's queue.
package com.amap.api.maps.utils.overlay;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class SmoothMoveMarker {
    static final long STEP = 100;
    final AMap map;
    final Handler handler = new Handler(Looper.getMainLooper());
    final List<LatLng> points = new ArrayList<>();
    BitmapDescriptor descriptor;
    Marker marker;
    long totalMillis = 10000, elapsed, startedAt;
    boolean moving;
    MoveListener moveListener;

    final Runnable step = new Runnable() {
        @Override
        public void run() {
            elapsed = Math.min(totalMillis, SystemClock.uptimeMillis() - startedAt);
            double remaining = place((double) elapsed / totalMillis);
            if (moveListener != null) moveListener.move(remaining);
            if (elapsed < totalMillis) handler.postDelayed(this, STEP);
            else moving = false;
        }
    };

    public SmoothMoveMarker(AMap map) {
        this.map = map;
    }

    public void setPoints(List<LatLng> list) {
        stopMove();
        points.clear();
        points.addAll(list);
        elapsed = 0;
        if (!points.isEmpty()) setPosition(points.get(0));
    }

    public void setTotalDuration(int seconds) {
        totalMillis = Math.max(1, seconds) * 1000L;
    }

    public void setDescriptor(BitmapDescriptor descriptor) {
        this.descriptor = descriptor;
        if (marker != null) marker.setIcon(descriptor);
    }

    public void setPosition(LatLng position) {
        if (marker == null) {
            marker = map.addMarker(new MarkerOptions().position(position).icon(descriptor).anchor(0.5f, 0.5f));
        } else {
            marker.setPosition(position);
        }
    }

    public LatLng getPosition() {
        return marker == null ? null : marker.getPosition();
    }

    public Marker getMarker() {
        return marker;
    }

    public void setMoveListener(MoveListener listener) {
        moveListener = listener;
    }

    public void startSmoothMove() {
        if (points.size() < 2) return;
        if (elapsed >= totalMillis) elapsed = 0;
        handler.removeCallbacks(step);
        startedAt = SystemClock.uptimeMillis() - elapsed;
        moving = true;
        handler.postDelayed(step, STEP);
    }

    public void stopMove() {
        handler.removeCallbacks(step);
        if (moving) elapsed = Math.min(totalMillis, SystemClock.uptimeMillis() - startedAt);
        moving = false;
    }

    public void removeMarker() {
        stopMove();
        if (marker != null) marker.remove();
        marker = null;
    }

    public void destroy() {
        removeMarker();
        points.clear();
    }

    // puts the marker at the given share of the path's length; returns the metres left
    double place(double share) {
        double total = 0;
        double[] legs = new double[points.size() - 1];
        for (int i = 0; i < legs.length; i++) total += legs[i] = distance(points.get(i), points.get(i + 1));
        double left = share * total;
        for (int i = 0; i < legs.length; i++) {
            if (left <= legs[i] || i == legs.length - 1) {
                double f = legs[i] == 0 ? 1 : Math.min(1, left / legs[i]);
                LatLng a = points.get(i), b = points.get(i + 1);
                setPosition(new LatLng(a.latitude + (b.latitude - a.latitude) * f, a.longitude + (b.longitude - a.longitude) * f));
                marker.setRotateAngle((float) Math.toDegrees(Math.atan2(b.longitude - a.longitude, b.latitude - a.latitude)));
                break;
            }
            left -= legs[i];
        }
        return total * (1 - share);
    }

    static double distance(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude), dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    public interface MoveListener {
        void move(double distance);
    }
}
