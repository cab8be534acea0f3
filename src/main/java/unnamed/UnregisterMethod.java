package unnamed;

/**
 * 在客户端上注销监听的方法 (UnregisterListenerMethod), 与 RegisterMethod 成对登记。
 */
public abstract class UnregisterMethod<A extends ApiSpec.Client, L> {
}
