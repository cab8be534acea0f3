/*
 * Lets the user pick a new start time and a remark for an order, then posts them to a given URL.
 * The URL and request params come from the constructor or, after the framework rebuilds the
 * dialog, from its arguments in onCreate. Tapping the field or the icon opens a time picker that
 * fills the field; the confirm button refuses an empty time and otherwise sends the request, which
 * on success closes the dialog and opens HomeActivity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belnezo.application.R;
import com.belnezo.application.bean.DataStringBean;
import com.belnezo.application.ui.concrete.CreateOrderActivity;
import com.belnezo.application.ui.home.HomeActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.text.ParseException;
import java.util.Date;

import org.jaaksi.pickerview.picker.BasePicker;
import org.jaaksi.pickerview.picker.TimePicker;
import org.jaaksi.pickerview.topbar.DefaultTopBar;
import org.jaaksi.pickerview.widget.PickerView;

public class PostponeOrderDialog extends BaseDialogFragment implements View.OnClickListener {
    public Context context;
    public String url;
    public HttpParams params;
    public Button confirmButton;
    public EditText remarkEdit, postponeEdit;
    public ImageView calendarIcon;
    public TimePicker picker;

    /**
     * Needed by the framework to rebuild the fragment; the fields stay null until onCreate reads
     * them from the arguments.
     */
    public PostponeOrderDialog() {
    }

    public PostponeOrderDialog(Context context, String url, HttpParams params) {
        this.context = context;
        this.url = url;
        this.params = params;
        // Kept for the dialog that the framework makes again after a rotation or a restore.
        Bundle arguments = new Bundle();
        arguments.putString("url", url);
        arguments.putSerializable("params", params);
        setArguments(arguments);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null url marks an instance built through the no-argument constructor, so context comes
        // from the host activity and url and params come from the saved arguments.
        if (url == null) {
            context = getActivity();
            url = getArguments().getString("url");
            params = (HttpParams) getArguments().getSerializable("params");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.out_off_order_dialog_lwd, container);
        bindViews(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public final void submitPostpone() {
        // The picked time and the remark are written into params under planStartTime and remark,
        // and the whole set is posted.
        params.put("planStartTime", postponeEdit.getText().toString());
        params.put("remark", remarkEdit.getText().toString());
        OkGo.<DataStringBean>post(url)
                .params(params)
                .execute(new JsonCallback<DataStringBean>(DataStringBean.class, context) {
                    @Override
                    public void onSuccess(Response<DataStringBean> response) {
                        dismiss();
                        // The dialog's stored context starts HomeActivity after the dialog has
                        // been dismissed.
                        context.startActivity(new Intent(context, HomeActivity.class));
                    }
                });
    }

    public final void showPicker(String e_date) {
        long currentTimeMillis = System.currentTimeMillis();
        // A new picker is built on each open. Its range runs from the current time to a fixed
        // upper bound, and its minute offset is set to 1.
        picker = new TimePicker.Builder(context, 56, new TimePicker.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(TimePicker timePickerDialog, Date date) {
                // The selected time is written back as text in the shared date format, which is
                // the same format onClick parses to preselect it.
                postponeEdit.setText(CreateOrderActivity.dateFormat.format(date));
            }
        }).setRangDate(currentTimeMillis, 1893563460000L).setTimeMinuteOffset(1).setInterceptor(new BasePicker.Interceptor() {
            @Override
            public void intercept(PickerView pickerView, LinearLayout.LayoutParams itemsLayoutParams) {
                // Every column shows three rows.
                pickerView.setVisibleItemCount(3);
            }
        }).create();
        ((DefaultTopBar) picker.getTopBar()).getTitleView().setText("请选择时间");
    }

    public final void bindViews(View view) {
        confirmButton = view.findViewById(R.id.Login);
        confirmButton.setOnClickListener(this);
        remarkEdit = view.findViewById(R.id.ed_tuichi);
        postponeEdit = view.findViewById(R.id.ed_tuichi_value);
        calendarIcon = view.findViewById(R.id.iv_enter);
        calendarIcon.setOnClickListener(this);
        postponeEdit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Login://确认推迟
                // An empty time stops the submit with a toast; the remark may be empty.
                if (TextUtils.isEmpty(postponeEdit.getText().toString())) {
                    ToastUtils.show(context, "推迟时间不能为空");
                    return;
                }
                submitPostpone();
                break;
            case R.id.iv_enter:
            case R.id.ed_tuichi_value:
                showPicker("");
                try {
                    // Parsing uses the same format the picker writes, so a time chosen earlier is
                    // preselected; empty text also fails to parse.
                    Date parse = CreateOrderActivity.dateFormat.parse(postponeEdit.getText().toString());//无法解析时选中当前时间
                    picker.setSelectedDate(parse.getTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                    picker.setSelectedDate(DateTimeUtils.now());
                }
                picker.show();
                break;
        }
    }
}
