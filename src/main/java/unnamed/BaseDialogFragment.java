package unnamed;

import androidx.fragment.app.DialogFragment;

/**
 * 弹框基类
 */
public class BaseDialogFragment extends DialogFragment {
}
