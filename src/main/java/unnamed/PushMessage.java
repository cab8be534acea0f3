/*
 * Push message whose id, payload, app secret and timestamp are public fields. needAck starts true,
 * so a new message asks for an acknowledgement until setNeedAck(false) is called.
 */
package unnamed;

/**
 * 一条推送消息: 编号, 负载, 应用密钥, 时间戳, 是否需要回执。
 */
public class PushMessage {
    public String id;
    public String payload;
    public String appSecret;
    public long timestamp;
    public boolean needAck = true;

    public String getId() {
        return id;
    }

    public String getPayload() {
        return payload;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setNeedAck(boolean needAck) {
        this.needAck = needAck;
    }
}
