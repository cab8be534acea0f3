/*
 * Adapter for a device list, either all devices or search results. It reuses InspectListAdapter's
 * Holder and the same item_device layout, and binds the name, a combined
 * management-number-and-specification line and the location.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.belnezo.application.R;
import com.belnezo.application.bean.DevicesSearchBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备列表（全部或搜索结果）：设备名称、管理编号、规格和位置
 */
public class DevicesSearchAdapter extends BaseRecyclerAdapter<InspectListAdapter.Holder> {

    public List<DevicesSearchBean.DataBean.ListBean> data = new ArrayList<>();

    public void setData(List<DevicesSearchBean.DataBean.ListBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public InspectListAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Because the row layout and holder are shared, checkView is never touched here and keeps
        // whatever state the inflated layout gives it.
        return new InspectListAdapter.Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device, parent, false));
    }

    @Override
    public void onBindItem(InspectListAdapter.Holder holder, int position) {
        DevicesSearchBean.DataBean.ListBean item = data.get(position);
        holder.nameView.setText(item.getDeviceName());
        // Both values go on one line separated by two spaces, e.g. "管理编号：A-01  规格：DN50"; a null
        // getter result prints as "null".
        holder.numView.setText("管理编号：" + item.getManagementNumber() + "  规格：" + item.getSpecification());
        holder.addressView.setText("设备位置：" + item.getAddress());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so setData(null) clears the rows.
        return data == null ? 0 : data.size();
    }
}
