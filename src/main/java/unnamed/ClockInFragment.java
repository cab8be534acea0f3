/*
 * Drives a clock-in screen. When it becomes visible it reads the current Wi-Fi SSID and BSSID,
 * takes one AMap location fix, then asks the server for today's attendance state and shows one
 * matching panel (punch, not yet time, missed, patch request or success) with a live clock. The
 * punch button either opens face capture, whose result returns through onActivityResult, or
 * submits at once. Wi-Fi, location and server data are kept in fields that later steps read, so
 * submitting relies on the status load having run. The timer, location client and dialogs are
 * released in onInvisible and onDestroyView.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.belnezo.application.R;
import com.belnezo.application.bean.AttendanceIsBean;
import com.belnezo.application.bean.DataStringBean;
import com.belnezo.application.ui.attendance.FaceCaptureActivity;
import com.belnezo.application.ui.attendance.PatchAttendanceApplyActivity;
import com.belnezo.application.ui.attendance.PatchAttendanceRecordDetailActivity;
import com.belnezo.application.ui.attendance.SpeechRecognitionActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import androidx.core.content.ContextCompat;
import org.apache.commons.lang3.StringUtils;

/**
 * 签到
 */

public class ClockInFragment extends BaseFragment implements View.OnClickListener {
    /**
     * View references filled by initView; loadAttendanceStatus and the submit callback switch
     * their visibility so that one panel is shown for the current attendance state.
     */
    public ConstraintLayout successLayout;
    public LinearLayout canLocationLayout;
    public LinearLayout noAttendanceLayout;
    public ConstraintLayout pushAttendanceLayout;
    public TextView attendanceSpText;
    public TextView attendanceSpJijuText;
    public EditText pushEditText;
    public TextView spBackText;
    public ConstraintLayout cxLayout;
    public TextView checkSiteText;
    public TextView atText;
    public TextView atTimeTextView;
    public LinearLayout workButtonLayout;
    public TextView checkTimeText;
    public TextView noTimeText;
    public LinearLayout workNoButtonLayout;
    public TextView checkNoTimeText;
    public ImageView successImage;
    public TextView punchSuccessText;
    public TextView timeText;
    public TextView atTimeText;
    public TextView punchRangeText;
    public TextView outTimeMsText;
    public TextView timeSpanText;
    public TextView workTimeSpanText;

    /**
     * Created non-cancelable in initData, and dismissed once a location result arrives, whatever
     * its outcome, and in onDestroyView.
     */
    public LoadingDialog loadingDialog;
    /**
     * A new client and option pair is built on every startLocation call, and the client is stopped
     * after the first usable fix.
     */
    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption locationOption = null;
    public AMapLocationListener locationListener;
    /**
     * Filled in onVisible; the BSSID goes to the status query and the SSID is sent with the punch,
     * and both become empty strings if reading Wi-Fi fails.
     */
    public String wifiMac;
    public String wifiName;
    /**
     * Set from the location fix: the readable address is posted with the punch, and the "lat,lng"
     * string is sent to the status query.
     */
    public String addressName;
    public String addressLatLng;

    /**
     * Owned by startClockTimer, which replaces it on each call, and cancelled and cleared in
     * onDestroyView.
     */
    public Timer clockTimer;
    /**
     * Built when the fragment is constructed, so posted runnables run on that thread's looper, the
     * UI thread, where views may be touched.
     */
    public Handler handler = new Handler();
    public DialogHandle popupDialog;

    public int absentDayIndex = -1;//监测忘打卡日期是否匹配
    /**
     * Replaced on each status response and null until the first one arrives; faceTrueFlag chooses
     * between face capture and a direct submit in onClick.
     */
    public AttendanceIsBean.DataBean attendanceData;
    public AttendanceIsBean.DataBean.AttDetileBean attDetail;
    public String faceTrueFlag;

