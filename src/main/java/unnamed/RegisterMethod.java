/*
 * Describes how a listener is registered on an API client. The key, the required features and the
 * auto-resolve flag are fixed in the constructor and only read afterwards. Each subclass supplies
 * registerListener, which takes the client and a TaskCompletion<Void> and may throw
 * RemoteException.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.Feature;

/**
 * 在客户端上登记监听的方法 (RegisterListenerMethod): 需要的服务特性、是否自动补齐缺少的特性、登记动作和监听的键。
 */
public abstract class RegisterMethod<A extends ApiSpec.Client, L> {
    public final Object listenerKey;
    public final Feature[] requiredFeatures;
    public final boolean autoResolveMissingFeatures;

    public RegisterMethod(Object listenerKey, Feature[] requiredFeatures, boolean autoResolveMissingFeatures) {
        this.listenerKey = listenerKey;
        this.requiredFeatures = requiredFeatures;
        this.autoResolveMissingFeatures = autoResolveMissingFeatures;
    }

    public abstract void registerListener(A client, TaskCompletion<Void> source) throws RemoteException;

    public Object getListenerKey() {
        return listenerKey;
    }

    public Feature[] getRequiredFeatures() {
        return requiredFeatures;
    }

    public boolean autoResolvesMissingFeatures() {
        return autoResolveMissingFeatures;
    }
}
