/*
 * Checks how the home screen's web pages get, refresh and store the login token. The token is kept
 * in SpHelper under "Token", and its expiry in epoch milliseconds under "time". logIn runs before
 * each test: it posts a password login, waits for the reply, and stores the user and finance base
 * addresses and the returned token. Each test then builds HomeActivity and picks a fragment by
 * index. It drives that fragment's webView through HomeWebPagesTest.prompt("getAppToken") or the
 * bridge methods, then checks SpHelper and the next started activity.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.belnezo.application.StandIn;
import com.belnezo.application.bean.AccountNumberBean;
import com.belnezo.application.ui.home.HomeActivity;
import com.belnezo.application.ui.login.LoginActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class HomeTokenTest {

    static final String USER = "https://user.api.example";
    Context app;

    @Before
    public void logIn() throws Exception {
        StandIn.start();
        app = RuntimeEnvironment.getApplication();
        // Only onSuccess is overridden, so answer is set only when the login succeeds.
        AtomicReference<Response<AccountNumberBean>> answer = new AtomicReference<>();
        OkGo.<AccountNumberBean>post(USER + "/user/login/loginWithPassword").params("phone", "13800000001").params("password", "123456")
                .execute(new JsonCallback<AccountNumberBean>(AccountNumberBean.class, app, false) {
                    @Override
                    public void onSuccess(Response<AccountNumberBean> response) {
                        answer.set(response);
                    }
                });
        StandIn.idleUntil(() -> answer.get() != null);
        SpHelper.putString(app, "user", USER);
        SpHelper.putString(app, "finance", "https://finance.api.example");
        SpHelper.putString(app, "Token", answer.get().body().getData().getToken());
    }

    /** 令牌三天内到期：getAppToken 先到服务器换新令牌，再交给网页 */
    @Test
    public void aTokenNearItsExpiryIsRefreshedBeforeThePageGetsIt() throws Exception {
        String old = SpHelper.getString(app, "Token");
        // An expiry one day ahead is inside the three-day window, so asking for the token must
        // first fetch a new one.
        SpHelper.putString(app, "time", "" + (System.currentTimeMillis() + DateTimeUtils.DAY));
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HomeFragment home = (HomeFragment) activity.fragments.get(2);

        // Fragment 2 is cast to HomeFragment and loads the finance page of type 3; answer.value
        // arrives only after the refresh request returns, hence the wait.
        HomeWebPagesTest.Answer answer = HomeWebPagesTest.prompt(home.webView, "https://finance.api.example/h5/main.html?type=3", "getAppToken");
        StandIn.idleUntil(() -> answer.value != null);
        assertNotEquals(old, answer.value);
        assertEquals(answer.value, SpHelper.getString(app, "Token"));
        // The new expiry must lie more than six days ahead, which the old value of now plus one
        // day cannot satisfy.
        assertTrue(Long.parseLong(SpHelper.getString(app, "time")) > System.currentTimeMillis() + 6 * DateTimeUtils.DAY);
    }

    /** 还没存到期时间（"time" 为空）：网页照样拿到令牌，不会一直等着 */
    @Test
    public void aPageGetsTheTokenWhenNoExpiryIsStored() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HomeWebFragment page = (HomeWebFragment) activity.fragments.get(1);

        HomeWebPagesTest.Answer answer = HomeWebPagesTest.prompt(page.webView, page.url, "getAppToken");
        // Asserted straight after prompt returns with no wait, so the page must be answered at
        // once when "time" is empty.
        assertEquals(SpHelper.getString(app, "Token"), answer.value);
    }

    /** 服务器不再认这个令牌：清掉令牌，回到登录页 */
    @Test
    public void aRefusedRefreshSendsTheUserBackToLogin() throws Exception {
        SpHelper.putString(app, "Token", "expired");
        // An expiry of now is inside the refresh window, so getAppToken sends the token "expired"
        // for refresh; waiting for isFinishing lets the refusal's handling complete.
        SpHelper.putString(app, "time", "" + System.currentTimeMillis());
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        MessageWebViewFragment message = (MessageWebViewFragment) activity.fragments.get(3);

        HomeWebPagesTest.prompt(message.webView, message.url, "getAppToken");
        StandIn.idleUntil(activity::isFinishing);
        // The refused refresh leaves the token as the empty string, and login is the next activity
        // started.
        assertEquals("", SpHelper.getString(app, "Token"));
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    /**
     * Holds the last String event received on the default EventBus while this test object is
     * registered.
     */
    public String posted;

    @Subscribe
    public void onEvent(String event) {
        posted = event;
    }

    /** 网页经 window.Android 存入新令牌，或要求重新登录 */
    @Test
    public void pagesStoreTheirTokenAndAskForLoginThroughX5WebView() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HomeWebFragment page = (HomeWebFragment) activity.fragments.get(1);
        long before = System.currentTimeMillis();
        // Expire is a duration in milliseconds, so the stored time must be at least before +
        // 3600000, one hour past the start of the test.
        page.webView.setAppToken("{\"Token\":\"tk-web\",\"Expire\":\"3600000\"}");
        assertEquals("tk-web", SpHelper.getString(app, "Token"));
        assertTrue(Long.parseLong(SpHelper.getString(app, "time")) >= before + 3600000);

        // Registering only around toAppLogin captures just the event that call posts;
        // unregistering keeps this object off the bus for later tests.
        EventBus.getDefault().register(this);
        page.webView.toAppLogin();
        EventBus.getDefault().unregister(this);
        assertEquals("token", posted);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
