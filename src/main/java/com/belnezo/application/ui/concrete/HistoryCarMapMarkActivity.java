/*
 * Shows a vehicle's recorded track on an AMap map and lets the user animate a marker along it. On
 * creation the activity reads the "did" extra and requests the track. On success it places a
 * TrackMover built from the coordinates parsed from the response's mix and pour strings, then
 * draws the route polyline and loads the same point list into a SmoothMoveMarker. The radio group
 * reloads the track with type "1" or "2", and each reload first removes the previous mover and
 * polyline. The camera listener keeps zoomLevel current, which decides whether a reload re-fits
 * the camera, and the map view's lifecycle calls are forwarded from the activity's own.
 */
package com.belnezo.application.ui.concrete;

import android.graphics.Color;
import android.os.Bundle;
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

import unnamed.TrackMover;
import unnamed.JsonCallback;
import unnamed.SpHelper;
import unnamed.StatusBarHelper;
import unnamed.ToastUtils;
import org.apache.commons.lang3.StringUtils;

public class HistoryCarMapMarkActivity extends AppCompatActivity implements View.OnClickListener, AMap.OnMapClickListener, AMap.OnMapLoadedListener {

    public MapView mapView;
    public AMap aMap;
    public Button toggleButton;
    public SmoothMoveMarker smoothMoveMarker;
    public ImageView backIcon;
    /**
     * Points from the last non-empty load; buildLatLngList reads it, so it must be set before
     * drawRoute runs or onClick reaches state 3.
     */
    public List<MapLousyBean.DataBean.XyBean> trackPoints;
    public Polyline routePolyline;
    public String deviceId;
    public Timer timer;
    /**
     * Playback state for onClick: 0 not started, 1 moving, 2 paused, 3 restart from a freshly
     * loaded point list.
     */
    public int clickState = 0;
    public TrackMover carMoveHelper;
    public RadioGroup radioGroup;
    public RadioButton goRadioButton;
    public RadioButton returnRadioButton;
    /**
     * Starts at 15.0f and is overwritten whenever a camera move finishes; loadTrack fits the
     * camera to the route only while this still equals exactly 15.0f.
     */
    public float zoomLevel = 15.0f;
    /**
     * Built lazily by createInfoView and then reused, so every info window shares these three
     * views.
     */
    public LinearLayout infoLayout;
    public TextView infoTitle;
    public TextView infoSnippet;


    // 信息窗口内容和窗体都使用同一个自定义视图
    public AMap.InfoWindowAdapter infoWindowAdapter = new AMap.InfoWindowAdapter() {

        @Override
        public View getInfoContents(Marker marker) {
            View infoContent = createInfoView(marker);
            return infoContent;
        }

        @Override
        public View getInfoWindow(Marker marker) {
            View infoWindow = createInfoView(marker);
            return infoWindow;
        }

    };

