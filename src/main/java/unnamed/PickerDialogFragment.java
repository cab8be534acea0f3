/*
 * Puts an existing Dialog inside a DialogFragment so a FragmentManager can show it, and passes
 * cancel events to an optional listener. newInstance clears the dialog's own cancel and dismiss
 * listeners. onCreateDialog returns the stored dialog, and onCancel calls cancelListener when one
 * was given.
 */
package unnamed;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;

public class PickerDialogFragment extends DialogFragment {

    public Dialog dialog = null;

    public DialogInterface.OnCancelListener cancelListener = null;

    public static PickerDialogFragment newInstance(Dialog dialog, DialogInterface.OnCancelListener cancelListener) {
        PickerDialogFragment fragment = new PickerDialogFragment();
        fragment.dialog = Preconditions.checkNotNull(dialog, "Cannot display null dialog");
        // Any cancel or dismiss listener already on the dialog is cleared before the fragment
        // takes the dialog over.
        fragment.dialog.setOnCancelListener(null);
        fragment.dialog.setOnDismissListener(null);
        if (cancelListener != null) {
            fragment.cancelListener = cancelListener;
        }
        return fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (this.cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // With no dialog stored, showsDialog is turned off, so the fragment does not try to show a
        // null dialog.
        if (dialog == null) {
            setShowsDialog(false);
        }
        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }
}
