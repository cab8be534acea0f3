/*
 * Answers week and weekyear questions by reading the wrapped Chronology's weeks, weekOfWeekyear
 * and weekyear fields.
 */
package unnamed;

import org.joda.time.Chronology;
import org.joda.time.DurationField;

/**
 * 周年 (weekyear) 的计算 (Joda-Time 的 BasicChronology, 只对其包开放), 借一个公开的 Chronology 完成。
 */
public class BasicChronology {
    public final Chronology base;

    public BasicChronology(Chronology base) {
        this.base = base;
    }

    public DurationField weeks() {
        return base.weeks();
    }

    public int getWeekOfWeekyear(long millis) {
        return base.weekOfWeekyear().get(millis);
    }

    public int getWeekyear(long millis) {
        return base.weekyear().get(millis);
    }

    /** 该周年有 52 或 53 周 */
    public int getWeeksInYear(int weekyear) {
        // Moves instant 0 into the requested weekyear with set, then reads the largest
        // weekOfWeekyear value valid at that instant, which is that weekyear's week count.
        return base.weekOfWeekyear().getMaximumValue(base.weekyear().set(0L, weekyear));
    }
}
