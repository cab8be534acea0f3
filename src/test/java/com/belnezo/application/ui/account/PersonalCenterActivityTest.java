/*
 * Checks that the personal center screen shows the user info set on BaseApplication and places its
 * content inside the base layout under the title bar. It also checks that the screen is registered
 * in the app's activity list and that the title bar's back button closes it.
 */
package com.belnezo.application.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.belnezo.application.R;
import com.belnezo.application.base.BaseApplication;
import com.belnezo.application.bean.UserInfoBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PersonalCenterActivityTest {

    @Test
    public void showsTheUserInTheBaseLayoutUnderItsTitleBar() {
        BaseApplication app = BaseApplication.getInstance();
        // The user info must be set before the activity is built, since the fields below are
        // checked right after setup.
        app.setUserInfo(new Gson().fromJson("{\"code\":200,\"data\":{\"userName\":\"张三\",\"phone\":\"13800000000\","
                + "\"name\":\"一号工地\",\"simpleName\":\"一号\",\"departName\":\"工程部\",\"jobName\":\"施工员\"}}", UserInfoBean.class));

        PersonalCenterActivity activity = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();

        assertEquals("个人中心", activity.titleBar.getCenterTextView().getText().toString());
        // tv_name's grandparent must be llBaseLayout, so the screen's content sits inside the base
        // layout.
        assertSame(activity.findViewById(R.id.llBaseLayout), ((TextView) activity.findViewById(R.id.tv_name)).getParent().getParent());
        assertEquals("张三", activity.nameText.getText().toString());
        // The class line shows simpleName ("一号"), not name, and the job line shows jobName.
        assertEquals("一号", activity.classText.getText().toString());
        assertEquals("施工员", activity.jobText.getText().toString());
        assertTrue(app.activities.contains(activity));

        activity.titleBar.leftImageButton.performClick();
        assertTrue(activity.isFinishing());
    }
}
