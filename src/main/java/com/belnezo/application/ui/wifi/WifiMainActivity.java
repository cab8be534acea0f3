/*
 * Drives a Wi-Fi setup screen that joins a fixed network and then opens the video player. onStart
 * and the config button show the scanning GIF and post message 0, and the handler then runs a
 * small state machine. Message 0 tries to connect and retries every 2 s, message 1 shows the
 * success GIF and starts the background animation, and message 2 finishes this screen and starts
 * HkVideoPlayActivity with fixed camera details. retryCount is shared by the button and the
 * handler and limits the connect attempts. When the attempts run out, the setup layout comes back
 * so the user can try again.
 */
package com.belnezo.application.ui.wifi;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnezo.application.R;
import com.belnezo.application.base.BaseActivity;
import com.belnezo.application.ui.hk.HkVideoPlayActivity;

import androidx.core.content.ContextCompat;
import com.bumptech.glide.Glide;
import unnamed.WifiHelper;

public class WifiMainActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = WifiMainActivity.class.getName();
    private ImageView searchAnimView;
    private ImageView bzImageView;
    private TextView hintText;
    private TextView configButton;
    private LinearLayout setLayout, scanLayout;
    private TextView successHint;


    @Override
    public int getLayoutId() {
        return R.layout.activity_main_wifi;
    }

    /**
     * Counts failed connect attempts in the current round. The button and a successful connect
     * both reset it.
     */
    private int retryCount;
    private Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                // If the device is already on the network, connecting is skipped and the success
                // step follows after 1 s.
                if (!WifiHelper.getInstance(WifiMainActivity.this).isConnected("DX998")) {
                    // 连接 wifi
                    WifiHelper.getInstance(WifiMainActivity.this).connect("DX998", "<WIFI_PASSWORD>");
                    boolean connect = WifiHelper.getInstance(WifiMainActivity.this).isConnected("DX998");
                    if (!connect) {//失败（最多尝试5次）
                        retryCount++;
                        // retryCount reaches 5 on the fifth failure, so a round that starts from 0
                        // makes at most five attempts. After that the setup layout is shown
                        // instead of another retry.
                        if (retryCount > 4) {
                            // Dropping the queued 0 messages stops any other retry chain still
                            // waiting, for example one posted by both onStart and the button.
                            handler.removeMessages(0);
                            setLayout.setVisibility(View.VISIBLE);
                            scanLayout.setVisibility(View.GONE);
                        } else {
                            handler.sendEmptyMessageDelayed(0, 2000);
                        }
                    } else {//成功
                        retryCount = 0;
                        // The success step is delayed 1 s after the connect check passes.
                        handler.sendEmptyMessageDelayed(1, 1000);
                    }
                } else {
                    handler.sendEmptyMessageDelayed(1, 1000);
                }
            } else if (msg.what == 1) {//wifi连接成功
                Glide.with(WifiMainActivity.this).asGif().load(R.drawable.wifi_success).into(searchAnimView);
                successHint.setText("已成功连接当前wifi");
                scanLayout.setVisibility(View.VISIBLE);
                setLayout.setVisibility(View.GONE);
                //启动背景动画
                Drawable drawable = bzImageView.getBackground();
                // Only a background that implements Animatable is started; any other drawable
                // stays still.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.DONUT && drawable instanceof Animatable) {
                    ((Animatable) drawable).start();
                }
                //稍后跳转
                handler.sendEmptyMessageDelayed(2, 1220);
            } else {//跳转视频页面
                // finish() only schedules the close, so the view updates below and the start of
                // the next activity still run.
                finish();
                scanLayout.setVisibility(View.VISIBLE);
                setLayout.setVisibility(View.GONE);
                Bundle bundle = new Bundle();
                bundle.putString("ip", "192.168.88.251");
                bundle.putString("port", "8000");
                bundle.putString("user", "admin");
                bundle.putString("pwd", "<CAMERA_PASSWORD>");
                startActivityWithBundle(HkVideoPlayActivity.class, bundle);
            }
            return true;
        }
    });

    @Override
    public void initViews() {
        setCenterText("参数配置");
        setLeftIcon(R.drawable.ic_back);
        setCenterTextColor(ContextCompat.getColor(this, R.color.black_text));
        setTitleBarBackground(ContextCompat.getColor(this, R.color.white));
        searchAnimView=findViewById(R.id.searchAnim);
        bzImageView=findViewById(R.id.iv_bz);
        hintText=findViewById(R.id.tv_hint);
        configButton=findViewById(R.id.tv_config);
        configButton.setOnClickListener(this);
        setLayout=findViewById(R.id.ll_set);
        scanLayout=findViewById(R.id.ll_scan);
        successHint=findViewById(R.id.tv_hint_success);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_config:
                retryCount=0;
                scanLayout.setVisibility(View.VISIBLE);
                Glide.with(this).asGif().load(R.drawable.scan_wifi).into(searchAnimView);
                setLayout.setVisibility(View.GONE);
                searchAnimView.setVisibility(View.VISIBLE);
                // Each press starts a new round from zero attempts after 2 s, and the same handler
                // loop then takes over.
                handler.sendEmptyMessageDelayed(0,2000);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeMessages(0);
        handler.removeMessages(1);
        handler=null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Every return to the foreground restarts the scan view and a connect round after 1 s,
        // without resetting retryCount.
        scanLayout.setVisibility(View.VISIBLE);
        Glide.with(this).asGif().load(R.drawable.scan_wifi).into(searchAnimView);
        setLayout.setVisibility(View.GONE);
        searchAnimView.setVisibility(View.VISIBLE);
        handler.sendEmptyMessageDelayed(0,1000);
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
