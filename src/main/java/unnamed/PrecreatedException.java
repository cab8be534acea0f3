/*
 * Single shared ReaderException whose stack trace is replaced once with NO_TRACE, so every throw
 * reuses this one object.
 */
package unnamed;

/** 预先创建的单例异常 */
public final class PrecreatedException extends ReaderException {

    /** 全局共享的实例。 */
    public static final PrecreatedException instance = new PrecreatedException();

    /** 替换实例的堆栈跟踪 */
    static {
        instance.setStackTrace(ReaderException.NO_TRACE);
    }

    /**
     * @return 返回{@code PrecreatedException}实例
     */
    public static PrecreatedException getInstance() {
        return instance;
    }
}
