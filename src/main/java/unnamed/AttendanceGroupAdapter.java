/*
 * Lists editable attendance groups, with a numbered title, a name field and counts of places and
 * WiFi entries. Each action is forwarded to a listener that the host sets: name edits, address
 * taps, WiFi taps and delete taps. Listeners are attached once per holder and look up the row
 * position only when an event fires. The holder's binding flag keeps text set in code from being
 * reported as user input.
 */
package unnamed;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnezo.application.bean.AttendanceRelueBean;
import com.belnezo.application.R;

import java.util.List;

/**
 * 考勤组：组名（可改）、考勤地点、考勤 WiFi，可删除
 */
public class AttendanceGroupAdapter extends RecyclerView.Adapter<AttendanceGroupAdapter.GroupHolder> {

    public final Activity activity;
    /**
     * May be null until setData is called; getItemCount treats null as an empty list.
     */
    public List<AttendanceRelueBean.DataBean.GroupBean> data;
    public OnAddListener addListener;
    public OnWifiListener wifiListener;
    public OnDetailListener detailListener;
    public OnEditListener editListener;

    public interface OnAddListener {
        void onAdd(int position);
    }

    public interface OnWifiListener {
        void onWifi(int position);
    }

    // 删除该组
    public interface OnDetailListener {
        void onDetail(int position);
    }

    public interface OnEditListener {
        void onEdit(int position, String text);
    }

    public AttendanceGroupAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<AttendanceRelueBean.DataBean.GroupBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * The listener set here is fired by taps on the address text, and setOnClickDetailListener's
     * listener by taps on the delete icon.
     */
    public void setOnClickAddreListener(OnAddListener listener) {
        addListener = listener;
    }

    public void setOnClickWiFiListener(OnWifiListener listener) {
        wifiListener = listener;
    }

    public void setOnClickDetailListener(OnDetailListener listener) {
        detailListener = listener;
    }

    public void setOnEditTextListener(OnEditListener listener) {
        editListener = listener;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public GroupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The watcher and click listeners are added here rather than in onBindViewHolder, so a
        // recycled holder never piles up duplicate watchers.
        final GroupHolder holder = new GroupHolder(LayoutInflater.from(activity).inflate(R.layout.item_attendance_group, parent, false));
        holder.nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The position is read when the text changes, not captured at creation, because
                // one holder shows different rows as it is recycled.
                int position = holder.getAdapterPosition();
                // binding is true while onBindViewHolder calls setText, which also triggers this
                // watcher, so group names put in by code are not reported as edits. NO_POSITION
                // rows, which are removed or awaiting layout, are skipped.
                if (!holder.binding && position != RecyclerView.NO_POSITION && editListener != null) {
                    editListener.onEdit(position, s.toString());
                }
            }
        });
        holder.addressText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the text watcher, these click handlers pass getAdapterPosition without
                // checking it, so a listener can receive RecyclerView.NO_POSITION (-1).
                if (addListener != null) addListener.onAdd(holder.getAdapterPosition());
            }
        });
        holder.wifiText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wifiListener != null) wifiListener.onWifi(holder.getAdapterPosition());
            }
        });
        holder.deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailListener != null) detailListener.onDetail(holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(GroupHolder holder, int position) {
        AttendanceRelueBean.DataBean.GroupBean group = data.get(position);
        // Must stay set around nameEdit.setText and be cleared right after; if it is left true,
        // real typing in this row would never reach editListener.
        holder.binding = true;
        // Titles count from 1 by adapter position, so row 0 reads "考勤组1", and titles shift when an
        // earlier group is removed and the list is rebound.
        holder.titleText.setText("考勤组" + (position + 1));
        holder.nameEdit.setText(group.getGroupName());
        holder.binding = false;
        // A null address or WiFi list counts as zero entries.
        int places = group.getAddressList() == null ? 0 : group.getAddressList().size();
        int wifis = group.getWifiList() == null ? 0 : group.getWifiList().size();
        // The range appears only when there is at least one place. For example, 2 places with
        // scope 500 give "考勤地点: 2个  范围500米", and 0 places give "考勤地点: 0个".
        holder.addressText.setText("考勤地点: " + places + "个" + (places > 0 ? "  范围" + group.getAddress_scope() + "米" : ""));
        holder.wifiText.setText("考勤WiFi: " + wifis + "个");
    }

    public static class GroupHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public EditText nameEdit;
        public TextView addressText;
        public TextView wifiText;
        public ImageView deleteImage;
        // 正在填入组名，不算用户输入
        public boolean binding;

        public GroupHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_group_title);
            nameEdit = itemView.findViewById(R.id.ed_group_name);
            addressText = itemView.findViewById(R.id.tv_group_address);
            wifiText = itemView.findViewById(R.id.tv_group_wifi);
            deleteImage = itemView.findViewById(R.id.iv_group_delete);
        }
    }
}
