package unnamed;

/**
 * 推送服务的任务 (小米推送的 Job): 按类型区分, run() 执行。
 */
public class JobScheduler {

    public abstract static class Job implements Runnable {
        /**
         * Type number of the job; run() does the actual work.
         */
        public abstract int getTaskType();
    }
}
