/*
 * Base list adapter: subclasses bind rows in onBindItem, and onBindViewHolder adds the selected
 * state and one click handler per bind. The handler follows clickMode, setting selectedPosition,
 * toggling positions in selected, or calling onItemClickListener.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：子类在 onBindItem 里绑定数据，点击按 ClickMode 处理
 */
public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public enum ClickMode {
        // 普通点击
        CLICK,
        // 单选
        SINGLE_SELECT,
        // 多选
        MULTI_SELECT
    }

    public ClickMode clickMode = ClickMode.CLICK;
    /**
     * -1 means no row is selected.
     */
    public int selectedPosition = -1;
    public final List<Integer> selected = new ArrayList<>();
    public OnItemClickListener onItemClickListener;
    public OnItemSelectListener onItemSelectListener;
    public OnItemMultiSelectListener onItemMultiSelectListener;

    public abstract void onBindItem(VH holder, int position);

    @Override
    public void onBindViewHolder(final VH holder, int position) {
        onBindItem(holder, position);
        // CLICK mode never marks a row as selected; the other modes mark it from selectedPosition
        // or from membership in selected.
        holder.itemView.setSelected(clickMode == ClickMode.SINGLE_SELECT ? position == selectedPosition
                : clickMode == ClickMode.MULTI_SELECT && selected.contains(position));
        // Set on every bind, replacing any earlier listener on the recycled view.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time and NO_POSITION clicks are ignored, because
                // the bound position can be stale after inserts or moves.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                if (clickMode == ClickMode.SINGLE_SELECT) {
                    // setSelectedPosition rebinds the whole list, so the row selected before is
                    // cleared too.
                    setSelectedPosition(pos);
                    if (onItemSelectListener != null) {
                        onItemSelectListener.onItemSelect(pos, v);
                    }
                } else if (clickMode == ClickMode.MULTI_SELECT) {
                    // Integer.valueOf makes remove(Object) remove the position by value rather
                    // than by index. For example, with selected [2, 7], tapping row 7 leaves [2],
                    // and tapping row 4 gives [2, 4].
                    if (!selected.remove(Integer.valueOf(pos))) {
                        selected.add(pos);
                    }
                    // Only the toggled row changes, so rebinding that one row is enough.
                    notifyItemChanged(pos);
                    if (onItemMultiSelectListener != null) {
                        onItemMultiSelectListener.onMultiSelect(pos);
                    }
                } else if (onItemClickListener != null) {
                    // Plain click listeners fire only in CLICK mode; the select modes use their
                    // own listeners.
                    onItemClickListener.onItemClick(pos, v);
                }
            }
        });
    }

    public void setClickMode(ClickMode clickMode) {
        this.clickMode = clickMode;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so changes made by callers affect which rows are drawn as selected.
     */
    public List<Integer> getSelected() {
        return selected;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        onItemSelectListener = listener;
    }

    public void setOnItemMultiSelectListener(OnItemMultiSelectListener listener) {
        onItemMultiSelectListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public interface OnItemSelectListener {
        void onItemSelect(int position, View v);
    }

    public interface OnItemMultiSelectListener {
        void onMultiSelect(int position);
    }
}
