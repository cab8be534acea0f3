/*
 * Turns a touch that dwells near a view's edges into continuous scrolling of a target view.
 * onTouch converts the pointer position into per-axis velocities with computeTargetVelocity,
 * stores them in ClampedScroller and starts ScrollRunnable. That runnable reposts itself every
 * animation frame, asks the scroller for a time-based delta and hands it to the subclass's
 * scrollTargetBy. Speed ramps up over rampUpDuration and, after requestStop, back down over
 * effectiveRampDown. The animating and needsReset flags coordinate stop requests from touch
 * handling with the pending runnable.
 */
package unnamed;

import android.content.res.Resources;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import androidx.core.view.ViewCompat;

public abstract class AutoScroller implements View.OnTouchListener {
    public static final int tapTimeout = ViewConfiguration.getTapTimeout();
    public final ClampedScroller scroller = new ClampedScroller();
    public final View target;
    public final Interpolator interpolator;
    public boolean enabled;
    public boolean animating;
    public boolean needsCancel;
    public boolean needsReset;
    /**
     * In every per-axis array, index 0 is horizontal and index 1 is vertical.
     */
    public float[] relativeEdges;
    public float[] maximumEdges;
    public float[] maximumVelocity;
    public float[] minimumVelocity;
    public float[] relativeVelocity;
    public boolean alreadyDelayed;
    public int activationDelay;
    public Runnable scrollRunnable;
    public int edgeType;
    public boolean consumeTouchWhileScrolling;

    public AutoScroller(View target) {
        this.interpolator = new AccelerateInterpolator();
        this.relativeEdges = new float[]{0.0F, 0.0F};
        // 3.4028235E38F is Float.MAX_VALUE, which leaves the edge width and the speed effectively
        // uncapped.
        this.maximumEdges = new float[]{3.4028235E38F, 3.4028235E38F};
        this.relativeVelocity = new float[]{0.0F, 0.0F};
        this.minimumVelocity = new float[]{0.0F, 0.0F};
        this.maximumVelocity = new float[]{3.4028235E38F, 3.4028235E38F};
        this.target = target;
        // Speeds are in density-scaled pixels per second. With density 2, the maximum is
        // (int)(3150.5) = 3150 px/s and the minimum is 630 px/s; the setters store them as 3.15
        // and 0.63 px/ms.
        float density = Resources.getSystem().getDisplayMetrics().density;
        float maxVel = (float) ((int) (1575.0F * density + 0.5F));
        this.setMaximumVelocity(maxVel, maxVel);
        float minVel = (float) ((int) (315.0F * density + 0.5F));
        this.setMinimumVelocity(minVel, minVel);
        this.setEdgeType(1);
        this.setMaximumEdges(3.4028235E38F, 3.4028235E38F);
        this.setRelativeEdges(0.2F, 0.2F);
        this.setRelativeVelocity(1.0F, 1.0F);
        this.setActivationDelay(tapTimeout);
        this.setRampUpDuration(500);
        this.setRampDownDuration(500);
    }

    public void cancelTargetTouch() {
        long eventTime = SystemClock.uptimeMillis();
        // Action 3 is ACTION_CANCEL. It ends the target's own handling of the gesture so that its
        // touch feedback does not fight the auto-scroll.
        MotionEvent cancel = MotionEvent.obtain(eventTime, eventTime, 3, 0.0F, 0.0F, 0);
        this.target.onTouchEvent(cancel);
        cancel.recycle();
    }

    /**
     * The edge proximity in [-1, 1] times relativeVelocity times the target size gives px/ms,
     * clamped in magnitude to [minimum, maximum] with the sign kept. Example: value 0.5,
     * relativeVelocity 0.001 and dstSize 1000 give 0.5 px/ms, which is raised to the 0.63 minimum
     * at density 2.
     */
    public final float computeTargetVelocity(int direction, float coordinate, float srcSize, float dstSize) {
        float relativeEdge = this.relativeEdges[direction];
        float maximumEdge = this.maximumEdges[direction];
        float value = computeInterpolatedDelta(relativeEdge, srcSize, maximumEdge, coordinate);
        if (value == 0.0F) {
            return 0.0F;
        } else {
            float relativeVelocity = this.relativeVelocity[direction];
            float minimumVelocity = this.minimumVelocity[direction];
            float maximumVelocity = this.maximumVelocity[direction];
            float velocity = relativeVelocity * dstSize;
            return value > 0.0F ? constrainFloat(value * velocity, minimumVelocity, maximumVelocity)
                    : -constrainFloat(-value * velocity, minimumVelocity, maximumVelocity);
        }
    }

