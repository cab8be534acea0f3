/*
 * Shows a list of attendance addresses in a RecyclerView, one row per address with its name and an
 * icon. The caller hands in the list through setAddressList, which replaces the held reference and
 * redraws every row; getItemCount and onBindItem both read that same list. A tap on a row's icon
 * is passed to the registered OnItemClickListener with the row's position.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnezo.application.R;
import com.belnezo.application.bean.AttendanceRelueBean;

import java.util.List;

public class AttendanceLocationAdapter extends BaseRecyclerAdapter<AttendanceLocationAdapter.LocationViewHolder> {
    public List<AttendanceRelueBean.DataBean.GroupBean.AddressListBean> addressList;

    public void setAddressList(List<AttendanceRelueBean.DataBean.GroupBean.AddressListBean> addressList, String address) {
        this.addressList = addressList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A list that has not been set yet counts as empty, so the view shows no rows instead of
        // failing before the first setAddressList call.
        return addressList == null ? 0 : addressList.size();
    }

    @Override
    public LocationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent to get its layout params but is not attached,
        // since RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attendce_location, parent, false);
        return new LocationViewHolder(itemView);
    }

    public OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindItem(LocationViewHolder holder, final int position) {
        AttendanceRelueBean.DataBean.GroupBean.AddressListBean bean = addressList.get(position);
        holder.locationName.setText(bean.getAddressName());
        holder.locationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is the one captured when this row was bound; a row that has not
                // been bound again reports the index it had at that time.
                listener.onItemClick(position);
            }
        });
    }

    public class LocationViewHolder extends RecyclerView.ViewHolder {
        public TextView locationName;
        public ImageView locationIcon;

        public LocationViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        public final void bindViews(View itemView) {
            locationName = itemView.findViewById(R.id.tv_location_name);
            locationIcon = itemView.findViewById(R.id.iv_location);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
