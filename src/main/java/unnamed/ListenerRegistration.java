/*
 * Holds a matched register and unregister method for one listener on an ApiSpec.Client; both are
 * final and stored as given.
 */
package unnamed;

/**
 * 一对登记/注销方法 (RegistrationMethods)。
 */
public class ListenerRegistration {
    public final RegisterMethod<ApiSpec.Client, ?> registerMethod;
    public final UnregisterMethod<ApiSpec.Client, ?> unregisterMethod;

    public ListenerRegistration(RegisterMethod<ApiSpec.Client, ?> registerMethod, UnregisterMethod<ApiSpec.Client, ?> unregisterMethod) {
        this.registerMethod = registerMethod;
        this.unregisterMethod = unregisterMethod;
    }
}
