/*
 * Shows one vehicle node in a dialog: its number and name, driver phone, pour part, grade and
 * volume, and pour-finish time. A "history" tap opens HistoricalOrderActivity for the node's
 * carId, and a close tap only dismisses the dialog. The two-argument constructor sets the fields
 * directly and also stores the node as fastjson text under "node" in the arguments. When the
 * framework rebuilds the fragment through the no-argument constructor, onCreateView finds node
 * null and restores both fields from getActivity() and those arguments.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belnezo.application.R;
import com.belnezo.application.bean.CarMapBean;
import com.belnezo.application.ui.concrete.HistoricalOrderActivity;

import org.apache.commons.lang3.StringUtils;

/**
 * 车辆运输信息；“历史订单”打开这辆车的历史订单
 */
public class CarInfoDialog extends BaseDialogFragment {
    /**
     * Used to start the history screen. It is only refilled from getActivity() when node is null,
     * so a constructor-supplied activity is kept as long as node was supplied too.
     */
    public Activity activity;
    /**
     * Null after a framework rebuild until onCreateView parses it back from the "node" argument.
     */
    public CarMapBean.DataBean.ListBean.NodeBean node;

    /**
     * Needed by the framework to re-instantiate the fragment. Both fields stay null here, so the
     * "node" argument must already have been set by the other constructor.
     */
    public CarInfoDialog() {
    }

    public CarInfoDialog(Activity activity, CarMapBean.DataBean.ListBean.NodeBean node) {
        this.activity = activity;
        this.node = node;
        // 旋转或恢复后由框架重建时从参数取回
        Bundle arguments = new Bundle();
        // fastjson writes the node through its getters, so only getter-visible fields survive the
        // round trip back in onCreateView.
        arguments.putString("node", JSON.toJSONString(node));
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null node marks a rebuilt fragment. Activity and node are restored together so the
        // history click below always has both.
        if (node == null) {
            activity = getActivity();
            node = JSON.parseObject(getArguments().getString("node"), CarMapBean.DataBean.ListBean.NodeBean.class);
        }
        // attachToRoot is false because the dialog attaches the returned view itself.
        View view = inflater.inflate(R.layout.dialog_car_info, container, false);
        ((TextView) view.findViewById(R.id.tv_car_number)).setText(node.getCarNumber() + "  " + node.getCarName());
        ((TextView) view.findViewById(R.id.tv_car_phone)).setText("司机电话：" + node.getCarPhone());
        ((TextView) view.findViewById(R.id.tv_car_part)).setText("浇筑部位：" + StringUtils.defaultString(node.getPartName()));
        ((TextView) view.findViewById(R.id.tv_car_concent)).setText("标号：" + StringUtils.defaultString(node.getConcent())
                + "    方量：" + StringUtils.defaultString(node.getCube()));
        ((TextView) view.findViewById(R.id.tv_car_time)).setText("浇筑完成：" + StringUtils.defaultString(node.getEndPourTime()));
        // Starts the history screen with the node's carId as the "carId" extra, then closes this
        // dialog.
        view.findViewById(R.id.tv_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, HistoricalOrderActivity.class).putExtra("carId", node.getCarId()));
                dismiss();
            }
        });
        // Close only dismisses the dialog; nothing is sent back.
        view.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
