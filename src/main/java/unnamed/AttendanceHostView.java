/*
 * Android view that, whenever its active state changes, passes the new state on to its parent
 * host, which it treats as a ChildFragment.
 */
package unnamed;

import android.content.Context;

public class AttendanceHostView extends BaseView {

    public AttendanceHostView(Context context, ParentCallback parentCallback,
                          ViewListener viewListener) {
        super(context, parentCallback, viewListener);
    }

    @Override
    public void setActive(boolean active) {
        super.setActive(active);
        ChildFragment f = (ChildFragment) getParentHost();
        f.updateActive(active);
    }
}
