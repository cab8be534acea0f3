/*
 * Job that, when run, stamps the held push message with the current time, turns off its
 * acknowledgement flag, encrypts its payload with the message's app secret and passes the payload,
 * a packet built from the encrypted bytes and sendFlag to the XMPushService. If the reference, the
 * message or the service itself is missing, the run returns without doing anything, and any
 * exception raised while encrypting or handing off is logged and swallowed.
 */
package unnamed;

import com.xiaomi.push.service.XMPushService;

import java.lang.ref.WeakReference;

public class AwPingTask extends JobScheduler.Job {
    public boolean sendFlag = false;
    public PushMessage message;
    /**
     * Held weakly so the job does not keep the service alive; run() exits quietly once the service
     * has been collected.
     */
    public WeakReference<XMPushService> weakReference;

    public AwPingTask(PushMessage pushMessage, WeakReference<XMPushService> weakReference, boolean sendFlag) {
        this.message = pushMessage;
        this.weakReference = weakReference;
        this.sendFlag = sendFlag;
    }

    @Override
    public int getTaskType() {
        return 22;
    }

    @Override
    public void run() {
        if (this.weakReference == null || this.message == null) {
            return;
        }
        XMPushService service = this.weakReference.get();
        if (service == null) {
            return;
        }
        // Both fields are set before encrypt is called, and encrypt also receives the message
        // object itself.
        this.message.setTimestamp(TimeProvider.now());
        this.message.setNeedAck(false);
        MiLog.d("MoleInfo aw_ping : send aw_Ping msg " + this.message.getId());
        try {
            String payload = this.message.getPayload();
            byte[] encrypt = EncryptionUtils.encrypt(payload, this.message.getAppSecret(), this.message, MessageType.Notification);
            service.G(payload, PacketFactory.create(encrypt), this.sendFlag);
        } catch (Exception e) {
            MiLog.e("MoleInfo aw_ping : send help app ping error" + e.toString());
        }
    }
}
