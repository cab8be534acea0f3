// Stand-in for AMap 3D map SDK (com.amap.api.maps): the real map is a native renderer that can't load on the JVM.
package com.amap.api.maps;

/**
 * Flags are only stored; unlike the SDK, no controls are drawn.
 */
public final class UiSettings {
    public boolean zoomControls = true, myLocationButton, scaleControls;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }

    public void setScaleControlsEnabled(boolean enabled) {
        scaleControls = enabled;
    }
}
