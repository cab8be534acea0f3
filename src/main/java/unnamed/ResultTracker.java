package unnamed;

/**
 * 记录 API 调用结果的跟踪器 (Play services 内部的 zaab)。
 */
public class ResultTracker {
}
