/*
 * Immutable pair of an optional epoch-millisecond time and an optional time zone; each conversion
 * builds a new Calendar, and EMPTY holds both values as null.
 */
package unnamed;

import java.util.Calendar;
import java.util.TimeZone;

public class CalendarSnapshot {
    public final Long timeMillis;
    public final TimeZone timeZone;
    public static final CalendarSnapshot EMPTY = new CalendarSnapshot(null, null);

    public CalendarSnapshot(Long timeMillis, TimeZone timeZone) {
        this.timeMillis = timeMillis;
        this.timeZone = timeZone;
    }

    public static CalendarSnapshot getEmpty() {
        return EMPTY;
    }

    public Calendar toCalendar() {
        return toCalendarIn(this.timeZone);
    }

    public Calendar toCalendarIn(TimeZone timeZone) {
        // A null zone falls back to the default zone and a null time keeps the current moment, so
        // EMPTY.toCalendar() gives now in the default zone.
        Calendar calendar = timeZone == null ? Calendar.getInstance() : Calendar.getInstance(timeZone);
        Long l = this.timeMillis;
        if (l != null) {
            calendar.setTimeInMillis(l.longValue());
        }
        return calendar;
    }
}
