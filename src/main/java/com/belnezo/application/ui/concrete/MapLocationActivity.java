/*
 * Lets the user pick a point on an AMap map and returns it to the caller as a "lat,lon" string
 * plus a place name. onCreate binds views, sets up the map and listeners, then either starts a
 * device location fix or centers on coordinates passed in the "address" extra when a "tag" extra
 * is present. Each finished camera move writes the map center into the coordinate field and
 * bounces the center pin. A result from the search screen moves the camera to the chosen tip. The
 * confirm button checks both fields and finishes with RESULT_OK; the location listener stops
 * updates on its first callback and caches a successful fix in lastLocation and as JSON.
 */
package com.belnezo.application.ui.concrete;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiSearch;
import com.belnezo.application.R;
import com.xbrc.myapplication.activity.SearchPositionActivity;

import java.util.ArrayList;
import java.util.List;

import com.gyf.immersionbar.ImmersionBar;
import com.google.gson.Gson;
import unnamed.SpHelper;
import unnamed.ToastUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Receives taps from the back, search, location and confirm views, all wired in bindViews.
 */
public class MapLocationActivity extends AppCompatActivity implements View.OnClickListener {
    public MapView mapView;
    public AMap aMap;
    public ImageView backButton;
    public ImageView searchButton;
    public ImageView locationButton;
    public ImageView centerPin;
    public EditText siteEdit;
    public TextView coordinateText;
    public TextView confirmButton;

    public List<PoiItem> poiItems;
    public PoiSearch poiSearch;
    public Gson locationFormatter;
    public ObjectAnimator bounceAnimator;
    /**
     * Set true by a map tap and back to false when a search result arrives.
     */
    public boolean mapClicked = false;
    public UiSettings uiSettings;
    /**
     * Starting zoom for moveCamera; each finished camera move overwrites it with the user's
     * current zoom, so later jumps keep that zoom.
     */
    public float zoomLevel = 20;

    /**
     * Stays null until the first successful fix; the location button uses null to choose between
     * starting a new fix and re-centering on this one.
     */
    public AMapLocation lastLocation;
    public Marker locationMarker;
    public Marker selectedMarker;

    public Tip selectedTip;
    public String selectedAddress;
    public String pickedAddress;
    public String addressName;
    public String[] addressParts;
    public String tag;
    public static int requestCode = 2002;
    public static int RESULT_LOCATION_CODE = 2002, requestCodeMap = 2002;

    /**
     * Static pass-throughs that take the activity as an argument; the anonymous listeners in
     * setListeners call them with MapLocationActivity.this. This one returns pickedAddress, while
     * getAddress returns selectedAddress.
     */
    public static String getSelectedAddress(MapLocationActivity activity) {
        return activity.pickedAddress;
    }

    public static float setZoomLevel(MapLocationActivity activity, float value) {
        activity.zoomLevel = value;
        return activity.zoomLevel;
    }

    public static void startBounceAnimation(MapLocationActivity activity) {
        activity.playBounceAnimation();
    }

    public static boolean setMapClicked(MapLocationActivity activity, boolean value) {
        activity.mapClicked = value;
        return activity.mapClicked;
    }

    public static void stopLocating(MapLocationActivity activity) {
        activity.stopLocationUpdates();
    }

    public static AMapLocation getLastLocation(MapLocationActivity activity) {
        return activity.lastLocation;
    }

    public static AMapLocation setLastLocation(MapLocationActivity activity, AMapLocation value) {
        activity.lastLocation = value;
        return activity.lastLocation;
    }

    public static void moveToCurrentLocation(MapLocationActivity activity) {
        activity.moveToCurrentLocation();
    }

    public static Gson getLocationFormatter(MapLocationActivity activity) {
        return activity.locationFormatter;
    }

    public static Marker getSelectedMarker(MapLocationActivity activity) {
        return activity.selectedMarker;
    }

    public static TextView getCoordinateText(MapLocationActivity activity) {
        return activity.coordinateText;
    }

    public static EditText getSiteEdit(MapLocationActivity activity) {
        return activity.siteEdit;
    }

    public static Tip getSelectedTip(MapLocationActivity activity) {
        return activity.selectedTip;
    }

    public static String getTag(MapLocationActivity activity) {
        return activity.tag;
    }

    public static String getAddressName(MapLocationActivity activity) {
        return activity.addressName;
    }

    public static String[] getAddressParts(MapLocationActivity activity) {
        return activity.addressParts;
    }

    /**
     * selectedAddress holds the raw "lat,lon" text taken from the "address" extra in tag mode.
     */
    public static String getAddress(MapLocationActivity activity) {
        return activity.selectedAddress;
    }

