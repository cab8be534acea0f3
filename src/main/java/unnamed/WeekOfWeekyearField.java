/*
 * A Joda-Time week-of-weekyear field. Its current and maximum values come from the
 * BasicChronology, while remainder and rounding reuse PreciseDurationDateTimeField's fixed-unit
 * arithmetic on shifted instants. Values range from 1 to 53 overall, and the maximum for a given
 * year comes from getWeeksInYear.
 */
package unnamed;

import org.joda.time.DateTimeFieldType;
import org.joda.time.DurationField;
import org.joda.time.ReadablePartial;
import org.joda.time.field.PreciseDurationDateTimeField;

public final class WeekOfWeekyearField extends PreciseDurationDateTimeField {

    public final BasicChronology chronology;

    public WeekOfWeekyearField(BasicChronology chronology, DurationField days) {
        super(DateTimeFieldType.weekOfWeekyear(), days);
        this.chronology = chronology;
    }

    @Override
    public DurationField getRangeDurationField() {
        return chronology.weeks();
    }

    // values are shifted by three days (259200000 ms) around the superclass calculation
    @Override
    public long remainder(long utcMillis) {
        // Only the input is shifted. The result is a distance from a unit boundary, so it needs no
        // shift back.
        utcMillis += 259200000L;
        return super.remainder(utcMillis);
    }

    @Override
    public long roundFloor(long millis) {
        millis += 259200000L;
        // Subtracting the shift again maps the boundary found in shifted time back to real time,
        // so the result never exceeds millis.
        return super.roundFloor(millis) - 259200000L;
    }

    @Override
    public long roundCeiling(long millis) {
        millis += 259200000L;
        return super.roundCeiling(millis) - 259200000L;
    }

    @Override
    public int getMaximumValueForSet(long millis, int value) {
        // Values up to 52 are always accepted, because every year has at least that many. For
        // example, setting 10 allows up to 52, while setting 53 allows up to the actual week count
        // of that instant's weekyear.
        if (value > 52) {
            return getMaximumValue(millis);
        }
        return 52;
    }

    @Override
    public int get(long millis) {
        return chronology.getWeekOfWeekyear(millis);
    }

    @Override
    public int getMaximumValue(long millis) {
        int wwy = chronology.getWeekyear(millis);
        return chronology.getWeeksInYear(wwy);
    }

    @Override
    public int getMaximumValue(ReadablePartial instant) {
        // Without a weekyear in the partial, the result is 53, the largest value this field
        // allows.
        if (instant.isSupported(DateTimeFieldType.weekyear())) {
            int woy = instant.get(DateTimeFieldType.weekyear());
            return chronology.getWeeksInYear(woy);
        }
        return 53;
    }

    @Override
    public int getMaximumValue(ReadablePartial instant, int[] values) {
        int size = instant.size();
        for (int i = 0; i < size; i++) {
            // The weekyear is taken from the values array rather than from the partial, so a
            // caller can check values it is about to set.
            if (instant.getFieldType(i) == DateTimeFieldType.weekyear()) {
                int woy = values[i];
                return chronology.getWeeksInYear(woy);
            }
        }
        return 53;
    }

    @Override
    public int getMaximumValue() {
        return 53;
    }

    @Override
    public int getMinimumValue() {
        return 1;
    }

}
