// Stand-in for AMap 3D map SDK (com.amap.api.maps): Web Mercator between the camera and the view's pixels.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class Projection {
    final CameraPosition camera;
    final int width, height;
    final float density;

    Projection(CameraPosition camera, int width, int height, float density) {
        this.camera = camera;
        this.width = width;
        this.height = height;
        this.density = density;
    }

    static double worldX(LatLng p) {
        return (p.longitude + 180) / 360;
    }

    static double worldY(LatLng p) {
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, p.latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static LatLng fromWorld(double x, double y) {
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
        return new LatLng(lat, x * 360 - 180);
    }

    double scale() {
        return 256 * density * Math.pow(2, camera.zoom);
    }

    /**
     * Ignores the camera's tilt and bearing, unlike the SDK, whose projection follows the rotated
     * and tilted view the map actually draws.
     */
    public Point toScreenLocation(LatLng p) {
        double s = scale();
        return new Point((int) Math.round(width / 2.0 + (worldX(p) - worldX(camera.target)) * s),
                (int) Math.round(height / 2.0 + (worldY(p) - worldY(camera.target)) * s));
    }

    public LatLng fromScreenLocation(Point p) {
        double s = scale();
        return fromWorld(worldX(camera.target) + (p.x - width / 2.0) / s, worldY(camera.target) + (p.y - height / 2.0) / s);
    }
}
