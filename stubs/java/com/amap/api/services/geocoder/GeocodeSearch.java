// Stand-in for AMap search SDK (com.amap.api.services): reverse geocoding answers with the address of the
// nearest place in the stand-in place list, delivered from the main thread's queue like the SDK's.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PlaceList;
import com.amap.api.services.help.Tip;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";
    OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores the query's radius and coordinate type and answers with the nearest listed place
     * however far off, unlike the SDK, which asks AMap's servers within that radius.
     */
    public RegeocodeAddress getFromLocation(RegeocodeQuery query) {
        Tip nearest = null;
        for (Tip tip : PlaceList.places()) {
            if (nearest == null || PlaceList.distance(query.point, tip.getPoint()) < PlaceList.distance(query.point, nearest.getPoint())) {
                nearest = tip;
            }
        }
        RegeocodeAddress address = new RegeocodeAddress();
        address.setFormatAddress(nearest.getAddress());
        return address;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        final RegeocodeResult result = new RegeocodeResult(query, getFromLocation(query));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onRegeocodeSearched(result, 1000);
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
