/*
 * One shared registry. Its parser list is a CopyOnWriteArrayList, so callers can iterate it while
 * other callers add or remove parsers.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 已登记的推送消息解析器。
 */
public final class PushRegistry {
    public static final PushRegistry instance = new PushRegistry();

    public final List<PushMessageParser> parsers = new CopyOnWriteArrayList<>();

    public static PushRegistry getInstance() {
        return instance;
    }

    public List<PushMessageParser> getParsers() {
        return parsers;
    }
}
