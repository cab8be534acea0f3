/*
 * Polls the latest fix that LocationService publishes through BaseApplication, converts it from
 * WGS-84 to GCJ-02, and draws it on an AMap map as a car marker at the end of a textured polyline.
 * It also keeps the newest point for upload. One Handler on the main thread drives two
 * self-rescheduling loops: message 0 reruns the location poll, and any other message runs an
 * upload to the track server at gpsHost. Buttons start the poll, start the uploads, ask the server
 * for the total distance, or clear both the server's distance and the local track.
 */
package com.belnezo.application.location;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.belnezo.application.R;
import com.belnezo.application.base.BaseApplication;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import unnamed.CoordinateConverter;
import unnamed.JsonCallback;
import unnamed.SpHelper;
import unnamed.ToastUtils;

/**
 * java实现高德地图绘制轨迹
 */

public class Location2Activity extends AppCompatActivity implements View.OnClickListener {

    public MapView mapView;

    public AMap aMap;

    /**
     * 标记当前阶段的轨迹点集合
     */
    public ArrayList<LatLng> trackPoints = new ArrayList<>();

    //绘制轨迹图层
    public Polyline mTracePolyline;
    /**
     * 车的标记点
     */
    public Marker carMarker;

    public Date stateTime;

    public long every = 5 * 1000;
    public float distance = (float) 0.0;

    public String lastAddress="";
    public long lastTime=0;
    public String lastLongitude="";
    public String lastLatitude="";

    public SimpleDateFormat sdf=new SimpleDateFormat("yyyy年mm月dd日 HH:mm:ss");
    public SimpleDateFormat sdfs=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public Location lastLocation;
    // 轨迹服务的地址：设置 "gpsHost"，默认 203.0.113.10
    public String gpsHost;
    /**
     * Newest point as {"xy":"lat,lng"}, replaced by a new object on each fix. It is null until the
     * first fix and emptied by clearDistance, and uploadXy waits while it is null or empty.
     */
    public JSONObject locationJson;
    /**
     * Backlog of points whose upload failed. While it is non-empty it is sent in place of the
     * current point, and it is emptied by a successful upload or by clearDistance.
     */
    public JSONArray strings=new JSONArray();

    public Button but_start,but_start_request,but_start_js,but_clean_location;
    public TextView tvLM,tvLocation,tvTime,tvVx;

    /**
     * Must run after setContentView so the ids resolve; onCreate calls it in that order.
     */
    public final void initViews() {
        mapView= findViewById(R.id.map);
        but_start = findViewById(R.id.but_start);
        but_start.setOnClickListener(this);
        tvLM=findViewById(R.id.tv_lc);
        tvLocation=findViewById(R.id.tv_location);
        tvTime=findViewById(R.id.tv_time);
        tvVx=findViewById(R.id.tv_vx);

        but_start_request = findViewById(R.id.but_start_request);
        but_start_request.setOnClickListener(this);

        but_start_js = findViewById(R.id.but_start_js);
        but_start_js.setOnClickListener(this);

        but_clean_location = findViewById(R.id.but_clean_location);
        but_clean_location.setOnClickListener(this);
    }

    public Handler handler;

