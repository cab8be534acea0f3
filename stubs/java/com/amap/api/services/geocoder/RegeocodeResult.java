// Stand-in for AMap search SDK (com.amap.api.services): the real one asks AMap's servers, which a run here can't reach.
package com.amap.api.services.geocoder;

public class RegeocodeResult {
    final RegeocodeQuery query;
    final RegeocodeAddress address;

    public RegeocodeResult(RegeocodeQuery query, RegeocodeAddress address) {
        this.query = query;
        this.address = address;
    }

    public RegeocodeQuery getRegeocodeQuery() {
        return query;
    }

    public RegeocodeAddress getRegeocodeAddress() {
        return address;
    }
}
