/*
 * Opens HomeActivity with a stored finance host, user id, name and project, then checks which H5
 * page each tab's web view loaded. fragments holds six pages in tab order. The first three load
 * main.html with types 1 to 3 when they are created, and the message page loads at once. The
 * signature and notice pages load only once their tab becomes current, and a sticky "sign" event
 * makes the signature page reload.
 */
package com.belnezo.application.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.belnezo.application.ui.user.ReplaceProjectActivity;
import com.belnezo.application.widget.X5WebView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.HomeFragment;
import unnamed.HomeWebFragment;
import unnamed.InteractiveFragment;
import unnamed.MessageWebViewFragment;
import unnamed.SignatureFragment;
import unnamed.SpHelper;
import unnamed.WebHomeFragment;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    static final String H5 = "https://finance.portal.example";
    HomeActivity activity;

    @Before
    public void logIn() {
        Context app = RuntimeEnvironment.getApplication();
        SpHelper.putString(app, "finance", H5);
        SpHelper.putString(app, "userId", "7");
        SpHelper.putString(app, "name", "张三");
        SpHelper.putString(app, "identityName", "一号项目部");
        // The activity is built after the keys are written because its tabs build their URLs from
        // them.
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    static String loaded(X5WebView webView) {
        // Reads the last URL from the shadow of the underlying Android WebView; it is null if
        // nothing has loaded yet.
        return shadowOf((android.webkit.WebView) webView.getView()).getLastLoadedUrl();
    }

    @Test
    public void portalTabsLoadTheirH5Pages() {
        assertEquals(6, activity.topTab.getTabCount());
        assertEquals("首页", activity.topTab.getTabAt(0).getText().toString());
        assertEquals("张三", activity.nameText.getText().toString());
        WebHomeFragment webHome = (WebHomeFragment) activity.fragments.get(0);
        assertEquals(H5 + "/h5/main.html?type=1", loaded(webHome.webView));
        assertEquals("一号项目部", webHome.projectView.getText().toString());
        assertEquals(H5 + "/h5/main.html?type=2", loaded(((HomeWebFragment) activity.fragments.get(1)).webView));
        assertEquals(H5 + "/h5/main.html?type=3", loaded(((HomeFragment) activity.fragments.get(2)).webView));

        activity.personLayout.performClick();
        assertEquals(ReplaceProjectActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void messageSignatureAndNoticeTabsLoadTheUsersListsWhenShown() {
        MessageWebViewFragment message = (MessageWebViewFragment) activity.fragments.get(3);
        SignatureFragment signature = (SignatureFragment) activity.fragments.get(4);
        InteractiveFragment notices = (InteractiveFragment) activity.fragments.get(5);
        assertEquals(H5 + "/h5/message/message.html?userId=7", loaded(message.webView));
        // The signature page has loaded nothing until its tab is shown.
        assertNull(loaded(signature.webView));

        activity.viewPager.setCurrentItem(4);
        // Idling lets the page-change handling run before the URL is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(H5 + "/h5/message/messagetwo.html?userId=7", loaded(signature.webView));
        activity.viewPager.setCurrentItem(5);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(H5 + "/h5/message/messagethree.html?userId=7", loaded(notices.webView));

        // 签字完成（sticky "sign"）后待签列表刷新
        EventBus.getDefault().postSticky("sign");
        assertEquals("javascript:reload()", loaded(signature.webView));
        // Removed so the sticky event can't reach subscribers that register in later tests.
        EventBus.getDefault().removeAllStickyEvents();
    }
}
