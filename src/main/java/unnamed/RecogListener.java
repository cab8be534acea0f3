/*
 * Turns speech events into user-facing text and posts it to the handler as what=6001. Only a final
 * recognition result or a finish event with a nonzero error produce a message; all other events,
 * and any with unparseable params, are dropped.
 */
package unnamed;

import android.os.Handler;

import com.baidu.speech.EventListener;

import org.json.JSONObject;

/**
 * 把识别事件写成文字发给界面的 handler
 */
public class RecogListener implements EventListener {

    public static final int STATUS_FINISHED = 6001;
    public final Handler handler;

    public RecogListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int length) {
        String text;
        try {
            // Null params are treated as an empty object, so only the event name can match.
            JSONObject json = new JSONObject(params == null ? "{}" : params);
            // Partial events carry interim text too; only the one whose result_type is
            // "final_result" is reported.
            if ("asr.partial".equals(name) && "final_result".equals(json.optString("result_type"))) {
                text = "识别结束，结果是“" + json.optString("best_result") + "”";
            } else if ("asr.finish".equals(name) && json.optInt("error") != 0) {
                text = "识别错误：" + json.optString("desc");
            } else {
                return;
            }
        } catch (Exception e) {
            // Malformed JSON is ignored silently, and no message is sent.
            return;
        }
        handler.obtainMessage(STATUS_FINISHED, text).sendToTarget();
    }
}
