package unnamed;

/**
 * 条码读取失败的异常基类 (ZXing 的 ReaderException, 其构造器只对 com.google.zxing 包开放):
 * 为了速度不填堆栈, 预建的实例共用空堆栈 NO_TRACE。
 */
public abstract class ReaderException extends Exception {

    public static final StackTraceElement[] NO_TRACE = new StackTraceElement[0];

    /**
     * Returns null without capturing a trace, which keeps creating these exceptions cheap.
     */
    @Override
    public final synchronized Throwable fillInStackTrace() {
        return null;
    }
}
