// Stand-in for AMap 3D map SDK (com.amap.api.maps): the real map is a native renderer that can't load on the JVM.
package com.amap.api.maps.model;

public final class Circle {
    final MapHost map;
    public final CircleOptions options;

    public Circle(MapHost map, CircleOptions options) {
        this.map = map;
        this.options = options;
    }

    public LatLng getCenter() {
        return options.center;
    }

    public double getRadius() {
        return options.radius;
    }

    public void remove() {
        map.remove(this);
    }
}
