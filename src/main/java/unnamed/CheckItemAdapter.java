/*
 * Adapter that shows a list of check-item strings, one plain platform text row per string. setData
 * replaces the list and refreshes every row.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史巡检内容的检查项，一行一项
 */
public class CheckItemAdapter extends BaseRecyclerAdapter<CheckItemAdapter.Holder> {

    /**
     * Starts as an empty list, so the adapter shows no rows before setData is called.
     */
    public List<String> data = new ArrayList<>();

    public void setData(List<String> data) {
        this.data = data;
        // The whole list is replaced, so every row is refreshed instead of notifying single
        // changes.
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the platform's one-line list layout; the only view read from it is
        // android.R.id.text1.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindItem(Holder holder, int position) {
        holder.textView.setText(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView textView;

        public Holder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(android.R.id.text1);
        }
    }
}
