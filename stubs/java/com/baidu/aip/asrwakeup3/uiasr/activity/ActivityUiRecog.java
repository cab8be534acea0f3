/* Stand-in for the Baidu speech demo's UI screen (com.baidu.aip.asrwakeup3.uiasr, not served): a log
   (txtLog) that the handler's messages are written to, the start parameters (fetchParams) and the
   start/stop/cancel hooks that subclasses fill. */
package com.baidu.aip.asrwakeup3.uiasr.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class ActivityUiRecog extends Activity {

    protected final int textId;
    protected TextView txtLog;
    protected Handler handler;

    public ActivityUiRecog(int textId) {
        this.textId = textId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        txtLog = new TextView(this);
        setContentView(txtLog);
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.obj != null) txtLog.append(msg.obj + "\n");
            }
        };
    }

    // 识别的开始参数
    public Map<String, Object> fetchParams() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("accept-audio-volume", false);
        return params;
    }

    public abstract void start();

    public abstract void stop();

    public abstract void cancel();
}
