/*
 * Lists update notes in a RecyclerView, with each row numbered from one. setItems replaces the
 * list and redraws every row, and the activity given to the constructor supplies the inflater.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belnezo.application.R;

import java.util.List;

public class UpdateInfoAdapter extends BaseRecyclerAdapter<UpdateInfoAdapter.InfoViewHolder> {
    public final AppCompatActivity activity;
    public List<String> items;

    public UpdateInfoAdapter(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // A list that has not been set yet counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public InfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_update_info, null);
        return new InfoViewHolder(itemView);
    }

    public void setItems(List<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindItem(InfoViewHolder holder, int position) {

        // The position is zero-based, so the row at 0 with the text "Bug fixes" reads "1.Bug
        // fixes".
        holder.infoText.setText(String.valueOf(position + 1) + "." + items.get(position));
    }

    public class InfoViewHolder extends RecyclerView.ViewHolder {
        public TextView infoText;

        public InfoViewHolder(View itemView) {
            super(itemView);
            infoText = itemView.findViewById(R.id.tv_info);
        }
    }

}
