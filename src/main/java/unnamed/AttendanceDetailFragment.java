/*
 * Shows one person's attendance for the day picked on a month calendar, and marks each day of the
 * calendar with its attendance kind. initView looks up the views, and initData registers the
 * date-change listener and takes the calendar's painter. Each date change stores the date in
 * yearQuarter and selectedTime and calls loadAttendance. The response shows one of four panels
 * (normal punch, corrected, make-up request, no attendance) from the day's detail, and hands the
 * painter colour and label maps built from three date lists. Clicks open the make-up record or
 * apply screens with the selected date.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belnezo.application.R;
import com.belnezo.application.bean.AttendanceRecordBean;
import com.belnezo.application.ui.attendance.PatchAttendanceApplyActivity;
import com.belnezo.application.ui.attendance.PatchAttendanceRecordDetailActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.necer.calendar.Miui10Calendar;
import com.necer.entity.NDate;
import com.necer.listener.OnCalendarChangedListener;
import com.necer.painter.InnerPainter;

import androidx.core.content.ContextCompat;
import org.apache.commons.lang3.StringUtils;
import org.joda.time.LocalDate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;

/**
 * One onClick handles every view registered with this listener in initView, dispatching on the
 * view id.
 */
public class AttendanceDetailFragment extends BaseFragment implements View.OnClickListener {
    private TextView yearText,monthText,timeText,submitTimeText,wifiText,kqzmcText,dksjText,wifi2Text,noAttendanceApproText,attendanceSpTsText,isBkText;;
    private ConstraintLayout zcLayout,noAttendanceLayout,noAttendanceApproLayout,ggaiLayout;
    private ImageView backIcon,enterRecordIcon;
    private Miui10Calendar calendar;
    /**
     * Holds the calendar's selected date as LocalDate.toString gives it (yyyy-MM-dd) and is sent
     * as the year_quarter parameter; only the date-change listener assigns it.
     */
    private String yearQuarter;
    /**
     * Set in initData from the calendar's own painter; onSuccess writes the colour and label maps
     * into it, so initData has to run before any response arrives.
     */
    private InnerPainter calendarPainter;
    /**
     * Replaced on every response whose data is non-null; the panel choice in onSuccess reads its
     * fields.
     */
    private AttendanceRecordBean.DataBean.DetailBean detail;       //考勤详情
    private TextView attendanceSpText;              //考勤审批
    private TextView kqzmc3Text,bkTimeText;
    private TextView ggaiText,ggSjText,ggJgText,ggSmText;
    /**
     * Same string as yearQuarter, passed under "time" to both screens opened from onClick; it
     * stays null until the calendar first reports a date.
     */
    private String selectedTime;

