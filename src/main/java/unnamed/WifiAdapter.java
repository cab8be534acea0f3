/*
 * Lists attendance WiFi entries, each showing "type：name" above its MAC. The type prefix is passed
 * to setData together with the list. A null list shows no rows, and setData replaces the reference
 * and refreshes every row.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnezo.application.R;
import com.belnezo.application.bean.AttendanceRelueBean;

import java.util.List;

/**
 * 考勤 WiFi 列表：名称和 MAC
 */
public class WifiAdapter extends BaseRecyclerAdapter<WifiAdapter.WifiViewHolder> {
    public List<AttendanceRelueBean.DataBean.GroupBean.WifiListBean> data;
    // 列表类型，显示在名称前，如 "wifi"
    public String type;

    /**
     * type applies to every row and is read at bind time. A null type prints as "null：" before the
     * name.
     */
    public void setData(List<AttendanceRelueBean.DataBean.GroupBean.WifiListBean> data, String type) {
        this.data = data;
        this.type = type;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public WifiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WifiViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wifi, parent, false));
    }

    @Override
    public void onBindItem(WifiViewHolder holder, int position) {
        holder.nameText.setText(type + "：" + data.get(position).getWifiname());
        holder.macText.setText(data.get(position).getWifiMac());
    }

    /**
     * This is an inner class, so each holder keeps a reference to its adapter.
     */
    public class WifiViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView macText;

        public WifiViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_wifi_name);
            macText = itemView.findViewById(R.id.tv_wifi_mac);
        }
    }
}
