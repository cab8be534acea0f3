/*
 * Base activity for speech-recognition screens that builds a RecogController around a
 * RecogListener fed by the inherited handler, and forwards the inherited start, stop and cancel
 * actions to it. When the constructor flag is set, onCreate also loads an offline engine with
 * RecogParamsBuilder's offline parameters. start first asks a RecogClient to check the parameters,
 * appending its result message to the log when message 100 comes back, then starts recognition
 * with the same parameters. The controller exists only from onCreate on and is released in
 * onDestroy.
 */
package com.belnezo.application.recog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.baidu.aip.asrwakeup3.uiasr.activity.ActivityUiRecog;

import java.util.Map;

import unnamed.RecogClient;
import unnamed.RecogController;
import unnamed.RecogListener;
import unnamed.RecogParamsBuilder;

public abstract class ActivityAbstractRecog extends ActivityUiRecog {
    public boolean autoStart;
    public RecogController recogController;

    public ActivityAbstractRecog(int recogType, boolean disableOffline) {
        super(recogType);
        // The second constructor argument is stored as autoStart; it decides whether the offline
        // engine is loaded and is also passed to RecogClient.
        autoStart = disableOffline;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecogListener recogListener = new RecogListener(handler);
        recogController = new RecogController(this, recogListener);
        if (autoStart) {
            Map<String, Object> params = RecogParamsBuilder.getOfflineParams();
            recogController.loadOfflineEngine(params);
        }
    }

    @Override
    public void onDestroy() {
        recogController.release();
        super.onDestroy();
    }

    @Override
    public void cancel() {
        recogController.cancel();
    }

    @Override
    public void start() {
        final Map<String, Object> params = fetchParams();
        final String json = "设置的start输入参数：" + params;

        new RecogClient(getApplicationContext(), new Handler() {
            @Override
            public void handleMessage(Message msg) {

                if (msg.what == 100) {
                    RecogClient rc = (RecogClient) msg.obj;
                    // Locks the client object while reading its result message for the log.
                    synchronized (rc) {
                        String json = rc.getResultMessage();
                        txtLog.append(json + "\n");
                    }
                }
            }
        }, autoStart).check(params);
        // Recognition starts in the same call right after check is requested; the check's result
        // reaches the log separately, through the handler above.
        recogController.start(params);
    }

    @Override
    public void stop() {
        recogController.stop();
    }
}
