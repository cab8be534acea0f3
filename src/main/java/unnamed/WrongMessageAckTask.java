/*
 * A task of type XMPushService.i that answers a received packet with an acknowledgement marked as
 * an error. Its b method builds the ack from the service and the original packet, adds the error
 * type and the reason as extras, and sends it. A PushException is logged and passed to the
 * service's t along with 10. Its a method returns a fixed description.
 */
package unnamed;

import com.xiaomi.push.service.XMPushService;

public final class WrongMessageAckTask extends XMPushService.i {
    public final String errorType;
    public final PushPacket packet;
    public final XMPushService service;
    public final String reason;

    public WrongMessageAckTask(int jobType, XMPushService service, PushPacket packet, String errorType,
                               String reason) {
        super(jobType);
        this.service = service;
        this.packet = packet;
        this.errorType = errorType;
        this.reason = reason;
    }

    @Override
    public void b() {
        try {
            PushPacket ackPacket = AckPacketBuilder.build(this.service, this.packet);
            ackPacket.extras.put("error", this.errorType);
            ackPacket.extras.put("reason", this.reason);
            PacketSender.send(this.service, ackPacket);
        } catch (PushException e) {
            MiLog.error(e);
            this.service.t(10, e);
        }
    }

    @Override
    public String a() {
        return "send wrong message ack for message.";
    }
}
