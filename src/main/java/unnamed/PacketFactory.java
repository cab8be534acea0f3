/*
 * Wraps a payload in a new PushPacket whose id is a random UUID string, with the given byte array
 * stored as the payload.
 */
package unnamed;

import java.util.UUID;

/**
 * 把加密后的负载包成一个新编号的数据包。
 */
public final class PacketFactory {
    public static PushPacket create(byte[] payload) {
        PushPacket packet = new PushPacket();
        packet.id = UUID.randomUUID().toString();
        packet.payload = payload;
        return packet;
    }
}
