/*
 * Lists the people of one roster group, showing each person's name in a row. A click listener
 * installed in the constructor passes the tapped row's position on to OnChildClickListener when
 * one is set. setGroups replaces the list and redraws all rows.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnezo.application.R;
import com.belnezo.application.bean.RealNameRosterBean;

import java.util.List;

/**
 * 花名册一组里的人员列表；点一行报给 OnChildClickListener
 */
public class RosterChildAdapter extends BaseRecyclerAdapter<RosterChildAdapter.ChildViewHolder> {

    public final Context context;
    public List<RealNameRosterBean.DataBean.ListBean> children;
    public OnChildClickListener childClickListener;

    public RosterChildAdapter(Context context) {
        this.context = context;
        // Installed once here. The child listener is read at click time, so it can be set or
        // changed later, and clicks before that are ignored.
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                if (childClickListener != null) {
                    childClickListener.onChildClick(position);
                }
            }
        });
    }

    /**
     * Takes the people of one group, not a list of groups. The list is held as given, and every
     * row is rebound.
     */
    public void setGroups(List<RealNameRosterBean.DataBean.ListBean> children) {
        this.children = children;
        notifyDataSetChanged();
    }

    /**
     * Passing null turns off click reporting.
     */
    public void setOnChilderClickListener(OnChildClickListener childClickListener) {
        this.childClickListener = childClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows, so nothing is bound before setGroups.
        return children == null ? 0 : children.size();
    }

    @Override
    public ChildViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChildViewHolder(LayoutInflater.from(context).inflate(R.layout.item_roster_child, parent, false));
    }

    @Override
    public void onBindItem(ChildViewHolder holder, int position) {
        // Only the name is shown. The row's position is what the click listener reports.
        holder.nameText.setText(children.get(position).getName());
    }

    public interface OnChildClickListener {
        void onChildClick(int childPosition);
    }

    public static class ChildViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;

        public ChildViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_roster_name);
        }
    }
}
