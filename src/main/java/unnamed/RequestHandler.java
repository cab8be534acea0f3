package unnamed;

public interface RequestHandler extends Consumer {

    /**
     * Receives the host together with the lifecycle event being dispatched to it.
     */
    void  handle(ActivityHost activityHost, Dispatcher.LifecycleEvent lifecycleEvent);

}
