package unnamed;

/**
 * An InstantValue that also exposes the Chronology it is measured in.
 */
public interface ChronologyHolder extends InstantValue {

    Chronology getChronology();

}
