/*
 * Shows a choice dialog that lists items from a supplied adapter in a vertical RecyclerView, with
 * a title and button visibility chosen by a short type code. Only the three-argument constructor
 * gives it a type; an instance the framework recreates has a null type, so it dismisses itself in
 * onCreate and builds no view. From onStart until onDestroy it is registered on the default
 * EventBus, and each MessageEvent shows its text in the content view. Cancel closes the dialog,
 * while OK only calls the optional OnConfirmListener.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnezo.application.R;
import com.belnezo.application.bean.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CreateOrderDialog extends BaseDialogFragment implements View.OnClickListener {
    public String type;
    public TextView titleView;
    public TextView contentView;
    public Context context;
    public AttendancePopupWindow adapter;
    public RecyclerView recyclerView;
    public TextView cancelView;
    public TextView okView;
    public View dividerView;
    public OnConfirmListener listener;

    /**
     * All three values are read later: type picks the title in showTitleForType, context builds
     * the layout manager, and adapter fills the list.
     */
    public CreateOrderDialog(String type, Context context, AttendancePopupWindow adapter) {
        this.type = type;
        this.context = context;
        this.adapter = adapter;
    }

    /**
     * Used when the framework recreates the fragment; type stays null, so onCreate closes it.
     */
    public CreateOrderDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made again by the framework after a rotation or a restore: its list and listener were
        // the old screen's, so it closes unseen and the field is tapped again.
        if (type == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancle:
                dismiss();
                break;
            // OK does not dismiss; closing is left to the listener, and nothing happens when none
            // is set.
            case R.id.tv_ok:
                if (listener!=null){
                    listener.onConfirm();
                }
                break;
            default:
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null type means onCreate has already dismissed this instance, so no view is built.
        if (type == null) {
            return null;
        }
        View view = inflater.inflate(R.layout.create_order_dialog_lwd, container);
        // Must run before showTitleForType, which writes to the views this assigns.
        bindViews(view);
        showTitleForType();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration lasts until here, so events that arrive while the dialog is stopped still
        // reach the content view.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowEventMessage(MessageEvent messageEvent) {
        contentView.setVisibility(View.VISIBLE);
        contentView.setText(messageEvent.getMessage());
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs again each time the dialog returns to the foreground, and the bus stays
        // registered until onDestroy, so this check prevents registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Only "lwd" and "jz" set button visibility, and only "jz" and "jzfs" set the content view;
     * the other known codes change just the title. For example, "jzfs" sets its title and hides
     * the content view. An unknown code leaves the layout's own text and visibility.
     */
    public final void showTitleForType() {
        if (type.equals("lwd")) {
            titleView.setText("请选择劳务队");
            okView.setVisibility(View.GONE);
            cancelView.setVisibility(View.GONE);
        } else if (type.equals("jz")) {
            titleView.setText("请选择浇筑部位");
            cancelView.setVisibility(View.VISIBLE);
            okView.setVisibility(View.GONE);
            dividerView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.VISIBLE);
        } else if (type.equals("jzfs")) {
            titleView.setText("请选择浇筑方式");
            contentView.setVisibility(View.GONE);
        } else if (type.equals("ysfs")) {
            titleView.setText("请选择运输方式");
        } else if (type.equals("jjcd")) {
            titleView.setText("请选择紧急程度");
        } else if (type.equals("yjxl")) {
            titleView.setText("请选择预计时间");

        } else if (type.equals("tckp")) {
            titleView.setText("请选择推迟原因");
        } else if (type.equals("qxdd")) {
            titleView.setText("请选择取消原因");
        } else if (type.equals("kqdd")) {
            titleView.setText("请选择打卡范围");
        } else if (type.equals("kqfw")) {
            titleView.setText("请选择时间范围");
        } else if (type.equals("patch")) {
            titleView.setText("请选择补卡类型");
        }
    }

    public final void bindViews(View view) {
        titleView = view.findViewById(R.id.tv_title);
        recyclerView = view.findViewById(R.id.recyclerView_dialog);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        // The value 1 is LinearLayoutManager.VERTICAL.
        manager.setOrientation(1);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        contentView = view.findViewById(R.id.tv_content_order_dialog);
        cancelView = view.findViewById(R.id.tv_cancle);
        cancelView.setOnClickListener(this);
        okView = view.findViewById(R.id.tv_ok);
        okView.setOnClickListener(this);
        dividerView = view.findViewById(R.id.view2);
    }

    /**
     * Called by the OK button through the public listener field.
     */
    public interface OnConfirmListener{
        void onConfirm();
    }
}
