/*
 * Lists the user's patch requests with a title, a time and a coloured approval status. setData
 * swaps the list, and each bind passes the status code to the holder, which picks both the label
 * and the colour from it.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belnezo.application.R;
import com.belnezo.application.bean.PatchDetailbean;

import java.util.List;

/**
 * 我的补卡记录：类型、补卡时间、审批状态
 */
public class PatchRecordAdapter extends BaseRecyclerAdapter<PatchRecordAdapter.RecordHolder> {

    public final Activity activity;
    public List<PatchDetailbean.DataBean.ListBean> data;

    public PatchRecordAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<PatchDetailbean.DataBean.ListBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Null data shows no rows, so the adapter can be attached before the first load.
        return data == null ? 0 : data.size();
    }

    @Override
    public RecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecordHolder(LayoutInflater.from(activity).inflate(R.layout.item_patch_record, parent, false));
    }

    @Override
    public void onBindItem(RecordHolder holder, int position) {
        PatchDetailbean.DataBean.ListBean bean = data.get(position);
        // The title is att_name followed by 补卡申请; for example, Morning shows as Morning补卡申请.
        holder.titleText.setText(bean.getAtt_name() + "补卡申请");
        holder.timeText.setText(bean.getReiss_time());
        holder.showStatus(activity, bean.getStatus());
    }

    public static class RecordHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView timeText;
        public TextView statusText;

        public RecordHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_record_title);
            timeText = itemView.findViewById(R.id.tv_record_time);
            statusText = itemView.findViewById(R.id.tv_record_status);
        }

        // 1 未审核，2 已同意，其余已拒绝
        public void showStatus(Activity activity, int status) {
            // The label and the colour use the same three-way test. Example: 1 gives 未审核 in
            // pir_sensitivity_hint and 2 gives 已同意 in tv_1bc088, while 0 and 3 both fall through
            // to 已拒绝 in test_red.
            statusText.setText(status == 1 ? "未审核" : status == 2 ? "已同意" : "已拒绝");
            statusText.setTextColor(ContextCompat.getColor(activity,
                    status == 1 ? R.color.pir_sensitivity_hint : status == 2 ? R.color.tv_1bc088 : R.color.test_red));
        }
    }
}
