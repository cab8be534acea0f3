/*
 * Shows a read-only expiry reminder. initViews binds the title and content views and starts the
 * star image pulsing. initData then copies the title and message from the intent's data bean into
 * those views.
 */
package com.belnezo.application.ui.remind;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnezo.application.R;
import com.belnezo.application.base.BaseActivity;
import com.belnezo.application.bean.MessageEndTimeBean;

import androidx.core.content.ContextCompat;

public class MessageEndDateRemindActivity extends BaseActivity {

    public ImageView loadingImage;//动画星星图片
    public TextView titleText;
    public TextView contentText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_end_date_remind;
    }

    @Override
    public void initData() {
        // Needs the views from initViews; the bean is used with no null check, so the data extra
        // must always be supplied.
        MessageEndTimeBean.DataBean dataBean = (MessageEndTimeBean.DataBean) getIntent().getSerializableExtra("data");
        contentText.setText(dataBean.getMsg());
        titleText.setText(dataBean.getTitle());

    }

    @Override
    public void initViews() {
        loadingImage = this.findViewById(R.id.imageView);
        AlphaAnimation alpha = new AlphaAnimation(0.1f, 1f);
        // Fades the star between 10% and full opacity over 500 ms, reversing forever, so one full
        // pulse takes a second.
        alpha.setDuration(500);
        alpha.setRepeatCount(Animation.INFINITE);
        alpha.setRepeatMode(Animation.REVERSE);
        loadingImage.setAnimation(alpha);
        alpha.start();
        setTitleBarBackground(ContextCompat.getColor(this, R.color.white));
        setCenterTextColor(ContextCompat.getColor(this, R.color.black_text));
        setCenterText("到期提醒");
        setLeftIcon(R.drawable.ic_back);
        contentText = findViewById(R.id.tv_content);
        titleText = findViewById(R.id.textView1);
    }


}
