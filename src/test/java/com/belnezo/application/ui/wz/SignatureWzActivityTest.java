/*
 * Tests the contract signature screen that a signing link opens. logIn fetches a Token through
 * OkGo and stores the service hosts that other test classes also use. open builds the screen from
 * a link, and draw strokes the signature pad with synthetic touch events. A successful signature
 * posts "sign" on the EventBus, and the contract read back with get carries the signature file and
 * the comment. A link without an id, an empty pad and an unknown contract are each refused with a
 * toast.
 */
package com.belnezo.application.ui.wz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.belnezo.application.StandIn;
import com.belnezo.application.bean.AccountNumberBean;
import com.belnezo.application.bean.ContractReviewBean;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import unnamed.JsonCallback;
import unnamed.SpHelper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignatureWzActivityTest {

    static final String MATERIALS = "https://materials.api.example";

    /** 以 13800000001（张三，合同的法务签字人）登录，物资服务地址如 getLastInfo 所给 */
    public static Context logIn() throws Exception {
        // start and then reset, so every caller begins from the same StandIn state;
        // ReportPagesTest and ContractReviewActivityTest also use this for their setup.
        StandIn.start();
        StandIn.reset();
        Context app = RuntimeEnvironment.getApplication();
        // get waits for the asynchronous reply and returns the parsed AccountNumberBean, whose
        // token becomes the stored Token.
        SpHelper.putString(app, "Token", get(OkGo.<AccountNumberBean>post("https://user.api.example/user/login/loginWithPassword")
                .params("phone", "13800000001").params("password", "123456"), AccountNumberBean.class).getData().getToken());
        SpHelper.putString(app, "materials", MATERIALS);
        SpHelper.putString(app, "permission", "https://permission.api.example");
        SpHelper.putString(app, "mix", "https://mix.api.example");
        SpHelper.putString(app, "userId", "1");
        return app;
    }

    /**
     * Turns an asynchronous OkGo request into a blocking call: onSuccess stores the parsed body,
     * and StandIn.idleUntil waits until it is non-null, so only a successful reply with a non-null
     * body ends the wait.
     */
    static <T> T get(com.lzy.okgo.request.base.Request<T, ?> request, Class<T> type) throws Exception {
        AtomicReference<T> answer = new AtomicReference<>();
        request.execute(new JsonCallback<T>(type, null, false) {
            @Override
            public void onSuccess(Response<T> response) {
                answer.set(response.body());
            }
        });
        StandIn.idleUntil(() -> answer.get() != null);
        return answer.get();
    }

    /** BaseNewWebViewActivityTag 拦下 qianzi://supplier 链接后这样打开签字页 */
    static SignatureWzActivity open(String link) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignatureWzActivity.class).putExtra("url", link);
        SignatureWzActivity activity = Robolectric.buildActivity(SignatureWzActivity.class, intent).setup().get();
        // Idling the main looper after setup runs the work posted while the screen started, so the
        // caller sees it either ready or already finishing.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * One down event at (40, 80), eight moves 16 ms apart that step 20 px right and zig-zag 30 px
     * down on odd steps ((60, 110), then (80, 80), and so on), and an up event at (220, 100) after
     * 200 ms.
     */
    static void draw(View pad) {
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40, 80, 0));
        for (int i = 1; i <= 8; i++) {
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, 40 + i * 20, 80 + (i % 2) * 30, 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 220, 100, 0));
    }

    /** 打开着的列表：收到 "sign" 就刷新 */
    public static class OpenList {
        public String event;

        @Subscribe
        public void sign(String s) {
            event = s;
        }
    }

    Context app;

    @Before
    public void setUp() throws Exception {
        app = logIn();
    }

    @Test
    public void signsAContractWithTheDrawnSignature() throws Exception {
        // Uri.encode percent-encodes the comment so the Chinese text survives in the query; the
        // stored comment must read 同意 again afterwards.
        String link = "qianzi://supplier?id=1&status=1&comment=" + Uri.encode("同意");
        // 网页在待签页里点链接时，系统按 scheme 打开的也是这一页
        assertEquals(SignatureWzActivity.class.getName(), app.getPackageManager()
                .resolveActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), 0).activityInfo.name);
        SignatureWzActivity activity = open(link);
        OpenList list = new OpenList();
        // Registered after the screen opens but before submit, so only posts made by the submit
        // are caught.
        EventBus.getDefault().register(list);

        draw(activity.signaturePad);
        activity.submitButton.performClick();
        StandIn.idleUntil(activity::isFinishing);

        assertEquals("签字成功", ShadowToast.getTextOfLatestToast());
        assertEquals("sign", list.event);
        EventBus.getDefault().unregister(list);
        // Reads the contract list back from the materials host with the same token and checks the
        // first entry on page 1.
        ContractReviewBean.DataBean.ListBean contract = get(OkGo.<ContractReviewBean>get(MATERIALS + "/materials/supply/contractAudit/findAll")
                .params("Token", SpHelper.getString(app, "Token")).params("curPage", 1), ContractReviewBean.class).getData().getList().get(0);
        assertNotNull(contract.getLawSignFile());
        assertEquals("同意", contract.getLawComment());
        assertFalse(contract.isShowBtn());
    }

    @Test
    public void refusesABlankSignatureABadLinkAndAnUnknownContract() throws Exception {
        // A link with no query is refused when the screen opens: it finishes at once and shows
        // 签字链接无效.
        assertTrue(open("qianzi://supplier").isFinishing());
        assertEquals("签字链接无效", ShadowToast.getTextOfLatestToast());

        SignatureWzActivity activity = open("qianzi://supplier?id=99");
        activity.submitButton.performClick();
        // Submitting an untouched pad is refused with 请先签字.
        assertEquals("请先签字", ShadowToast.getTextOfLatestToast());

        draw(activity.signaturePad);
        activity.submitButton.performClick();
        // Waiting for submitButton to be enabled again marks the end of the submit for id 99; the
        // screen stays open and shows 合同不存在.
        StandIn.idleUntil(() -> activity.submitButton.isEnabled());
        assertEquals("合同不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
