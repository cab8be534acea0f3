package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Creates fragments by class name and looks up views for them.
 */
public abstract class FragmentFactory {
    /**
     * Fragment.instantiate creates className by reflection and attaches the arguments bundle.
     */
    @Deprecated
    public Fragment instantiateFragment(Context context, String className, Bundle arguments) {
        return Fragment.instantiate(context, className, arguments);
    }

    public abstract boolean isReady();

    public abstract View findViewById(int resId);
}