    /**
     * Posts the punch for today, taking today's date out of the absence-day list and the matching
     * cause out of the parallel cause list, then sending what is left. fid is the face-capture id
     * from onActivityResult, or an empty string when no face check is needed.
     */
    public final void submitAttendance(String fid) {
        List<String> caUseList = this.attDetail.getAbsenteeism_cause();
        List<String> dayList = this.attDetail.getAbsenteeism_day();
        // Scans the whole list without breaking, so absentDayIndex ends as the index of the last
        // entry equal to today's dayTime.
        for (int i = 0; i < dayList.size(); i++) {
            if (dayList.get(i).equals(this.attendanceData.getDayTime())) {
                this.absentDayIndex = i;
            }
        }
        try {
            // If no entry matched, absentDayIndex is still -1, so the punch is refused with a
            // toast and nothing is posted.
            if (this.absentDayIndex == -1) {
                ToastUtils.show(getActivity(), "打卡异常,请联系管理员");
                return;
            } else {
                // The day is removed by value and the cause by position, so the two parallel lists
                // stay aligned. Example: days [d1,d2,d3] and causes [c1,c2,c3] with today d2 give
                // index 1 and leave [d1,d3] and [c1,c3]. If the lengths then differ, the lists did
                // not pair up and submission stops.
                dayList.remove(this.attendanceData.getDayTime());
                caUseList.remove(this.absentDayIndex);
                if (caUseList.size() != dayList.size()) {
                    ToastUtils.show(getActivity(), "打卡有异常,请联系管理员");
                    return;
                }
            }
        } catch (Exception e) {

        }
        // Each put passes an empty boolean array, which leaves OkGo's replace flag at its default.
        HttpParams params = new HttpParams();
        if (this.attDetail != null) {
            params.put("Token", getToken(), new boolean[0]);
            params.put("id", this.attDetail.getId(), new boolean[0]);
            params.put("fid", fid, new boolean[0]);
            params.put("user_id", this.attDetail.getUser_id(), new boolean[0]);
            params.put("attendance_year", this.attDetail.getAttendance_year(), new boolean[0]);
            params.put("wifiName", this.wifiName, new boolean[0]);
            params.put("addressName", this.addressName, new boolean[0]);
            params.put("groupName", this.attendanceData.getGroupName(), new boolean[0]);
            // The remaining days and causes are sent comma-joined, for example "d1,d3" and "c1,c3"
            // from the example above.
            params.put("absenteeism_day", StringUtils.join(dayList.toArray(), ","), new boolean[0]);
            params.put("absenteeism_cause", StringUtils.join(caUseList.toArray(), ","), new boolean[0]);
            String str = StringUtils.join(dayList.toArray(), ",");
            String caUseStr = StringUtils.join(caUseList.toArray(), ",");

            // StringUtils.join on an array concatenates the parts with no separator, so the URL is
            // the base URL followed directly by the path.
            String[] urls = new String[]{this.getBaseUrl(), "/finance/appatt/insertAtt"};
            OkGo.<DataStringBean>post(StringUtils.join(urls)).params(params)
                    .execute(new JsonCallback<DataStringBean>(DataStringBean.class, getContext()) {
                        // A successful insert hides the punch panel and shows the success panel;
                        // the response body is not read.
                        public void onSuccess(Response<DataStringBean> response) {
                            canLocationLayout.setVisibility(View.GONE);
                            successLayout.setVisibility(View.VISIBLE);
                        }
                    });
        }
    }

    public Runnable clockTick = new Runnable() {
        @Override
        public void run() {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
            Date currentDate = new Date(System.currentTimeMillis());
            atTimeText.setText(format.format(currentDate));
            handler.postDelayed(clockTick, 1000);
        }
    };

    public long lastRefreshTime = 0;

