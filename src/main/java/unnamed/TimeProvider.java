/*
 * Gives wall-clock milliseconds since the epoch, which jump if the device clock is changed.
 */
package unnamed;

/**
 * 推送用的时钟。
 */
public final class TimeProvider {
    public static long now() {
        return System.currentTimeMillis();
    }
}
