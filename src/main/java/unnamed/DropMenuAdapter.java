/*
 * ListView adapter for a drop-down menu of strings. Each row is the item_drop_menu TextView, and
 * setSelectedPosition changes which row gets the highlight color, then redraws all rows.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belnezo.application.R;

import java.util.List;

/**
 * 下拉菜单里的选项列表，选中的一项高亮
 */
public class DropMenuAdapter extends BaseAdapter {
    public final Activity activity;
    public final List<String> list;
    /**
     * Starts at 0, so the first item is highlighted before any selection; a value outside the list
     * highlights no row.
     */
    public int selectedPosition = 0;

    public DropMenuAdapter(Activity activity, List<String> list) {
        this.activity = activity;
        this.list = list;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are; the layout's root must be a TextView for this
        // cast.
        TextView text = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.item_drop_menu, parent, false));
        text.setText(list.get(position));
        // The color is set on every bind because a recycled row may still carry the highlight from
        // another position.
        text.setTextColor(ContextCompat.getColor(activity, position == selectedPosition ? R.color.tv_19b3ea : R.color.tv_333333));
        return text;
    }
}
