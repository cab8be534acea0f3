/*
 * Builds an ack for a received packet by copying its id into the new packet's id and its "ack"
 * extra; a null packet or id throws PushException.
 */
package unnamed;

import com.xiaomi.push.service.XMPushService;

/**
 * 为收到的数据包建回执包: 回执带原包编号, 没有编号的包无法回执。
 */
public final class AckPacketBuilder {
    public static PushPacket build(XMPushService service, PushPacket packet) throws PushException {
        if (packet == null || packet.id == null) {
            throw new PushException("packet without id can't be acked");
        }
        PushPacket ack = new PushPacket();
        ack.id = packet.id;
        ack.extras.put("ack", packet.id);
        return ack;
    }
}
