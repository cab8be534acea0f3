/*
 * Single-line option list for pickers, built on BaseRecyclerAdapter, which handles clicks and
 * selection. setData takes a list of any bean type plus a type label. getText picks each row's
 * string by testing the item against seven bean classes, falling back to String.valueOf.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnezo.application.R;
import com.belnezo.application.bean.GainPartBean;
import com.belnezo.application.bean.HNTBean;
import com.belnezo.application.bean.JJCDBean;
import com.belnezo.application.bean.JZFSBean;
import com.belnezo.application.bean.LaowuduiBean;
import com.belnezo.application.bean.XLTimeBean;
import com.belnezo.application.bean.YSFSBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择框（CreateOrderDialog）里的单选列表：一行一个选项，type 说明选项是哪种数据
 */
public class AttendancePopupWindow extends BaseRecyclerAdapter<AttendancePopupWindow.ViewHolder> {
    public final Activity activity;
    public List<?> items = new ArrayList<>();
    public String type;

    public AttendancePopupWindow(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<?> items, String type) {
        // A null list becomes an empty one, so getItemCount returns 0 instead of throwing.
        this.items = items == null ? new ArrayList<>() : items;
        this.type = type;
        notifyDataSetChanged();
    }

    // 一行显示的文字
    public String getText(int position) {
        // Each bean type has its own display field. An item of any other class, null included,
        // reaches the String.valueOf fallback, which gives "null" for a null item.
        Object item = items.get(position);
        if (item instanceof LaowuduiBean.DataBean) return ((LaowuduiBean.DataBean) item).getTeam_name();
        if (item instanceof GainPartBean.DataBean) return ((GainPartBean.DataBean) item).getPartName();
        if (item instanceof JZFSBean.DataBean) return ((JZFSBean.DataBean) item).getTypeName();
        if (item instanceof YSFSBean.DataBean) return ((YSFSBean.DataBean) item).getTransTypeName();
        if (item instanceof JJCDBean.DataBean) return ((JJCDBean.DataBean) item).getUrgentName();
        // Time options join unload time and branch with one space, for example "10:00 A".
        if (item instanceof XLTimeBean.DataBean) {
            XLTimeBean.DataBean time = (XLTimeBean.DataBean) item;
            return time.getUnloadedTime() + " " + time.getBranch();
        }
        if (item instanceof HNTBean.DataBean) return ((HNTBean.DataBean) item).getLabel();
        return String.valueOf(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_popup_option, parent, false));
    }

    @Override
    public void onBindItem(ViewHolder holder, int position) {
        // Only the text is set here; BaseRecyclerAdapter.onBindViewHolder calls this method and
        // then applies the selected state and click handling for the current ClickMode.
        holder.text.setText(getText(position));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView text;

        public ViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.tv_option);
        }
    }
}
