/*
 * Shows saved location rows as RecyclerView items with the site name and details, and reports taps
 * to three optional listeners by adapter position. setRows replaces the list and redraws every
 * item, and a null list counts as empty. Each bind attaches new click handlers that capture that
 * item's position. The detail frame reports onDelete, the whole item reports onItemClick and the
 * edit icon reports onEdit. The listener fields are checked for null at tap time, so they can be
 * set or replaced at any point.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.belnezo.application.R;
import com.belnezo.application.bean.LocationCollectionBean;

import java.util.List;

public class LocationCollectionAdapter extends BaseRecyclerAdapter<LocationCollectionAdapter.ViewHolder> implements View.OnClickListener {
    public Context context;
    public List<LocationCollectionBean.DataBean.RowsBean> rows;


    public OnItemTagClickListener itemClickListener;
    public OnDeleteCollectionListener deleteListener;
    public OnEditCollectionListener editListener;

    public LocationCollectionAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list gives a count of 0, so onBindItem is never called before rows is set.
        return rows == null ? 0 : rows.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_laction_collection, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    public void setRows(List<LocationCollectionBean.DataBean.RowsBean> rows) {
        this.rows = rows;
        // Every visible item is rebound, which refreshes the positions captured by its click
        // handlers.
        notifyDataSetChanged();
    }

    @Override
    public void onBindItem(ViewHolder holder, final int position) {
        // The position is fixed when the item is bound. Handlers report that index until the item
        // is bound again.
        LocationCollectionBean.DataBean.RowsBean rowsBean = rows.get(position);
        holder.tvDetail.setText(rowsBean.getSiteDetails());
        holder.tvName.setText(rowsBean.getSite());
        // Tapping the detail frame reports a delete request, not an item click.
        holder.detailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(deleteListener!=null){
                    deleteListener.onDelete(position);
                }
            }
        });

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(editListener!=null){
                    editListener.onEdit(position);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }


    /**
     * 利用接口回掉方式实现Item的点击监听 ,或者叫做自定义点击监听
     * 定义一个回调接口类
     **/
    public interface OnItemTagClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemTagClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * 定义自定义的viewholder
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName;
        public TextView tvDetail;
        public FrameLayout detailLayout;
        public ConstraintLayout itemLayout;
        public ImageView editButton;

        public ViewHolder(View itemView) {
            super(itemView);
            findViews(itemView);
        }

        /**
         * The view ids must exist in item_laction_collection, because the handlers set in
         * onBindItem are attached to these views.
         */
        public final void findViews(View view) {
            itemLayout = (ConstraintLayout) view.findViewById(R.id.cl_item);
            tvName = (TextView) view.findViewById(R.id.tv_addre_name);
            tvDetail = (TextView) view.findViewById(R.id.tv_addre_detail);
            detailLayout = (FrameLayout) view.findViewById(R.id.frameLayoutDetail);
            itemLayout = (ConstraintLayout) view.findViewById(R.id.cl_item);
            editButton = (ImageView) view.findViewById(R.id.iv_edit);
        }
    }


    public interface OnEditCollectionListener {
        void onEdit(int position);
    }


    public interface OnDeleteCollectionListener {
        void onDelete(int position);
    }

    public void setOnDeleteColletionListener(OnDeleteCollectionListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setOnEditCollectionListener(OnEditCollectionListener edit) {
        this.editListener = edit;
    }

}
