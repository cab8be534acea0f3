/*
 * Title bar laid out in code: a left image button, a centered single-line title, a right text view
 * and a right image button sharing one end-aligned slot, and a one-pixel bottom line. setRightType
 * shows one of the two right views, and setRightImageView sets the icon and switches to the image.
 * Clicks on the left button or on either right view reach the OnTitleBarListener with an action
 * constant. The right text's content is passed as extra.
 */
package com.belnezo.application.widget.titlebar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 通用标题栏：左边返回图标，中间标题，右边文字或图标，底部分割线
 */
public class CommonTitleBar extends RelativeLayout implements View.OnClickListener {

    public static final int ACTION_LEFT_TEXT = 1;
    public static final int ACTION_LEFT_BUTTON = 2;
    public static final int ACTION_RIGHT_BUTTON = 3;
    public static final int ACTION_RIGHT_TEXT = 4;

    public static final int TYPE_RIGHT_TEXT_VIEW = 0;
    public static final int TYPE_RIGHT_IMAGE_BUTTON = 1;

    public final ImageButton leftImageButton;
    public final TextView centerTextView;
    public final TextView rightTextView;
    public final ImageButton rightImageButton;
    public final View bottomLine;
    public OnTitleBarListener listener;

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12dp is converted to pixels once for all horizontal paddings; at a density of 2.0 it is
        // 24px.
        int padding = dp(12);

        leftImageButton = new ImageButton(context);
        leftImageButton.setBackgroundColor(Color.TRANSPARENT);
        leftImageButton.setPadding(padding, 0, padding, 0);
        leftImageButton.setOnClickListener(this);
        // The MATCH_PARENT height makes the button as tall as the bar, so the whole height can be
        // tapped.
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_START);
        addView(leftImageButton, leftParams);

        centerTextView = new TextView(context);
        centerTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        centerTextView.setTextColor(Color.BLACK);
        centerTextView.setSingleLine();
        LayoutParams centerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centered in the whole bar rather than between the side views, so a long title can run
        // under them.
        centerParams.addRule(CENTER_IN_PARENT);
        addView(centerTextView, centerParams);

        rightTextView = new TextView(context);
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightTextView.setTextColor(Color.BLACK);
        rightTextView.setGravity(Gravity.CENTER);
        rightTextView.setPadding(padding, 0, padding, 0);
        rightTextView.setOnClickListener(this);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_END);
        addView(rightTextView, rightParams);

        rightImageButton = new ImageButton(context);
        rightImageButton.setBackgroundColor(Color.TRANSPARENT);
        rightImageButton.setPadding(padding, 0, padding, 0);
        // Starts hidden, so the text view owns the right slot until setRightType or
        // setRightImageView changes it.
        rightImageButton.setVisibility(GONE);
        rightImageButton.setOnClickListener(this);
        // The copied params give the image button the same end alignment as the text view; the two
        // overlap, and setRightType keeps only one of them visible.
        addView(rightImageButton, new LayoutParams(rightParams));

        bottomLine = new View(context);
        bottomLine.setBackgroundColor(Color.parseColor("#E5E5E5"));
        // A height of 1 is raw pixels, not dp, so the line stays one pixel thick on every density.
        LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        lineParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(bottomLine, lineParams);
    }

    public int dp(int dp) {
        // The cast truncates the float; 12dp at a density of 1.5 is exactly 18, and a fractional
        // result is rounded down.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public void setListener(OnTitleBarListener listener) {
        this.listener = listener;
    }

    public void setLeftImageView(int resId) {
        leftImageButton.setImageResource(resId);
    }

    public void setRightImageView(int resId) {
        rightImageButton.setImageResource(resId);
        setRightType(TYPE_RIGHT_IMAGE_BUTTON);
    }

    public void setRightType(int type) {
        // Any type other than the two constants hides both right views.
        rightImageButton.setVisibility(type == TYPE_RIGHT_IMAGE_BUTTON ? VISIBLE : GONE);
        rightTextView.setVisibility(type == TYPE_RIGHT_TEXT_VIEW ? VISIBLE : GONE);
    }

    public TextView getCenterTextView() {
        return centerTextView;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    public View getBottomLine() {
        return bottomLine;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, clicks do nothing.
        if (listener == null) {
            return;
        }
        if (v == leftImageButton) {
            listener.onClicked(v, ACTION_LEFT_BUTTON, null);
        } else if (v == rightImageButton) {
            listener.onClicked(v, ACTION_RIGHT_BUTTON, null);
        } else if (v == rightTextView) {
            // Only the text action passes extra; the image actions pass null.
            listener.onClicked(v, ACTION_RIGHT_TEXT, rightTextView.getText().toString());
        }
    }

    public interface OnTitleBarListener {
        void onClicked(View v, int action, String extra);
    }
}
