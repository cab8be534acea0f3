package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * 推送 Intent 的附加字段以 Base64 编码传来, 这里解码。
 */
public final class ExtraDecoder {
    public static String decode(String value) {
        // Malformed Base64 throws IllegalArgumentException; the bytes are read as UTF-8.
        return new String(Base64.decode(value, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