    public static ImageView getLocationButton(MapLocationActivity activity) {
        return activity.locationButton;
    }

    /**
     * Needs lastLocation to be non-null: onClick checks it first, and the location listener sets
     * it just before calling here.
     */
    public final void moveToCurrentLocation() {
        moveCamera(lastLocation.getLatitude(), lastLocation.getLongitude());
        updateLocationMarker(lastLocation.getLatitude(), lastLocation.getLongitude());
    }

    //初始化地图定位客户端
    public AMapLocationClient locationClient = null;
    //初始化AMapLocationClientOption对象
    public AMapLocationClientOption locationOption = new AMapLocationClientOption();
    public GeocodeSearch.OnGeocodeSearchListener geocodeListener;

    public AMapLocationListener locationListener;

    /**
     * Builds a fresh option on each call. It asks for continuous high-accuracy, GPS-first updates
     * every 2000 ms with a 30000 ms network timeout and address lookup. The listener stops the
     * client on its first callback, so in practice one fix is taken per start. setLocationProtocol
     * is a static call and applies to every client, not just this option.
     */
    public final AMapLocationClientOption createLocationOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式为高精度
        option.setGpsFirst(true);//可选，设置是否gps优先
        option.setHttpTimeOut(30000);//可选，设置网络请求超时时间
        option.setInterval(2000);//可选，设置定位间隔
        option.setNeedAddress(true);//可选，设置是否返回逆地理地址信息
        option.setOnceLocation(false);//可选，设置是否单次定位
        option.setOnceLocationLatest(false);//可选，设置是否等待wifi刷新
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//可选，设置网络请求的协议
        option.setSensorEnable(false);//可选，设置是否使用传感器
        option.setWifiScan(false); //可选，设置是否开启wifi扫描
        option.setMockEnable(false);//可选，设置是否允许模拟位置
        return option;
    }

    /**
     * Must run after bindViews, because it uses mapView and centerPin, and mapView.onCreate must
     * come before getMap. The built-in zoom, location button and location dot are turned off so
     * the custom location button and marker take their place.
     */
    public final void initMap(Bundle savedInstanceState) {
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        // 设置地图UI细节
        uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false); // 隐藏默认的缩放按钮
        uiSettings.setMyLocationButtonEnabled(false); // 隐藏默认的定位按钮
        uiSettings.setScaleControlsEnabled(true); // 显示比例尺
        aMap.setMyLocationEnabled(false); // 不显示默认定位点
        poiItems = new ArrayList<>();
        locationFormatter = new Gson();
        // 初始化动画
        bounceAnimator = ObjectAnimator.ofFloat(centerPin, "translationY", 0, -80, 0);
        bounceAnimator.setDuration(800);
    }

    /**
     * 设置各种监听器
     */
    public final void setListeners() {
        // 地图移动监听器
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            // Runs when a pan, zoom or animated move settles. It turns the location icon black,
            // records the zoom, hides selectedMarker and writes the center. For example, a target
            // of 30.5, 114.3 gives "30.5,114.3". The site field is cleared first and is refilled
            // only when the center matches a known place.
            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                cameraPosition.toString();
                locationButton.setImageResource(R.drawable.location_gps_black);
                zoomLevel = cameraPosition.zoom;
                if (selectedMarker != null) {
                    selectedMarker.setVisible(false);
                }
                StringBuilder sb = new StringBuilder();
                sb.append(cameraPosition.target.latitude);
                sb.append(",");
                sb.append(cameraPosition.target.longitude);
                String xy = sb.toString();
                coordinateText.setText(xy);
                siteEdit.setText("");
                if (selectedTip != null) {
                    String selectedLon = String.valueOf(selectedTip.getPoint().getLongitude());
                    String selectedLat = String.valueOf(selectedTip.getPoint().getLatitude());
                    // The match is a substring test on the text of the numbers, and either axis
                    // alone is enough. For example, a tip longitude of "114.305" matches a center
                    // longitude of 114.305, and also one of 114.3.
                    boolean lonMatch = selectedLon.contains(String.valueOf(cameraPosition.target.longitude));
                    boolean latMatch = selectedLat.contains(String.valueOf(cameraPosition.target.latitude));
                    if (lonMatch || latMatch) {
                        siteEdit.setText(selectedTip.getName());
                    }
                }
                // In tag mode the passed-in name always replaces whatever was set above. The
                // coordinate field is switched to getSelectedAddress only when the center matches
                // a part of addressParts and selectedAddress is non-empty.
                if (!TextUtils.isEmpty(tag)) {
                    siteEdit.setText(addressName);
                    boolean y = addressParts != null && addressParts.length > 1 && (String.valueOf(addressParts[0]).contains(String.valueOf(cameraPosition.target.latitude)) || String.valueOf(addressParts[1]).contains(String.valueOf(cameraPosition.target.longitude)));
                    if ((y) && !TextUtils.isEmpty(getAddress(MapLocationActivity.this))) {
                        coordinateText.setText(getSelectedAddress(MapLocationActivity.this));
                    }
                }
                // The bounce plays on every finished move, unless one is still running.
                startBounceAnimation(MapLocationActivity.this);
            }
        });
        // 地图点击监听器
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                setMapClicked(MapLocationActivity.this, true);
            }
        });
        // 逆地理编码监听器
        geocodeListener = new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(final RegeocodeResult regeocodeResult, int rCode) {
                // 1000 is the success code checked here. On success the field shows the selected
                // tip's point; any other code writes a placeholder name and the queried point.
                if (rCode == 1000) {
                    if (regeocodeResult != null) {
                        coordinateText.setText(getSelectedTip(MapLocationActivity.this).getPoint().toString());
                    }
                } else {
                    siteEdit.setText("位置地区");
                    coordinateText.setText(regeocodeResult.getRegeocodeQuery().getPoint().toString());
                }
            }

            @Override
            public void onGeocodeSearched(final GeocodeResult geocodeResult, int rCode) {

            }
        };
        // 定位监听器
        locationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // Updates are stopped before the error code is checked, so a failed fix also ends
                // locating. A success caches the fix, centers the map and marker on it, and stores
                // it as JSON under "locationInfo".
                if (null != location) {
                    try {
                        stopLocating(MapLocationActivity.this);
                        //errCode等于0代表定位成功，其他的为定位失败
                        if (location.getErrorCode() == 0) {
                            setLastLocation(MapLocationActivity.this, location);
                            try {
                                moveToCurrentLocation(MapLocationActivity.this);
                                SpHelper.putString(MapLocationActivity.this, "locationInfo", getLocationFormatter(MapLocationActivity.this).toJson(getLastLocation(MapLocationActivity.this)));
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        } else {
                            //定位失败时的错误码和错误信息
                            String logInfo = "location Error, ErrCode:" + location.getErrorCode() + ", errInfo:" + location.getErrorInfo();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }

    /**
     * Builds the client only once; later calls do nothing, which lets startLocating call it on
     * every tap. The privacy status is set before the client is constructed, and any exception
     * from the constructor goes up to the caller.
     */
    public final void initLocationClient() throws Exception {
        if (null == locationClient) {
            AMapLocationClient.updatePrivacyShow(getApplicationContext(), true, true);
            AMapLocationClient.updatePrivacyAgree(getApplicationContext(), true);
            //初始化client
            locationClient = new AMapLocationClient(getApplicationContext());
            //设置定位参数
            locationClient.setLocationOption(createLocationOption());
            // 设置定位监听
            locationClient.setLocationListener(locationListener);
        }
    }

    /**
     * Must run after setContentView so that findViewById finds the layout's views.
     */
    public final void bindViews() {
        mapView = findViewById(R.id.map);
        backButton = findViewById(R.id.iv_back);
        searchButton = findViewById(R.id.iv_search);
        searchButton.setOnClickListener(this);
        locationButton = findViewById(R.id.iv_location);
        locationButton.setOnClickListener(this);
        centerPin = findViewById(R.id.iv_center_location);
        siteEdit = findViewById(R.id.tv_site);
        coordinateText = findViewById(R.id.tv_sitexy);
        confirmButton = findViewById(R.id.tv_queren);
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    /**
     * Does nothing until initMap has set aMap. The move is animated, so onCameraChangeFinish fires
     * when it ends.
     */
    public final void moveCamera(double latitude, double longitude) {
        if (aMap != null) {
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), zoomLevel));
        }
    }

    /**
     * The marker is created once, with the blue_circle icon, on the first call; later calls only
     * move it and redraw the map.
     */
    public final void updateLocationMarker(double latitude, double longitude) {
        if (locationMarker == null) {
            locationMarker = aMap.addMarker(new MarkerOptions()
                    .position(new LatLng(latitude, longitude))
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.blue_circle)))
                    .draggable(true));
        }
        locationMarker.setPosition(new LatLng(latitude, longitude));
        mapView.invalidate(); // 刷新地图
    }

    /**
     * The option is applied again even when the client already exists, and then locating starts;
     * the first fix arrives through locationListener.
     */
    public void startLocating() throws Exception {
        initLocationClient();
        //重新设置定位参数
        locationClient.setLocationOption(createLocationOption());
        //启动定位
        locationClient.startLocation();
    }

    /**
     * Skipping a running animation keeps quick camera moves from restarting the pin halfway
     * through a bounce.
     */
    public final void playBounceAnimation() {
        if (bounceAnimator != null && !bounceAnimator.isRunning()) {
            bounceAnimator.start();
        }
    }

    /**
     * Does nothing when no client has been created yet.
     */
    public final void stopLocationUpdates() {
        if (locationClient!= null) {
            locationClient.stopLocation();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (1001 == requestCode) {
                try {
                    selectedTip = data.getParcelableExtra("SELECT_POSITION");
                    if (selectedTip != null) {
                        LatLonPoint latLngPoint = selectedTip.getPoint();
                        String address = selectedTip.getAddress();
                        String placeName = selectedTip.getName();
                        mapClicked = false;
                        siteEdit.setText(placeName);
                        coordinateText.setText(latLngPoint.toString());
                        moveCamera(latLngPoint.getLatitude(), latLngPoint.getLongitude());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View view) {
        // Runs the action for whichever of the four bound views was tapped.
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_location:
                // The green icon marks that the view is centered on the device; the next finished
                // camera move turns it black again.
                locationButton.setImageResource(R.mipmap.location_gps_green);
                if (selectedMarker != null) {
                    selectedMarker.setVisible(false);
                }
                // With no cached fix, a new one is requested and its listener centers the map;
                // otherwise the cached fix is reused with no new request.
                if (lastLocation == null) {
                    try {
                        startLocating();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    moveToCurrentLocation();
                }
                break;
            case R.id.iv_search:
                Intent intent = new Intent(MapLocationActivity.this, SearchPositionActivity.class);
                startActivityForResult(intent, 1001);
                break;
            case R.id.tv_queren:
                // Both fields must be non-blank after trimming. The result carries the coordinate
                // text as "xy" and the site name as "locationName".
                if (TextUtils.isEmpty(siteEdit.getText().toString().trim())) {
                    ToastUtils.show(MapLocationActivity.this,"请输入考勤地点名称");
                    return;
                }

                if (TextUtils.isEmpty(coordinateText.getText().toString().trim())) {
                    ToastUtils.show(MapLocationActivity.this,"经纬度为空,请重新定位");
                    return;
                }

                Intent data = new Intent();
                data.putExtra("xy", coordinateText.getText().toString().trim());
                data.putExtra("locationName", siteEdit.getText().toString().trim());
                setResult(Activity.RESULT_OK, data);
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters here: views first, then the map, then the listeners, and only then
        // locating or moving the camera.
        setContentView(R.layout.activity_map);
        //初始化视图
        bindViews();
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .titleBar(R.id.toolbar)
                .keyboardEnable(true)
                .init();
        initMap(savedInstanceState);
        // 设置监听器
        setListeners();
        // A non-empty "tag" selects edit mode, which starts from the "address" and "addressName"
        // extras instead of the device location.
        tag = getIntent().getStringExtra("tag");
        // 初始化定位状态
        if (TextUtils.isEmpty(tag)) {
            try {
                startLocating();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            selectedAddress = getIntent().getStringExtra("address");
            addressName = getIntent().getStringExtra("addressName");
            if (!StringUtils.isEmpty(addressName)) {
                siteEdit.setText(addressName);
            }
            // An empty address, or one containing "null" (for example "null,null"), falls back to
            // a fresh location fix.
            if (TextUtils.isEmpty(selectedAddress) || selectedAddress.contains("null")) {
                try {
                    startLocating();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // For example, "30.5,114.3" splits to ["30.5","114.3"] and centers the map at
                // latitude 30.5, longitude 114.3. A value with no comma gives one part and falls
                // back to locating.
                addressParts = selectedAddress.split(",");
                if (!TextUtils.isEmpty(addressParts.toString()) && addressParts.length > 1) {
                    moveCamera(Double.valueOf(addressParts[0]), Double.valueOf(addressParts[1]));
                } else {
                    try {
                        startLocating();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Updates are stopped before the client is destroyed. The map view is destroyed along with
        // the activity, and the fields are cleared.
        super.onDestroy();
        stopLocationUpdates(); // 停止定位
        mapView.onDestroy();
        if (poiSearch != null) {
            poiSearch = null;
        }
        if (locationFormatter != null) {
            locationFormatter = null;
        }
        if (null != locationClient) {
            locationClient.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // MapView needs the activity's pause, resume and save-state events passed on to it, along
        // with onCreate and onDestroy elsewhere.
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }
}
