// Stand-in for the HMS game SDK's com.huawei.hms.support.api.game.client.BuoyCallbackManager (not served): result listeners by name.
package com.huawei.hms.support.api.game.client;

import java.util.HashMap;
import java.util.Map;

public class BuoyCallbackManager {
    private static final BuoyCallbackManager INSTANCE = new BuoyCallbackManager();

    private final Map<String, ResultListener> listeners = new HashMap<>();

    public static BuoyCallbackManager getInstance() {
        return INSTANCE;
    }

    public synchronized void register(String name, ResultListener listener) {
        listeners.put(name, listener);
    }

    public synchronized void reset() {
        listeners.clear();
    }

    public interface ResultListener {
        void onResult(int retCode, String result);
    }
}
