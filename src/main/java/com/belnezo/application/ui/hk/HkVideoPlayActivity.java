/*
 * Connects to a network video device through HCNetSDK, shows its live stream, reads and renames
 * the channel, and runs a server-side test for the device. After SDK setup, message 4 on the
 * main-thread handler triggers login; login fills the channel range and creates the shared preview
 * surface, then messages 0 and 5 start the preview, read the device configuration and look up the
 * project. The device configuration name is parsed as JSON to get deviceId and projectId, and the
 * later HTTP calls for the project and the test depend on them. userId and playId hold -1 when
 * there is no login or stream, and every SDK call except initialisation depends on a valid userId.
 */
package com.belnezo.application.ui.hk;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belnezo.application.R;
import com.belnezo.application.base.BaseActivity;
import com.belnezo.application.bean.DataStringBean;
import com.hikvision.netsdk.ExceptionCallBack;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.INT_PTR;
import com.hikvision.netsdk.NET_DVR_DEVICECFG_V40;
import com.hikvision.netsdk.NET_DVR_DEVICEINFO_V30;
import com.hikvision.netsdk.NET_DVR_PICCFG_V30;
import com.hikvision.netsdk.NET_DVR_PREVIEWINFO;
import com.hikvision.netsdk.StdDataCallBack;
import com.lzy.okgo.OkGo;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.List;

import unnamed.AsyncResultBean;
import unnamed.JsonCallback;
import unnamed.MessageAdapter;
import unnamed.PlayerHelper;
import unnamed.ProjectListBean;
import unnamed.ScreenUtils;
import unnamed.SpHelper;
import unnamed.StringFormatUtils;
import unnamed.ToastUtils;
import org.apache.commons.lang3.StringUtils;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

public class HkVideoPlayActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener {
    public final String tag = "DemoActivity";
    /**
     * Connection parameters taken from the launching intent in initViews and replaced in
     * onNewIntent; port must parse as an int when loginDevice runs.
     */
    public String ip = null;
    public String port = null;
    public String user = null;
    public String pwd = null;
    public Button buttonE = null;
    public Button buttonF = null;
    public Button buttonG = null;
    public Button buttonH = null;
    public Button buttonI = null;
    public Button buttonJ = null;
    public Button buttonK = null;
    public Button buttonL = null;
    public Button buttonM = null;
    public EditText editTextN = null;
    public EditText editTextO = null;
    public EditText editTextP = null;
    public EditText editTextQ = null;

    public SurfaceView surfaceView = null;
    public boolean flagA = false;
    public boolean flagB = false;
    public boolean flagC = false;
    public boolean flagD = false;
    public boolean flagE = false;
    public boolean flagF = false;
    /**
     * Filled by NET_DVR_Login_V30; loginDevice reads the analog and IP channel counts from it.
     */
    public NET_DVR_DEVICEINFO_V30 deviceInfo = null;
    public StdDataCallBack dataCallBack = null;
    /**
     * SDK login handle, -1 while logged out; toggleSession and onDestroy set it back to -1 after a
     * successful logout.
     */
    public int userId = -1;
    /**
     * Live-preview handle, -1 when no stream; refreshPlayState uses it to choose between starting
     * and stopping the preview.
     */
    public int playId = -1;
    public int playbackId = -1;
    /**
     * First channel and channel count chosen in loginDevice; startChannel is the channel for
     * preview and for the name read and write.
     */
    public int startChannel = 0;
    public int channelCount = 0;
    public ProgressBar loadingBar;
    public TextView loadingText;
    public int screenWidth = 0;
    public int screenHeight = 0;

