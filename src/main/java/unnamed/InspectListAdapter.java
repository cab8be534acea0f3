/*
 * Adapter for the list of inspected devices. setData swaps in a new list and refreshes; each row
 * binds the name, management number, location and a line with the last check date and inspector.
 * Its Holder is also used by DevicesSearchAdapter with the same item_device layout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnezo.application.R;
import com.belnezo.application.bean.DevicesInspaceListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 已巡检设备列表：设备名称、管理编号、位置、最近巡检时间和巡检人
 */
public class InspectListAdapter extends BaseRecyclerAdapter<InspectListAdapter.Holder> {

    /**
     * Replaced by reference in setData; null is allowed and shows zero rows.
     */
    public List<DevicesInspaceListBean.DataBean.ListBean> data = new ArrayList<>();

    public void setData(List<DevicesInspaceListBean.DataBean.ListBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device, parent, false));
    }

    @Override
    public void onBindItem(Holder holder, int position) {
        DevicesInspaceListBean.DataBean.ListBean item = data.get(position);
        holder.nameView.setText(item.getDeviceName());
        holder.numView.setText("管理编号：" + item.getManagementNumber());
        holder.addressView.setText("设备位置：" + item.getAddress());
        // Made visible on every bind, since this list always shows the inspection line.
        holder.checkView.setVisibility(View.VISIBLE);
        // With date D and user U this reads "巡检：D  U", with two spaces between them.
        holder.checkView.setText("巡检：" + item.getCheckDate() + "  " + item.getCheckUserName());
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Looks up the four row views once; checkView is bound to the tv_check_date view.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView nameView, numView, addressView, checkView;

        public Holder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_device_name);
            numView = itemView.findViewById(R.id.tv_device_num);
            addressView = itemView.findViewById(R.id.tv_device_address);
            checkView = itemView.findViewById(R.id.tv_check_date);
        }
    }
}
