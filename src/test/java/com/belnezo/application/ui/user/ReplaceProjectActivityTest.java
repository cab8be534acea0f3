/*
 * Tests switching the active project. signIn logs in over OkGo with a fixed phone and password,
 * then stores the returned Token and the user, finance, name and identityName keys. openList opens
 * the project dialog from the switch row and waits for its six rows. One test picks a project and
 * checks the activity, the stored prefs, the events Home collects and a fresh
 * PersonalCenterActivity. The other checks a search with no match and a replace event for an
 * unknown project id.
 */
package com.belnezo.application.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.belnezo.application.StandIn;
import com.belnezo.application.base.BaseApplication;
import com.belnezo.application.bean.NewSpliteProjectBean;
import com.belnezo.application.bean.ReplaceProjectBean;
import com.belnezo.application.ui.account.PersonalCenterActivity;
import com.belnezo.application.bean.MessageEvent;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import unnamed.SpHelper;

@RunWith(RobolectricTestRunner.class)
public class ReplaceProjectActivityTest {

    Application app;

    @Before
    public void signIn() throws Exception {
        StandIn.start();
        StandIn.reset();
        app = RuntimeEnvironment.getApplication();
        SpHelper.putString(app, "user", "https://user.api.example");
        SpHelper.putString(app, "finance", "https://finance.portal.example");
        // A blocking login call; the Token is read from data.Token in the JSON reply, so a reply
        // without a data object fails the setup with an exception.
        String login = OkGo.<String>post("https://user.api.example/user/login/loginWithPassword")
                .params("phone", "13800000001").params("password", "123456").execute().body().string();
        SpHelper.putString(app, "Token", JsonParser.parseString(login).getAsJsonObject()
                .getAsJsonObject("data").get("Token").getAsString());
        SpHelper.putString(app, "name", "张三");
        // The project shown on the switch row at start; both tests check it reads 一号工地 before
        // anything changes.
        SpHelper.putString(app, "identityName", "一号工地");
    }

    /** the dialog's list, opened from the switch row, once the server's projects are in */
    static ReplaceProjectActivity openList() throws Exception {
        ReplaceProjectActivity activity = Robolectric.buildActivity(ReplaceProjectActivity.class).setup().get();
        assertEquals("一号工地", activity.replaceValueView.getText().toString());
        activity.replaceValueView.performClick();
        StandIn.idleUntil(() -> activity.projectAdapter.getItemCount() == 6);
        // Waits for exactly six adapter items, then idles the main looper once more so the
        // RecyclerView lays out and findViewHolderForAdapterPosition can return holders.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** what the home tabs hear */
    public static class Home {
        public final List<Object> heard = new ArrayList<>();

        @Subscribe
        public void onText(String text) {
            heard.add(text);
        }

        @Subscribe
        public void onMessage(MessageEvent event) {
            heard.add(event.getMessage());
        }
    }

    /** B6: pick another project; the profile, the home tabs and the personal centre show it */
    @Test
    public void switchingProjectShowsItEverywhere() throws Exception {
        Home home = new Home();
        EventBus.getDefault().register(home);
        ReplaceProjectActivity activity = openList();

        // The index is taken from the adapter's own rows list, so it stays correct even if rows
        // that are not projects come before the match.
        int row = activity.projectAdapter.rows.indexOf(findProject(activity, "科技路项目"));
        View item = activity.projectRecycler.findViewHolderForAdapterPosition(row).itemView;
        item.performClick();
        // The stored identityName becomes 科技路项目部, while the later userInfo check still expects the
        // list name 科技路项目; the two values differ on purpose.
        StandIn.idleUntil(() -> "科技路项目部".equals(SpHelper.getString(app, "identityName")));

        assertFalse(activity.projectDialog.isShowing());
        assertEquals("科技路项目部", activity.replaceValueView.getText().toString());
        assertEquals("张三", activity.nameView.getText().toString());
        assertEquals("1", SpHelper.getString(app, "userId"));
        // Exactly these two events must be heard, in this order; any extra post would break the
        // string comparison.
        assertEquals("[refreshWebview, userInfo]", home.heard.toString());
        // Unregistered before PersonalCenterActivity is built, so later posts do not reach the
        // list.
        EventBus.getDefault().unregister(home);

        // The new PersonalCenterActivity must show the switched project and the phone from state
        // left behind by the switch, not from the replaced activity.
        PersonalCenterActivity personal = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        assertEquals("科技路项目部", personal.classText.getText().toString());
        assertEquals("13800000001", personal.phoneText.getText().toString());
        assertEquals("科技路项目", BaseApplication.getInstance().userInfo.getData().getName());
    }

    /** a search with no match keeps the list and says so; a project the server doesn't know changes nothing */
    @Test
    public void noMatchAndUnknownProjectAreRefused() throws Exception {
        ReplaceProjectActivity activity = openList();

        // Passing false to setQuery does not submit the query, yet the list still narrows, to two
        // items for 锦业.
        activity.searchView.setQuery("锦业", false);
        StandIn.idleUntil(() -> activity.projectAdapter.getItemCount() == 2);
        activity.searchView.setQuery("不存在的项目", false);
        // A query with no match only raises 未找到项目部; the earlier two-item list stays as it was.
        StandIn.idleUntil(() -> "未找到项目部".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, activity.projectAdapter.getItemCount());

        // A replace event for id 99 is refused with 项目部不存在; the dialog stays open and identityName
        // keeps its old value.
        EventBus.getDefault().post(new ReplaceProjectBean("replace", "99"));
        StandIn.idleUntil(() -> "项目部不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.projectDialog.isShowing());
        assertEquals("一号工地", SpHelper.getString(app, "identityName"));
    }

    /**
     * Scans rows in order, skipping entries that are not ListBean, and returns the first whose
     * project name is equal; if none matches it throws AssertionError naming the project, so the
     * test fails with a clear message.
     */
    static NewSpliteProjectBean.DataBean.ListBean findProject(ReplaceProjectActivity activity, String name) {
        for (Object row : activity.projectAdapter.rows) {
            if (row instanceof NewSpliteProjectBean.DataBean.ListBean
                    && name.equals(((NewSpliteProjectBean.DataBean.ListBean) row).getProjectName())) {
                return (NewSpliteProjectBean.DataBean.ListBean) row;
            }
        }
        throw new AssertionError("no project " + name);
    }
}
