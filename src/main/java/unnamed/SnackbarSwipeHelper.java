/*
 * Sets up a swipe-to-dismiss behavior for a snackbar and holds its timeout while the user touches
 * it. The constructor sets the fade distances and the swipe direction. handleSwipeTouch then
 * pauses the timeout for the manager callback on a press inside the child, and restores it when
 * the gesture ends.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.snackbar.Snackbar;

public class SnackbarSwipeHelper {

    public SnackbarTimeoutManager.Callback manager;

    public SnackbarSwipeHelper(SwipeDismissBehavior<?> behavior) {
        // The view starts to fade once 10% of its width has been swiped and is fully faded at 60%.
        behavior.setStartAlphaSwipeDistance(0.1F);
        behavior.setEndAlphaSwipeDistance(0.6F);
        behavior.setSwipeDirection(0);
    }

    public boolean isSnackbarLayout(View v) {
        return v instanceof Snackbar.SnackbarLayout;
    }

    public void handleSwipeTouch(CoordinatorLayout parent, View child, MotionEvent event) {
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (parent.isPointInChildBounds(child, (int) event.getX(), (int) event.getY())) {
                    SnackbarTimeoutManager.getInstance().pauseTimeout(manager);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            // Up and cancel restore the timeout even when the press began outside the child.
            case MotionEvent.ACTION_UP:
                SnackbarTimeoutManager.getInstance().restoreTimeout(manager);
                break;
        }
    }

}
