// Stand-in for the HMS game SDK's buoy.SmallWindowView (not served): the floating buoy, a round view with a red dot when there is news.
package com.huawei.hms.support.api.game.buoy;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.WindowManager;

public class SmallWindowView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private WindowManager.LayoutParams windowParams;
    private boolean redDot;

    public SmallWindowView(Activity activity) {
        super(activity);
        int size = (int) (48 * activity.getResources().getDisplayMetrics().density);
        setMinimumWidth(size);
        setMinimumHeight(size);
    }

    public void setWindowParams(WindowManager.LayoutParams params) {
        windowParams = params;
    }

    public void refresh() {
        invalidate();
    }

    public void updateRedDot(boolean show) {
        redDot = show;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getSuggestedMinimumWidth(), getSuggestedMinimumHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = getWidth() / 2f;
        paint.setColor(Color.parseColor("#CC3F7FBF"));
        canvas.drawCircle(r, r, r, paint);
        if (redDot) {
            paint.setColor(Color.RED);
            canvas.drawCircle(getWidth() - r / 4, r / 4, r / 4, paint);
        }
    }
}
