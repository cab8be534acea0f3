/*
 * A countdown timer that keeps a text button unclickable and shows the remaining seconds while it
 * runs, then restores the button's text and makes it clickable again. Counting begins only after
 * start() from CountDownTimer is called.
 */
package unnamed;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码按钮的倒计时：计时中不可点，结束后恢复
 */
public class CodeCountDownTimer extends CountDownTimer {

    public final TextView button;

    public CodeCountDownTimer(TextView button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setClickable(false);
        // Whole seconds are truncated: 59,999 ms left shows as 59.
        button.setText((millisUntilFinished / 1000) + "s后重新获取");
    }

    @Override
    public void onFinish() {
        button.setText("重新获取");
        button.setClickable(true);
    }
}
