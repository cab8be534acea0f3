/*
 * Holds, for each connected API, its client and a HashMap of listener registrations keyed by any
 * object. getListeners returns that map field itself, so callers add and remove registrations on
 * it directly.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Play services API 的连接管理 (GoogleApiManager): 每个 API 一个连接, 持有客户端和按键登记的监听。
 */
public final class ApiManager {

    public static class ClientConnection<O> {
        public final ApiSpec.Client client;
        public final Map<Object, ListenerRegistration> listeners = new HashMap<>();

        public ClientConnection(ApiSpec.Client client) {
            this.client = client;
        }

        public ApiSpec.Client getClient() {
            return client;
        }

        public Map<Object, ListenerRegistration> getListeners() {
            return listeners;
        }
    }
}
