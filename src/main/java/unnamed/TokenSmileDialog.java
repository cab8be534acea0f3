/*
 * Keeps one app-wide confirmation dialog, reached through getInstance, that shows on a given page
 * with cancel and OK buttons. show builds the dialog only when none exists, so repeated calls
 * while it is up do nothing. Back press and outside touches cannot close it, only dismiss can. The
 * buttons just call the current listeners, read at click time; dismiss() clears them, so they must
 * be set again for each showing.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belnezo.application.R;

public class TokenSmileDialog {
    public static TokenSmileDialog instance = new TokenSmileDialog();
    public AlertDialog dialog;
    // the page the dialog is shown on; see dismiss(Context)
    public Context context;
    public CancelListener cancelListener;
    public OkListener okListener;
    public TextView cancelButton;
    public TextView okButton;
    public static TokenSmileDialog getInstance(){
        return instance;
    }

    public void dismiss(){
        // Clearing the field here, and in onDismiss, lets the next show build a fresh dialog.
        // The page and its listeners are let go as well.
        if(dialog != null){
            dialog.dismiss();
            dialog = null;
            context = null;
            cancelListener = null;
            okListener = null;
        }

    }


    // A page being destroyed closes the dialog only if the dialog is shown on it.
    public void dismiss(Context page){
        // The check compares by reference, so only the same Context object that was passed to show
        // matches.
        if(context == page){
            dismiss();
        }
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setOkListener(OkListener okListener) {
        this.okListener = okListener;
    }

    public void show(final Context context){
        // While a dialog is up, a show call for another page keeps the first page as context and
        // shows nothing new.
        if(dialog == null){
            this.context = context;
            final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context,R.style.MyDialog);
            dialog = dialogBuilder.create();
            View view = LayoutInflater.from(context).inflate(R.layout.token_smile_dialog,null);
            cancelButton = view.findViewById(R.id.btn_cancel);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(cancelListener != null){
                        cancelListener.onCancel();
                    }
                }
            });
            okButton = view.findViewById(R.id.btn_ok);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(okListener != null){
                        okListener.onOk();
                    }
                }
            });

            dialog.show();
            Window window = dialog.getWindow();
            // The width is 290 dp converted to pixels, and the height wraps the content.
            window.setLayout(ColorUtils.dpToPx(context,290.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.setContentView(view);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // The field is cleared only if it still holds this dialog, so a late dismiss
                    // of an earlier dialog cannot clear a newer one. Context and listeners stay
                    // set here.
                    if (TokenSmileDialog.this.dialog == dialog) {
                        TokenSmileDialog.this.dialog = null;
                    }
                }
            });
        }

    }



    public interface CancelListener{
        void onCancel();
    }

    public interface OkListener{
        void onOk();
    }
}
