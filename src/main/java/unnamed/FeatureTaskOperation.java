/*
 * Base class for an API call whose outcome feeds a TaskCompletion. Subclasses report which
 * features a connection must offer, whether it supports the call, how to run the call on it and
 * how to handle the result.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.Feature;

/**
 * 带任务结果的 API 操作 (Play services 内部的 zac/zad): 先看连接是否支持所需特性, 支持就在连接上执行, 结果交给 taskSource。
 */
public abstract class FeatureTaskOperation<T> {
    public final int type;
    public final TaskCompletion<T> taskSource;

    public FeatureTaskOperation(int type, TaskCompletion<T> taskSource) {
        this.type = type;
        this.taskSource = taskSource;
    }

    public abstract Feature[] getFeatures(ApiManager.ClientConnection<?> connection);

    public abstract boolean isSupported(ApiManager.ClientConnection<?> connection);

    public abstract void onResult(ResultTracker tracker, boolean success);

    /**
     * Runs the call on the connection; a remote failure surfaces as RemoteException.
     */
    public abstract void register(ApiManager.ClientConnection<?> connection) throws RemoteException;
}
