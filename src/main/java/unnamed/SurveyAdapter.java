/*
 * Binds survey evaluation items into the contract review item layout, reusing
 * ContractReviewAdapter.ContractViewHolder with its number text hidden. A null list shows no rows.
 * Both the status text and its colour depend on getShowBtn(): true shows "待评价", false shows the
 * score.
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
import com.belnezo.application.bean.SurveyEvaluationBean;

import java.util.List;

/**
 * 供应商考察评价列表：供应商、物资、考察日期，待评价或已评价的得分
 */
public class SurveyAdapter extends BaseRecyclerAdapter<ContractReviewAdapter.ContractViewHolder> {
    public final Activity activity;
    public List<SurveyEvaluationBean.DataBean.ListBean> data;

    public SurveyAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<SurveyEvaluationBean.DataBean.ListBean> data) {
        this.data = data;
        // The list reference is kept, not copied. Later changes by the caller appear only after
        // another notify.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public ContractReviewAdapter.ContractViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_contract_review, parent, false);
        return new ContractReviewAdapter.ContractViewHolder(view);
    }

    @Override
    public void onBindItem(ContractReviewAdapter.ContractViewHolder holder, int position) {
        SurveyEvaluationBean.DataBean.ListBean item = data.get(position);
        holder.nameText.setText(item.getSupplierName());
        // The shared layout's number text is hidden on every bind, so a recycled holder never
        // shows it.
        holder.noText.setVisibility(View.GONE);
        holder.projectText.setText(item.getProduct());
        holder.timeText.setText(item.getSurveyDate());
        // Example: showBtn false with score 85 shows "已评价 85分" in tv_1bc088. showBtn true shows
        // "待评价" in tv_19b3ea.
        holder.statusText.setText(item.getShowBtn() ? "待评价" : "已评价 " + item.getScore() + "分");
        holder.statusText.setTextColor(ContextCompat.getColor(activity, item.getShowBtn() ? R.color.tv_19b3ea : R.color.tv_1bc088));
    }
}
