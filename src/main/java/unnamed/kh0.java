package unnamed;

import android.content.DialogInterface;

/**
 * 混淆名: Play services 的 DialogRedirect。点击对话框按钮时执行 b() (跳转), 然后关闭对话框。
 */
public abstract class kh0 implements DialogInterface.OnClickListener {

    public abstract void b();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // finally closes the dialog even when b() throws; the exception still propagates.
        try {
            b();
        } finally {
            dialog.dismiss();
        }
    }
}
