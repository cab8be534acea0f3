/*
 * Fills in a coordinate string when none is given. The constructor returns at once if xy is set;
 * otherwise it starts a one-shot AMap location request, and onLocationChanged writes the first
 * good fix into xy and destroys the client. The result is only written to the field, so readers
 * must check xy afterwards.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 单次定位：坐标为空时取一次当前位置，存成 "纬度,经度"
 */
public class LocationHelper implements AMapLocationListener {
    /**
     * Held as "latitude,longitude", e.g. 31.23 and 121.47 give "31.23,121.47"; it keeps its
     * constructor value until a fix arrives.
     */
    public String xy;
    public Activity activity;
    public BaseRecyclerAdapter<?> adapter;
    public AMapLocationClient client;

    public LocationHelper(String xy, Activity activity, BaseRecyclerAdapter<?> adapter) {
        this.xy = xy;
        this.activity = activity;
        this.adapter = adapter;
        if (!TextUtils.isEmpty(xy)) return;
        try {
            // Privacy consent is reported to the location SDK before the client is created; any
            // exception, including one from the client constructor, is only printed and leaves
            // client null.
            AMapLocationClient.updatePrivacyShow(activity, true, true);
            AMapLocationClient.updatePrivacyAgree(activity, true);
            client = new AMapLocationClient(activity.getApplicationContext());
            AMapLocationClientOption option = new AMapLocationClientOption();
            // One-shot mode stops updates after the first result.
            option.setOnceLocation(true);
            client.setLocationOption(option);
            client.setLocationListener(this);
            client.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Error code 0 means success; on any other result xy stays unchanged and the client is not
        // destroyed.
        if (location != null && location.getErrorCode() == 0) {
            xy = location.getLatitude() + "," + location.getLongitude();
            client.onDestroy();
        }
    }
}
