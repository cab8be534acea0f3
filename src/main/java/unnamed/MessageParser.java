/*
 * Turns a push intent into messages by decoding its type extra and offering the intent to every
 * registered parser.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public abstract class MessageParser implements PushMessageParser {

    public static List<PushMessage> getMessageByIntent(Context context, Intent intent) {
        if (intent == null) {
            return null;
        }
        // default type, kept when the "type" extra can't be parsed
        int type = 4096;
        try {
            // A decoding or parsing failure is logged and leaves the default type in place.
            type = Integer.parseInt(ExtraDecoder.decode(intent.getStringExtra("type")));
        } catch (Exception e) {
            MiLog.e("MessageParser--getMessageByIntent--Exception:" + e.getMessage());
        }
        MiLog.d("MessageParser--getMessageByIntent--type:" + type);
        List<PushMessage> messageList = new ArrayList<>();
        // Parsers that are null or that return null are skipped, so the list may be empty but is
        // null only when the intent is.
        for (PushMessageParser messageParser : PushRegistry.getInstance().getParsers()) {
            if (messageParser != null) {
                PushMessage message = messageParser.parse(context, type, intent);
                if (message != null) {
                    messageList.add(message);
                }
            }
        }
        return messageList;
    }
}
