/*
 * Shows a list of DetailItem name/value pairs. When style is "1" the value column is hidden, so
 * only the names show.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnezo.application.R;

import java.util.List;

/**
 * 订单详情的名称/值列表；style 为 "1" 时只列名称（拌和站）
 */
public class DetailAdapter extends RecyclerView.Adapter<DetailAdapter.ViewHolder> {
    public final Activity activity;
    public final List<DetailItem> items;
    /**
     * The two-argument constructor passes "", which shows values.
     */
    public final String style;

    public DetailAdapter(Activity activity, List<DetailItem> items) {
        this(activity, items, "");
    }

    public DetailAdapter(Activity activity, List<DetailItem> items, String style) {
        this.activity = activity;
        this.items = items;
        this.style = style;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_order_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DetailItem item = items.get(position);
        holder.name.setText(item.name);
        holder.value.setText(item.value);
        // Visibility is set on every bind, so a reused holder always follows the adapter's style.
        holder.value.setVisibility("1".equals(style) ? View.GONE : View.VISIBLE);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView value;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_detail_name);
            value = itemView.findViewById(R.id.tv_detail_value);
        }
    }
}
