/*
 * Starts scroller flings with horizontal velocity only and never reports itself finished.
 */
package unnamed;

public class ScrollDelegate {
    public void scrollFling(float velocityX, float velocityY, float posX, FlingScroller scroller) {
        scroller.startScroll(velocityX, 0f);
    }

    public boolean isFinished() {
        return false;
    }
}