    /**
     * Every call cancels the previous Timer and schedules one task on a new Timer, so only one
     * task updates a view at a time. The Timer is also cancelled in onDestroyView.
     */
    public final void startClockTimer(final TextView view) {
        if (clockTimer != null) {
            clockTimer.cancel();
        }
        clockTimer = new Timer();
        // An initial delay of 0 shows the time at once, then the task repeats every 1000 ms at a
        // fixed rate.
        clockTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
                // The clock is always formatted in UTC+8, whatever time zone the device uses.
                format.setTimeZone(TimeZone.getTimeZone("GMT+08"));//设置东八区
                final String time = format.format(new Date());
                // TimerTask runs on the Timer's background thread, so the text is set through the
                // UI-thread handler; the time string is made final so the posted runnable can
                // capture it.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        view.setText(time);
                    }
                });
            }
        }, 0, 1000);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_attendce_one;
    }

    @Override
    public void initView(View inflate) {
        successLayout = inflate.findViewById(R.id.cl_success);
        canLocationLayout = inflate.findViewById(R.id.ll_can_location);
        noAttendanceLayout = inflate.findViewById(R.id.ll_no_attendance);
        pushAttendanceLayout = inflate.findViewById(R.id.cl_push_attendance);
        attendanceSpText = inflate.findViewById(R.id.tv_attendance_sp);
        attendanceSpText.setOnClickListener(this);
        attendanceSpJijuText = inflate.findViewById(R.id.tv_attendance_sp_jiju);
        pushEditText = inflate.findViewById(R.id.ed_attendance_sp_push);
        pushEditText.setOnClickListener(this);
        spBackText = inflate.findViewById(R.id.tv_sp_bk);
        spBackText.setOnClickListener(this);
        cxLayout = inflate.findViewById(R.id.cl_cx);
        checkSiteText = inflate.findViewById(R.id.check_site);
        atText = inflate.findViewById(R.id.at_text);
        atTimeTextView = inflate.findViewById(R.id.at_time);
        workButtonLayout = inflate.findViewById(R.id.work_btn);
        checkTimeText = inflate.findViewById(R.id.check_time);
        noTimeText = inflate.findViewById(R.id.tv_no_time);
        workNoButtonLayout = inflate.findViewById(R.id.work_no_btn);
        checkNoTimeText = inflate.findViewById(R.id.check_no_time);
        successImage = inflate.findViewById(R.id.iv_success);
        punchSuccessText = inflate.findViewById(R.id.tv_dk_success);
        timeText = inflate.findViewById(R.id.tv_time);
        atTimeText = inflate.findViewById(R.id.tv_out_time);
        punchRangeText = inflate.findViewById(R.id.tv_dk_fw);
        outTimeMsText = inflate.findViewById(R.id.tv_out_time_ms);
        timeSpanText = inflate.findViewById(R.id.tv_time_space);
        workTimeSpanText = inflate.findViewById(R.id.tv_time_sapce1);
        workButtonLayout.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Outside touches and back presses cannot close the loading dialog, so it stays until code
        // dismisses it.
        loadingDialog = new LoadingDialog(getActivity(), R.style.MyDialog);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        // Leaving the screen closes the identity-check dialog and halts location updates, so a
        // late fix does not trigger another status request.
        if (popupDialog != null) {
            popupDialog.dismiss();
        }
        this.locationClient.stopLocation();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        try {
            // The application context is used for the Wi-Fi service, so the service is not tied to
            // the fragment's activity.
            WifiManager wifiManager = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            wifiMac = wifiInfo.getBSSID();
            // The SSID is reported wrapped in double quotes, which are stripped, so "\"Office\""
            // becomes Office.
            wifiName = wifiInfo.getSSID().replace("\"", "");
        } catch (Exception e) {
            // Any failure while reading Wi-Fi, such as a null connection info, leaves both values
            // empty rather than stopping the location step.
            wifiMac = "";
            wifiName = "";
        }
        try {
            // Any exception from location setup is caught here and its message is shown in a plain
            // alert dialog.
            startLocation();
        } catch (Exception e) {
            new AlertDialog.Builder(getContext())
                    .setTitle("标题")
                    .setMessage(e.getMessage())
                    .setPositiveButton("确定", null)
                    .show();
        }
    }

    /**
     * Registers a listener that handles one fix and then loads the attendance status. The AMap
     * privacy flags are set before the client is created, and any exception during setup is passed
     * on to onVisible.
     */
    public final void startLocation() throws Exception {
        locationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // Error code 0 means a usable fix: updates stop so that only one status request
                // follows, and the coordinates become addressLatLng in latitude-first order, for
                // example 31.2 and 121.4 giving "31.2,121.4".
                if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                    //已读取到位置
                    locationClient.stopLocation();
                    final double longitude = aMapLocation.getLongitude();
                    final double latitude = aMapLocation.getLatitude();
                    addressName = aMapLocation.getAddress();
                    addressLatLng = "" + latitude + "," + longitude;
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    loadAttendanceStatus();
                } else {
                    // For error code 12 the location detail is split on "#", and only its first
                    // segment is shown as a toast, provided it is not empty.
                    if (aMapLocation != null && aMapLocation.getErrorCode() == 12) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        String s = aMapLocation.getLocationDetail();
                        String[] ss = s.split("#");
                        if (ss != null && ss.length > 0) {
                            String errorMessage = ss[0];
                            if (!TextUtils.isEmpty(errorMessage)) {
                                ToastUtils.show(getActivity(), errorMessage);
                            }
                        }
                    } else {
                        // For any other error, or a null result, location is stopped and a generic
                        // failure toast is shown, so no status request is made.
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        locationClient.stopLocation();
                        ToastUtils.show(getContext(), "手机定位失败,请重新定位");
                    }
                }
            }
        };
        //初始化定位 更新隐私合规
        AMapLocationClient.updatePrivacyShow(getContext(), true, true);
        // The privacy display and consent flags are both set to true here on every call.
        AMapLocationClient.updatePrivacyAgree(getContext(), true);
        //初始化定位
        locationClient = new AMapLocationClient(getContext());
        //设置定位回调监听
        locationClient.setLocationListener(locationListener);
        // High-accuracy mode is used, and the option is attached to the client before the 5000 ms
        // HTTP timeout is set on it.
        locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationClient.setLocationOption(locationOption);
        // 设置定位参数
        locationOption.setHttpTimeOut(5000);
        // 启动定位
        locationClient.startLocation();
    }

    /**
     * Queries today's attendance state with the token, device id, Wi-Fi BSSID and coordinates,
     * then shows one panel from the reply and starts the matching clock. It must run after a
     * location fix, because addressLatLng comes from it.
     */
    public final void loadAttendanceStatus() {
        HttpParams params = new HttpParams();
        params.put("Token", getToken(), new boolean[0]);
        params.put("unique_id", DeviceUtil.getUniqueId(this.getContext()), new boolean[0]);
        params.put("wifiMac", wifiMac, new boolean[0]);
        params.put("addressLatitude", addressLatLng, new boolean[0]);
        String[] urls = new String[]{getBaseUrl(), "/finance/appatt/findCurrentTimeAllDay"};
        // The request is tagged with this fragment, so it can be found later by that tag through
        // OkGo.
        GetRequest<AttendanceIsBean> request = OkGo.<AttendanceIsBean>get(StringUtils.join(urls)).tag(this);
        request.params(params)
                .execute(new JsonCallback<AttendanceIsBean>(AttendanceIsBean.class, getActivity(), false) {
                    public void onSuccess(Response<AttendanceIsBean> response) {
                        // The reply can arrive after the fragment has left its activity; in that
                        // case the views and dialogs are not touched.
                        if (getActivity() == null) {
                            return;
                        }
                        attendanceData = response.body().getData();
                        if (attendanceData != null) {
                            faceTrueFlag = attendanceData.getIsFaceTrue();
                            attDetail = attendanceData.getAttDetile();
                            // The branches are checked in order: the device-user mismatch comes
                            // first, then already punched, then the clock-in window, and last the
                            // punch-status codes. So a mismatch shows the identity dialog whatever
                            // the other fields say.
                            if (!attendanceData.isFlag()) {
                                // 手机和用户不一致,需要身份验证
                                AlertDialogBuilder builder = new AlertDialogBuilder((AppCompatActivity) getActivity(), DialogType.WARNING);
                                builder.setTitle("提示");
                                builder.setMessage("当前手机和用户不一致,需要进行身份验证!");
                                builder.setPositiveButtonColor(R.color.home_title_bg);
                                builder.setNegativeButtonColor(R.color.view_line);
                                builder.setTitleColor(ContextCompat.getColor(getContext(), R.color.tv_caveat));
                                builder.setMessageColor(Color.BLACK);
                                builder.setPositiveTextColor(Color.WHITE);
                                builder.setNegativeTextColor(ContextCompat.getColor(getContext(), R.color.text_color));
                                builder.setCanceledOnTouchOutside(false);
                                builder.setCancelable(false);
                                // Auto-dismiss is turned off and the dialog cannot be cancelled,
                                // so the user must either confirm, which opens
                                // SpeechRecognitionActivity, or cancel, which finishes the host
                                // activity.
                                builder.setAutoDismiss(false);
                                popupDialog = builder.create();
                                builder.setPositiveButton("确认", new ConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        openActivity(SpeechRecognitionActivity.class);
                                    }
                                });
                                builder.setNegativeButton("取消", new CancelListener() {
                                    @Override
                                    public void onCancel() {
                                        getActivity().finish();
                                    }
                                });
                                popupDialog.show();
                            } else if (attendanceData.isPunchedaCard()) {
                                noAttendanceLayout.setVisibility(View.GONE);
                                spBackText.setVisibility(View.GONE);
                                pushAttendanceLayout.setVisibility(View.GONE);
                                successLayout.setVisibility(View.VISIBLE);
                                canLocationLayout.setVisibility(View.GONE);
                            } else if (attendanceData.isClockIn()) {
                                if (attendanceData.isCanAttendance()) {
                                    // 正常显示位置信息
                                    noAttendanceLayout.setVisibility(View.GONE);
                                    pushAttendanceLayout.setVisibility(View.GONE);
                                    canLocationLayout.setVisibility(View.VISIBLE);
                                    timeSpanText.setText("打卡时间段: " + attendanceData.getAttTimeScope());
                                    startClockTimer(atTimeTextView);
                                    checkTimeText.setText(attendanceData.getWorkTime());
                                } else {
                                    // 打卡时间未到
                                    noAttendanceLayout.setVisibility(View.GONE);
                                    canLocationLayout.setVisibility(View.GONE);
                                    workNoButtonLayout.setEnabled(false);
                                    pushAttendanceLayout.setVisibility(View.GONE);
                                    noAttendanceLayout.setVisibility(View.VISIBLE);
                                    startClockTimer(noTimeText);
                                    checkNoTimeText.setText(attendanceData.getWorkTime());
                                    workTimeSpanText.setText("打卡时间段:" + attendanceData.getAttTimeScope());
                                }
                            } else {
                                // Outside the clock-in window the punch status chooses the panel.
                                // 1 shows the missed panel if the time has passed, otherwise the
                                // patch panel with its back text. 2 shows the patch panel with the
                                // record link. 3 shows success. 4 shows the patch panel with the
                                // cxLayout block. Any other value only updates the texts below.
                                if (attendanceData.getPunchStatus() == 1) {
                                    if (attendanceData.isTimeWentBy()) {
                                        // 如果打卡时间已过,显示漏签面板
                                        pushAttendanceLayout.setVisibility(View.GONE);
                                        canLocationLayout.setVisibility(View.GONE);
                                        noAttendanceLayout.setVisibility(View.VISIBLE);
                                        startClockTimer(noTimeText);
                                        checkNoTimeText.setText(attendanceData.getWorkTime());
                                    } else {
                                        noAttendanceLayout.setVisibility(View.GONE);
                                        canLocationLayout.setVisibility(View.GONE);
                                        pushAttendanceLayout.setVisibility(View.VISIBLE);
                                        spBackText.setVisibility(View.VISIBLE);
                                        outTimeMsText.setVisibility(View.VISIBLE);
                                        attendanceSpText.setVisibility(View.GONE);
                                        startClockTimer(atTimeText);
                                    }
                                    cxLayout.setVisibility(View.GONE);
                                } else if (attendanceData.getPunchStatus() == 2) {
                                    canLocationLayout.setVisibility(View.GONE);
                                    cxLayout.setVisibility(View.GONE);
                                    outTimeMsText.setVisibility(View.GONE);
                                    noAttendanceLayout.setVisibility(View.GONE);
                                    pushAttendanceLayout.setVisibility(View.VISIBLE);
                                    attendanceSpText.setVisibility(View.VISIBLE);
                                    spBackText.setVisibility(View.GONE);
                                    startClockTimer(atTimeText);
                                } else if (attendanceData.getPunchStatus() == 3) {
                                    canLocationLayout.setVisibility(View.GONE);
                                    cxLayout.setVisibility(View.GONE);
                                    successLayout.setVisibility(View.VISIBLE);
                                } else if (attendanceData.getPunchStatus() == 4) {
                                    canLocationLayout.setVisibility(View.GONE);
                                    attendanceSpText.setVisibility(View.GONE);
                                    pushAttendanceLayout.setVisibility(View.VISIBLE);
                                    outTimeMsText.setVisibility(View.GONE);
                                    spBackText.setVisibility(View.GONE);
                                    cxLayout.setVisibility(View.VISIBLE);
                                    startClockTimer(atTimeText);
                                }
                                // These texts are updated for every punch status, including codes
                                // with no panel of their own; timeText is filled but kept hidden.
                                punchRangeText.setText("打卡时间段: " + attendanceData.getAttTimeScope());
                                workTimeSpanText.setText(attendanceData.getAttTimeScope());
                                timeText.setText(attendanceData.getWorkTime());
                                timeText.setVisibility(View.GONE);
                            }

                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // A new bundle is built per click and carries the extras that the opened screen needs.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.work_btn: //人脸识别打卡
                // An empty flag or "1" opens face capture with request code 2000, and the punch is
                // sent later from onActivityResult. "0" submits at once with an empty fid, and any
                // other value does nothing.
                if (TextUtils.isEmpty(faceTrueFlag) || faceTrueFlag.equals("1")) {
                    bundle.putString("flag", "0");
                    /** 1:代表需要人脸识别打卡  0：代表不需要人脸识别**/
                    openActivityForResult(FaceCaptureActivity.class, bundle, 2000);
                } else if (faceTrueFlag.equals("0")) {
                    submitAttendance("");
                }
                break;
            // Opens the patch-record detail screen for the server's current date-time.
            case R.id.tv_attendance_sp: //补卡
                bundle.putString("time", attendanceData.getNowDateTime());
                openActivity(PatchAttendanceRecordDetailActivity.class, bundle);
                break;
            // Both the input box and the back text open the patch-application screen with the user
            // id and the current date-time.
            case R.id.ed_attendance_sp_push: //补卡申请界面
            case R.id.tv_sp_bk: //补卡申请界面
                bundle.putString("user_id", attDetail.getUser_id());
                bundle.putString("time", attendanceData.getNowDateTime());
                openActivity(PatchAttendanceApplyActivity.class, bundle);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer is cancelled and cleared so no task posts text to views that are gone, and the
        // listener is unregistered before the location client is destroyed.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (clockTimer != null) {
            clockTimer.cancel();
            clockTimer = null;
        }
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.onDestroy();
        }
    }

    /**
     * 创建实例
     *
     * @param strB 传入参数
     * @param strC 传入参数
     * @return 实例化的对象
     */
    public static ClockInFragment newInstance(String strB, String strC) {
        // Both arguments are stored under the same empty key, so the second put replaces the first
        // and only strC is kept.
        ClockInFragment fragment = new ClockInFragment();
        Bundle args = new Bundle();
        args.putString("", strB);
        args.putString("", strC);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // addressLatLng starts as the stored argument (strC), until the first location fix
            // overwrites it.
            addressLatLng = getArguments().getString("");
            String mParam2 = getArguments().getString("");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(clockTick);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A submit happens only when there is result data, the request code is 2000 (face capture)
        // and the result code is 1000.
        if (data != null) {
            if (requestCode == 2000) {//人脸
                if (resultCode == 1000) {
                    // The face id is read as an int, defaulting to 0 when absent, and sent as
                    // text, so 57 becomes "57".
                    int fid = data.getIntExtra("fid", 0);
                    submitAttendance(String.valueOf(fid));
                }
            }
        }
    }

}