    {
        // The no-argument Handler binds to the looper of the thread that builds the activity, the
        // main thread, so both loops and their UI work run there.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // an upload answered after the screen closed starts no new round
                if (isDestroyed()) {
                    return;
                }
                // Only 0 and 1 are ever sent: 0 repeats the location poll and 1 repeats the
                // upload.
                if (msg.what == 0) {
                    handler.post(locationRunnable);
                } else {
                    uploadXy();
                }

            }
        };
    }

    /**
     * Each run reads the shared fix, shows it, and schedules its own successor through message 0.
     */
    public Runnable locationRunnable = new Runnable() {
        @Override
        public void run() {
            final Intent locationIntent = new Intent(getApplicationContext(), LocationService.class);
            // When the service is already running this only triggers onStartCommand again, so its
            // listener is not registered a second time.
            startService(locationIntent);
            lastLocation = BaseApplication.getInstance().location;
            if (lastLocation != null) {
                // This runnable already runs on the main looper, so runOnUiThread executes the
                // block at once rather than queueing it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 获取当前时间
                        sdf.format(new Date());
                        handleLocation(lastLocation);
                    }
                });
                // After a fix, the next poll comes 1 s later.
                handler.sendEmptyMessageDelayed(0, 1000);
            } else {
                // With no fix yet, the poll is requeued with no delay, so it keeps retrying until
                // the service has stored a location.
                handler.sendEmptyMessageDelayed(0, 0);
            }
        }

    };

    /**
     * Sends one round of points to the server, then schedules the next round through message 1
     * whatever the outcome.
     */
    public void uploadXy() {

        if (locationJson==null||locationJson.size()==0){
            // No point yet, so the round is skipped and retried immediately.
            handler.sendEmptyMessageDelayed(1,0);
        }else{

            final JSONArray xyArray=new JSONArray();
            xyArray.add(locationJson);

            String xy;

            // With points A and B in the backlog and C current, the body is [A,B]; with an empty
            // backlog it is [C].
            if (strings.size()>0){
                xy=JSON.toJSONString(strings);
            }else {
                xy=JSON.toJSONString(xyArray);
            }

            HttpParams params = new HttpParams();
            // The form field carries JSON text such as [{"xy":"lat,lng"}].
            params.put("xy", xy);

            OkGo.<String>post("http://" + gpsHost + ":8100/dx-internal/assessGradeLog/addXy")//
                    .params(params)//
                    .execute(new JsonCallback<String>(String.class, this,false) {



                        @Override
                        public void onSuccess(Response<String> response) {

                            String body=response.body();
                            // Success empties the backlog and waits 3 s before the next round.
                            strings.clear();
                            ToastUtils.show(Location2Activity.this,"请求成功");
                            handler.sendEmptyMessageDelayed(1,3000);


                        }


                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            // Failure adds this round's current point to the backlog and retries
                            // immediately.
                            strings.addAll(xyArray);
                            handler.sendEmptyMessageDelayed(1,0);

                        }
                    });
        }
    }

    /**
     * Shows the fix time and coordinates, extends the drawn track, and stores the point that
     * uploadXy sends.
     */
    public final void handleLocation(Location lastLocation) {
        if (lastLocation != null) {
            long lastTime = lastLocation.getTime();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(lastTime);
            // Depends on dateFormat, which onCreate sets before any poll can run.
            String time = dateFormat.format(calendar.getTime());

            tvTime.setText("定位返回时间"+time);
            // Elements 0 and 1 of the result go into LatLng as latitude and longitude, so the
            // converted pair keeps the input order.
            double[] latlng = CoordinateConverter.gps84ToGcj02(lastLocation.getLatitude(), lastLocation.getLongitude());
            tvLocation.setText("定位成功 gps84:精度" + lastLocation.getLongitude() + "     纬度" + lastLocation.getLatitude() + "\n转为GCJ-02:精度" + latlng[0]+"维度:"+latlng[1]);


            addTrackPoint(new LatLng(latlng[0], latlng[1]));

            StringBuilder xy=new StringBuilder();
            xy.append(latlng[0]+",");

            xy.append(latlng[1]);

            // A fresh object is created rather than the old one being edited, so an xyArray built
            // earlier still holds its own point.
            locationJson=new JSONObject();
            locationJson.put("xy",xy.toString());

        } else {
            tvLocation.getEditableText().clear();
        }
    }

    /**
     * 格式化毫秒数
     */
    public DateFormat dateFormat;

    /**
     * Called once per fix. It moves the car marker to the point and redraws the whole track.
     */
    public final void addTrackPoint(LatLng latLng) {
        // Only the first point centers the camera and zooms in; later points leave the view where
        // the user put it.
        if (!mIsInitCameraPos) {
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
            mIsInitCameraPos = true;
            //放大地图到25级
            aMap.moveCamera(CameraUpdateFactory.zoomTo(25));
        }
        /**
         * 更新车的位置
         */
        if (carMarker != null) {
            // The old marker is removed before a new one is added, so exactly one car icon is
            // shown.
            carMarker.remove();
        }
        carMarker = aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_car))
                .position(latLng));

        trackPoints.add(latLng);
        if (mTracePolyline != null) {
            // The polyline is rebuilt from every stored point on each fix, so the cost of a redraw
            // grows with the length of the track.
            mTracePolyline.remove();
        }
        mTracePolyline = aMap.addPolyline(new PolylineOptions()
                /**
                 * 自定义轨迹纹理
                 */
                .setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.custtexture))
                .addAll(trackPoints)
                /**
                 * 开启渐变纹理
                 */
                .useGradient(true)
                .width(12));
    }

    /**
     * Set by the first addTrackPoint and never reset, including by clearDistance.
     */
    public boolean mIsInitCameraPos = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.but_start:
                // Each press posts one more run, and every run schedules its successor, so
                // repeated presses add parallel polling chains rather than restarting one.
                handler.postDelayed(locationRunnable, 0);
                break;
            case R.id.but_start_request:

                // Starts the upload loop, which then keeps itself going through message 1.
                uploadXy();
                break;

            case R.id.but_start_js:
                calDistance();
                break;

            case R.id.but_clean_location:
                clearDistance();
                break;

            default:
                break;
        }
    }
    /**
     * Asks the server to reset its distance and clears local state only when that succeeds.
     */
    public final void clearDistance() {

        OkGo.<String>get("http://" + gpsHost + ":8100/dx-internal/assessGradeLog/clearDistance")//
                .execute(new JsonCallback<String>(String.class, this,false) {

                    @Override
                    public void onSuccess(Response<String> response) {
                        // The drawn line stays on the map until the next fix redraws it from this
                        // emptied list.
                        trackPoints.clear();
                        if (locationJson != null) {
                            // Emptying the point makes uploadXy wait for the next fix instead of
                            // resending the old one.
                            locationJson.clear();
                        }
                        strings.clear();
                        ToastUtils.show(Location2Activity.this,"清除完成");
                    }


                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtils.show(Location2Activity.this,"获取失败");
                    }
                });

    }

    /**
     * Reads data.total from the server's reply, shows it as a toast, and puts the raw body in
     * tvLM.
     */
    public void calDistance() {
        OkGo.<String>get("http://" + gpsHost + ":8100/dx-internal/assessGradeLog/calDistance")//
                .execute(new JsonCallback<String>(String.class, this,false) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String responseString = response.body();
                        String total =JSON.parseObject(responseString).getJSONObject("data").getString("total");
                        ToastUtils.show(Location2Activity.this,total);
                        tvLM.setText(responseString);
                    }


                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtils.show(Location2Activity.this,"获取失败");
                    }
                });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gps_demo);
        // The host comes from a stored setting, with a fallback address when none has been saved.
        gpsHost = SpHelper.getString(this, "gpsHost", "203.0.113.10");
        initViews();

        mapView = (MapView) findViewById(R.id.map);
        // The MapView needs its onCreate with the saved state before getMap is used.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        stateTime = new Date();
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Starting the service early gives it time to get a fix before the poll begins.
        startService(new Intent(getApplicationContext(), LocationService.class));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // the location and upload loops end with the screen
        handler.removeCallbacksAndMessages(null);
    }
}
