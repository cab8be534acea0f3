// Stand-in for AMap search SDK (com.amap.api.services): the real one asks AMap's servers, which a run here can't reach.
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
    String formatAddress;

    public String getFormatAddress() {
        return formatAddress;
    }

    public void setFormatAddress(String formatAddress) {
        this.formatAddress = formatAddress;
    }
}
