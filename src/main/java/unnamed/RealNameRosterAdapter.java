/*
 * Shows a list of groups, where each row contains a nested vertical RecyclerView whose child
 * adapter lists that group's entries. Binding hands the group's inner list to the row's child
 * adapter and stores the group position as the row view's tag. A child click reads that tag and
 * reports both the group position and the child position to the registered listener. setGroups
 * only replaces the list reference.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnezo.application.R;
import com.belnezo.application.bean.RealNameRosterBean;

import java.util.List;

public class RealNameRosterAdapter extends BaseRecyclerAdapter<RealNameRosterAdapter.GroupViewHolder> {

    public List<RealNameRosterBean.DataBean> groups;
    public final Context context;
    /**
     * Optional; when it is null, child clicks are dropped.
     */
    public OnGroupViewClickListener groupClickListener;

    public RealNameRosterAdapter(List<RealNameRosterBean.DataBean> groups,Context context) {
        this.groups = groups;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null group list counts as empty, so no row is bound.
        return groups == null ? 0 : groups.size();
    }


    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_real_name, parent, false);
        return new GroupViewHolder(view);
    }


    public void setGroups(List<RealNameRosterBean.DataBean> groups) {
        this.groups = groups;
    }

    @Override
    public void onBindItem(GroupViewHolder holder, int position) {

        // The row's child adapter is reused across recycling, so setting this list replaces the
        // previous group's entries.
        List<RealNameRosterBean.DataBean.ListBean> list = groups.get(position).getList();

        holder.childAdapter.setGroups(list);
        // Re-tagged on every bind, so a recycled row reports the position it currently shows
        // rather than the one it was created for.
        holder.itemView.setTag(position);

    }


    public void setOnGroupViewClickListener(OnGroupViewClickListener groupClickListener) {
        this.groupClickListener = groupClickListener;
    }

    /**
     * Receives the group index taken from the row tag and the child index from the nested adapter.
     */
    public interface  OnGroupViewClickListener{
        void onChildClick(int groupPosition, int childPosition);
    }


    public class GroupViewHolder extends RecyclerView.ViewHolder {


        public RecyclerView recyclerView;
        public RosterChildAdapter childAdapter;

        public GroupViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.expand_roster);
            // Each holder creates one child adapter and layout manager once and reuses them for
            // every group bound to it.
            childAdapter = new RosterChildAdapter(context);
            LinearLayoutManager manager=new LinearLayoutManager(context);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(childAdapter);
            childAdapter.setOnChilderClickListener(new RosterChildAdapter.OnChildClickListener() {
                @Override
                public void  onChildClick(int childPosition) {
                    // the group position is stored as the item view's tag
                    Integer tag = (Integer) itemView.getTag();
                    if (groupClickListener!=null){
                        groupClickListener.onChildClick(tag,childPosition);
                    }

                }
            });

        }
    }

}
