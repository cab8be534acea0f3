/*
 * A compound record button that inflates compose_record_btn into itself, keeps references to a
 * RecordStartView progress ring and two icons, and forwards progress calls to the ring. Every
 * constructor runs initView, so the child references are set before any other method uses them.
 * Each show method leaves just one of the two icons visible.
 */
package com.belnezo.application.camera2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belnezo.application.R;

/**
 * 录制按钮组件
 */
public class ComposeRecordBtn extends RelativeLayout {

    public RecordStartView recordRingView;
    public ImageView recordIcon;
    public ImageView pauseIcon;
    public Context context;

    public ComposeRecordBtn(Context context) {
        super(context);
        initView(context);
    }

    public ComposeRecordBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ComposeRecordBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void showRecordIcon() {
        pauseIcon.setVisibility(View.GONE);
        recordIcon.setVisibility(View.VISIBLE);
    }

    public final void showPauseIcon() {
        pauseIcon.setVisibility(View.VISIBLE);
        recordIcon.setVisibility(View.GONE);
    }

    public final void initView(Context context) {
        this.context = context;
        // Attaching to this makes the inflated views children of the button, which is why
        // findViewById below can find them.
        LayoutInflater.from(context).inflate(R.layout.compose_record_btn, this);

        recordRingView = findViewById(R.id.iv_record_ring);
        recordIcon = findViewById(R.id.iv_record);
        pauseIcon = findViewById(R.id.iv_record_pause);
    }

    public void resetRecording() {
        recordRingView.resetProgress();
        showRecordIcon();
    }

    public void pauseRecording() {
        showPauseIcon();
    }

    /**
     * Returns the ring's stored value, in the same units as its maxRecordTime.
     */
    public int getProcess(){
        return recordRingView.getProgress();
    }

    public void setProgress(int progress) {
        recordRingView.setProgress(progress);
    }
}
