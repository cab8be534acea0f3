/*
 * Extends ReadableInstant with an accessor for the Chronology the instant uses.
 */
package unnamed;

import org.joda.time.Chronology;
import org.joda.time.ReadableInstant;

public interface ChronologyHolder extends ReadableInstant {

    Chronology getChronology();

}
