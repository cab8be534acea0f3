/*
 * Packet with an id, a raw byte payload and a string map of extras that starts out empty.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * 推送服务收发的数据包: 编号, 负载和附加字段。
 */
public class PushPacket {
    public String id;
    public byte[] payload;
    public final Map<String, String> extras = new HashMap<>();
}
