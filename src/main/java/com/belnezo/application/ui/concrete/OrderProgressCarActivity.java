/*
 * Shows an order's truck route on a map: every five seconds it fetches the truck's track and
 * redraws it, along with circles around the mixing and pouring sites and a mover marker at the
 * latest fix. The order id, status code and device id arrive as intent extras, and the request
 * also sends a route type, "1" or "2". For a finished trip the user picks the route type with a
 * radio group. onCreate sets up the views first and then the map view, because initData touches
 * the radio group and reads the map. The periodic request, the radio listener and the response
 * handler all replace the same marker, polyline and track list.
 */
package com.belnezo.application.ui.concrete;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.belnezo.application.R;
import com.belnezo.application.bean.MapLousyBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.JsonCallback;
import unnamed.SpHelper;
import org.apache.commons.lang3.StringUtils;
import unnamed.StatusBarHelper;
import unnamed.ToastUtils;
import androidx.core.content.ContextCompat;
import unnamed.TrackMover;

/**
 * 主页面流程运输
 *
 */
public class OrderProgressCarActivity extends AppCompatActivity implements View.OnClickListener, AMap.OnMapClickListener,
        AMap.OnMapLoadedListener {
    private MapView mapView;
    private AMap aMap;

    /**
     * Created from the first response that has points, then kept, so later responses never move or
     * resize either circle.
     */
    private Circle mixCircle;
    private Circle pourCircle;

    private AMap map;
    private Polyline trackPolyline;
    private LinearLayout infoWindowLayout;
    private TextView infoTitleView;
    private TextView infoSnippetView;
    private SmoothMoveMarker smoothMoveMarker;
    private Button playPauseButton;
    /**
     * Read and advanced by onClick: 0 and 2 both start the move and go to 1, 1 stops it and goes
     * to 2, and 3 restarts it and goes to 1.
     */
    private int moveState = 0;
    private RadioGroup radioGroup;
    private RadioButton goRadioButton;
    private RadioButton returnRadioButton;
    /**
     * Holds the marker and line for the current response; it is removed before each new request or
     * redraw so only one is ever on the map.
     */
    private TrackMover trackMover;
    private List<MapLousyBean.DataBean.XyBean> xyList;
    private ImageView backImage;
    private String orderId;

    private String carStatusText;
    /**
     * Route type sent to the server: "1" for the go button, "2" for the other button.
     */
    private String locusType;
    private String deviceId;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Starts at 15 and then follows the camera's zoom after each move, so the route is fitted to
     * the screen only while the zoom still equals 15.
     */
    private float zoomLevel = 15;

    /**
     * @method 绘制轨迹
     */
    private void drawTrack() {
        // Needs xyList to be non-empty, so it runs only after a response has passed the empty
        // check; the new line goes on aMap, not on map.
        List<LatLng> list = buildLatLngList();
        trackPolyline = aMap.addPolyline(new PolylineOptions().
                setCustomTexture(BitmapDescriptorFactory
                        .fromResource(R.drawable.custtexture)).addAll(list)
                .useGradient(true)
                .width(18));
    }

    /**
     * @method 创建infowindow显示的view
     */
    private View buildInfoView(Marker marker) {
        if (infoWindowLayout == null) {
            infoWindowLayout = new LinearLayout(this);
            infoWindowLayout.setOrientation(LinearLayout.VERTICAL);
            infoTitleView = new TextView(this);
            infoSnippetView = new TextView(this);
            infoTitleView.setTextColor(Color.BLACK);
            infoSnippetView.setTextColor(Color.BLACK);
            infoWindowLayout.setBackgroundResource(R.drawable.infowindow_bg);

            infoWindowLayout.addView(infoTitleView);
            infoWindowLayout.addView(infoSnippetView);
        }
        return infoWindowLayout;
    }

    private AMap.InfoWindowAdapter infoWindowAdapter = new AMap.InfoWindowAdapter() {
        @Override
        public View getInfoWindow(Marker marker) {
            return buildInfoView(marker);
        }

        // 给marker自定义弹框内容
        @Override
        public View getInfoContents(Marker marker) {
            return buildInfoView(marker);
        }
    };

    /**
     * Reads the intent extras, converts the status code to a label, starts the polling timer and
     * records the zoom after each camera move; it needs mapView and radioGroup in place
     * beforehand.
     */
    private void initData() {
        //订单id
        orderId = getIntent().getStringExtra("id");
        carStatusText = getIntent().getStringExtra("carStatus");
        deviceId = getIntent().getStringExtra("did");
        // The "carStatus" extra must be a decimal integer string, or parseInt throws. Codes with
        // no case, such as 14, leave carStatusText holding the raw number.
        switch (Integer.parseInt(carStatusText)) {
            case 1://1到达浇筑地点
                carStatusText = "到达浇筑地点";
                break;
            case 2://2停止运输
                carStatusText = "停止运输";
                break;
            case 3://3运输完成
            // Both finished codes show the route picker. The timer is still null here on first
            // entry, so the guard skips the cancel and the new timer below starts polling anyway.
            case 12:
                carStatusText = "运输完成";
                if (null != timer) {
                    timer.cancel();
                    timerTask.cancel();
                }
                radioGroup.setVisibility(View.VISIBLE);
                break;
            case 4://4等待装车
                carStatusText = "等待装车";
                break;
            case 5://5内部调走
                carStatusText = "内部调走";
                break;
            case 6://6其他调走
                carStatusText = "其他调走";
                break;
            case 7://7该车拉取的方量搅拌完成
                carStatusText = "该车拉取的方量搅拌完成";
                break;
            case 8://8正在运输
                carStatusText = "正在运输";
                break;
            case 9://9空车返回
                carStatusText = "空车返回";
                break;
            case 10://10完成车辆安排
                carStatusText = "完成车辆安排";
                break;
            case 11://11完成浇筑
                carStatusText = "完成浇筑";
                break;
            case 13://13:开始浇筑
                carStatusText = "开始浇筑";
                break;
        }
        // First run after 1 s, then every 5 s. onCreate sets locusType to "1" after this call
        // returns, and the first run comes later, so it already sends "1".
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's own thread, so the request and its map updates are
                // posted to the UI thread.
                OrderProgressCarActivity.this.runOnUiThread(new Runnable() { // UI thread
                    @Override
                    public void run() {
                        requestCarLocus(orderId, locusType);
                    }
                });
            }
        };
        timer.schedule(timerTask, 1000, 5000);
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.getUiSettings();
        }
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                String s = cameraPosition.toString();
                // The string s is not used; only the zoom is kept, and it feeds the zoomToSpan
                // check in the response handler.
                zoomLevel = cameraPosition.zoom;
            }
        });
    }

    private void initViews() {
        goRadioButton = findViewById(R.id.rb_go_jz);
        returnRadioButton = findViewById(R.id.rb_return_mix);
        radioGroup = findViewById(R.id.rg);
        goRadioButton.setBackground(getDrawable(R.drawable.shape_common_btn_blue));
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int checkedRadioButtonId = group.getCheckedRadioButtonId();
                // Clears the current marker at once, so the old route type's marker is gone before
                // the new request returns.
                if (trackMover != null) {
                    trackMover.removeFromMap();
                }
                // Only the go button changes its background: blue when it is checked, grey when
                // the other button is checked.
                if (checkedRadioButtonId == goRadioButton.getId()) {
                    goRadioButton.setBackground(ContextCompat.getDrawable(OrderProgressCarActivity.this,
                            R.drawable.shape_common_btn_blue));
                    locusType = "1";
                    requestCarLocus(orderId, locusType);
                } else {
                    goRadioButton.setBackground(ContextCompat.getDrawable(OrderProgressCarActivity.this,
                            R.drawable.shape_common_btn_grey));
                    locusType = "2";
                    requestCarLocus(orderId, locusType);
                }
            }
        });
    }

    /**
     * 获取车辆运输轨迹
     */
    private void requestCarLocus(String orderId, String locusType) {
        String token = SpHelper.getString(this, "Token");
        // StringUtils.join with no separator joins the stored "mix" base address directly to the
        // path, so the base must not end in a slash.
        OkGo.<MapLousyBean>get(StringUtils.join(SpHelper.getString(this, "mix"),
                "/mix/orderProcess/getCarLocusXy"))
                .params("Token", token)
                .params("id", orderId).params("did", deviceId)
                .params("type", locusType)
                .execute(new JsonCallback<MapLousyBean>(MapLousyBean.class, this, false) {
                    @Override
                    public void onSuccess(Response<MapLousyBean> response) {
                        MapLousyBean.DataBean data = response.body().getData();
                        xyList = data.getXy();
                        // Leaves whatever was drawn before on the map and only shows a toast when
                        // the server returns no points.
                        if (xyList == null || xyList.size() == 0) {
                            ToastUtils.show(OrderProgressCarActivity.this, "暂无记录");
                            return;
                        }
                        String pourRadius = data.getPourRadius();//浇筑圆半径
                        String mixRadius = data.getMixRadius();//搅拌圆半径
                        // Blank radii fall back to 150 for the pouring circle and 100 for the
                        // mixing circle; radius() reads them as meters after parseInt.
                        if (TextUtils.isEmpty(pourRadius)) {
                            pourRadius = "150";//给一个默认圆半径
                        }
                        if (TextUtils.isEmpty(mixRadius)) {
                            mixRadius = "100";//给一个默认圆半径
                        }
                        String mixXy = data.getMixXy();
                        String pourXy = data.getPourXy();
                        // Each "xy" string must be "lat,lng": index 0 becomes the latitude and
                        // index 1 the longitude, so "30.1,120.2" gives LatLng(30.1, 120.2).
                        String[] mix = mixXy.split(",");
                        String[] pour = pourXy.split(",");

                        if (trackMover != null) {
                            trackMover.removeFromMap();
                        }
                        // The last point in the list is taken as the truck's current position and
                        // placed by TrackMover.
                        MapLousyBean.DataBean.XyBean xyBean = xyList.get(xyList.size() - 1);
                        String xo = xyBean.getX();
                        String yo = xyBean.getY();
                        LatLng mixC = new LatLng(Double.valueOf(mix[0]), Double.valueOf(mix[1]));
                        LatLng pourC = new LatLng(Double.valueOf(pour[0]), Double.valueOf(pour[1]));
                        LatLng yLatLng = new LatLng(Double.valueOf(xo), Double.valueOf(yo));
                        //设置中心点和半径画圆 搅拌圆
                        if (mixCircle == null) {
                            mixCircle = map.addCircle(new CircleOptions()
                                    //圆心
                                    .center(mixC)
                                    //半径
                                    .radius(Integer.parseInt(mixRadius))
                                    //颜色
                                    .fillColor(Color.argb(122, 169, 212, 255))
                                    //边框颜色
                                    .strokeColor(Color.argb(250, 216, 174, 188))
                                    //边框宽度
                                    .strokeWidth(4));
                        }

                        if (pourCircle == null) {
                            pourCircle = map.addCircle(new CircleOptions()
                                    //圆心
                                    .center(pourC)
                                    //半径
                                    .radius(Integer.parseInt(pourRadius))
                                    //颜色
                                    .fillColor(Color.argb(122, 169, 212, 255))
                                    //边框颜色
                                    .strokeColor(Color.argb(250, 216, 174, 188))
                                    //边框宽度
                                    .strokeWidth(4));
                        }

                        // TrackMover gets only the two site centers as its point list, while the
                        // full track goes into the polyline drawn below.
                        List<LatLng> list = new ArrayList<>();
                        list.add(mixC);
                        list.add(pourC);
                        trackMover = new TrackMover(aMap, mixC, pourC, list,
                                yLatLng, OrderProgressCarActivity.this);
                        trackMover.addToMap();
                        // The zoom is exactly 15 only until a camera move changes it, for example
                        // by pinching to 16. After that, new data no longer resets the view.
                        if (zoomLevel == 15) {
                            trackMover.zoomToSpan();
                        }

                        // The old polyline is removed before the new one is drawn, so repeated
                        // polls don't stack lines.
                        if (trackPolyline != null) {
                            trackPolyline.remove();
                        }
                        drawTrack();
                    }
                });
    }

    /**
     * @method 从数据拿到点集合
     */
    private List<LatLng> buildLatLngList() {
        List<LatLng> list = new ArrayList<>();
        for (int i = 0; i < xyList.size(); i++) {
            list.add(new LatLng(Double.valueOf(xyList.get(i).getX()), Double.valueOf(xyList.get(i).getY())));
        }
        return list;
    }

    /**
     * 开始移动
     */
    public void move(View view) {
        smoothMoveMarker.startSmoothMove();
    }


    /**
     * 开启移动
     */
    @Override
    public void onClick(View v) {
        if (moveState == 0) {
            smoothMoveMarker.startSmoothMove();
            moveState = 1;
            playPauseButton.setText("暂停");
        } else if (moveState == 1) {
            smoothMoveMarker.stopMove();
            moveState = 2;
            playPauseButton.setText("继续");
        } else if (moveState == 2) {
            smoothMoveMarker.startSmoothMove();
            moveState = 1;
            playPauseButton.setText("暂停");
        } else if (moveState == 3) {
            smoothMoveMarker.setPosition(new LatLng(39.97617053371078, 116.3499049793749));
            List<LatLng> list = buildLatLngList();
            smoothMoveMarker.setPoints(list);
            smoothMoveMarker.getMarker().showInfoWindow();
            smoothMoveMarker.startSmoothMove();
            moveState = 1;
            playPauseButton.setText("暂停");
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run before initData, because initData makes the radio group visible for
        // finished orders.
        setContentView(R.layout.activity_car_order);
        initViews();
        StatusBarHelper.apply(this);
        //获取地图控件引用
        mapView = (MapView) findViewById(R.id.map);
        backImage = (ImageView) findViewById(R.id.iv_back);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The map view must get onCreate before initData, because initData calls mapView.getMap().
        mapView.onCreate(savedInstanceState);  //初始化地图控制器对象

        initData();
        locusType = "1";

        // A second reference to the map. The circles are added through this field, while the
        // polyline and TrackMover use aMap.
        map = mapView.getMap();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Cancelling stops further polls, so no request is sent after the map has been destroyed.
        if (null != timer) {
            timer.cancel();
            timerTask.cancel();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时必须调用mMapView. onPause ()
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时必须调用mMapView. onResume ()
        mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView. onSaveInstanceState (outState)，保存地图当前的状态
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onMapLoaded() {

    }
}
