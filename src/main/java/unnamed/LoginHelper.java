/*
 * Hides the soft keyboard of the given activity before login; the decor view's window token stands
 * for the whole window, so no focused view has to be looked up.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * 登录前的准备：收起键盘
 */
public class LoginHelper {

    public static void prepare(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }
}
