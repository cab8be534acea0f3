/* Stand-in for the Baidu speech dialog (com.baidu.voicerecognition.android.ui, not served): a screen that
   listens for one utterance through the recogniser (EventManagerFactory "asr") with the start parameters
   of setInput, then finishes: RESULT_OK with the text in the "results" list, or RESULT_CANCELED when
   nothing was recognised. */
package com.baidu.voicerecognition.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

public class BaiduASRDialog extends Activity implements EventListener {

    protected static DigitalDialogInput input;
    protected EventManager asr;
    protected final ArrayList<String> results = new ArrayList<>();

    public static void setInput(DigitalDialogInput dialogInput) {
        input = dialogInput;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView hint = new TextView(this);
        hint.setText("请说话");
        setContentView(hint);
        asr = EventManagerFactory.create(this, "asr");
        asr.registerListener(this);
        String params = new JSONObject(input == null ? new HashMap<String, Object>() : input.getStartParams()).toString();
        asr.send("asr.start", params, null, 0, 0);
        // Stop is sent right after start, so the result is whatever the speech property holds; the
        // real dialog records from the microphone until the speaker falls silent or the user
        // cancels.
        asr.send("asr.stop", null, null, 0, 0);
    }

    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int length) {
        try {
            if ("asr.partial".equals(name) && "final_result".equals(new JSONObject(params).optString("result_type"))) {
                results.add(new JSONObject(params).getString("best_result"));
            } else if ("asr.exit".equals(name)) {
                if (results.isEmpty()) {
                    setResult(RESULT_CANCELED);
                } else {
                    setResult(RESULT_OK, new Intent().putStringArrayListExtra("results", results));
                }
                finish();
            }
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        asr.unregisterListener(this);
        super.onDestroy();
    }
}