    /**
     * Runs every delayed step on the main looper, keyed by msg.what: 0 starts the preview and
     * loads the device details, 2 hides the loading views, 3 polls test results, 4 logs in or out,
     * 5 loads the project name. Delays are set where each message is sent, for example 0 at 2000
     * ms and 5 at 5000 ms after login.
     */
    public Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                // Runs before the configuration reads, so the preview starts and the loading views
                // appear even when the reads below fail.
                callRefreshPlayState(HkVideoPlayActivity.this);
                NET_DVR_PICCFG_V30 struPiccfgV30 = new NET_DVR_PICCFG_V30();
                // Reads the picture configuration of startChannel so the current channel name can
                // be shown in the edit box.
                if (!HCNetSDK.getInstance().NET_DVR_GetDVRConfig(getUserId(HkVideoPlayActivity.this), HCNetSDK.NET_DVR_GET_PICCFG_V30, startChannel, struPiccfgV30)) {
                    System.out.println("NET_DVR_GET_PICCFG_V30 faild! err: " + HCNetSDK.getInstance().NET_DVR_GetLastError());
                } else {
                    String chanName = null;
                    try {
                        // The device stores the name as GB2312 bytes; StringFormatUtils.format
                        // processes the decoded text before it is shown.
                        chanName = new String(struPiccfgV30.sChanName, "GB2312");
                        chanName = StringFormatUtils.format(chanName);
                        getChanNameEdit(HkVideoPlayActivity.this).setText(chanName);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                NET_DVR_DEVICECFG_V40 m_struDeviceCfgV40 = new NET_DVR_DEVICECFG_V40();
                // Reads the device configuration, passing channelCount as the channel argument; a
                // failure is only printed, and deviceId stays unset.
                boolean m_bGetDevice = HCNetSDK.getInstance().NET_DVR_GetDVRConfig(getUserId(HkVideoPlayActivity.this), HCNetSDK.NET_DVR_GET_DEVICECFG_V40, getChanNum(HkVideoPlayActivity.this), m_struDeviceCfgV40);
                if (!m_bGetDevice) {
                    INT_PTR err = new INT_PTR();
                    err.iValue = HCNetSDK.getInstance().NET_DVR_GetLastError();
                    String strErr = HCNetSDK.getInstance().NET_DVR_GetErrorMsg(err);
                    System.out.println("NET_DVR_GET_DEVICECFG_V40 faild! err: " + strErr);
                } else {
                    try {
                        // The device name field holds JSON whose "d" key becomes deviceId and
                        // whose "p" key becomes projectId; an empty decoded name skips parsing.
                        setResponseJson(HkVideoPlayActivity.this, new String(m_struDeviceCfgV40.sDVRName, "GB2312"));
                        if (!TextUtils.isEmpty(getResponseJson(HkVideoPlayActivity.this))) {
                            try {
                                JSONObject jsonObject = JSON.parseObject(getResponseJson(HkVideoPlayActivity.this));
                                setDeviceId(HkVideoPlayActivity.this, jsonObject.getString("d"));
                                setProjectId(HkVideoPlayActivity.this, jsonObject.getString("p"));
                                getDeviceNumText(HkVideoPlayActivity.this).setText(getDeviceId(HkVideoPlayActivity.this));
                            } catch (Exception e) {
                                // Any parse error shows a toast reporting that the data could not
                                // be parsed, and deviceId and projectId keep their earlier values.
                                ToastUtils.show(HkVideoPlayActivity.this, "解析数据失败");
                            }
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            } else if (msg.what == 3) {
                // One poll of the test results; queryAsyncHandleResult sends message 3 again from
                // its callbacks while the test runs.
                runAsyncQuery(HkVideoPlayActivity.this);
            } else if (msg.what == 2) {
                // Sent 2000 ms after a preview starts successfully, so the loading views stay
                // visible when the preview fails.
                getLoadingBar(HkVideoPlayActivity.this).setVisibility(View.GONE);
                getLoadingText(HkVideoPlayActivity.this).setVisibility(View.GONE);
            }else if (msg.what == 4){
                callToggleSession(HkVideoPlayActivity.this);
            }else if (msg.what == 5){
                // Message 5 arrives 3000 ms after message 0; without a deviceId from the device
                // name, the project lookup is skipped.
                if (!TextUtils.isEmpty(getDeviceId(HkVideoPlayActivity.this))){
                    callFetchProjectList(HkVideoPlayActivity.this);
                }
            }
            return true;
        }
    });

    /**
     * The static accessors below let the handler and the anonymous callbacks read and write this
     * instance's fields.
     */
    public static void runAsyncQuery(HkVideoPlayActivity hkVideoPlayActivity) {
        hkVideoPlayActivity.queryAsyncHandleResult();
    }

    public static ProgressBar getLoadingBar(HkVideoPlayActivity hkVideoPlayActivity) {
        return hkVideoPlayActivity.loadingBar;
    }

    public static void callRefreshPlayState(HkVideoPlayActivity hkVideoPlayActivity) {
        hkVideoPlayActivity.refreshPlayState();
    }

    public static int getUserId(HkVideoPlayActivity hkVideoPlayActivity) {
        return hkVideoPlayActivity.userId;
    }

    public static TextView getLoadingText(HkVideoPlayActivity hkVideoPlayActivity) {
        return hkVideoPlayActivity.loadingText;
    }

    public static void callToggleSession(HkVideoPlayActivity hkVideoPlayActivity) {
        hkVideoPlayActivity.toggleSession();
    }

    public static void callFetchProjectList(HkVideoPlayActivity hkVideoPlayActivity) {
        hkVideoPlayActivity.fetchProjectList();
    }

    public static TextView getProjectText(HkVideoPlayActivity hkVideoPlayActivity) {
        return hkVideoPlayActivity.projectText;
    }

    public static RecyclerView getMessageList(HkVideoPlayActivity hkVideoPlayActivity) {
        return hkVideoPlayActivity.messageList;
    }

    @Override
    public int getLayoutId() {
        return R.layout.main2;
    }

    /**
     * Static, so the single preview view outlives one activity instance; onDestroy removes it and
     * clears the slot so the next instance creates a new one.
     */
    public static PlaySurfaceView[] previewSurfaces =new PlaySurfaceView[1];

    public TextView deviceNumText;
    public int rightClickCount;
    public AlertDialog dialog;
    /**
     * Decoded device-name text from the device configuration, parsed as JSON for deviceId and
     * projectId.
     */
    public String responseJson;
    public String deviceId,projectId;
    public EditText chanNameEdit;
    public TextView updateText;
    public TextView projectText;
    public TextView startTestText;
    public RecyclerView messageList;
    public MessageAdapter messageAdapter;
    /**
     * Finishes the activity when the SDK cannot start; otherwise sets an 8000 ms receive timeout
     * and sends message 4, so the login runs 3000 ms later while a toast asks the user to wait.
     */
    @Override
    public void initData() {
        if (!initSdk()) {
            finish();
            return;
        }

        HCNetSDK.getInstance().NET_DVR_SetRecvTimeOut(8000);
        handler.sendEmptyMessageDelayed(4, 3000);
        Toast.makeText(this, "设备正在初始化,请稍后", Toast.LENGTH_LONG).show();
    }

    public static Handler getHandler(HkVideoPlayActivity hkVideoPlayActivity) {
        return hkVideoPlayActivity.handler;
    }

    public static AlertDialog getDialog(HkVideoPlayActivity hkVideoPlayActivity) {
        return hkVideoPlayActivity.dialog;
    }

    public static TextView getStartTestText(HkVideoPlayActivity hkVideoPlayActivity) {
        return hkVideoPlayActivity.startTestText;
    }

    public static int getChanNum(HkVideoPlayActivity hkVideoPlayActivity) {
        return hkVideoPlayActivity.channelCount;
    }

    public static EditText getChanNameEdit(HkVideoPlayActivity hkVideoPlayActivity) {
        return hkVideoPlayActivity.chanNameEdit;
    }

    public static String getResponseJson(HkVideoPlayActivity hkVideoPlayActivity) {
        return hkVideoPlayActivity.responseJson;
    }

    public static String setResponseJson(HkVideoPlayActivity hkVideoPlayActivity, String str) {
        hkVideoPlayActivity.responseJson = str;
        return str;
    }

    public static String getDeviceId(HkVideoPlayActivity hkVideoPlayActivity) {
        return hkVideoPlayActivity.deviceId;
    }

    public static String setDeviceId(HkVideoPlayActivity hkVideoPlayActivity, String str) {
        hkVideoPlayActivity.deviceId = str;
        return str;
    }

    public static String setProjectId(HkVideoPlayActivity hkVideoPlayActivity, String str) {
        hkVideoPlayActivity.projectId = str;
        return str;
    }

    public static TextView getDeviceNumText(HkVideoPlayActivity hkVideoPlayActivity) {
        return hkVideoPlayActivity.deviceNumText;
    }

    /**
     * Registered after each login; it only prints the exception type.
     */
    public final ExceptionCallBack createExceptionCallBack() {
        return new ExceptionCallBack() {
            @Override
            public void fExceptionCallBack(int iType, final int iUserID, int iHandle) {
                System.out.println("recv exception, type:" + iType);
            }
        };
    }

    /**
     * Wires the password dialog: the entered text must equal the fixed string in this method
     * before HkSettingActivity opens. A View holds one click listener, so the anonymous listeners
     * set below replace the activity listener on both buttons.
     */
    public final void bindPasswordDialog(View view) {
        TextView pwdTitle = view.findViewById(R.id.tv_alert_title);
        final EditText pwdContent = view.findViewById(R.id.tv_alert_content);
        pwdContent.setOnClickListener(this);
        Button pwdCancel = view.findViewById(R.id.btn_alert_cancel);
        pwdCancel.setOnClickListener(this);
        Button pwdOk = view.findViewById(R.id.btn_alert_ok);
        pwdOk.setOnClickListener(this);

        pwdCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog(HkVideoPlayActivity.this).dismiss();
            }
        });

        pwdOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = pwdContent.getText().toString();
                // An empty entry shows a toast that the password cannot be empty; a different
                // entry shows a toast that the password is wrong, and the dialog stays open.
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.show(HkVideoPlayActivity.this, "密码不能为空");
                    return;
                } else if (!password.equals("SETTINGS_PASSWORD")) {
                    ToastUtils.show(HkVideoPlayActivity.this, "密码输入错误");
                    return;
                }
                startActivityWithAnim(HkSettingActivity.class);
                getDialog(HkVideoPlayActivity.this).dismiss();
            }
        });
    }

    /**
     * Returns false when NET_DVR_Init fails, and initData then finishes the activity; on success
     * it turns on SDK file logging.
     */
    public final boolean initSdk() {
        if (!HCNetSDK.getInstance().NET_DVR_Init()) {
            return false;
        }
        HCNetSDK.getInstance().NET_DVR_SetLogToFile(3, "/mnt/sdcard/sdklog/", true);
        return true;
    }

    public final int performLogin() {
        return loginDevice();
    }

    /**
     * Logs in when userId is negative and logs out otherwise, so the same call is used for the
     * first connection and for a reconnect. A non-numeric or null port throws inside loginDevice;
     * the catch below swallows it, and userId stays -1 with no toast.
     */
    public final void toggleSession() {
        try {
            if (userId < 0) {
                userId = performLogin();
                if (userId < 0) {
                    ToastUtils.show(this, "登录失败,请退出重试");
                    return;
                }
                String strings = (("m_iLogID=") + (userId));
                ExceptionCallBack callBack = createExceptionCallBack();
                if (callBack == null) {
                    return;
                }
                // If the exception callback cannot be registered the method returns before
                // messages 0 and 5 are sent, so the login stays but no preview or device details
                // follow.
                if (!HCNetSDK.getInstance().NET_DVR_SetExceptionCallBack(callBack)) {
                    return;
                }
                // The 2000 ms and 5000 ms delays put the configuration read before the project
                // lookup that needs its projectId.
                handler.sendEmptyMessageDelayed(0, 2000);
                handler.sendEmptyMessageDelayed(5, 5000);
            } else {
                // When logout fails userId keeps its value, so the next call tries to log out
                // again.
                if (!HCNetSDK.getInstance().NET_DVR_Logout_V30(userId)) {
                    return;
                }
                userId = -1;
            }
        } catch (Exception err) {
            String error = ("error: ") + err.toString();
        }
    }

    /**
     * Returns the SDK login handle or -1 on failure. On success it chooses the channel range and
     * creates the preview surface, which startPreview needs before message 0 runs.
     */
    public final int loginDevice() {
        deviceInfo = new NET_DVR_DEVICEINFO_V30();
        if (deviceInfo == null) {
            return -1;
        }
        int loginId = HCNetSDK.getInstance().NET_DVR_Login_V30(ip, Integer.parseInt(port), user, pwd, deviceInfo);
        if (loginId < 0) {
            INT_PTR err = new INT_PTR();
            err.iValue = HCNetSDK.getInstance().NET_DVR_GetLastError();
            String errorMsg = ("NET_DVR_Login is failed!Err:") + HCNetSDK.getInstance().NET_DVR_GetErrorMsg(err);
            return -1;
        }
        // Analog channels take priority; IP channels are used only when the device reports no
        // analog ones.
        if ((deviceInfo.byChanNum) > 0) {
            startChannel = deviceInfo.byStartChan;
            channelCount = deviceInfo.byChanNum;
        } else if ((deviceInfo.byIPChanNum) > 0) {
            startChannel = deviceInfo.byStartDChan;
            // The IP channel count is split into a low and a high byte, for example byIPChanNum 4
            // and byHighDChanNum 1 give 4 + 256 = 260.
            channelCount = ((deviceInfo.byIPChanNum) + (deviceInfo.byHighDChanNum * 256));
        }
        initPlaySurface(true);
        return loginId;
    }

    /**
     * Asks the server for test messages for deviceId, with the stored Token, at the path joined
     * after getFr(). The result list replaces the adapter data.
     */
    public final void queryAsyncHandleResult() {
        String token = SpHelper.getString(this, "Token");
        OkGo.<AsyncResultBean>get(StringUtils.join(new String[]{getFr(), "/fr/Subscribe/AsyncHandleResultQuery"}))
                .params("devideId", deviceId, new boolean[0])
                .params("Token", token,new boolean[0])
                .execute(new JsonCallback<AsyncResultBean>(AsyncResultBean.class, this,false) {

                    @Override
                    public void onError(com.lzy.okgo.model.Response<AsyncResultBean> response) {
                        super.onError(response);
                        // A failure reschedules the poll after 1000 ms, which keeps it running
                        // while the test is on.
                        if (handler != null && "停止测试".equals(startTestText.getText().toString())) handler.sendEmptyMessageDelayed(3, 1000);
                    }

                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<AsyncResultBean> response) {
                        // Success and failure both reschedule the next poll 1000 ms later while
                        // the label reads "停止测试" (stop test), so the label text is what keeps the
                        // poll loop alive.
                        messageAdapter.setData(response.body().getMessages());
                        if (handler != null && "停止测试".equals(startTestText.getText().toString())) handler.sendEmptyMessageDelayed(3, 1000);
                    }
                });

    }


    /**
     * Tells the server to start or stop the test for deviceId; the label and the poll loop change
     * only after the server replies with success.
     */
    public final void switchTestFlag(final boolean start) {
        OkGo.<DataStringBean>post(StringUtils.join(new String[]{getFr(), "/fr/Subscribe/switchDeviceId"}))
                .params("devideId", deviceId, new boolean[0])
                .params("flag", start, new boolean[0])
                .execute(new JsonCallback<DataStringBean>(DataStringBean.class, this,false) {

                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<DataStringBean> response) {
                        if (start){
                            getMessageList(HkVideoPlayActivity.this).setVisibility(View.VISIBLE);
                            getStartTestText(HkVideoPlayActivity.this).setText("停止测试");
                            // The first poll runs 100 ms after start; the later ones are scheduled
                            // from the query callbacks.
                            getHandler(HkVideoPlayActivity.this).sendEmptyMessageDelayed(3, 100);
                        }else {
                            getStartTestText(HkVideoPlayActivity.this).setText("开始测试");
                            // Removing pending message 3 ends the poll loop, since a reply already
                            // in flight sees the new label and does not reschedule.
                            getHandler(HkVideoPlayActivity.this).removeMessages(3);
                        }
                    }
                });
    }

    /**
     * Looks up the project by projectId and shows the name of the first entry; an empty list
     * leaves the text unchanged, and an error clears it.
     */
    public final void fetchProjectList() {
        OkGo.<ProjectListBean>get(StringUtils.join(new String[]{getFr(), "/fr/config/findProjectListByHK"}))
                .params("proid", projectId, new boolean[0])
                .execute(new JsonCallback<ProjectListBean>(ProjectListBean.class, this,false) {

                    @Override
                    public void onError(com.lzy.okgo.model.Response<ProjectListBean> response) {
                        super.onError(response);
                        getProjectText(HkVideoPlayActivity.this).setText("");
                    }

                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<ProjectListBean> response) {
                        List<ProjectListBean.Project> list = response.body().getData();
                        if (list!=null&&list.size()>0){
                            String projectName= list.get(0).getProjectName();
                            getProjectText(HkVideoPlayActivity.this).setText(projectName);
                        }
                    }
                });
    }

    public String filePath = "";

    /**
     * Alternates the preview: starts it when no stream is open and stops it when one is. The
     * loading views are shown first, so they stay visible even when no login exists.
     */
    public final void refreshPlayState() {
        loadingBar.setVisibility(View.VISIBLE);
        loadingText.setVisibility(View.VISIBLE);
        try {
            if (userId < 0) {
                return;
            }
            // An open playback handle blocks both starting and stopping the live preview.
            if (playbackId >= 0) {
                return;
            }
            if (playId < 0) {
                startPreview();
            } else {
                stopPreview();
            }
        } catch (Exception err) {
            String error = err.toString();
        }
    }

    /**
     * Reads the connection parameters from the intent and binds the views. The right title text is
     * only spaces, so it shows no visible label.
     */
    @Override
    public void initViews() {
        ip = getIntent().getStringExtra("ip");
        port = getIntent().getStringExtra("port");
        user = getIntent().getStringExtra("user");
        pwd = getIntent().getStringExtra("pwd");
        setCenterText("参数配置");
        setLeftIcon(R.drawable.ic_back);
        setCenterTextColor(ContextCompat.getColor(this, R.color.black_text));
        setTitleBarBackground(ContextCompat.getColor(this, R.color.white));
        setRightText("     ");
        setRightTextColor(ContextCompat.getColor(this, R.color.textSaDownColor));
        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        // This activity receives the layout surface's lifecycle events, handled in surfaceCreated
        // and surfaceDestroyed.
        surfaceView.getHolder().addCallback(this);
        loadingBar = findViewById(R.id.liveProgressBar);
        loadingText = findViewById(R.id.loading);
        deviceNumText = findViewById(R.id.tv_device_num);
        chanNameEdit = findViewById(R.id.et_chan_name);
        updateText = findViewById(R.id.tv_update);
        projectText = findViewById(R.id.ed_project);
        updateText.setOnClickListener(this);

        startTestText = findViewById(R.id.tv_start_test);
        startTestText.setOnClickListener(this);

        messageList = findViewById(R.id.recyclerView_msg);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        // 0 is the horizontal orientation, so test messages scroll sideways.
        layoutManager.setOrientation(0);
        messageList.setLayoutManager(layoutManager);

        messageAdapter = new MessageAdapter(this);
        messageList.setAdapter(messageAdapter);
    }

    /**
     * Opens the live stream of startChannel on the shared preview surface; the surface must
     * already exist, which loginDevice ensures through initPlaySurface.
     */
    public final void startPreview() {
        if (playbackId >= 0) {
            return;
        }
        String m_iStartChan = ("m_iStartChan:") + startChannel;
        NET_DVR_PREVIEWINFO previewInfo = new NET_DVR_PREVIEWINFO();
        previewInfo.lChannel = startChannel;
        previewInfo.dwStreamType = 0;
        previewInfo.bBlocked = 1;
        previewInfo.hHwnd = previewSurfaces[0].surfaceHolder;
        // No data callback is passed, so the SDK renders straight to the holder set above.
        playId = HCNetSDK.getInstance().NET_DVR_RealPlay_V40(userId, previewInfo, null);
        if (playId < 0) {
            String err2 = ("NET_DVR_RealPlay is failed!Err:") + HCNetSDK.getInstance().NET_DVR_GetLastError();
            INT_PTR err = new INT_PTR();
            err.iValue = HCNetSDK.getInstance().NET_DVR_GetLastError();
            String error = HCNetSDK.getInstance().NET_DVR_GetErrorMsg(err);
            Toast.makeText(this, "视频预览失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // A failed start shows a toast and returns before this line, so the loading views stay
        // visible.
        handler.sendEmptyMessageDelayed(2, 2000);
    }

    /**
     * Stops the player helper and then the SDK stream; playId returns to -1 only when the SDK stop
     * succeeds.
     */
    public final void stopPreview() {
        if (playId < 0) {
            return;
        }
        PlayerHelper.getInstance().stop();
        if (!HCNetSDK.getInstance().NET_DVR_StopRealPlay(playId)) {
            String err = ("StopRealPlay is failed!Err:") + HCNetSDK.getInstance().NET_DVR_GetLastError();
            return;
        }
        playId = -1;
    }

    /**
     * Counts taps and opens the password dialog on the sixth: after five taps the count is 5, the
     * sixth makes it 6, which is greater than 5. Resetting to 0 means six more taps are needed for
     * the next dialog.
     */
    @Override
    public void onRightTextClick() {
        rightClickCount++;
        if (rightClickCount > 5) {
            dialog = new AlertDialog.Builder(this, R.style.MyDialog).create();
            View View = LayoutInflater.from(this).inflate(R.layout.check_pwd, null);
            dialog.setView(View);
            bindPasswordDialog(View);
            dialog.show();
            rightClickCount = 0;
        }
    }

    /**
     * Records the screen size and, only if the shared slot is empty, creates the preview view at
     * full width and 337 dp high, added over the content with a 220-pixel top margin. A repeated
     * login therefore reuses the existing view.
     */
    public final void initPlaySurface(boolean isLogin) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        screenHeight = outMetrics.heightPixels;

        if (null == previewSurfaces[0]) {
            previewSurfaces[0]= new PlaySurfaceView(this);
            float b = ScreenUtils.dp2px(this, 337.0F);
            previewSurfaces[0].setViewSize(screenWidth, (int) b);
            FrameLayout.LayoutParams frameLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            frameLayout.topMargin=220;
            frameLayout.gravity=Gravity.TOP;
            addContentView(previewSurfaces[0], frameLayout);
        }
    }

    /**
     * Reads the picture configuration of the channel, replaces its name with the trimmed edit text
     * and writes it back. Read and write failures are only printed, and a successful write shows a
     * toast that the parameters were updated.
     */
    public void updateChanName(int lUserId, int lChannel) throws UnsupportedEncodingException {
        NET_DVR_PICCFG_V30 struPiccfgV30 = new NET_DVR_PICCFG_V30();
        if (!HCNetSDK.getInstance().NET_DVR_GetDVRConfig(lUserId, HCNetSDK.NET_DVR_GET_PICCFG_V30, lChannel, struPiccfgV30)) {
            System.out.println("NET_DVR_GET_PICCFG_V30 faild! err: " + HCNetSDK.getInstance().NET_DVR_GetLastError());
        } else {
            System.out.println("NET_DVR_GET_PICCFG_V30 succ!" + new String(struPiccfgV30.sChanName, "GB2312"));
        }
        String chanName = chanNameEdit.getText().toString().trim();
        // Arrays.copyOf pads the GB2312 bytes with zeros or truncates them to exactly NAME_LEN
        // bytes; for example, a four-character Chinese name takes 8 bytes and the rest are zeros.
        struPiccfgV30.sChanName = Arrays.copyOf(chanName.getBytes("GB2312"), HCNetSDK.NAME_LEN);
        // Motion handling is turned off in the same write as the new name.
        struPiccfgV30.struMotion.byEnableHandleMotion = 0;
        if (!HCNetSDK.getInstance().NET_DVR_SetDVRConfig(lUserId, HCNetSDK.NET_DVR_SET_PICCFG_V30, lChannel, struPiccfgV30)) {
            System.out.println("NET_DVR_SET_PICCFG_V30 faild! err: " + HCNetSDK.getInstance().NET_DVR_GetLastError());
        } else {
            ToastUtils.show(this, "更新参数成功");
            // Resets the edit box to the trimmed name that was saved.
            chanNameEdit.setText("");
            chanNameEdit.setText(chanName);
            System.out.println("NET_DVR_SET_PICCFG_V30 succ!");
        }
    }

    /**
     * Handles the update and test labels; other views fall through to default and do nothing.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.tv_update:
                try {
                    updateChanName(userId, startChannel);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_start_test: {
                // The test needs the serial number shown from deviceId; without it a toast reports
                // that the serial number is empty.
                if (!TextUtils.isEmpty(deviceNumText.getText().toString())){
                    // The label text is the test state: "开始测试" (start test) means idle, and any
                    // other text is treated as running.
                    if (startTestText.getText().toString().equals("开始测试")){
                        messageList.setVisibility(View.VISIBLE);
                        switchTestFlag(true);
                    }else {
                        messageList.setVisibility(View.GONE);
                        // Stopping clears the shown messages at once, before the server confirms.
                        messageAdapter.setData(null);
                        switchTestFlag(false);
                    }
                }else {
                    Toast.makeText(HkVideoPlayActivity.this, "序列号为空", Toast.LENGTH_LONG).show();
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Stops the stream, removes the shared preview view and clears its slot, then empties and
     * drops the handler and logs out.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopPreview();
        if (previewSurfaces != null) {
            PlaySurfaceView playSurfaceView = (PlaySurfaceView) previewSurfaces[0];
            if (playSurfaceView != null) {
                playSurfaceView.surfaceHolder.removeCallback(this);

                if (playSurfaceView != null) {
                    playSurfaceView.release();
                    ViewGroup parent = (ViewGroup) playSurfaceView.getParent();
                    if (parent != null) {
                        parent.removeView(playSurfaceView);
                    }
                }
            }
        }
        previewSurfaces[0] = null;
        if (handler != null) {
            // All queued messages are removed here, so none of them runs after destroy.
            handler.removeCallbacksAndMessages(null);
        }
        // Setting the handler to null lets the poll callbacks, which check it, skip rescheduling
        // when a reply arrives after destroy.
        handler = null;
        // Logout happens only for a valid handle, and userId is reset so no later call uses the
        // closed login.
        if (userId >= 0) {
            HCNetSDK.getInstance().NET_DVR_Logout_V30(userId);
            userId = -1;
        }
    }

    /**
     * Replaces the connection parameters with those from the new intent and reconnects with them.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ip = intent.getStringExtra("ip");
        port = intent.getStringExtra("port");
        user = intent.getStringExtra("user");
        pwd = intent.getStringExtra("pwd");
        // With an active login the preview stops and the session logs out first, so the second
        // call connects with the new parameters.
        if (userId >= 0) { stopPreview(); toggleSession(); }
        toggleSession();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // The stream behind the saved playId is stopped in onDestroy, so a recreated activity
        // starts without a live handle.
        playId = -1;
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * playId is stored under "m_iPlayID"; onRestoreInstanceState does not read it back.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putInt("m_iPlayID", playId);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * Makes the surface translucent, then hands the new holder to the SDK for the open live or
     * playback stream; with neither open it returns without storing the holder.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        if (-1 == playId && -1 == playbackId) {
            return;
        }
        // Keeps the shared preview view pointing at the current holder, which startPreview passes
        // to the SDK.
        previewSurfaces[0].surfaceHolder = holder;
        if (true == holder.getSurface().isValid()) {
            if (playId != -1) {
                HCNetSDK.getInstance().NET_DVR_RealPlaySurfaceChanged(playId, 0, holder);
            } else {
                HCNetSDK.getInstance().NET_DVR_PlayBackSurfaceChanged(playbackId, 0, holder);
            }
        }
    }

    /**
     * Detaches the SDK rendering by passing a null surface, first for the live stream and
     * otherwise for playback; with neither open it does nothing.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (-1 == playId && -1 == playbackId) {
            return;
        }
        if (true == holder.getSurface().isValid()) {
            if (playId != -1) {
                HCNetSDK.getInstance().NET_DVR_RealPlaySurfaceChanged(playId, 0, null);
            } else {
                HCNetSDK.getInstance().NET_DVR_PlayBackSurfaceChanged(playbackId, 0, null);
            }
        }
    }

}
