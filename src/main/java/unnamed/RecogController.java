/*
 * Wraps one "asr" EventManager from the speech SDK. Start and load commands send their parameter
 * map as a JSON string. Stop and cancel send no parameters. Only one listener is registered at a
 * time, and release cancels the session before unregistering it.
 */
package unnamed;

import android.content.Context;

import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;

import org.json.JSONObject;

import java.util.Map;

/**
 * 语音识别控制：一个 asr 识别器，事件交给 listener
 */
public class RecogController {

    public EventManager asr;
    public EventListener listener;

    public RecogController(Context context, EventListener listener) {
        // The engine is created once per controller. init then registers the first listener.
        asr = EventManagerFactory.create(context, "asr");
        init(listener);
    }

    // 换一个事件监听
    public void init(EventListener listener) {
        // The old listener is removed first, so events never reach two listeners after a swap.
        if (this.listener != null) {
            asr.unregisterListener(this.listener);
        }
        this.listener = listener;
        asr.registerListener(listener);
    }

    // 离线命令词
    public void loadOfflineEngine(Map<String, Object> params) {
        asr.send("asr.kws.load", new JSONObject(params).toString(), null, 0, 0);
    }

    public void start(Map<String, Object> params) {
        asr.send("asr.start", new JSONObject(params).toString(), null, 0, 0);
    }

    // 说完了，出结果
    public void stop() {
        asr.send("asr.stop", null, null, 0, 0);
    }

    // 放弃本次识别
    public void cancel() {
        asr.send("asr.cancel", null, null, 0, 0);
    }

    /**
     * Cancel runs before the listener is removed, so any events from the cancel can still be
     * delivered.
     */
    public void release() {
        cancel();
        asr.unregisterListener(listener);
    }
}
