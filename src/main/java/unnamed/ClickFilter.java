/*
 * Each call reports whether more than intervalMillis ms have passed since the previous call, and
 * every call, passing or not, restarts the shared static timer.
 */
package unnamed;

//应用防止一定时间内连续点击效果
public class ClickFilter {
    public static int intervalMillis = 1000;
    public static long lastCallTime = 0;

    public static boolean isIntervalElapsed()
    {
        long currentTimeMillis = System.currentTimeMillis();
        boolean elapsed = currentTimeMillis - lastCallTime > intervalMillis;
        lastCallTime = currentTimeMillis;
        return elapsed;
    }
}
