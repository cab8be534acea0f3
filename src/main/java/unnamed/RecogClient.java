/*
 * Runs a pre-recognition self-check and collects each problem as a line in report: a missing
 * RECORD_AUDIO permission, a missing "pid" when offline mode is off, and a missing "decoder" when
 * offline mode is on. After the check it posts what=100 to the handler with itself as obj. The
 * receiver then reads getResultMessage, which turns the report into a pass message or a list of
 * the problems found.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;

import androidx.core.content.ContextCompat;

import java.util.Map;

/**
 * 识别前的自检：录音权限和开始参数；查完给 handler 发 what=100 的消息，obj 是自己
 */
public class RecogClient {

    public final Context context;
    public final Handler handler;
    public final boolean enableOffline;
    /**
     * Cleared at the start of each check, so repeated checks never pile up old problems.
     */
    public final StringBuilder report = new StringBuilder();
    public String resultMessage = "";

    public RecogClient(Context context, Handler handler, boolean enableOffline) {
        this.context = context;
        this.handler = handler;
        this.enableOffline = enableOffline;
    }

    public void check(Map<String, Object> params) {
        report.setLength(0);
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            report.append("缺少录音权限 RECORD_AUDIO\n");
        }
        // The pid check and the decoder check depend on opposite values of enableOffline, so at
        // most one of them can add a line.
        if (!params.containsKey("pid") && !enableOffline) {
            report.append("缺少参数 pid，使用默认模型\n");
        }
        if (enableOffline && !params.containsKey("decoder")) {
            report.append("离线识别缺少参数 decoder\n");
        }
        // The message is posted after all checks have run, so the receiver sees the finished
        // report.
        handler.obtainMessage(100, this).sendToTarget();
    }

    // 整理自检结果
    public void processResult() {
        // An empty report means every check passed. Otherwise the problem lines follow a header.
        resultMessage = report.length() == 0 ? "自检通过" : "自检发现问题：\n" + report;
    }

    public String getResultMessage() {
        processResult();
        return resultMessage;
    }
}
