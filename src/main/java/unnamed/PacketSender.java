/*
 * Passes the packet id, the packet and false to the push service's G method, and throws
 * PushException instead when the service is null.
 */
package unnamed;

import com.xiaomi.push.service.XMPushService;

/**
 * 经推送服务发出数据包; 服务已不在时报 PushException。
 */
public final class PacketSender {
    public static void send(XMPushService service, PushPacket packet) throws PushException {
        if (service == null) {
            throw new PushException("push service is gone");
        }
        service.G(packet.id, packet, false);
    }
}
