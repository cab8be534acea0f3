// Stand-in for AMap 3D map SDK (com.amap.api.maps): the real map is a native renderer that can't load on the JVM.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new CameraUpdate((c, w, h, d) -> new CameraPosition(target, zoom, c.tilt, c.bearing));
    }

    public static CameraUpdate changeLatLng(final LatLng target) {
        return new CameraUpdate((c, w, h, d) -> new CameraPosition(target, c.zoom, c.tilt, c.bearing));
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate((c, w, h, d) -> new CameraPosition(c.target, zoom, c.tilt, c.bearing));
    }

    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate((c, w, h, d) -> {
            double x1 = Projection.worldX(bounds.southwest), x2 = Projection.worldX(bounds.northeast);
            double y1 = Projection.worldY(bounds.northeast), y2 = Projection.worldY(bounds.southwest);
            LatLng center = Projection.fromWorld((x1 + x2) / 2, (y1 + y2) / 2);
            // the zoom at which the bounds just fill the view less its padding
            double fit = Math.min((w - 2.0 * padding) / Math.max(x2 - x1, 1e-9), (h - 2.0 * padding) / Math.max(y2 - y1, 1e-9));
            float zoom = w <= 2 * padding || h <= 2 * padding ? c.zoom : (float) (Math.log(fit / (256 * d)) / Math.log(2));
            return new CameraPosition(center, zoom, c.tilt, c.bearing);
        });
    }
}
