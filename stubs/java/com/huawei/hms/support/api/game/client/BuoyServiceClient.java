// Stand-in for the HMS game SDK's com.huawei.hms.support.api.game.client.BuoyServiceClient (not served).
// The real client binds the Huawei game box (com.huawei.gamebox); no game box runs here, so every request
// answers 10, the SDK's "bind failed" result.
package com.huawei.hms.support.api.game.client;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class BuoyServiceClient {
    public static final int RESULT_BIND_FAILED = 10;

    private static final BuoyServiceClient INSTANCE = new BuoyServiceClient();

    private final List<BuoyEventListener> listeners = new ArrayList<>();
    private BuoyEventListener defaultListener;
    private BuoyCallbackManager.ResultListener switchAccountListener;

    public static BuoyServiceClient getInstance() {
        return INSTANCE;
    }

    public void registerDefaultListener(BuoyEventListener listener) {
        defaultListener = listener;
    }

    public void registerListener(BuoyEventListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setSwitchAccountListener(BuoyCallbackManager.ResultListener listener) {
        switchAccountListener = listener;
    }

    public void finishBuoy(Context context, BuoyRequest.Callback callback, String gameId, String packageName, String title) {
        callback.onResult(RESULT_BIND_FAILED, null);
    }

    public void getBuoyRedInfo(Context context, BuoyRequest.Callback callback, String gameId, String packageName, String title) {
        callback.onResult(RESULT_BIND_FAILED, null);
    }

    public void showBuoy(Context context, BuoyRequest.Callback callback, int type, String gameId, String packageName, String title) {
        callback.onResult(RESULT_BIND_FAILED, null);
    }
}
