/*
 * The first trySetResult stores its value and returns true; later calls return false and leave it
 * unchanged. The method is synchronized so racing callers cannot both win.
 */
package unnamed;

/**
 * 一个异步任务的结果来源 (Play services 的 TaskCompletionSource): 结果只能设一次。
 */
public class TaskCompletion<T> {
    public boolean complete;
    public T result;

    public synchronized boolean trySetResult(T result) {
        if (complete) {
            return false;
        }
        this.result = result;
        complete = true;
        return true;
    }
}
