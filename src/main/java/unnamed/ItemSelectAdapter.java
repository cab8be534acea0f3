/*
 * Multi-select list of mixing stations that accepts either of two station bean types in one
 * untyped list. The selection is a list of positions: select adds one, setSelected replaces them
 * all, and each bind shows the check icon for positions in it.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnezo.application.R;
import com.belnezo.application.bean.BHZBean;
import com.belnezo.application.bean.MixOrderDetailsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 拌和站多选列表：选中的站打勾
 */
public class ItemSelectAdapter extends BaseRecyclerAdapter<ItemSelectAdapter.ViewHolder> {
    public final Activity activity;
    /**
     * Elements must be DxMixStation1Bean or DxMixStationsBean; onBindItem treats anything that is
     * not the first type as the second.
     */
    public List<?> stations = new ArrayList<>();

    public ItemSelectAdapter(Activity activity) {
        this.activity = activity;
    }

    // 服务器的拌和站（BHZBean）或订单里的拌和站（MixOrderDetailsBean）
    public void setData(List<?> stations, String type) {
        // Stored by reference; the selected positions are left as they are, so they now point at
        // rows of the new list.
        this.stations = stations;
        notifyDataSetChanged();
    }

    public void select(int position) {
        // Duplicate positions are skipped; select never removes one, so only setSelected can clear
        // or shrink the selection.
        if (!selected.contains(position)) {
            selected.add(position);
        }
        notifyDataSetChanged();
    }

    public void setSelected(List<Integer> positions) {
        selected.clear();
        // Copies the given positions, so later changes to the caller's list do not affect the
        // selection.
        selected.addAll(positions);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return stations.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_select_station, parent, false));
    }

    @Override
    public void onBindItem(ViewHolder holder, int position) {
        Object station = stations.get(position);
        // Any element that is not a DxMixStation1Bean is cast to DxMixStationsBean, so a third
        // type throws ClassCastException here.
        holder.name.setText(station instanceof BHZBean.DataBean.DxMixStation1Bean
                ? ((BHZBean.DataBean.DxMixStation1Bean) station).getStationName()
                : ((MixOrderDetailsBean.DataBean.DxMixStationsBean) station).getStationName());
        // INVISIBLE rather than GONE keeps the icon's space, so names line up whether or not they
        // are checked.
        holder.check.setVisibility(selected.contains(position) ? View.VISIBLE : View.INVISIBLE);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final ImageView check;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_station);
            check = itemView.findViewById(R.id.iv_check);
        }
    }
}
