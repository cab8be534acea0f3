package unnamed;

/**
 * 混淆名: Lottie 的 PerformanceTracker (其 setEnabled 只对 com.airbnb.lottie 包开放)。b(boolean) 即 setEnabled: 是否记录渲染耗时的开关。
 */
public class mg {
    /**
     * Off by default; b(true) turns it on.
     */
    public boolean enabled;

    public void b(boolean enabled) {
        this.enabled = enabled;
    }
}
