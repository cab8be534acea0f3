/* Stand-in for the Baidu speech SDK (com.baidu.speech, not served; no Baidu servers here).
   create(context, "asr") gives a recogniser: "asr.start" opens the microphone, "asr.stop" ends the
   utterance and reports what was said, "asr.cancel" drops it. What the user says into the microphone is
   the system property baidu.asr.speech (a run sets it); said words come back as an "asr.partial" event
   with result_type final_result, then "asr.finish" and "asr.exit"; silence ends with "asr.finish"
   error 7 (no match). Events arrive on the main thread, as the SDK's do. */
package com.baidu.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventManagerFactory {

    public static final String SPEECH_PROPERTY = "baidu.asr.speech";

    public static EventManager create(Context context, String name) {
        // The name is ignored, so every call gives a recogniser; the real SDK gives a wake-up
        // manager for "wp".
        return new Recognizer();
    }

    static final class Recognizer implements EventManager {
        final List<EventListener> listeners = new CopyOnWriteArrayList<>();
        final Handler main = new Handler(Looper.getMainLooper());
        boolean listening;

        @Override
        public void registerListener(EventListener listener) {
            listeners.add(listener);
        }

        @Override
        public void unregisterListener(EventListener listener) {
            listeners.remove(listener);
        }

        @Override
        public void send(String name, String params, byte[] data, int offset, int length) {
            try {
                // The start parameters are not read here, unlike the SDK.
                if ("asr.start".equals(name)) {
                    listening = true;
                    post("asr.ready", new JSONObject().put("error", 0));
                } else if ("asr.stop".equals(name) && listening) {
                    listening = false;
                    String said = System.getProperty(SPEECH_PROPERTY, "").trim();
                    if (said.isEmpty()) {
                        post("asr.finish", new JSONObject().put("error", 7).put("sub_error", 7001).put("desc", "No recognition result match"));
                    } else {
                        post("asr.partial", new JSONObject().put("results_recognition", new JSONArray().put(said))
                                .put("best_result", said).put("result_type", "final_result").put("error", 0));
                        post("asr.finish", new JSONObject().put("error", 0).put("desc", "Speech Recognize success."));
                    }
                    post("asr.exit", new JSONObject().put("error", 0));
                } else if ("asr.cancel".equals(name)) {
                    listening = false;
                    post("asr.exit", new JSONObject().put("error", 0));
                } else if ("asr.kws.load".equals(name)) {
                    post("asr.loaded", new JSONObject().put("error", 0));
                } else if ("asr.kws.unload".equals(name)) {
                    post("asr.unloaded", new JSONObject().put("error", 0));
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        void post(final String event, final JSONObject params) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    for (EventListener l : listeners) l.onEvent(event, params.toString(), null, 0, 0);
                }
            });
        }
    }
}