    /**
     * 绘制路线
     */
    public final void drawRoute() {
        // The list is converted once and given to both the polyline and the smooth marker, so the
        // animation follows exactly the drawn line.
        List<LatLng> sm = buildLatLngList();
        routePolyline = aMap.addPolyline(new PolylineOptions().setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.custtexture))
                .addAll(sm).useGradient(true).width(38f));
        // The marker is created on the first draw only; later reloads keep it and just replace its
        // path through setPoints.
        if (smoothMoveMarker == null) {
            smoothMoveMarker = new SmoothMoveMarker(aMap);
        }
        smoothMoveMarker.setPoints(sm);
    }

    /**
     * 根据自定义布局生成信息弹窗
     */
    public final View createInfoView(Marker marker) {
        // Only the first call builds the layout; later calls return the same instance.
        if (infoLayout == null) {
            infoLayout = new LinearLayout(this);
            infoLayout.setOrientation(LinearLayout.VERTICAL);

            infoTitle = new TextView(this);
            infoSnippet = new TextView(this);

            infoTitle.setTextColor(Color.BLACK);

            infoSnippet.setTextColor(Color.BLACK);

            // 设置背景图
            infoLayout.setBackgroundResource(R.drawable.infowindow_bg);

            infoLayout.addView(infoTitle);
            infoLayout.addView(infoSnippet);
        }

        return infoLayout;
    }

    public final void initMap() {
        // deviceId must be set before loadTrack, which sends it as the "id" parameter.
        deviceId = getIntent().getStringExtra("did");
        // The first load sends an empty type, unlike the radio buttons, which send "1" or "2". The
        // request is asynchronous, and its success callback uses aMap, which is assigned just
        // below.
        loadTrack(deviceId, "");
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.getUiSettings();
        }
        // 监听地图缩放比例
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {//正在改变大小
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                cameraPosition.toString();
                // Recording the finished zoom stops later reloads from resetting a view the user
                // has zoomed away from 15.
                zoomLevel = cameraPosition.zoom;
            }
        });

    }

    public final void loadTrack(String deviceId, String type) {
        // The URL joins the stored "mix" base with the track path, and Token, id and type go as
        // query parameters.
        final String token = SpHelper.getString(this, "Token");
        OkGo.<MapLousyBean>get(StringUtils.join(new String[]{SpHelper.getString(HistoryCarMapMarkActivity.this, "mix"), "/mix/orderProcess/getCarLocusXy"}))
                .params("Token", token)
                .params("id", deviceId)
                .params("type", type)
                .execute(new JsonCallback<MapLousyBean>(MapLousyBean.class, HistoryCarMapMarkActivity.this) {
                    @Override
                    public void onSuccess(Response<MapLousyBean> response) {
                        MapLousyBean.DataBean data = response.body().getData();

                        trackPoints = data.getXy();
                        // An empty or missing track only shows a toast; the mover and polyline
                        // from an earlier load stay on the map.
                        if (trackPoints == null || trackPoints.size() == 0) {
                            ToastUtils.show(HistoryCarMapMarkActivity.this, "暂无记录");
                            return;
                        }
                        String mixXy = data.getMixXy();
                        String pourXy = data.getPourXy();
                        // Both strings are read as "first,second", with the first value as
                        // latitude, so "30.5,120.1" becomes LatLng(30.5, 120.1).
                        String[] strings1 = mixXy.split(",");
                        String[] strings2 = pourXy.split(",");
                        // The old mover is removed first, so switching between the radio buttons
                        // does not leave two sets of markers.
                        if (carMoveHelper != null) {
                            carMoveHelper.removeFromMap();
                        }
                        // The last track point, with X as latitude and Y as longitude, serves as
                        // the end of the drive.
                        MapLousyBean.DataBean.XyBean endPointBean = trackPoints.get(trackPoints.size() - 1);
                        String endX = endPointBean.getX();
                        String endY = endPointBean.getY();
                        LatLng startLatLng = new LatLng(Double.valueOf(strings1[0]), Double.valueOf(strings1[1]));
                        LatLng jzLatLng = new LatLng(Double.valueOf(strings2[0]), Double.valueOf(strings2[1]));
                        LatLng endLatLng = new LatLng(Double.valueOf(endX), Double.valueOf(endY));
                        // The mover's own path has only the two points, start and pour; the full
                        // track is drawn separately by drawRoute.
                        List<LatLng> list = new ArrayList<>();
                        list.add(startLatLng);
                        list.add(jzLatLng);
                        carMoveHelper = new TrackMover(aMap, startLatLng, jzLatLng, list, endLatLng, HistoryCarMapMarkActivity.this);
                        carMoveHelper.addToMap();
                        // This is an exact float comparison, so any other finished zoom, even
                        // 15.01, skips the re-fit.
                        if (zoomLevel == 15.0f) {
                            carMoveHelper.zoomToSpan();
                        }
                        // Removing the previous polyline before drawRoute adds a new one keeps
                        // reloads from stacking routes.
                        if (routePolyline != null) {
                            routePolyline.remove();
                        }
                        drawRoute();
                    }
                });
    }

    /**
     * Produces one LatLng per track point, in server order, with X as latitude and Y as longitude;
     * a non-numeric coordinate string makes Double.valueOf throw NumberFormatException.
     */
    public final List<LatLng> buildLatLngList() {
        List<LatLng> list = new ArrayList<>();
        for (int i = 0; i < trackPoints.size(); i++) {
            list.add(new LatLng(Double.valueOf(trackPoints.get(i).getX()), Double.valueOf(trackPoints.get(i).getY())));
        }
        return list;
    }

    /**
     * 开始平滑移动
     */
    public void move(View view) {
        // The marker exists only after the first successful drawRoute, so before that the call
        // does nothing.
        if (smoothMoveMarker == null) {
            return;
        }
        smoothMoveMarker.startSmoothMove();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_map_mark);
        StatusBarHelper.apply(this);
        //获取地图控件引用
        mapView = (MapView) findViewById(R.id.map);
        //在activity执行onCreate时执行mapView.onCreate(savedInstanceState)，创建地图
        mapView.onCreate(savedInstanceState);
        backIcon = (ImageView) findViewById(R.id.iv_back);
        radioGroup = (RadioGroup) findViewById(R.id.rg);
        goRadioButton = (RadioButton) findViewById(R.id.rb_go_jz);
        returnRadioButton = (RadioButton) findViewById(R.id.rb_return_mix);

        // Only the "go" button maps to type "1"; any other checked id, including the return
        // button, loads type "2".
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (group.getCheckedRadioButtonId() == goRadioButton.getId()) {
                    loadTrack(deviceId, "1");
                } else {
                    loadTrack(deviceId, "2");
                }
            }
        });

        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Runs last, so the map view has already been created and the radio listener is in place
        // when the first load is sent.
        initMap();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onMapClick(LatLng latLng) {

    }

    @Override
    public void onMapLoaded() {

    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until a route has been drawn; after that each click advances the
        // clickState cycle.
        if (smoothMoveMarker == null) {
            return;
        }
        // From the start the animation begins and the label switches to pause.
        if (clickState == 0) {
            smoothMoveMarker.startSmoothMove();
            clickState = 1;
            toggleButton.setText("暂停");
        } else if (clickState == 1) {
            smoothMoveMarker.stopMove();
            clickState = 2;
            toggleButton.setText("继续");
        } else if (clickState == 2) {
            smoothMoveMarker.startSmoothMove();
            clickState = 1;
            toggleButton.setText("暂停");

        } else if (clickState == 3) {
            // Restart puts the marker on a fixed coordinate, reloads the full point list from
            // trackPoints and shows its info window before moving again.
            smoothMoveMarker.setPosition(new LatLng(39.97617053371078, 116.3499049793749));
            List<LatLng> latLngList = buildLatLngList();
            smoothMoveMarker.setPoints(latLngList);
            smoothMoveMarker.getMarker().showInfoWindow();

            smoothMoveMarker.startSmoothMove();
            clickState = 1;
            toggleButton.setText("暂停");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //在activity执行onResume时执行mapView.onResume()，重新绘制加载地图
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        //在activity执行onPause时执行mapView.onPause()，暂停地图的绘制
        mapView.onPause();
        // The timer is cancelled on pause as well as on destroy, so no scheduled task keeps
        // running while the screen is hidden.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mapView.onDestroy()，销毁地图
        mapView.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }
}
