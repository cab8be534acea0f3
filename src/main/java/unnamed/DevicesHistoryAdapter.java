/*
 * RecyclerView adapter for a device's inspection history. setData swaps in a new list and
 * refreshes. onBindItem fills the date, inspector and result text of each item_devices_history
 * row, and Holder looks those three views up once per row.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnezo.application.R;
import com.belnezo.application.bean.DevicesHistoryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备的巡检历史：时间、巡检人、结果
 */
public class DevicesHistoryAdapter extends BaseRecyclerAdapter<DevicesHistoryAdapter.Holder> {

    public List<DevicesHistoryBean.DataBean.HistoryBean> data = new ArrayList<>();

    /**
     * Keeps the caller's list reference rather than a copy; null is accepted and shows zero rows.
     */
    public void setData(List<DevicesHistoryBean.DataBean.HistoryBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_devices_history, parent, false));
    }

    @Override
    public void onBindItem(Holder holder, int position) {
        DevicesHistoryBean.DataBean.HistoryBean item = data.get(position);
        holder.dateView.setText(item.getCheckDate());
        holder.userView.setText(item.getCheckUserName());
        holder.resultView.setText(item.getResult());
    }

    @Override
    public int getItemCount() {
        // The null check lets setData(null) empty the list instead of failing on size().
        return data == null ? 0 : data.size();
    }

    /**
     * Finds the three row views once, when the row is created, so binding only sets text.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView dateView, userView, resultView;

        public Holder(View itemView) {
            super(itemView);
            dateView = itemView.findViewById(R.id.tv_check_date);
            userView = itemView.findViewById(R.id.tv_check_user);
            resultView = itemView.findViewById(R.id.tv_check_result);
        }
    }
}
