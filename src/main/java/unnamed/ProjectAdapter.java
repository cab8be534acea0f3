/*
 * Shows project groups as header rows, each followed by its projects, in one flat list so a single
 * RecyclerView can mix two row layouts. setData flattens the groups into rows, and getItemViewType
 * picks the layout from each row's class. A click on a project row posts a ReplaceProjectBean with
 * that project's id on EventBus, while clicks on group headers do nothing.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnezo.application.R;
import com.belnezo.application.bean.NewSpliteProjectBean;
import com.belnezo.application.bean.ReplaceProjectBean;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 切换项目部的列表：每组一行组名，下面是组里的项目；点项目发出 ReplaceProjectBean("replace", projectId)
 */
public class ProjectAdapter extends BaseRecyclerAdapter<ProjectAdapter.ProjectViewHolder> {

    public final Activity activity;
    // 组（DataBean）和项目（ListBean）按显示顺序排成一列
    public final List<Object> rows = new ArrayList<>();

    /**
     * The click listener is registered once here and looks the row up at click time, so it stays
     * correct after setData.
     */
    public ProjectAdapter(Activity activity) {
        this.activity = activity;
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                Object row = rows.get(position);
                if (row instanceof NewSpliteProjectBean.DataBean.ListBean) {
                    // The id is sent as a string; for example, projectId 12 becomes "12".
                    String projectId = String.valueOf(((NewSpliteProjectBean.DataBean.ListBean) row).getProjectId());
                    EventBus.getDefault().post(new ReplaceProjectBean("replace", projectId));
                }
            }
        });
    }

    public void setData(List<NewSpliteProjectBean.DataBean> data) {
        // Example: group A with projects p1 and p2, followed by group B with a null list, gives
        // the rows A, p1, p2, B.
        rows.clear();
        for (NewSpliteProjectBean.DataBean group : data) {
            rows.add(group);
            if (group.getList() != null) {
                rows.addAll(group.getList());
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 0 marks a group header and 1 a project, matching the layout choice in
        // onCreateViewHolder; the rows in the example above give 0, 1, 1, 0.
        return rows.get(position) instanceof NewSpliteProjectBean.DataBean ? 0 : 1;
    }

    @Override
    public ProjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 0 ? R.layout.item_project_group : R.layout.item_project;
        return new ProjectViewHolder(LayoutInflater.from(activity).inflate(layout, parent, false));
    }

    @Override
    public void onBindItem(ProjectViewHolder holder, int position) {
        Object row = rows.get(position);
        if (row instanceof NewSpliteProjectBean.DataBean) {
            holder.nameText.setText(((NewSpliteProjectBean.DataBean) row).getSortedName());
        } else {
            NewSpliteProjectBean.DataBean.ListBean project = (NewSpliteProjectBean.DataBean.ListBean) row;
            holder.nameText.setText(project.getProjectName());
            // Only project rows set the abbreviation; header rows never touch that view.
            holder.abbreviationText.setText(project.getAbbreviation());
        }
    }

    public static class ProjectViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView abbreviationText;

        public ProjectViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_project_name);
            abbreviationText = itemView.findViewById(R.id.tv_project_abbreviation);
        }
    }
}
