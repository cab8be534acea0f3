/*
 * Lists a vehicle's past orders, with project, part line and time on each row; setData replaces
 * the list and redraws all rows.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnezo.application.R;
import com.belnezo.application.bean.CarNotesBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆历史订单列表
 */
public class NotesAdapter extends BaseRecyclerAdapter<NotesAdapter.NoteHolder> {
    /**
     * Starts empty rather than null because getItemCount reads its size without a check.
     */
    public List<CarNotesBean.DataBean.ListBean> list = new ArrayList<>();

    public void setData(List<CarNotesBean.DataBean.ListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public NoteHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NoteHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_notes, parent, false));
    }

    @Override
    public void onBindItem(NoteHolder holder, int position) {
        CarNotesBean.DataBean.ListBean bean = list.get(position);
        holder.projectText.setText(bean.getProjectName());
        // Part, concent and cube are joined with two spaces and 方 is appended. Example: Beam, C30
        // and 12 show as Beam  C30  12方, and a null field shows as the text null.
        holder.partText.setText(bean.getPartName() + "  " + bean.getConcent() + "  " + bean.getCube() + "方");
        holder.timeText.setText(bean.getTime());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class NoteHolder extends RecyclerView.ViewHolder {
        public TextView projectText, partText, timeText;

        public NoteHolder(View itemView) {
            super(itemView);
            projectText = itemView.findViewById(R.id.tv_project);
            partText = itemView.findViewById(R.id.tv_part);
            timeText = itemView.findViewById(R.id.tv_time);
        }
    }
}
