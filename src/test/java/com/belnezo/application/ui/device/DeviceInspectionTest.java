/*
 * Drives the device-inspection screens from end to end under Robolectric. Before each test it
 * stores the device and user hosts in SpHelper and logs in to get a Token. Each screen is opened
 * through open, which records its controller in OPENED so closeAll can pause, stop and destroy it
 * after the test. next takes the Intent an activity just started and hands it to the following
 * open, so screens are chained the way the app chains them. row lays out one list holder, pick
 * returns images as the picker's result, and checklist and call read server state directly through
 * OkGo to check what a save actually stored.
 */
package com.belnezo.application.ui.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.belnezo.application.R;
import com.belnezo.application.StandIn;
import com.belnezo.application.base.BaseSchemeWebviewActivity;
import com.belnezo.application.bean.AccountNumberBean;
import com.belnezo.application.bean.DeviceCheckContent;
import com.belnezo.application.ui.attendance.AttendanceTestSupport;
import com.belnezo.application.ui.scan.ScanningActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.JsonCallback;
import unnamed.SpHelper;

/**
 * The qualifiers fix a 360x780 dp window, which gives RecyclerViews a real size so row can find
 * laid-out holders; row's failure message reports the list size for this reason.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class DeviceInspectionTest {

    /**
     * Base URLs stored under the "device" and "user" keys; the scanned QR text, the web link and
     * checklist all build on DEVICE.
     */
    static final String DEVICE = "https://device.api.example";
    static final String USER = "https://user.api.example";
    /**
     * Set in logIn before every test; photo and checklist read it, so they only work after logIn
     * has run.
     */
    static Context app;

    /** 张三登录；服务器回到初始数据 */
    @Before
    public void logIn() throws Exception {
        StandIn.start();
        StandIn.reset();
        app = RuntimeEnvironment.getApplication();
        // Screens read their service hosts from these keys, so the hosts must be stored before any
        // activity opens.
        SpHelper.putString(app, "user", USER);
        SpHelper.putString(app, "device", DEVICE);
        // Logs in over HTTP with call, which blocks until a response arrives, then stores the
        // token under Token; the screens and checklist send it with their requests.
        AccountNumberBean account = call(OkGo.<AccountNumberBean>post(USER + "/user/login/loginWithPassword")
                .params("phone", "13800000001").params("password", "123456"), AccountNumberBean.class).body();
        SpHelper.putString(app, "Token", account.getData().getToken());
    }

    /** F1：扫设备二维码，按检查表逐项选结论、写描述、拍照保存，提交后回到巡检列表 */
    @Test
    public void inspectsAScannedDeviceAgainstItsChecklist() throws Exception {
        // A null intent opens the list with no extras, as a normal launch would.
        DeviceInspectListActivity list = open(DeviceInspectListActivity.class, null);
        list.findViewById(R.id.cl_scan).performClick();
        // Clicking scan starts ScanningActivity, and next passes that exact Intent on, so the
        // scanner opens with whatever extras the list gave it.
        ScanningActivity scanning = open(ScanningActivity.class, next(list));
        // Feeding a recognised QR result straight to the listener replaces the camera; the text
        // carries deviceId 101 and belong 1 for the content screen.
        scanning.qrCodeView.getOnQRCodeListener().onQRCodeRecognition(
                new Result(DEVICE + "/device/qr?deviceId=101&belong=1", null, null, BarcodeFormat.QR_CODE));
        DevicesContentActivity content = open(DevicesContentActivity.class, next(scanning));
        RecyclerView items = content.findViewById(R.id.recycler_content);
        // Device 101's checklist has three items; waiting on the count ensures the load has bound
        // rows before any are touched.
        StandIn.idleUntil(() -> items.getAdapter().getItemCount() == 3);

        // 第 1 项多选：正常，写描述，加一张照片，保存
        View first = row(items, 0);
        ((CheckBox) ((RadioGroup) first.findViewById(R.id.rg_conclusion)).getChildAt(0)).performClick();
        ((EditText) first.findViewById(R.id.ed_describe)).setText("无断丝");
        // Tapping add starts the image picker; pick must come next because it consumes that
        // started Intent.
        first.findViewById(R.id.iv_add).performClick();
        pick(content, photo("wire.png"));
        // row scrolls and fetches position 0 again after the picker result rather than reusing the
        // earlier view.
        row(items, 0).findViewById(R.id.but_save).performClick();
        StandIn.idleUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // checklist reads the server's copy, so these assertions check what the save stored, not
        // what the screen shows.
        DeviceCheckContent.DataBean.ListBean saved = checklist(101).get(0);
        assertEquals(Collections.singletonList("正常"), saved.getConsequence());
        assertEquals("无断丝", saved.getDescribe());
        assertEquals(1, saved.getPicture().size());

        // 看第 2 项的标准：两张参考图
        row(items, 1).findViewById(R.id.tv_look).performClick();
        // The standard dialog shows a page counter; "1/2" means it opened on the first of item 2's
        // two reference images.
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("1/2", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_num)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_know).performClick();

        // Items 2 and 3 use RadioButtons where item 1 uses CheckBoxes; each takes its first option
        // and is saved on its own.
        for (int i = 1; i < 3; i++) {
            View item = row(items, i);
            ((RadioButton) ((RadioGroup) item.findViewById(R.id.rg_conclusion)).getChildAt(0)).performClick();
            // Every save shows the same success text, so clearing toasts first makes the wait
            // below end on this save's toast and not the previous one's.
            ShadowToast.reset();
            item.findViewById(R.id.but_save).performClick();
            StandIn.idleUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        }
        submit(content);
        // A successful submit starts the list screen; next fails the test if nothing was started.
        DeviceInspectListActivity after = open(DeviceInspectListActivity.class, next(content));
        RecyclerView inspected = after.findViewById(R.id.recycler_patch);
        // The list now has two inspected devices, and its first row shows the management number of
        // the device just submitted.
        StandIn.idleUntil(() -> inspected.getAdapter().getItemCount() == 2);
        TextView newest = row(inspected, 0).findViewById(R.id.tv_device_num);
        assertEquals("管理编号：TQ-2023-001", newest.getText().toString());
    }

    /** 一项带两张新照片保存：一次保存，两张照片各存一份 */
    @Test
    public void anItemWithTwoNewPhotosIsSavedOnce() throws Exception {
        // Opens the content screen directly with the extras the scanner would pass, skipping the
        // list and the scan.
        DevicesContentActivity content = open(DevicesContentActivity.class, new Intent().putExtra("deviceId", "101").putExtra("belong", "1"));
        RecyclerView items = content.findViewById(R.id.recycler_content);
        StandIn.idleUntil(() -> items.getAdapter().getItemCount() == 3);
        ((CheckBox) ((RadioGroup) row(items, 0).findViewById(R.id.rg_conclusion)).getChildAt(0)).performClick();
        row(items, 0).findViewById(R.id.iv_add).performClick();
        // Both images arrive in a single picker result.
        pick(content, photo("wire.png"), photo("wire2.png"));
        row(items, 0).findViewById(R.id.but_save).performClick();
        StandIn.idleUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        AttendanceTestSupport.quiet();

        // One save left two pictures on the server for item 1, one per photo.
        assertEquals(2, checklist(101).get(0).getPicture().size());
    }

    /** 有一项没保存就提交：服务器拒绝，提示哪一项，不离开本页 */
    @Test
    public void submittingWithAnUnsavedItemShowsWhichOne() throws Exception {
        // Device 201 with belong 2 has two items; only the first is saved below, leaving the
        // second unsaved.
        DevicesContentActivity content = open(DevicesContentActivity.class,
                new Intent().putExtra("deviceId", "201").putExtra("belong", "2"));
        RecyclerView items = content.findViewById(R.id.recycler_content);
        StandIn.idleUntil(() -> items.getAdapter().getItemCount() == 2);
        ((RadioButton) ((RadioGroup) row(items, 0).findViewById(R.id.rg_conclusion)).getChildAt(0)).performClick();
        row(items, 0).findViewById(R.id.but_save).performClick();
        StandIn.idleUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));

        submit(content);
        // The toast gives the count of unsaved items and names the unsaved second item.
        assertEquals("还有1项巡检内容未保存：层门、围栏门联锁", ShadowToast.getTextOfLatestToast());
        // Nothing was started, so the screen stays open after the refusal.
        assertNull(shadowOf(content).getNextStartedActivity());
    }

    /** F2：已巡检设备按最近巡检排列，点一行进入它的巡检内容 */
    @Test
    public void inspectedDevicesAreListedAndOpenTheirChecklist() throws Exception {
        DeviceInspectListActivity list = open(DeviceInspectListActivity.class, null);
        RecyclerView rows = list.findViewById(R.id.recycler_patch);
        StandIn.idleUntil(() -> rows.getAdapter().getItemCount() == 2);
        // The first row shows the latest inspection's time together with the inspector's name.
        assertEquals("巡检：2024-05-06 09:30  张三", ((TextView) row(rows, 0).findViewById(R.id.tv_check_date)).getText().toString());

        // Clicking a row starts the content screen with that row's device id and belong passed as
        // string extras.
        row(rows, 0).performClick();
        Intent inspect = next(list);
        assertEquals(DevicesContentActivity.class.getName(), inspect.getComponent().getClassName());
        assertEquals("102", inspect.getStringExtra("deviceId"));
        assertEquals("1", inspect.getStringExtra("belong"));
    }

    /** F3：“新建”进入设备搜索，按名称搜到设备，看设备信息和巡检历史 */
    @Test
    public void findsADeviceByNameAndSeesItsDetailsAndHistory() throws Exception {
        DeviceInspectListActivity list = open(DeviceInspectListActivity.class, null);
        // The title bar's right text acts as the "new" button.
        list.titleBar.getRightTextView().performClick();
        DevicesSearchActivity search = open(DevicesSearchActivity.class, next(list));
        // Before any query the search screen lists four devices.
        StandIn.idleUntil(() -> search.searchAdapter.getItemCount() == 4);
        // Submitting the query narrows the results to two matches; the second one is opened below.
        search.searchView.setQuery("起重机", true);
        StandIn.idleUntil(() -> search.searchAdapter.getItemCount() == 2);

        row(search.resultRecycler, 1).performClick();
        DevicesDetailsActivity details = open(DevicesDetailsActivity.class, next(search));
        // The details screen loads one history record for this device.
        StandIn.idleUntil(() -> details.historyAdapter.getItemCount() == 1);
        assertEquals("TQ-2023-002", details.deviceNumView.getText().toString());
        assertEquals("2024-05-06 09:30", details.commissionTimeView.getText().toString());
        // A history row sums up its result as a count of abnormal items.
        assertEquals("异常1项", ((TextView) row(details.historyRecycler, 0).findViewById(R.id.tv_check_result)).getText().toString());

        // 清空搜索词回到全部设备
        search.searchView.setQuery("", false);
        // The count is checked without idling, so the test expects an empty query (submitted as
        // false) to restore all four devices at once.
        assertEquals(4, search.searchAdapter.getItemCount());
    }

    /** F4：从设备信息新建巡检，给一项拍照（删掉再拍），提交后设备出现在巡检列表 */
    @Test
    public void startsAnInspectionRecordWithPhotos() throws Exception {
        DevicesDetailsActivity details = open(DevicesDetailsActivity.class,
                new Intent().putExtra("deviceId", "201").putExtra("belong", "2"));
        // addButton starts the add screen, passing the device extras this details screen was
        // opened with.
        details.addButton.performClick();
        AddDevicesContentActivityActivity add = open(AddDevicesContentActivityActivity.class, next(details));
        RecyclerView items = add.findViewById(R.id.recycler_content);
        StandIn.idleUntil(() -> items.getAdapter().getItemCount() == 2);

        row(items, 0).findViewById(R.id.iv_add).performClick();
        pick(add, photo("gate.png"));
        // ll_picture holds one child per photo; a single child means the picked photo is now in
        // the row.
        StandIn.idleUntil(() -> ((android.view.ViewGroup) row(items, 0).findViewById(R.id.ll_picture)).getChildCount() == 1);
        ((android.view.ViewGroup) ((android.view.ViewGroup) row(items, 0).findViewById(R.id.ll_picture)).getChildAt(0)).getChildAt(1).performClick();
        // Child 1 of the photo view is its delete control; the delete toast confirms removal
        // before a replacement is picked.
        StandIn.idleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        row(items, 0).findViewById(R.id.iv_add).performClick();
        pick(add, photo("gate2.png"));
        // Again one child: the deleted photo is gone and the new one has taken its place.
        StandIn.idleUntil(() -> ((android.view.ViewGroup) row(items, 0).findViewById(R.id.ll_picture)).getChildCount() == 1);

        // This screen submits from but_agree with no confirmation dialog, unlike the content
        // screen's submit.
        add.findViewById(R.id.but_agree).performClick();
        StandIn.idleUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        DeviceInspectListActivity list = open(DeviceInspectListActivity.class, next(add));
        RecyclerView rows = list.findViewById(R.id.recycler_patch);
        // Three rows: the two listed earlier plus this device, which now sits at the top.
        StandIn.idleUntil(() -> rows.getAdapter().getItemCount() == 3);
        assertEquals("施工升降机", ((TextView) row(rows, 0).findViewById(R.id.tv_device_name)).getText().toString());
    }

    /** 设备信息页没有设备类别时，新建巡检收到的是空值而不是文字 "null"，服务器提示缺参数 */
    @Test
    public void aDeviceWithoutItsClassIsRefusedNotSentAsNull() throws Exception {
        // No belong extra is passed, so the details screen has no device class; the wait is for
        // whatever toast its load produces.
        DevicesDetailsActivity details = open(DevicesDetailsActivity.class, new Intent().putExtra("deviceId", "201"));
        StandIn.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        details.addButton.performClick();
        Intent start = next(details);
        // The extra is truly absent (null), not the four-letter text "null".
        assertNull(start.getStringExtra("belong"));
        // Cleared so that the wait below only matches the add screen's own toast.
        ShadowToast.reset();
        open(AddDevicesContentActivityActivity.class, start);
        StandIn.idleUntil(() -> "缺少参数 belong".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** 网页里的设备链接（deviceId、belong）打开该设备的巡检内容 */
    @Test
    public void aDeviceLinkInAWebPageOpensItsChecklist() throws Exception {
        BaseSchemeWebviewActivity page = open(BaseSchemeWebviewActivity.class, new Intent().putExtra("url", DEVICE + "/h5/patrol.html?a=1"));
        // The web client is called directly with a custom-scheme link, as the WebView would call
        // it during navigation.
        page.webViewClient.shouldOverrideUrlLoading(page.webView, "patrol://device?deviceId=101&belong=1");
        // peek leaves the Intent in place so that next can still take it.
        StandIn.idleUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent inspect = next(page);
        assertEquals(DevicesContentActivity.class.getName(), inspect.getComponent().getClassName());
        assertEquals("101", inspect.getStringExtra("deviceId"));
        assertEquals("1", inspect.getStringExtra("belong"));
    }

    /**
     * Presses submit, checks the confirmation text, and confirms with the negative button, which
     * is the confirming one in this dialog. It returns once either a toast or a started activity
     * appears, so it covers both the refusal and the success path.
     */
    static void submit(DevicesContentActivity content) throws InterruptedException {
        content.findViewById(R.id.but_agree).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定提交巡检内容!", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        // Earlier saves left success toasts behind; clearing them keeps the wait from ending
        // before this submission answers.
        ShadowToast.reset();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        StandIn.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null || shadowOf(content).peekNextStartedActivity() != null);
    }

    /**
     * setup takes the activity through create, start and resume and makes it visible. The
     * controller goes into OPENED so closeAll can tear it down, and idle runs work the screen
     * posted while starting before the activity is returned.
     */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        OPENED.add(controller);
        idle();
        return controller.get();
    }

    /**
     * Static and shared by all tests; closeAll empties it after each one, so it only ever holds
     * the current test's controllers.
     */
    static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /** the screens a test opened are closed (they leave the event bus) */
    @After
    public void closeAll() {
        // Runs the lifecycle down in order (pause, stop, destroy) for every screen the test
        // opened.
        for (ActivityController<?> controller : OPENED) controller.pause().stop().destroy();
        OPENED.clear();
    }

    public static Intent next(Activity activity) {
        // getNextStartedActivity removes the Intent it returns, so each call yields the following
        // start or null.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertTrue("nothing started", intent != null);
        return intent;
    }

    static void idle() {
        // Runs all work already queued on the main looper without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** the laid-out row at position (scrolled to first) */
    static View row(RecyclerView list, int position) {
        // A RecyclerView only creates holders for visible positions, so the list is scrolled first
        // and the looper advanced by 100 ms to let layout run.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // This is null if the position still isn't laid out, which is why the assertion reports
        // the list's size.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertTrue("row " + position + " not laid out, list " + list.getWidth() + "x" + list.getHeight(), holder != null);
        return holder.itemView;
    }

    /**
     * Writes a real 40x30 PNG into the cache dir so a file exists at item.path; path is the only
     * field set on the ImageItem.
     */
    static ImageItem photo(String name) throws Exception {
        File file = new File(app.getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageItem item = new ImageItem();
        item.path = file.getAbsolutePath();
        return item;
    }

    /** the picker the app opened hands back the images */
    static void pick(Activity activity, ImageItem... images) {
        // Takes the Intent the app just started and checks that it was the picker before answering
        // it.
        Intent asked = next(activity);
        assertEquals(ImageGridActivity.class.getName(), asked.getComponent().getClassName());
        ArrayList<ImageItem> picked = new ArrayList<>();
        Collections.addAll(picked, images);
        // The result goes back with request code 1004 and the images under extra_result_items; the
        // activity's result handling receives exactly these values.
        shadowOf(activity).receiveResult(asked, 1004, new Intent().putExtra("extra_result_items", picked));
    }

    /** what the server holds for the device's open inspection */
    static List<DeviceCheckContent.DataBean.ListBean> checklist(int deviceId) throws Exception {
        // Always asks with belong 1, whatever the device, so it fits class-1 checklists such as
        // device 101's.
        return call(OkGo.<DeviceCheckContent>get(DEVICE + "/device/patrol/patrolContent").params("Token", SpHelper.getString(app, "Token"))
                .params("deviceId", deviceId).params("belong", "1"), DeviceCheckContent.class).body().getData().getList();
    }

    /**
     * Runs the request with a JsonCallback whose onSuccess and onError both store the response,
     * then waits until one of them arrives. Error responses come back the same way as successes.
     */
    static <T> Response<T> call(com.lzy.okgo.request.base.Request<T, ?> request, Class<T> type) throws InterruptedException {
        AtomicReference<Response<T>> answer = new AtomicReference<>();
        request.execute(new JsonCallback<T>(type, RuntimeEnvironment.getApplication(), false) {
            @Override
            public void onSuccess(Response<T> response) {
                answer.set(response);
            }

            @Override
            public void onError(Response<T> response) {
                answer.set(response);
            }
        });
        StandIn.idleUntil(() -> answer.get() != null);
        return answer.get();
    }
}
