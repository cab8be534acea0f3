/*
 * Binds contract review entries to rows showing the supplier, contract number, project with
 * product, creation time and a colored status label. setData replaces the list and refreshes every
 * row.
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
import com.belnezo.application.bean.ContractReviewBean;

import java.util.List;

/**
 * 合同审核列表：供应商、合同号、项目、物资、提交时间和审核状态
 */
public class ContractReviewAdapter extends BaseRecyclerAdapter<ContractReviewAdapter.ContractViewHolder> {
    public final Activity activity;
    /**
     * Null until setData is called; getItemCount reports null as zero rows.
     */
    public List<ContractReviewBean.DataBean.ListBean> data;

    public ContractReviewAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<ContractReviewBean.DataBean.ListBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public ContractViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the activity's inflater and passes the parent only for layout params,
        // without attaching the view.
        return new ContractViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_contract_review, parent, false));
    }

    @Override
    public void onBindItem(ContractViewHolder holder, int position) {
        ContractReviewBean.DataBean.ListBean item = data.get(position);
        holder.nameText.setText(item.getSupplierName());
        holder.noText.setText("合同编号：" + item.getContractNo());
        // The project name and the product share one text view, separated by two spaces.
        holder.projectText.setText(item.getProjectName() + "  " + item.getProduct());
        holder.timeText.setText(item.getCreateTime());
        // 驳回、通过(status 2)、待我审核、审核中
        int color = R.color.tv_999999;
        String status = "审核中";
        // Rejection is checked first, so a rejected entry shows as rejected even if its status is
        // 2. showBtn is used only when the entry is neither rejected nor at status 2.
        if (item.isIsReject()) {
            status = "已驳回";
            color = R.color.test_red;
        } else if (item.getStatus() == 2) {
            status = "已通过";
            color = R.color.tv_1bc088;
        } else if (item.isShowBtn()) {
            status = "待我审核";
            color = R.color.tv_19b3ea;
        }
        holder.statusText.setText(status);
        // The value is a color resource id, so ContextCompat turns it into an actual color before
        // it is applied.
        holder.statusText.setTextColor(ContextCompat.getColor(activity, color));
    }

    public static class ContractViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText, noText, projectText, timeText, statusText;

        public ContractViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_supplier_name);
            noText = itemView.findViewById(R.id.tv_contract_no);
            projectText = itemView.findViewById(R.id.tv_supplier_product);
            timeText = itemView.findViewById(R.id.tv_supplier_time);
            statusText = itemView.findViewById(R.id.tv_supplier_status);
        }
    }
}
