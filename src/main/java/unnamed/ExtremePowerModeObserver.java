/*
 * Watches a content setting and reacts to each change by asking XMPushService.M for the current
 * flag and logging it. It then either hands y a new f instance built with 23 and null, or calls
 * H(true).
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

import com.xiaomi.push.service.XMPushService;

public class ExtremePowerModeObserver extends ContentObserver {
    public final XMPushService service;

    public ExtremePowerModeObserver(XMPushService service, Handler handler) {
        super(handler);
        this.service = service;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        boolean isExtremePowerMode = XMPushService.M(service);
        MiLog.i("ExtremePowerMode:" + isExtremePowerMode);
        if (isExtremePowerMode) {
            service.y(service.new f(23, null));
        } else {
            service.H(true);
        }
    }
}
