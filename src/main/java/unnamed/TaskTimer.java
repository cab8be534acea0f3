/*
 * start() creates a Timer once until stop(). The task first runs one period after start and then
 * every period milliseconds.
 */
package unnamed;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 定时任务：start() 后每 period 毫秒执行一次，stop() 停止
 */
public class TaskTimer {

    public final int period;
    public final TimerTask task;
    public Timer timer;

    public TaskTimer(int period, TimerTask task) {
        this.period = period;
        this.task = task;
    }

    public void start() {
        if (timer == null) {
            timer = new Timer();
            // Scheduling a fresh wrapper, rather than task itself, allows start after stop. Timer
            // refuses a TimerTask that has already been scheduled or cancelled.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    task.run();
                }
            }, period, period);
        }
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
