// Stand-in for AMap 3D map SDK (com.amap.api.maps): the map that holds an overlay (the SDK's map delegate).
package com.amap.api.maps.model;

public interface MapHost {
    void remove(Object overlay);

    void refresh();

    void showInfoWindow(Marker marker);

    void hideInfoWindow(Marker marker);

    boolean isInfoWindowShown(Marker marker);
}
