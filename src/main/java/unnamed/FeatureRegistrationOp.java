/*
 * Registers a listener on a connected client and resolves a Void task through taskSource. It takes
 * the register and unregister methods from a ListenerRegistration. Feature checks are answered
 * from the register method's requirements. After registering, it records both methods on the
 * connection under the listener key, so they can be looked up later.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.Feature;

public final class FeatureRegistrationOp extends FeatureTaskOperation<Void> {
    public final UnregisterMethod<ApiSpec.Client, ?> unregister;
    public final RegisterMethod<ApiSpec.Client, ?> holder;

    public FeatureRegistrationOp(ListenerRegistration registration, TaskCompletion<Void> taskSource) {
        super(3, taskSource);
        this.holder = registration.registerMethod;
        this.unregister = registration.unregisterMethod;
    }

    @Override
    public final Feature[] getFeatures(ApiManager.ClientConnection<?> request) {
        return holder.getRequiredFeatures();
    }

    @Override
    public final boolean isSupported(ApiManager.ClientConnection<?> request) {
        return holder.autoResolvesMissingFeatures();
    }

    @Override
    public final void onResult(ResultTracker tracker, boolean success) {
    }

    @Override
    public final void register(ApiManager.ClientConnection<?> request) throws RemoteException {
        holder.registerListener(request.getClient(), taskSource);
        // Without a listener key, the listener is still registered but nothing is recorded on the
        // connection.
        if (holder.getListenerKey() != null) {
            request.getListeners().put(holder.getListenerKey(), new ListenerRegistration(holder, unregister));
        }
    }
}
