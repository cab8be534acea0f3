/*
 * Encrypts a UTF-8 payload and returns one message-type byte followed by the ciphertext.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 推送负载加密: AES, 密钥取应用密钥的 SHA-256 前 16 字节; 消息类型写在密文前一个字节。
 */
public final class EncryptionUtils {

    public static byte[] encrypt(String payload, String appSecret, PushMessage message, MessageType type) throws Exception {
        byte[] key = MessageDigest.getInstance("SHA-256").digest(appSecret.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // Only the first 16 of the 32 SHA-256 bytes are used, giving an AES-128 key.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, 0, 16, "AES"));
        byte[] body = cipher.doFinal(payload.getBytes(StandardCharsets.UTF_8));
        // PKCS5 padding rounds the body up to a multiple of 16, e.g. a 20-byte payload gives 32
        // bytes of ciphertext and a 33-byte result.
        byte[] out = new byte[body.length + 1];
        // The byte is the enum ordinal, so reordering the MessageType constants changes the
        // encoded value; ordinals above 127 read back as negative bytes.
        out[0] = (byte) type.ordinal();
        System.arraycopy(body, 0, out, 1, body.length);
        return out;
    }
}
