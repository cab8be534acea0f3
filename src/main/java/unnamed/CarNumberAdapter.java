/*
 * RecyclerView adapter that shows the car names of a CarNumberBean list, one text row per entry.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnezo.application.R;
import com.belnezo.application.bean.CarMapBean;

import java.util.List;

/**
 * 车号列表（搅拌站信息窗里），单选
 */
public class CarNumberAdapter extends BaseRecyclerAdapter<CarNumberAdapter.CarNumberItem> {
    /**
     * The list is held by reference and may be null, which getItemCount reports as zero rows.
     */
    public List<CarMapBean.DataBean.CarNumberBean> list;

    public CarNumberAdapter(List<CarMapBean.DataBean.CarNumberBean> list) {
        this.list = list;
    }

    @Override
    public CarNumberItem onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CarNumberItem(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_number, parent, false));
    }

    @Override
    public void onBindItem(CarNumberItem holder, int position) {
        // Each row shows only the car name of the entry at that position.
        holder.nameText.setText(list.get(position).getCarName());
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public static class CarNumberItem extends RecyclerView.ViewHolder {
        /**
         * Looked up once when the holder is created, so binding a row doesn't repeat the
         * findViewById search.
         */
        public TextView nameText;

        public CarNumberItem(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_car_name);
        }
    }
}
