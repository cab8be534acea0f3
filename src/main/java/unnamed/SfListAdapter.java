/*
 * Lists the organisations on the login page by name. setData swaps the list and redraws every row,
 * a null list shows nothing, and each row binds only the entry's name.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnezo.application.R;
import com.belnezo.application.bean.CheckSfBean;

import java.util.List;

/**
 * 登录页的单位列表
 */
public class SfListAdapter extends BaseRecyclerAdapter<SfListAdapter.SfViewHolder> {

    public final Activity activity;
    public List<CheckSfBean.DataBean> data;

    public SfListAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * The list is held as given, not copied, so later changes to it show only after the next
     * notify.
     */
    public void setData(List<CheckSfBean.DataBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Returns 0 until setData supplies a list, which keeps onBindItem from reading a null
        // list.
        return data == null ? 0 : data.size();
    }

    @Override
    public SfViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SfViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_sf_list, parent, false));
    }

    @Override
    public void onBindItem(SfViewHolder holder, int position) {
        // Only the name is bound; other fields of the entry are not shown.
        holder.nameText.setText(data.get(position).getName());
    }

    public static class SfViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;

        public SfViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_sf_name);
        }
    }
}
