/*
 * Shows a random six-digit code and checks that the user reads it aloud, using the Baidu speech
 * EventManager for recognition. Pressing the animation starts recognition and releasing it stops
 * it. Results come back through onEvent: a final result that contains the code finishes this
 * screen and opens FaceCaptureActivity, and any other final result shows a retry hint in red. The
 * manager is created and this listener registered in initData, then cancelled and unregistered in
 * onDestroy. Offline mode adds a keyword-grammar load and unload around that lifetime.
 */
package com.belnezo.application.ui.attendance;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;
import com.belnezo.application.R;
import com.belnezo.application.base.BaseActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.RecogClient;

/**
 * 语音朗读随机验证码进行校验
 */
public class SpeechRecognitionActivity extends BaseActivity implements EventListener, View.OnClickListener {
    public String recognizedText;
    public TextView pressHintView;
    public LottieAnimationView animationView;
    public EventManager eventManager;
    public boolean initialized = true;
    /**
     * Controls decoder 2 in startAsr and the grammar load and unload. It must already hold its
     * value when initData runs, or the load and unload will not pair.
     */
    public boolean offlineMode = false;
    public TextView promptView;
    public String verifyCode;
    public ImageView codeIcon;
    public TextView verifyCodeView;
    public TextView resultHint;
    /**
     * Sent with every asr.start inside bot_session_list.
     */
    public String botId = "26435";
    public ImageView backButton;
    public ImageView micImage;
    public TextView spotText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_speech_recognition;
    }

    @Override
    public void initViews() {
        hideTitleBar();
        animationView = findViewById(R.id.animation);
        animationView.setImageAssetsFolder("images/");
        animationView.setAnimation("data.json");//设置动画文件
        animationView.loop(true);//开启循环效果
        animationView.playAnimation();//开启动画

        // Consuming ACTION_DOWN lets the view go on receiving the ACTION_UP of the same gesture.
        // Other actions, such as moves, return false.
        animationView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // 手指按压屏幕时执行的操作
                    micImage.setVisibility(View.GONE);
                    spotText.setVisibility(View.VISIBLE);
                    startAsr();
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // 手指离开屏幕时执行的操作
                    micImage.setVisibility(View.VISIBLE);
                    spotText.setVisibility(View.GONE);
                    stopAsr();
                    return true;
                }
                return false;
            }
        });
        pressHintView = findViewById(R.id.tv2);
        promptView = findViewById(R.id.tv1);
        //默认生成一个六位验证码
        double code = Math.random() * 9.0 + 1.0;
        int resultCode = (int) (code * 100000.0);
        verifyCode = String.valueOf(resultCode);
        codeIcon = findViewById(R.id.iv1);
        verifyCodeView = findViewById(R.id.tv_number);
        verifyCodeView.setText(verifyCode);
        resultHint = findViewById(R.id.tv_hint);
        backButton = findViewById(R.id.activity_camera_title_back_view);
        backButton.setOnClickListener(this);
        micImage = findViewById(R.id.iv_meikef);
        spotText = findViewById(R.id.tv_spot);
    }

    @Override
    public void initData() {
        // eventManager stays null until this runs, and startAsr, stopAsr and onDestroy all call
        // it.
        eventManager = EventManagerFactory.create(this, "asr");
        // EventListner 中 onEvent方法
        eventManager.registerListener(this);
        // 离线模式下加载离线命令词
        if (offlineMode) {
            loadKeywordGrammar();
        }
    }


    /**
     * 加载离线词条
     */
    public final void loadKeywordGrammar() {
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        // Loads the grammar file from the app assets with decoder 2 through the asr.kws.load
        // event.
        params.put("decoder", 2);
        params.put("grammar", "assets://baidu_speech_grammar.bsg");
        String json = new JSONObject(params).toString();
        eventManager.send("asr.kws.load", json, null, 0, 0);
    }

    public final void startAsr() {
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        if (offlineMode) {
            params.put("decoder", 2);
        }
        // Volume callbacks are turned off. pid selects the recognition model and the bot session
        // list carries botId.
        params.put("accept-audio-volume", false); // 音量
        params.put("pid", 15364);
        params.put("bot_session_list", buildBotSessionList());
        // A new RecogClient is built on each press. A handler message with what 100 carries the
        // client in obj, and that client's processResult runs while holding the client's lock.
        // check gets the same map that is serialized into asr.start on the next lines.
        new RecogClient(getApplicationContext(), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 100) {
                    RecogClient client = (RecogClient) msg.obj;
                    synchronized (client) {
                        client.processResult();
                    }
                }
            }
        }, offlineMode).check(params);
        // 开始识别
        String json = new JSONObject(params).toString();
        eventManager.send("asr.start", json, null, 0, 0);
    }

    /**
     * 停止识别
     */

    public final void stopAsr() {
        // Stops recording; the recognizer's answer arrives afterwards through onEvent.
        eventManager.send("asr.stop", null, null, 0, 0);
    }

    /**
     * Builds a one-element array holding botId with an empty session id and an empty session. If
     * JSONException is thrown, the array is returned empty.
     */
    public final JSONArray buildBotSessionList() {
        JSONArray list = new JSONArray();
        try {
            JSONObject jo = new JSONObject();
            jo.put("bot_id", botId);
            jo.put("bot_session_id", "");
            jo.put("bot_session", "");
            list.put(jo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 卸载离线词条
     */
    public final void unloadKeywordGrammar() {
        eventManager.send("asr.kws.unload", null, null, 0, 0);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_camera_title_back_view:
                finish();
                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 退出事件管理器
        //必须与registerListener成对出现，否则被当做内存泄漏
        eventManager.send("asr.cancel", "{}", null, 0, 0);
        if (offlineMode) {
            unloadKeywordGrammar();
        }
        eventManager.unregisterListener(this);
    }

    /**
     * 用于回调识别结果
     */
    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int length) {
        String logTxt = "name: " + name;
        if (params != null && !params.isEmpty()) {
            logTxt += " ;params :" + params;
            // Only asr.partial events that have params are parsed, and any non-zero error code is
            // ignored.
            if (name.equals("asr.partial")) {
                try {
                    JSONObject json = new JSONObject(params);
                    int error = json.getInt("error");
                    if (error == 0) {
                        String resultJson = json.getString("best_result");
                        recognizedText = resultJson;
                        String result_type = json.getString("result_type");
                        // Only a final_result is checked, and the test is containment, so extra
                        // words are allowed. With code 550000, the text "the code is 550000"
                        // passes.
                        if (!TextUtils.isEmpty(result_type) && result_type.equals("final_result")) {
                            if (!TextUtils.isEmpty(recognizedText) && recognizedText.contains(verifyCode)) {
                                resultHint.setText("识别成功");
                                resultHint.setTextColor(getResources().getColor(R.color.white));
                                // This screen is finished before FaceCaptureActivity is started,
                                // so it is not left on the back stack.
                                finish();
                                SpeechRecognitionActivity.this.startActivityWithAnim(FaceCaptureActivity.class);
                            } else {
                                resultHint.setText("您读的内容有误,请重新录入");
                                resultHint.setTextColor(getResources().getColor(R.color.test_red));
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
