package unnamed;

/**
 * 一次调用请求; CallPair 把它和负载配成一对。
 */
public interface CallRequest {
}