    /**
     * Puts its two strings into the arguments bundle that onCreate reads back.
     */
    public static AttendanceDetailFragment newInstance(String param1, String param2) {
        AttendanceDetailFragment fragment = new AttendanceDetailFragment();
        Bundle args = new Bundle();
        args.putString("", param1);
        args.putString("", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_attendce_two;
    }

    @Override
    public void initView(View view) {
        yearText = view.findViewById(R.id.tv_year);
        monthText = view.findViewById(R.id.tv_month);
        timeText = view.findViewById(R.id.tv_time);
        submitTimeText  = view.findViewById(R.id.tv_sbsj);
        wifiText = view.findViewById(R.id.tv_wifi);
        calendar = view.findViewById(R.id.emuiCalendar);
        // Limits the selectable range to the first day of 2019 through today, with today formatted
        // as yyyy-MM-dd to match the string form setDateInterval takes here.
        calendar.setDateInterval("2019-1-1",DateTimeUtils.formatNow("yyyy-MM-dd"));
        zcLayout = view.findViewById(R.id.cl_zc);
        //考勤组名称
        kqzmcText = view.findViewById(R.id.tv_zc_kqzmc);
        //打卡时间
        dksjText = view.findViewById(R.id.tv_zc_dksj);
        wifi2Text = view.findViewById(R.id.tv_wifi2);
        //补卡审核中
        noAttendanceApproText = view.findViewById(R.id.tv_no_attendance_appro);
        attendanceSpTsText = view.findViewById(R.id.tv_attendance_sp_ts);
        // Every view given this listener is handled by id in onClick; both approval texts, the
        // back icon and the two record entries are wired the same way.
        attendanceSpTsText.setOnClickListener(this);
        noAttendanceApproLayout = view.findViewById(R.id.cl_no_attendance_appro);
        backIcon = view.findViewById(R.id.iv_back);
        backIcon.setOnClickListener(this);
        enterRecordIcon = view.findViewById(R.id.iv_bk_enter_record);
        enterRecordIcon.setOnClickListener(this);
        isBkText = view.findViewById(R.id.tv_is_bk);
        isBkText.setOnClickListener(this);
//        无考勤补卡未申请
        noAttendanceLayout = view.findViewById(R.id.cl_no_attendance);
        attendanceSpText = view.findViewById(R.id.tv_attendance_sp);
        attendanceSpText.setOnClickListener(this);
        bkTimeText = view.findViewById(R.id.tv_bksj);
        kqzmc3Text = view.findViewById(R.id.tv_kqzmc3);
//        改正
        ggaiLayout = view.findViewById(R.id.cl_ggai);
        ggaiText = view.findViewById(R.id.tv_ggai);
        ggSjText = view.findViewById(R.id.tv_gg_sj);
        ggJgText = view.findViewById(R.id.tv_gg_jg);
        ggSmText = view.findViewById(R.id.tv_gg_sm);
    }

    @Override
    public void loadData() {
        super.loadData();
        // Requests with yearQuarter as it stands, which is null until the calendar's listener has
        // fired at least once.
        loadAttendance(yearQuarter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("");
            String mParam2 = getArguments().getString("");
        }

    }

    /**
     * Sends a GET with the token and the date, and JsonCallback parses the reply into
     * AttendanceRecordBean; all view and painter updates happen in onSuccess.
     */
    private void loadAttendance(String date) {
        OkGo.<AttendanceRecordBean>get(StringUtils.join(getBaseUrl(),"/finance/appatt/findAttendancePersion"))
                .params("Token",getToken())
                .params("year_quarter",date)
                .execute(new JsonCallback<AttendanceRecordBean>(AttendanceRecordBean.class,getActivity(),false) {
                    @Override
                    public void onSuccess(Response<AttendanceRecordBean> response) {
                        // Stops when the fragment has no activity, since the colour lookups below
                        // need getActivity() as their context.
                        if (getActivity() == null) {
                            return;
                        }
                        List<String> s1 = null;
                        List<String> s2 = null;
                        List<String> s3 = null;
                        AttendanceRecordBean.DataBean data = response.body().getData();
                        // A null data leaves every panel and calendar mark as the previous
                        // response left them.
                        if (data != null){
                            detail = data.getDetail();
//                   上班时间
                            String worktime = detail.getWorkTime();
                            submitTimeText.setText("上班时间:       "+worktime);
                            // isWork 1 leads to the normal or corrected panel, and 0 leads to the
                            // make-up or no-attendance panel; any other value changes no panel.
                            if (detail.getIsWork() == 1) {
                                // isFinal is compared as the string "0"; any other value shows the
                                // correction panel with result and remark, and hides its time
                                // line.
                                if (detail.getIsFinal().equals("0")) {
//                    正常打卡
                                    zcLayout.setVisibility(View.VISIBLE);
                                    ggaiLayout.setVisibility(View.GONE);
                                    kqzmcText.setText("考勤组名称:   " + detail.getGroupName());
                                    wifi2Text.setText("WiFi: " + detail.getWifiName());
//                            打卡时间
                                    dksjText.setText("打卡时间:       " + detail.getAtt_tim());
                                    noAttendanceLayout.setVisibility(View.GONE);
                                    noAttendanceApproLayout.setVisibility(View.GONE);
                                } else {
//                            改正
                                    zcLayout.setVisibility(View.GONE);
                                    ggaiLayout.setVisibility(View.VISIBLE);
//                            更改结果
                                    ggJgText.setText("更改结果: " + detail.getChangeResult());
                                    ggSjText.setVisibility(View.GONE);
                                    ggSmText.setText("更改说明: " + detail.getChangeRemark());
                                    noAttendanceLayout.setVisibility(View.GONE);
                                    noAttendanceApproLayout.setVisibility(View.GONE);
                                }
                            } else if (detail.getIsWork() == 0) {
//                补卡
                                if (detail.isIsReissuecard()) {
                                    noAttendanceApproLayout.setVisibility(View.VISIBLE);
                                    ggaiLayout.setVisibility(View.GONE);
                                    //考勤组名称
                                    kqzmc3Text.setText("考勤组名称:   " + detail.getGroupName());
//                        补卡时间
                                    bkTimeText.setText("补卡时间:       " + detail.getAtt_tim());
                                    zcLayout.setVisibility(View.GONE);
                                    noAttendanceLayout.setVisibility(View.GONE);
                                    //补卡审批状态
                                    if (detail.getPunchStatus() != 1) {
                                        if (detail.getPunchStatus() == 2){
                                            noAttendanceApproText.setVisibility(View.VISIBLE);
                                            noAttendanceApproText.setText("您所提交的补卡正在审批中,请等待");
                                            attendanceSpTsText.setVisibility(View.GONE);
                                            isBkText.setText("待审批");
                                            attendanceSpTsText.setVisibility(View.GONE);
                                        } else if (detail.getPunchStatus() == 3){
//                    已通过
                                            noAttendanceApproText.setVisibility(View.GONE);
                                            noAttendanceApproText.setVisibility(View.GONE);
                                            attendanceSpTsText.setVisibility(View.GONE);
                                            attendanceSpTsText.setVisibility(View.GONE);
                                            isBkText.setText("已同意");
                                        } else if (detail.getPunchStatus() == 4){
//                                        已拒绝
                                            isBkText.setText("已拒绝");
                                            noAttendanceApproText.setText("您所提交的补卡已被拒绝");
                                            attendanceSpTsText.setVisibility(View.GONE);
                                            noAttendanceApproText.setVisibility(View.VISIBLE);
                                            // This later call wins, so in the rejected state the
                                            // re-apply text is visible and, through onClick, opens
                                            // the apply screen again.
                                            attendanceSpTsText.setVisibility(View.VISIBLE);
                                        }
                                    }

                                } else {
//                            无考勤
                                    noAttendanceApproLayout.setVisibility(View.GONE);
                                    ggaiLayout.setVisibility(View.GONE);
                                    zcLayout.setVisibility(View.GONE);
                                    //无考勤
                                    noAttendanceLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        // Without data nothing below runs, so the calendar keeps the marks from
                        // the last response that carried data.
                        if (data == null) {
                            return;
                        }
                        // The three lists hold dates in yyyy年MM月dd日 form: normal days, days out,
                        // and days with a missing punch.
                        s1 = data.getList().getOne();
                        s2 = data.getList().getTwo();
                        s3 = data.getList().getThree();
                        // Both maps use the same yyyy-MM-dd keys that the painter matches against
                        // calendar days.
                        final HashMap<String, Integer> day_bg = new HashMap<>();//日期对应的颜色
                        final HashMap<String, String> day_color = new HashMap<>();// 日期对应的标记文字
//                                正常
                        if (s1 != null && s1.size() >0){
                            for (int i = 0 ; i<s1.size();i++){
                                String attDate = s1.get(i);
                                java.util.Date one = null;
                                try {
                                    // An entry that fails to parse is logged and skipped; the
                                    // other entries of the list are still marked.
                                    one = new SimpleDateFormat("yyyy年MM月dd日").parse(attDate);
                                    java.text.SimpleDateFormat oneformat = new java.text.SimpleDateFormat("yyyy-MM-dd");
                                    String fid = oneformat.format(one);
                                    //考勤
                                    day_bg.put(fid, ContextCompat.getColor(getActivity(),R.color.tv_1bc088));//正常
                                    day_color.put(fid,"正常");
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
//                        外出
                        if (s2 != null && s2.size() >0){
                            // The lists are applied in order one, two, three, so a date found in
                            // several lists keeps the last put: missing beats out, and out beats
                            // normal.
                            for (int i = 0 ; i<s2.size();i++){
                                String attDate = s2.get(i);
                                java.util.Date two = null;
                                try {
                                    two = new SimpleDateFormat("yyyy年MM月dd日").parse(attDate);
                                    java.text.SimpleDateFormat twoformat = new java.text.SimpleDateFormat("yyyy-MM-dd");
                                    String lid = twoformat.format(two);
                                    //考勤
                                    day_bg.put(lid, ContextCompat.getColor(getActivity(),R.color.tv_51f6e8));//外出
                                    day_color.put(lid,"外勤");
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
//                        缺卡
                        if (s3 != null && s3.size() >0){
                            // Missing-punch days are written last, so their red mark and label
                            // override any earlier entry for the same date.
                            for (int i = 0 ; i<s3.size();i++){
                                String attDate = s3.get(i);
                                java.util.Date three = null;
                                try {
                                    three = new SimpleDateFormat("yyyy年MM月dd日").parse(attDate);
                                    java.text.SimpleDateFormat threeformat = new java.text.SimpleDateFormat("yyyy-MM-dd");
                                    String title = threeformat.format(three);
                                    //考勤
                                    day_bg.put(title, ContextCompat.getColor(getActivity(),R.color.test_red));//缺卡
                                    day_color.put(title,"缺卡");
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        //为自定义绘制器设置已做记号的日子
                        calendarPainter.setReplaceLunarColorMap(day_bg);
                        //为自定义绘制器设置已做记号的日子
                        calendarPainter.setReplaceLunarStrMap(day_color);
                        // Redraws the calendar so the new maps take effect.
                        calendar.notifyCalendar();
                    }
                });

    }

    @Override
    public void initData() {
        // Each date change, whether clicked or not, updates the header texts and reloads that
        // day's attendance.
        calendar.setOnCalendarChangedListener(new OnCalendarChangedListener() {
            @Override
            public void onCalendarDateChanged(NDate calendarDate, boolean isClick) {
                LocalDate localDate=calendarDate.localDate;

//                选中年月
                yearText.setText(calendarDate.localDate.getYear()+"年");
                monthText.setText(calendarDate.localDate.getMonthOfYear()+"月");
                // LocalDate.toString gives yyyy-MM-dd, the same form as the map keys and
                // yearQuarter.
                timeText.setText(calendarDate.localDate.toString());
                selectedTime = calendarDate.localDate.toString();

                // The field is assigned before the call, so loadData later repeats the request for
                // this same date.
                AttendanceDetailFragment.this.yearQuarter=localDate.toString();
                loadAttendance(yearQuarter);
            }

            @Override
            public void onCalendarStateChanged(boolean isFull) {

            }
        });

        // The cast only holds while the calendar's painter is an InnerPainter; any other painter
        // type throws ClassCastException here.
        calendarPainter = (InnerPainter) calendar.getCalendarPainter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                // Closes the whole hosting activity, not only this fragment.
                getActivity().finish();
                break;
            case R.id.iv_bk_enter_record:
            // Both record entries open the make-up record detail for the selected date, passed
            // under "time".
            case R.id.tv_is_bk:
//                补卡记录
                Bundle bundle1 = new Bundle();
                bundle1.putString("time",selectedTime);
                openActivity(PatchAttendanceRecordDetailActivity.class,bundle1);
                break;
            // Both approval entries open the apply screen with the user's id and the selected date.
            case R.id.tv_attendance_sp:
            case R.id.tv_attendance_sp_ts:

//                考勤审批
                Bundle bundle = new Bundle();
                bundle.putString("user_id", SpHelper.getString(getActivity(), "userId"));
                bundle.putString("time",selectedTime);
                openActivity(PatchAttendanceApplyActivity.class,bundle);
                break;
        }
    }

}
