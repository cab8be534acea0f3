/* Stand-in for jaaksi PickerView (org.jaaksi.pickerview, not served): one wheel of items. It draws the
   visible items around the selected one; dragging it up or down moves the selection item by item. */
package org.jaaksi.pickerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PickerView<T> extends View {

    public interface OnSelectedListener {
        void onSelected(PickerView<?> pickerView, int position);
    }

    public interface Formatter<T> {
        CharSequence format(PickerView<?> pickerView, int position, T item);
    }

    private final List<T> items = new ArrayList<>();
    private int selectedPosition;
    private int visibleItemCount = 5;
    private OnSelectedListener onSelectedListener;
    private Formatter<T> formatter;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downY;
    private int downPosition;

    public PickerView(Context context) {
        super(context);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setVisibleItemCount(int count) {
        visibleItemCount = Math.max(1, count);
        requestLayout();
    }

    public void setItems(List<T> list) {
        items.clear();
        items.addAll(list);
        selectedPosition = Math.max(0, Math.min(selectedPosition, items.size() - 1));
        invalidate();
    }

    public List<T> getItems() {
        return items;
    }

    public void setFormatter(Formatter<T> formatter) {
        this.formatter = formatter;
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        onSelectedListener = listener;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public T getSelectedItem() {
        return items.isEmpty() ? null : items.get(selectedPosition);
    }

    /** selects position (clamped to the items); notify: tell the listener, as a user's scroll does */
    public void setSelectedPosition(int position, boolean notify) {
        int p = Math.max(0, Math.min(position, items.size() - 1));
        boolean changed = p != selectedPosition;
        selectedPosition = p;
        invalidate();
        if (notify && changed && onSelectedListener != null) {
            onSelectedListener.onSelected(this, p);
        }
    }

    public CharSequence getText(int position) {
        T item = items.get(position);
        return formatter == null ? String.valueOf(item) : formatter.format(this, position, item);
    }

    private float itemHeight() {
        return paint.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight() * visibleItemCount);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        for (int i = -visibleItemCount / 2; i <= visibleItemCount / 2; i++) {
            int p = selectedPosition + i;
            if (p < 0 || p >= items.size()) continue;
            paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            float y = centerY + i * h - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(getText(p).toString(), getWidth() / 2f, y, paint);
        }
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, paint);
        canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downPosition = selectedPosition;
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // dragging up shows later items
                setSelectedPosition(downPosition + Math.round((downY - event.getY()) / itemHeight()), true);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
