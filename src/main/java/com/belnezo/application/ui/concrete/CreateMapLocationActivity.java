/*
 * Lets the user pick a point on the map and sends its coordinates and a place name back to the
 * caller. onCreate binds the views and sets up the map and listeners. It then either centres the
 * camera on a "lat,lng" passed in the intent or asks the location client for a fix. Each time the
 * camera stops, its centre goes into the coordinate field, the zoom is saved and a reverse geocode
 * fills the address label. Search picks, typed coordinates and the locate button all move the
 * camera, so they all pass through that same callback.
 */
package com.belnezo.application.ui.concrete;

import android.animation.ObjectAnimator;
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
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiSearch;
import com.belnezo.application.R;
import com.xbrc.myapplication.activity.SearchPositionActivity;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import com.gyf.immersionbar.ImmersionBar;
import com.google.gson.Gson;
import unnamed.SpHelper;
import unnamed.ToastUtils;

/**
 * 创建定位
 */
public class CreateMapLocationActivity extends AppCompatActivity implements View.OnClickListener {
    public List<PoiItem> poiItems;// poi数据
    public MapView mapView;
    public AMap aMap;
    public GeocodeSearch geocodeSearch;

    /**
     * Intent extra "tag": when empty, the screen starts from a fresh location fix, otherwise from
     * the "address" extra; it also gates the coordinate comparison in the camera callback.
     */
    public String tag;
    /**
     * Intent extra in "lat,lng" form with latitude first, split into split in onCreate.
     */
    public String address;
    public String addressName;

    //控件部分:
    public ImageView backView, searchView, locationView;
    public TextView confirmView, addressView, okView;
    public EditText siteEdit, coordinateEdit;

    // 相关参数部分:
    public boolean mapClicked = false; // 地图是否被点击
    public GeocodeSearch.OnGeocodeSearchListener geocodeListener;
    public PoiSearch poiSearch;
    /**
     * Result code sent by confirm when flag is "kq"; any other flag sends RESULT_OK.
     */
    public static int RESULT_LOCATION_CODE = 2002;
    public static int RESULT_ATTENDANCE_CODE = 2003;

    public Tip tip;
    public String[] split;
    /**
     * Intent extra; the value "kq" means attendance mode: a different name hint, a name that must
     * not be empty, and RESULT_ATTENDANCE_CODE as the result code.
     */
    public String flag;
    /**
     * Camera zoom as text, read once in onCreate from preferences with default "16"; the camera
     * callback saves new zooms, but this field keeps its value until the next launch.
     */
    public String zoom;
    public ImageView centerLocationView;

    // 声明AMapLocationClient类对象
    public AMapLocationClient locationClient = null;

