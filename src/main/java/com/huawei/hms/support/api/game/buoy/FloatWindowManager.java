/*
 * Singleton that owns the game's floating buoy: it stores the game identity and activity, builds
 * and positions a small view, and attaches and detaches it through tasks posted to the UI thread.
 * Replies from the game service come back through callbacks that parse a JSON retCode or isNeedRed
 * and post message 1 (refresh) or 2 (red dot) to a main-looper handler. setGameInfo must come
 * before createSmallWindow, and createSmallWindow must build the handler before requestRefresh or
 * the reply parsers can post to it. In hide-on-exit mode, window creation waits until a flip
 * gesture is confirmed.
 */
package com.huawei.hms.support.api.game.buoy;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;

import com.huawei.hms.support.api.game.client.BuoyCallbackManager;
import com.huawei.hms.support.api.game.client.BuoyEventListener;
import com.huawei.hms.support.api.game.client.BuoyRequest;
import com.huawei.hms.support.api.game.client.BuoyServiceClient;
import com.huawei.hms.support.api.game.ui.common.BuoyUiManager;
import com.huawei.hms.support.api.game.util.EventReporter;
import com.huawei.hms.support.api.game.util.GameUtil;
import com.huawei.hms.support.api.game.util.PreferenceStore;
import com.huawei.hms.support.log.Logger;
import com.huawei.hms.util.PackageHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class FloatWindowManager {
    /**
     * The shared instance; createSmallWindow, requestBuoyRedInfo and parseRedInfo read or write
     * state through it rather than through this.
     */
    private static FloatWindowManager instance = new FloatWindowManager();

    /**
     * Static, so one listener object is registered as the service default on each window creation.
     */
    private static BuoyEventListener defaultCallback = new DefaultBuoyEventListener();

    /**
     * Non-null from creation until RemoveSmallWindowTask clears it; the check-and-create in
     * createSmallWindow and the check in hideSmallWindow hold lock.
     */
    private SmallWindowView smallWindow;

    private String gameId;

    private String gamePackage;

    public String buoyTitle;

    private int gameboxMinVersion;

    private Handler handler;

    private WindowManager.LayoutParams layoutParams;

    private Activity activity;

    private boolean requestShow = false;

    private boolean windowShown = false;

    /**
     * Red-dot state: -1 after a reset; 0 makes notifySmallWindowVisibility pass true to
     * updateRedDot, and any other value passes false.
     */
    private int needRed = -1;

    private boolean autoHidden = false;

    /**
     * When true, createSmallWindow only arms the flip sensor instead of showing the view, and
     * hideSmallWindow also unregisters that sensor.
     */
    private boolean hideOnExit = false;

    private Object lock = new Object();

    /**
     * Built once per manager, so the same listener object is registered on each window creation.
     */
    private BuoyEventListener sessionCallback = new FloatWindowEventListener(this);

    private BuoyRequest.Callback redInfoCallback = new RedInfoCallback(this);

    public static FloatWindowManager getInstance() {
        return instance;
    }

    /**
     * These static pass-throughs let the package's task and callback classes reach private fields
     * and methods; each setter returns its argument.
     */
    public static Activity getActivity(FloatWindowManager manager) {
        return manager.activity;
    }

    public static SmallWindowView getSmallWindow(FloatWindowManager manager) {
        return manager.smallWindow;
    }

    public static SmallWindowView setSmallWindow(FloatWindowManager manager, SmallWindowView smallWindow) {
        manager.smallWindow = smallWindow;
        return smallWindow;
    }

    public static WindowManager.LayoutParams getLayoutParams(FloatWindowManager manager) {
        return manager.layoutParams;
    }

    public static WindowManager.LayoutParams setLayoutParams(FloatWindowManager manager,
            WindowManager.LayoutParams layoutParams) {
        manager.layoutParams = layoutParams;
        return layoutParams;
    }

    public static void notifySmallWindowVisibilityOf(FloatWindowManager manager) {
        manager.notifySmallWindowVisibility();
    }

    public static Context unwrapContextOf(FloatWindowManager manager, Context context) {
        return manager.unwrapContext(context);
    }

    public static WindowManager getWindowManagerOf(FloatWindowManager manager, Context context) {
        return manager.getWindowManager(context);
    }

    public static void dispatchFinishBuoyResult(FloatWindowManager manager, int result, String resp) {
        manager.onFinishBuoyResult(result, resp);
    }

    public static void dispatchRedInfo(FloatWindowManager manager, String resp) {
        manager.parseRedInfo(resp);
    }

    /**
     * Only stores the values; nothing is shown until createSmallWindow runs and reads activity.
     */
    public void setGameInfo(Activity activity, String gameId, String gamePackage, String title) {
        this.activity = activity;
        this.gameId = gameId;
        this.gamePackage = gamePackage;
        this.buoyTitle = title;
    }

    public void showFloatWindow(Activity activity, String gameId, String gamePackage, String title) {
        setGameInfo(activity, gameId, gamePackage, title);
        createSmallWindow();
    }

    public void setGameboxMinVersion(int minVersion) {
        this.gameboxMinVersion = minVersion;
    }

    public int getGameboxMinVersion() {
        return gameboxMinVersion;
    }

    public void setAutoHidden(boolean autoHidden) {
        this.autoHidden = autoHidden;
    }

    public boolean isWindowShown() {
        return windowShown;
    }

    public boolean isAutoHidden() {
        return autoHidden;
    }

    public boolean isHideOnExit() {
        return hideOnExit;
    }

    public void setHideOnExit(boolean hideOnExit) {
        this.hideOnExit = hideOnExit;
    }

    /**
     * Clears the shown and red state, then posts a refresh; the handler is null until
     * createSmallWindow has built it, so calling this earlier throws NullPointerException.
     */
    public void requestRefresh() {
        resetShowState();
        Message msg = new Message();
        msg.what = 1;
        handler.sendMessage(msg);
    }

    public void resetShowState() {
        windowShown = false;
        needRed = -1;
    }

    public void setRequestShow(boolean requestShow) {
        Logger.debug("FloatWindowManager", "setRequestShow:" + this.requestShow);
        this.requestShow = requestShow;
    }

    private WindowManager getWindowManager(Context context) {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    private Context unwrapContext(Context context) {
        return context;
    }

    /**
     * Wrap-content and application-level; FLAG_NOT_FOCUSABLE keeps key input going to the game's
     * own window, and TRANSLUCENT lets transparent pixels show the game beneath.
     */
    private WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);

        return params;
    }

    /**
     * A new handler replaces the old one on each pass through createSmallWindow; each uses the
     * main looper, so handleMessage runs on the UI thread.
     */
    private void createHandler(Context context) {
        handler = new FloatWindowHandler(this, context.getMainLooper());
    }

    public void dismissSmallWindow() {
        hideSmallWindow(activity);
    }

    public void createSmallWindow() {
        // setGameInfo must have run first, because a missing or finishing activity cannot host the
        // window.
        if (null == this.activity || this.activity.isFinishing()) {
            Logger.error("FloatWindowManager", "context is null");
            return;
        }

        // In hide-on-exit mode nothing is built here; the flip callback clears the flag and calls
        // this method again, which then takes the normal path.
        if (getInstance().isHideOnExit()) {
            Logger.debug("FloatWindowManager", "smallWindow is auto hide");
            // The hide callback is set only if sensor registration succeeded; otherwise the method
            // still returns with no window.
            if (BuoyAutoHideSensorManager.getInstance().registerListener(this.activity)) {
                BuoyAutoHideSensorManager.getInstance().setCallback(new HideOnExitCallback(this));
            }
            return;
        }

        Logger.debug("FloatWindowManager", "createSmallWindow");
        ScreenUtil.initScreenSize(this.activity);
        createHandler(this.activity);
        // Layout params live until RemoveSmallWindowTask clears them, so a new creation without a
        // removal in between keeps the earlier position.
        if (null == this.layoutParams) {
            layoutParams = createLayoutParams();
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            layoutParams.x = calculateX();
            layoutParams.y = calculateY();
            layoutParams.setTitle("com.huawei.hms.game.circle");
        }
        WindowManager manager = getWindowManager(unwrapContext(this.activity));
        synchronized (lock) {
            // A second call while a view exists returns here, before the listeners are registered
            // again.
            if (smallWindow != null) {
                Logger.debug("FloatWindowManager", "smallWindow has exits");
                return;
            }
            smallWindow = new SmallWindowView(activity);
            smallWindow.setWindowParams(layoutParams);
            smallWindow.refresh();
            Logger.debug("FloatWindowManager", "add small window:" + layoutParams.x + "," + layoutParams.y);
            // The attach happens later on the UI thread, but smallWindow is already non-null, so a
            // concurrent call treats the window as existing before it is on screen.
            activity.runOnUiThread(new AddSmallWindowTask(this, manager));

            BuoyCallbackManager.getInstance().register("finishBuoyDialog", new FinishBuoyCallback(this));
            BuoyServiceClient.getInstance().registerDefaultListener(defaultCallback);
            BuoyServiceClient.getInstance().registerListener(sessionCallback);
        }
    }

    /**
     * Removal is posted only if a view exists; the task itself clears smallWindow and
     * layoutParams, so until it runs createSmallWindow still sees the window as present.
     */
    public void hideSmallWindow(Activity activity) {
        setRequestShow(false);

        if (hideOnExit) {
            BuoyAutoHideSensorManager.getInstance().unregisterListener();
        }

        synchronized (lock) {
            if (smallWindow != null) {
                activity.runOnUiThread(new RemoveSmallWindowTask(this, activity));
            }
        }
    }

    private void notifySmallWindowVisibility() {
        if (smallWindow != null) {
            smallWindow.updateRedDot(this.needRed == 0);
        }
    }

    /**
     * Sends the finish-buoy request only when the package's version code is at least
     * gameboxMinVersion; for example, a minimum of 3 with version 2 installed sends nothing. The
     * reply reaches onFinishBuoyResult through GameboxBuoyCallback.
     */
    public void checkBuoyState(Context context) {
        PackageHelper hmsApkInfo = new PackageHelper(context);
        int version = hmsApkInfo.getVersionCode("com.huawei.gamebox");
        if (version >= gameboxMinVersion) {
            BuoyServiceClient.getInstance().finishBuoy(context, new GameboxBuoyCallback(), gameId, gamePackage, buoyTitle);
        }
    }

    /**
     * Acts only on result 0 with a non-empty body: retCode 0 resets the callback manager, retCode
     * 2 posts a refresh and marks the window not shown, and other codes are ignored. A body
     * without retCode throws JSONException, which is logged.
     */
    private void onFinishBuoyResult(int result, String resp) {
        Logger.info("FloatWindowManager", "finishGameboxBuoy onResult result:" + result + ", data:" + resp);
        if (result == 0 && !TextUtils.isEmpty(resp)) {
            try {
                JSONObject jo = new JSONObject(resp);
                int retCode = jo.getInt("retCode");

                switch (retCode) {
                    case 0:
                        BuoyCallbackManager.getInstance().reset();
                        break;

                    case 2:
                        Message msg = new Message();
                        msg.what = 1;
                        handler.sendMessage(msg);
                        windowShown = false;
                        break;

                    default:
                        break;
                }
            } catch (JSONException e) {
                Logger.exception("FloatWindowManager", "finishGameboxBuoy onResult JSONException:", e);
            }
        }
    }

    /**
     * A cached rate above 0 is scaled by screen width; for example, 0.25 on a 1080-pixel-wide
     * screen gives x = 270, while a rate of 0 or less uses the default x.
     */
    public int calculateX() {
        float rate = BuoyPositionCache.getInstance(activity).getXRate();
        if (rate > 0) {
            return (int) (rate * ScreenUtil.getScreenWidth(activity));
        }
        return ScreenUtil.getDefaultX(activity);
    }

    /**
     * Unlike x, a rate of exactly 0 is used here; for example, 0.5 on a height of 1920 with a
     * 72-pixel status bar gives 960 - 72 = 888, while a negative rate uses the default y.
     */
    public int calculateY() {
        float rate = BuoyPositionCache.getInstance(activity).getYRate();
        if (rate >= 0) {
            return (int) (rate * ScreenUtil.getScreenHeight(activity)) - ScreenUtil.getStatusBarHeight(activity);
        }
        return ScreenUtil.getDefaultY(activity);
    }

    /**
     * Below the minimum version no request is made and the red state is set to 0 directly, which
     * passes true to updateRedDot.
     */
    public void requestBuoyRedInfo(Context context) {
        PackageHelper hmsApkInfo = new PackageHelper(context);
        int version = hmsApkInfo.getVersionCode("com.huawei.gamebox");
        if (version >= gameboxMinVersion) {
            BuoyServiceClient.getInstance().getBuoyRedInfo(context, redInfoCallback, gameId, gamePackage, buoyTitle);
        } else {
            getInstance().setRedState(0);
        }
    }

    /**
     * Updates the view on the calling thread, whereas parseRedInfo posts message 2 to the handler.
     */
    public void setRedState(int state) {
        this.needRed = state;

        notifySmallWindowVisibility();
    }

    /**
     * Writes needRed on the singleton, then posts message 2 so the view updates on the main
     * looper. A non-JSON body or one missing isNeedRed is logged and leaves needRed unchanged.
     */
    private void parseRedInfo(String resp) {
        try {
            JSONObject jsonObject = new JSONObject(resp);
            int isNeedRed = jsonObject.getInt("isNeedRed");
            Logger.debug("FloatWindowManager", "getBuoyRedInfo isNeedRed:" + isNeedRed);
            FloatWindowManager.getInstance().needRed = isNeedRed;

            Message msg = new Message();
            msg.what = 2;
            handler.sendMessage(msg);
        } catch (JSONException e) {
            Logger.exception("FloatWindowManager", "getBuoyRedInfo resp exception", e);
        } catch (IllegalArgumentException e) {
            Logger.exception("FloatWindowManager", "getBuoyRedInfo resp exception", e);
        }
    }

    public class GameboxBuoyCallback implements BuoyRequest.Callback {
        private GameboxBuoyCallback() {
        }

        @Override
        public void onResult(int result, String resp) {
            dispatchFinishBuoyResult(FloatWindowManager.this, result, resp);
        }
    }

    /**
     * Each call sends a fresh show request and replaces the service's switch-account listener with
     * a new SwitchAccountCallback.
     */
    public void showGameboxBuoy(Context context, int type) {
        BuoyServiceClient.getInstance().showBuoy(context, new ShowBuoyCallback(), type, gameId, gamePackage, buoyTitle);
        BuoyServiceClient.getInstance().setSwitchAccountListener(new SwitchAccountCallback());
    }

    public class ShowBuoyCallback implements BuoyRequest.Callback {
        /**
         * Read by ClickFailToastTask to reach the manager's activity.
         */
        final FloatWindowManager outer = FloatWindowManager.this;

        private ShowBuoyCallback() {
        }

        @Override
        public void onResult(int result, String resp) {
            Logger.info("FloatWindowManager", "showGameboxBuoyWindow onResult:" + result + ", data:" + resp);
            // The retCode is reported as an event before it is acted on: 0 sets windowShown and
            // refreshes, 2 clears windowShown and refreshes, and any other code is only reported.
            if (result == 0 && !TextUtils.isEmpty(resp)) {
                try {
                    JSONObject jo = new JSONObject(resp);
                    int retCode = jo.getInt("retCode");
                    EventReporter.getInstance().report(activity, "15150107",
                            GameUtil.getReportAppInfo() + "|" + GameUtil.getReportDeviceInfo() + "|" + retCode);
                    if (retCode != 0) {
                        if (retCode == 2) {
                            windowShown = false;
                            Message msg = new Message();
                            msg.what = 1;
                            handler.sendMessage(msg);
                        }
                    } else {
                        windowShown = true;
                        Message msg = new Message();
                        msg.what = 1;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    Logger.exception("FloatWindowManager", "showGameboxBuoyWindow onResult JSONException:", e);
                }
            }

            // Result 10 is checked apart from the JSON branch and shows the failure toast on the
            // UI thread when an activity is set.
            if (result == 10) {
                Logger.error("FloatWindowManager", "Bind higame failed.");
                if (activity != null) {
                    activity.runOnUiThread(new ClickFailToastTask(this));
                }
            }
        }
    }

    public class SwitchAccountCallback implements BuoyCallbackManager.ResultListener {
        private SwitchAccountCallback() {
        }

        @Override
        public void onResult(int retCode, String result) {
            // A non-empty result is stored as the player id preference before the player info view
            // is refreshed; an empty result changes nothing.
            if (!TextUtils.isEmpty(result)) {
                Logger.debug("FloatWindowManager", "[switchGameSubAccount] result:" + result);
                PreferenceStore.getInstance().putString(activity, "hms.game.sp.playerId", result);
                BuoyUiManager.getInstance().refreshPlayerInfo(null);
            }
        }
    }
}
