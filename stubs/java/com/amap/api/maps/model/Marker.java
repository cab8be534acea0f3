// Stand-in for AMap 3D map SDK (com.amap.api.maps): the real map is a native renderer that can't load on the JVM.
package com.amap.api.maps.model;

public final class Marker {
    final MapHost map;
    MarkerOptions options;
    float rotateAngle;
    Object object;

    public Marker(MapHost map, MarkerOptions options) {
        this.map = map;
        this.options = options;
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public void setMarkerOptions(MarkerOptions options) {
        this.options = options;
        map.refresh();
    }

    public LatLng getPosition() {
        return options.position;
    }

    public void setPosition(LatLng position) {
        options.position = position;
        map.refresh();
    }

    public void setIcon(BitmapDescriptor icon) {
        options.icon = icon;
        map.refresh();
    }

    public String getTitle() {
        return options.title;
    }

    public void setTitle(String title) {
        options.title = title;
    }

    public String getSnippet() {
        return options.snippet;
    }

    public int getPeriod() {
        return options.period;
    }

    public void setPeriod(int period) {
        options.period(period);
    }

    public void setRotateAngle(float angle) {
        // The angle is only stored; MapView draws the icon unrotated, unlike the SDK.
        rotateAngle = angle;
        map.refresh();
    }

    public float getRotateAngle() {
        return rotateAngle;
    }

    public boolean isVisible() {
        return options.visible;
    }

    public void setVisible(boolean visible) {
        options.visible = visible;
        if (!visible) hideInfoWindow();
        map.refresh();
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public void showInfoWindow() {
        map.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        map.hideInfoWindow(this);
    }

    public boolean isInfoWindowShown() {
        return map.isInfoWindowShown(this);
    }

    public void remove() {
        hideInfoWindow();
        map.remove(this);
    }
}