    //   声明AMapLocationClientOption对象
    public AMapLocationClientOption locationOption = new AMapLocationClientOption();
    public AMapLocationListener locationListener;
    public Gson jsonHelper;
    public Marker locationMarker;
    /**
     * Last successful fix; the locate button re-centres on it instead of asking for a new one.
     */
    public AMapLocation currentLocation;
    public UiSettings uiSettings;
    public Marker selectedMarker;
    public ObjectAnimator bounceAnimator;
    /**
     * Centre of the last finished camera move, formatted as "lat,lng".
     */
    public String xy;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creat_order_map);
        findViews();
        // 状态栏设置
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .titleBar(R.id.toolbar)
                .keyboardEnable(true).init();
        initMap(savedInstanceState);
        initListeners();
        //获取到上面界面传过来的tag
        tag = CreateMapLocationActivity.this.getIntent().getStringExtra("tag");
        flag = CreateMapLocationActivity.this.getIntent().getStringExtra("flag");
        zoom = SpHelper.getString(this, "zoom", "16");
        if (TextUtils.isEmpty(tag)) {
            if (!TextUtils.isEmpty(flag) && flag.equals("kq")) {
                siteEdit.setHint("请输入考勤点名称");
            } else {
                siteEdit.setText("");
            }
            requestLocation();
        } else {
            // address 不为空时，移动到传入的经纬度
            address = CreateMapLocationActivity.this.getIntent().getStringExtra("address");
            addressName = CreateMapLocationActivity.this.getIntent().getStringExtra("addressName");
            if (!TextUtils.isEmpty(address)) {
                // Example: "30.5,114.3" gives latitude 30.5 and longitude 114.3 for moveCamera.
                split = address.split(",");
                moveCamera(Double.valueOf(split[0]), Double.valueOf(split[1]));
                // The raw extra shows only until the camera animation ends and the camera callback
                // writes the truncated form.
                coordinateEdit.setText(address);
            } else {
                // 地址为空时直接定位到当前位置
                requestLocation();
            }
            if (!TextUtils.isEmpty(addressName)) siteEdit.setText(addressName);
        }
    }

    /**
     * Creates the client on first use and starts it; the listener stops it after the first
     * callback, so each call yields one result. The option applied here is the locationOption
     * field, which replaces the one from createLocationOption set at creation.
     */
    public void requestLocation() {
        initLocationClient();
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }

    /**
     * Builds the client only once, after recording privacy consent as shown and agreed; if
     * construction throws, it returns with locationClient still null.
     */
    public final void initLocationClient() {
        if (locationClient == null) {
            try {
                AMapLocationClient.updatePrivacyShow(getApplicationContext(), true, true);
                AMapLocationClient.updatePrivacyAgree(getApplicationContext(), true);
                locationClient = new AMapLocationClient(getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            // 初始化定位参数
            locationClient.setLocationOption(createLocationOption());
            // 设置定位监听
            locationClient.setLocationListener(locationListener);
        }
    }

    /**
     * Continuous high-accuracy updates every 5000 ms, GPS preferred, with address data, Wi-Fi
     * scanning, a 30000 ms HTTP timeout and mock locations disallowed.
     */
    public final AMapLocationClientOption createLocationOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        // 设置定位模式为高精度模式
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置是否优先返回GPS定位结果
        option.setGpsFirst(true);
        // 设置超时时间
        option.setHttpTimeOut(30000);
        // 设置定位间隔
        option.setInterval(5000);
        // 设置是否返回地址信息
        option.setNeedAddress(true);
        // 设置是否只定位一次
        option.setOnceLocation(false);
        option.setOnceLocationLatest(false);
        option.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        // 设置是否使用传感器
        option.setSensorEnable(false);
        // 设置是否开启wifi扫描
        option.setWifiScan(true);
        // 设置是否允许模拟位置
        option.setMockEnable(false);
        return option;
    }

    public final void initListeners() {
        // 地图相机监听
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                if (cameraPosition != null) {
                    // Turns the locate icon back to black; the locate button sets it green before
                    // the move it triggers.
                    locationView.setImageResource(R.drawable.location_gps_black);
                    String zoom1 = String.valueOf(cameraPosition.zoom);
                    // Saved for the next launch as String.valueOf(float), e.g. "17.5", which
                    // moveCamera later parses with Float.valueOf.
                    SpHelper.putString(CreateMapLocationActivity.this, "zoom", zoom1);
                    if (selectedMarker != null) selectedMarker.setVisible(false);
                    // Up to eight decimals, with extra digits dropped toward negative infinity:
                    // 30.123456789 becomes 30.12345678 and -120.123456789 becomes -120.12345679.
                    // Trailing zeros are omitted, so 30.5 stays "30.5".
                    DecimalFormat df = new DecimalFormat("#.########");
                    df.setRoundingMode(RoundingMode.FLOOR);
                    xy = df.format(cameraPosition.target.latitude)
                            + "," + df.format(cameraPosition.target.longitude);
                    coordinateEdit.setText(xy);
                    reverseGeocode(cameraPosition.target.latitude, cameraPosition.target.longitude);
                    if (!TextUtils.isEmpty(tag) && split != null) {
                        if ((String.valueOf(split[0]).contains(df.format(cameraPosition.target.latitude))
                                || String.valueOf(split[1]).contains(df.format(cameraPosition.target.longitude)))
                                && !TextUtils.isEmpty(address)) {
                            coordinateEdit.setText(xy);
                        }
                    }
                }
                // The centre pin bounces after every move, even when cameraPosition is null.
                startBounceAnimation();
            }
        });

        // 地图点击监听
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                mapClicked = true; // 标记地图已被点击
            }
        });

        // 反地理编码监听
        geocodeListener = new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                // Only rCode 1000 counts as success; any other code overwrites the site name with
                // a placeholder text.
                if (rCode == 1000) {
                    if (regeocodeResult != null) {
                        RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
                        String formatAddress = regeocodeAddress.getFormatAddress();
                        // Drops the first 9 characters of the formatted address. A string shorter
                        // than 9 is shown whole.
                        String imeiAddress = formatAddress.length() >= 9 ? formatAddress.substring(9) : formatAddress;
                        addressView.setText(imeiAddress);

                    }
                } else {
                    siteEdit.setText("位置地区");
                    // On failure, the query point is shown when the result carries one.
                    if (regeocodeResult != null && regeocodeResult.getRegeocodeQuery() != null) {
                        coordinateEdit.setText(regeocodeResult.getRegeocodeQuery().getPoint().toString());
                    }
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                // 暂无具体实现
            }
        };

        //声明定位回调监听器
        locationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    try {
                        // The client is stopped before the result is examined, so a failed fix
                        // also ends updates; only the locate button starts it again.
                        stopLocation();
                        if (aMapLocation.getErrorCode() == 0) {
                            // Cached so the locate button can re-centre without a new fix.
                            currentLocation = aMapLocation;
                            //可在其中解析amapLocation获取相应内容。
                            try {
                                refreshLocation();
                                // Stored as JSON under "locationInfo"; refreshLocation runs first,
                                // so the camera and marker have already moved if serialization
                                // throws.
                                SpHelper.putString(CreateMapLocationActivity.this, "locationInfo", jsonHelper.toJson(currentLocation));
                            } catch (Exception e) {
                                String message = e.getMessage();
                            }
                        } else {
                            String msg = "location Error, ErrCode:"
                                    + aMapLocation.getErrorCode() + ", errInfo:"
                                    + aMapLocation.getErrorInfo();
                            // The same message is shown for every non-zero error code.
                            ToastUtils.show(CreateMapLocationActivity.this, "未开启GPS");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }

    // 初始化地图
    public final void initMap(Bundle savedInstanceState) {
        // 初始化地图
        mapView.onCreate(savedInstanceState);
        // mapView.onCreate must come before getMap. The built-in zoom and my-location buttons are
        // hidden, and a scale bar is shown.
        aMap = mapView.getMap();
        uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setScaleControlsEnabled(true);
        aMap.setMyLocationEnabled(false); // 禁用我的位置
        poiItems = new ArrayList<>();
        jsonHelper = new Gson();

        // Lifts the centre pin 80 px and drops it back over 800 ms; centerLocationView must
        // already be bound by findViews.
        bounceAnimator = ObjectAnimator.ofFloat(centerLocationView, "translationY", 0, -80, 0);
        bounceAnimator.setDuration(800);
        try {
            geocodeSearch = new GeocodeSearch(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // geocodeListener is still null here, because initListeners runs after initMap;
        // reverseGeocode registers it again before each query.
        geocodeSearch.setOnGeocodeSearchListener(geocodeListener);
    }

    public final void findViews() {
        // 地图视图
        mapView = findViewById(R.id.map);

        // 顶部工具栏及搜索
        backView = findViewById(R.id.iv_back);
        searchView = findViewById(R.id.iv_search);
        locationView = findViewById(R.id.iv_location);

        centerLocationView = findViewById(R.id.iv_center_location);


        // 底部信息展示
        siteEdit = findViewById(R.id.tv_site);
        coordinateEdit = findViewById(R.id.tv_sitexy);
        confirmView = findViewById(R.id.tv_queren);
        okView = findViewById(R.id.tv_ok);
        addressView = findViewById(R.id.tv_xy_scl);

        // 设置监听器
        searchView.setOnClickListener(this);
        locationView.setOnClickListener(this);
        backView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        // The method reference sends okView to the same onClick switch as the other views.
        okView.setOnClickListener(this::onClick);
    }

    /**
     * Animates to the point at the zoom loaded in onCreate, and the camera-finish callback then
     * updates the fields. Does nothing before the map exists.
     */
    public final void moveCamera(double lat, double lng) {
        if (aMap != null) {
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng),
                    Float.valueOf(zoom)));
        }
    }

    /**
     * Needs currentLocation to be set; moves both the camera and the blue marker to the fix.
     */
    public final void refreshLocation() {
        moveCamera(currentLocation.getLatitude(), currentLocation.getLongitude());
        updateLocationMarker(currentLocation.getLatitude(), currentLocation.getLongitude());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_search:
                startActivityForResult(new Intent(this, SearchPositionActivity.class), 1001);
                break;
            case R.id.iv_location:
                locationView.setImageResource(R.mipmap.location_gps_green);
                if (selectedMarker != null) selectedMarker.setVisible(false);
                // With no cached fix, request one; otherwise re-centre on the cached fix without
                // asking the location service.
                if (currentLocation == null) {
                    requestLocation();
                } else {
                    refreshLocation();
                }
                break;
            case R.id.tv_queren:
                if (TextUtils.isEmpty(coordinateEdit.getText().toString())) {
                    ToastUtils.show(CreateMapLocationActivity.this, "经纬度为空，请重新定位");
                    return;
                }
                if (!TextUtils.isEmpty(flag) && flag.equals("kq")) {
                    if (TextUtils.isEmpty(siteEdit.getText().toString())) {
                        ToastUtils.show(CreateMapLocationActivity.this, "考勤地点名称不能为空");
                        return;
                    }
                }
                Intent intent = new Intent();
                // Sent in the coordinate field's current form, normally the truncated "lat,lng"
                // written by the camera callback.
                intent.putExtra("xy", coordinateEdit.getText().toString());
                intent.putExtra("locationName", siteEdit.getText().toString().trim());
                if (!TextUtils.isEmpty(flag) && flag.equals("kq")) {
                    setResult(RESULT_ATTENDANCE_CODE, intent);
                } else {
                    setResult(RESULT_OK, intent);
                }
                finish();
                break;
            case R.id.tv_ok:
                // Expected as "lat,lng", e.g. "30.5,114.3"; the camera move then rewrites the
                // field through the camera callback.
                String xyText = coordinateEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(xyText)) {
                    if (xyText.contains(",")) {
                        String[] xyTextSplit = xyText.split(",");
                        // Non-numeric or missing parts get the same message as a missing comma.
                        try {
                            moveCamera(Double.valueOf(xyTextSplit[0]), Double.valueOf(xyTextSplit[1]));
                        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                            ToastUtils.show(CreateMapLocationActivity.this, "请输入正确的经纬度格式");
                        }
                    } else {
                        ToastUtils.show(CreateMapLocationActivity.this, "请输入正确的经纬度格式");
                    }
                } else {
                    ToastUtils.show(CreateMapLocationActivity.this, "经纬度不能为空");
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code used by the search button.
        if (data != null && 1001 == requestCode) {
            try {
                tip = data.getParcelableExtra("SELECT_POSITION");
                if (tip != null) {
                    LatLonPoint point = tip.getPoint();
                    tip.getAddress();
                    String name = tip.getName();
                    mapClicked = false;
                    siteEdit.setText(name);
                    // Shown only until the camera move below triggers the callback, which rewrites
                    // the field in "lat,lng" form.
                    coordinateEdit.setText(point.toString());
                    moveCamera(point.getLatitude(), point.getLongitude());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 反地理编码
    public final void reverseGeocode(double latitude, double longitude) {
        LatLonPoint latLonPoint = new LatLonPoint(latitude, longitude);
        // Looks up the address within a 1000 m radius using AMap coordinates; the result arrives
        // later in geocodeListener.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 1000.0f, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);
        geocodeSearch.setOnGeocodeSearchListener(geocodeListener);
    }

    //    lifeCycle
    // 不要忘记管理 MapView 的生命周期
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        // Updates stop before the client is destroyed. MapView gets this call just as it gets
        // resume, pause and save-state from the methods above.
        super.onDestroy();
        stopLocation();
        mapView.onDestroy();
        if (null != poiSearch) {
            poiSearch = null;
        }
        if (null != jsonHelper) {
            jsonHelper = null;
        }
        if (null != locationClient) {
            locationClient.onDestroy();
        }
    }

    public final void stopLocation() {
        // 停止定位
        if (null != locationClient) {
            locationClient.stopLocation();
        }
    }

    /**
     * Creates the marker once with the blue circle icon and afterwards only moves it, so repeated
     * fixes share a single marker.
     */
    public final void updateLocationMarker(double latitude, double longitude) {
        if (locationMarker == null) {
            locationMarker = aMap.addMarker(new MarkerOptions()
                    .position(new LatLng(latitude, longitude))
                    .icon(BitmapDescriptorFactory.fromBitmap(
                            BitmapFactory.decodeResource(getResources(), R.drawable.blue66_circle)))
                    .draggable(true));
        }
        locationMarker.setPosition(new LatLng(latitude, longitude));
        mapView.invalidate();
    }

    public final void startBounceAnimation() {
        // Skipping while the bounce is running keeps quick camera moves from restarting it midway.
        if (bounceAnimator != null && !bounceAnimator.isRunning()) {
            bounceAnimator.start();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