    /**
     * Gives 1 at the edge and falls to 0 at srcEdge pixels inward. For example, srcEdge 200 and
     * coordinate 50 give 0.75. Types 0 and 1 ignore pointers inside the view but beyond the zone.
     * A pointer outside the view gives 0, except with type 1 while already animating, where it
     * gives 1. Type 2 only reacts outside the view, growing with the distance: -100 gives 0.5.
     */
    public final float computeEdgeRamp(float coordinate, float srcEdge) {
        if (srcEdge == 0.0F) {
            return 0.0F;
        } else {
            int edgeType = this.edgeType;
            switch (edgeType) {
                case 0:
                case 1:
                    if (coordinate < srcEdge) {
                        if (coordinate >= 0.0F) {
                            return 1.0F - coordinate / srcEdge;
                        }
                        if (this.animating && edgeType == 1) {
                            return 1.0F;
                        }
                    }
                    break;
                case 2:
                    if (coordinate < 0.0F) {
                        return coordinate / -srcEdge;
                    }
            }

            return 0.0F;
        }
    }

    /**
     * The edge zone is relativeEdge times srcSize, capped by maxEdge. Ramps measured from both
     * edges are subtracted, so a positive result means scrolling toward the end. Example: size
     * 1000 gives a zone of 200. Coordinate 950 gives top 0 and end 0.75, and the default
     * AccelerateInterpolator squares this to 0.5625.
     */
    public final float computeInterpolatedDelta(float relativeEdge, float srcSize, float maxEdge, float coordinate) {
        float clampedEdge = constrainFloat(relativeEdge * srcSize, 0.0F, maxEdge);
        float topDelta = computeEdgeRamp(coordinate, clampedEdge);
        float endDelta = computeEdgeRamp(srcSize - coordinate, clampedEdge);
        float value = endDelta - topDelta;
        float result;
        if (value < 0.0F) {
            result = -this.interpolator.getInterpolation(-value);
        } else {
            if (!(value > 0.0F)) {
                return 0.0F;
            }

            result = this.interpolator.getInterpolation(value);
        }

        return constrainFloat(result, -1.0F, 1.0F);
    }

    public final void requestStop() {
        // needsReset still being true means the runnable has not run its first frame yet. Clearing
        // animating lets it exit without starting a ramp-down.
        if (this.needsReset) {
            this.animating = false;
        } else {
            this.scroller.stop();
        }

    }

    public abstract boolean canTargetScrollHorizontally(int direction);

    public abstract boolean canTargetScrollVertically(int direction);

    public AutoScroller setActivationDelay(int delayMillis) {
        this.activationDelay = delayMillis;
        return this;
    }

    public AutoScroller setEdgeType(int edgeType) {
        this.edgeType = edgeType;
        return this;
    }

    public AutoScroller setEnabled(boolean enabled) {
        // A stop is requested only on a transition from enabled to disabled.
        if (this.enabled && !enabled) {
            this.requestStop();
        }

        this.enabled = enabled;
        return this;
    }

    public AutoScroller setMaximumEdges(float horizontalEdge, float verticalEdge) {
        this.maximumEdges[0] = horizontalEdge;
        this.maximumEdges[1] = verticalEdge;
        return this;
    }

