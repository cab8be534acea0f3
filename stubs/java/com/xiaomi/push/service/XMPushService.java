// Stand-in for the Xiaomi push SDK's com.xiaomi.push.service.XMPushService (MiPush, not served): the push
// service's connection state, the packets it sends and the jobs it runs. Names are the SDK's obfuscated ones:
// G = send a packet, H = reconnect, M = extreme power mode on, y = run a job, t = disconnect; i = job, f = disconnect job.
package com.xiaomi.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

public class XMPushService extends Service {
    public final List<Object> sentPackets = new ArrayList<>();
    public boolean connected;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void G(String payload, Object packet, boolean flag) {
        if (!connected) {
            H(false);
        }
        sentPackets.add(packet);
    }

    public void H(boolean force) {
        connected = true;
    }

    public static boolean M(XMPushService service) {
        return Settings.Secure.getInt(service.getContentResolver(), "EXTREME_POWER_MODE_ENABLE", 0) == 1;
    }

    public void y(i job) {
        job.b();
    }

    public void t(int reason, Exception e) {
        connected = false;
    }

    public abstract static class i {
        public final int jobType;

        public i(int jobType) {
            this.jobType = jobType;
        }

        public abstract String a();

        public abstract void b();
    }

    public class f extends i {
        public final Object reason;

        public f(int jobType, Object reason) {
            super(jobType);
            this.reason = reason;
        }

        @Override
        public String a() {
            return "disconnect for " + jobType;
        }

        @Override
        public void b() {
            t(jobType, null);
        }
    }
}
