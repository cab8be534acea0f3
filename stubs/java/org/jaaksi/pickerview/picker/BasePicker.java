/* Stand-in for jaaksi PickerView (org.jaaksi.pickerview, not served): a picker's wheels in a row, shown in
   a DefaultPickerDialog; the Interceptor sets each wheel up as it is made. */
package org.jaaksi.pickerview.picker;

import android.content.Context;
import android.widget.LinearLayout;

import org.jaaksi.pickerview.dialog.DefaultPickerDialog;
import org.jaaksi.pickerview.topbar.DefaultTopBar;
import org.jaaksi.pickerview.widget.PickerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePicker {

    public interface Interceptor {
        void intercept(PickerView pickerView, LinearLayout.LayoutParams params);
    }

    protected final Context context;
    protected final LinearLayout pickerContainer;
    private final List<PickerView> pickerViews = new ArrayList<>();
    private Interceptor interceptor;
    private DefaultPickerDialog dialog;

    public BasePicker(Context context) {
        this.context = context;
        pickerContainer = new LinearLayout(context);
        pickerContainer.setOrientation(LinearLayout.HORIZONTAL);
    }

    protected void setInterceptor(Interceptor interceptor) {
        this.interceptor = interceptor;
    }

    protected <T> PickerView<T> createPickerView(Object tag, float weight) {
        PickerView<T> pickerView = new PickerView<>(context);
        pickerView.setTag(tag);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, weight);
        if (interceptor != null) {
            interceptor.intercept(pickerView, params);
        }
        pickerContainer.addView(pickerView, params);
        pickerViews.add(pickerView);
        return pickerView;
    }

    public List<PickerView> getPickerViews() {
        return pickerViews;
    }

    public LinearLayout view() {
        return pickerContainer;
    }

    public DefaultPickerDialog dialog() {
        if (dialog == null) {
            dialog = new DefaultPickerDialog(context, this);
        }
        return dialog;
    }

    public DefaultTopBar getTopBar() {
        return dialog().getTopBar();
    }

    public void show() {
        dialog().showDialog();
    }

    public abstract void onConfirm();
}
