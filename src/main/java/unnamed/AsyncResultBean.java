package unnamed;

import java.util.List;

/**
 * 设备测试的异步处理结果（/fr/Subscribe/AsyncHandleResultQuery）
 */
public class AsyncResultBean {
    public int code;
    public String msg;
    // 测试开始以来设备上报的消息
    public List<String> messages;

    /**
     * Returns the stored list itself, so callers share it.
     */
    public List<String> getMessages() {
        return messages;
    }
}