    public AutoScroller setMaximumVelocity(float horizontal, float vertical) {
        // Per-second values are stored per millisecond because the scroller multiplies them by
        // elapsed milliseconds.
        this.maximumVelocity[0] = horizontal / 1000.0F;
        this.maximumVelocity[1] = vertical / 1000.0F;
        return this;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!this.enabled) {
            return false;
        } else {
            // Masked actions: 0 is DOWN, 2 is MOVE, 1 is UP and 3 is CANCEL. DOWN has no break, so
            // it also computes velocities and may start scrolling.
            switch (event.getActionMasked()) {
                case 0:
                    // needsCancel makes the first scrolling frame send a cancel to the target, and
                    // clearing alreadyDelayed makes the next start wait activationDelay again.
                    this.needsCancel = true;
                    this.alreadyDelayed = false;
                case 2:
                    // Edge detection uses the touched view's size, while speed scales with the
                    // target's size.
                    float vX = this.computeTargetVelocity(0, event.getX(), (float) v.getWidth(), (float) this.target.getWidth());
                    float vY = this.computeTargetVelocity(1, event.getY(), (float) v.getHeight(), (float) this.target.getHeight());
                    this.scroller.setVelocity(vX, vY);
                    if (!this.animating && this.canTargetScroll()) {
                        this.startAnimating();
                    }
                    break;
                case 3:
                case 1:
                    this.requestStop();
            }

            // The touch is consumed only when configured to do so and scrolling is active;
            // otherwise it still reaches the view.
            return this.consumeTouchWhileScrolling && this.animating;
        }
    }

    public AutoScroller setMinimumVelocity(float horizontal, float vertical) {
        this.minimumVelocity[0] = horizontal / 1000.0F;
        this.minimumVelocity[1] = vertical / 1000.0F;
        return this;
    }

    public AutoScroller setRampDownDuration(int durationMillis) {
        this.scroller.setRampDownDuration(durationMillis);
        return this;
    }

    public AutoScroller setRampUpDuration(int durationMillis) {
        this.scroller.setRampUpDuration(durationMillis);
        return this;
    }

    public AutoScroller setRelativeEdges(float horizontal, float vertical) {
        this.relativeEdges[0] = horizontal;
        this.relativeEdges[1] = vertical;
        return this;
    }

    public AutoScroller setRelativeVelocity(float horizontal, float vertical) {
        this.relativeVelocity[0] = horizontal / 1000.0F;
        this.relativeVelocity[1] = vertical / 1000.0F;
        return this;
    }

    public static float constrainFloat(float value, float min, float max) {
        return value > max ? max : (value < min ? min : value);
    }

    public static int constrainInt(int value, int min, int max) {
        return value > max ? max : (value < min ? min : value);
    }

    public abstract void scrollTargetBy(int deltaX, int deltaY);

    public boolean canTargetScroll() {
        ClampedScroller scroller = this.scroller;
        int yDirection = scroller.getYDirection();
        int xDirection = scroller.getXDirection();
        // A direction counts only if its velocity is nonzero and the subclass reports that the
        // target can still scroll that way.
        return yDirection != 0 && this.canTargetScrollVertically(yDirection) || xDirection != 0 && this.canTargetScrollHorizontally(xDirection);
    }

    public final void startAnimating() {
        if (this.scrollRunnable == null) {
            this.scrollRunnable = new AutoScroller.ScrollRunnable();
        }

        this.animating = true;
        this.needsReset = true;
        // Only the first start after a DOWN waits activationDelay (the tap timeout by default), so
        // plain taps never scroll. Later starts in the same gesture run at once.
        if (!this.alreadyDelayed && this.activationDelay > 0) {
            ViewCompat.postOnAnimationDelayed(this.target, scrollRunnable, this.activationDelay);
        } else {
            this.scrollRunnable.run();
        }

        this.alreadyDelayed = true;
    }

    public static class ClampedScroller {
        /**
         * stopTime -1 means not stopped, and lastUpdateTime 0 means reset has never run.
         */
        public long startTime = Long.MIN_VALUE;
        public long stopTime = -1L;
        public long lastUpdateTime = 0L;
        public int effectiveRampDown;
        public float intensity;
        public int deltaX = 0;
        public int deltaY = 0;
        public float velocityX;
        public float velocityY;
        public int rampUpDuration;
        public int rampDownDuration;

        /**
         * The delta is elapsed milliseconds × easeOut(intensity) × velocity. Example: at full ramp
         * easeOut is 1, so 16 ms at 0.63 px/ms gives value 16 and deltaX (int) 10.08 = 10.
         */
        public void computeScrollDelta() {
            if (this.lastUpdateTime == 0L) {
                throw new RuntimeException("Cannot compute scroll delta before calling start()");
            } else {
                long now = AnimationUtils.currentAnimationTimeMillis();
                float scale = this.easeOut(this.computeIntensity(now));
                long elapsedTime = now - this.lastUpdateTime;
                this.lastUpdateTime = now;
                float value = (float) elapsedTime * scale;
                this.deltaX = (int) (value * this.velocityX);
                this.deltaY = (int) (value * this.velocityY);
            }
        }

        public int getDeltaX() {
            return this.deltaX;
        }

        public int getDeltaY() {
            return this.deltaY;
        }

        public int getXDirection() {
            float velocityX = this.velocityX;
            // This gives 1 or -1 from the sign. Zero velocity gives NaN, which casts to 0, meaning
            // no direction.
            return (int) (velocityX / Math.abs(velocityX));
        }

        public int getYDirection() {
            float velocityY = this.velocityY;
            return (int) (velocityY / Math.abs(velocityY));
        }

        public boolean isFinished() {
            // Finished only after stop and once the ramp-down period has fully elapsed.
            return this.stopTime > 0L && AnimationUtils.currentAnimationTimeMillis() > this.stopTime + (long) this.effectiveRampDown;
        }

        public void reset() {
            long now = AnimationUtils.currentAnimationTimeMillis();
            this.startTime = now;
            this.stopTime = -1L;
            this.lastUpdateTime = now;
            this.intensity = 0.5F;
            this.deltaX = 0;
            this.deltaY = 0;
        }

        public void stop() {
            long now = AnimationUtils.currentAnimationTimeMillis();
            // The ramp-down lasts as long as scrolling had run, capped at rampDownDuration. A 200
            // ms scroll eases out in 200 ms, a 2 s one in 500 ms. The intensity reached at stop
            // time is kept as the ramp-down start.
            this.effectiveRampDown = constrainInt((int) (now - startTime), 0, rampDownDuration);
            this.intensity = computeIntensity(now);
            this.stopTime = now;
        }

        public void setRampDownDuration(int durationMillis) {
            this.rampDownDuration = durationMillis;
        }

        public void setRampUpDuration(int durationMillis) {
            this.rampUpDuration = durationMillis;
        }

        public void setVelocity(float x, float y) {
            this.velocityX = x;
            this.velocityY = y;
        }

        public final float easeOut(float x) {
            // This curve is 0 at x = 0 and x = 1 and peaks at 1 when x = 0.5.
            return 4.0f * x - 4.0f * x * x;
        }

        /**
         * The ramp-up moves the intensity from 0 to 0.5, so easeOut rises from 0 to 1. The
         * ramp-down moves it from 1 - intensity toward 1, so easeOut falls to 0. Example: stopped
         * at 0.5 with a 500 ms ramp-down, after 250 ms the intensity is 0.75 and easeOut is 0.75.
         */
        public final float computeIntensity(long currentTime) {
            if (currentTime < this.startTime) {
                return 0.0F;
            } else if (this.stopTime >= 0L && currentTime >= this.stopTime) {
                float value = (float) (currentTime - this.stopTime) / (float) this.effectiveRampDown;
                return 1.0F - this.intensity + this.intensity * constrainFloat(value, 0.0F, 1.0F);
            } else {
                float value = (float) (currentTime - this.startTime) / (float) this.rampUpDuration;
                return 0.5f * constrainFloat(value, 0.0F, 1.0F);
            }
        }
    }

    public class ScrollRunnable implements Runnable {
        @Override
        public void run() {
            // The first run after startAnimating resets the scroller timing, so the ramp-up begins
            // from this frame.
            if (AutoScroller.this.animating) {
                if (AutoScroller.this.needsReset) {
                    AutoScroller.this.needsReset = false;
                    AutoScroller.this.scroller.reset();
                }

                AutoScroller.ClampedScroller scroller = AutoScroller.this.scroller;
                if (!scroller.isFinished() && AutoScroller.this.canTargetScroll()) {
                    if (AutoScroller.this.needsCancel) {
                        AutoScroller.this.needsCancel = false;
                        AutoScroller.this.cancelTargetTouch();
                    }

                    scroller.computeScrollDelta();
                    int deltaX = scroller.getDeltaX();
                    int deltaY = scroller.getDeltaY();
                    AutoScroller.this.scrollTargetBy(deltaX, deltaY);
                    // Reposting on each animation frame keeps scrolling until the ramp-down ends
                    // or the target can no longer move, which clears animating.
                    ViewCompat.postOnAnimation(AutoScroller.this.target, this);
                } else {
                    AutoScroller.this.animating = false;
                }

            }
        }
    }
}
