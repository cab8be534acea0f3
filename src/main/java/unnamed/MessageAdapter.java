/*
 * Shows message strings one text row each for a device test screen; setData swaps the whole list
 * and redraws every row.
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
 * 设备测试时上报的消息列表
 */
public class MessageAdapter extends BaseRecyclerAdapter<MessageAdapter.MessageViewHolder> {
    public final Activity activity;
    public List<String> data;

    public MessageAdapter(Activity activity) {
        this.activity = activity;
    }

    // null 清空列表
    public void setData(List<String> data) {
        // Keeps the caller's list itself, so later changes to that list show only after another
        // notify call.
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindItem is reached only once data is set.
        return data == null ? 0 : data.size();
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent with attachToRoot false, so the row gets the parent's layout
        // params while RecyclerView adds the view itself.
        return new MessageViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_hk_message, parent, false));
    }

    @Override
    public void onBindItem(MessageViewHolder holder, int position) {
        holder.messageText.setText(data.get(position));
    }

    public class MessageViewHolder extends RecyclerView.ViewHolder {
        public TextView messageText;

        public MessageViewHolder(View itemView) {
            super(itemView);
            messageText = itemView.findViewById(R.id.tv_message);
        }
    }
}
