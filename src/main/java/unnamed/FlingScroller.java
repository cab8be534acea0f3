/*
 * Single-method callback that starts a fling from x and y velocities.
 */
package unnamed;

/**
 * 按速度开始一次惯性滚动的对象 (ScrollDelegate.scrollFling 交给它)。
 */
public interface FlingScroller {

    void startScroll(float velocityX, float velocityY);
}
