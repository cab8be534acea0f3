package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * 把推送 Intent 解析成某一种消息; 不是它的类型时返回 null。
 */
public interface PushMessageParser {
    /**
     * Returns null when the intent belongs to another message type, so callers can try the next
     * parser.
     */
    PushMessage parse(Context context, int type, Intent intent);
}
