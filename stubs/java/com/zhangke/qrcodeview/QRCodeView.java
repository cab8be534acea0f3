/* Stand-in for QRCodeView (com.zhangke.qrcodeview, not served): the scanner view without a camera. It shows
   where the camera picture would be; a run hands it what the camera decoded
   (getOnQRCodeListener().onQRCodeRecognition(new Result(text, ...))), as the library's decode thread does. */
package com.zhangke.qrcodeview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.zxing.Result;

public class QRCodeView extends FrameLayout {

    private OnQRCodeRecognitionListener onQRCodeListener;
    private boolean previewing;

    public QRCodeView(Context context) {
        this(context, null);
    }

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        TextView hint = new TextView(context);
        hint.setText("将二维码放入框内，即可自动扫描");
        hint.setTextColor(Color.WHITE);
        hint.setGravity(Gravity.CENTER);
        addView(hint, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Here this only sets a flag; the library's startPreview opens the camera and starts decoding.
     */
    public void startPreview() {
        previewing = true;
    }

    public void stopPreview() {
        previewing = false;
    }

    public boolean isPreview() {
        return previewing;
    }

    public OnQRCodeRecognitionListener getOnQRCodeListener() {
        return onQRCodeListener;
    }

    public void setOnQRCodeListener(OnQRCodeRecognitionListener onQRCodeListener) {
        this.onQRCodeListener = onQRCodeListener;
    }

    public interface OnQRCodeRecognitionListener {
        void onQRCodeRecognition(Result result);
    }
}
