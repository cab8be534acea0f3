/*
 * Edits an attendance rule and submits it. The existing rule may arrive as the "bean" intent
 * extra; it fills the work time, the optional time scope, the face flag and a working list of
 * groups. Each group's addresses and Wi-Fi entries are edited in child activities, and the results
 * are written back into the row whose index was recorded in selectedPosition when that child was
 * opened. The time scope options come from a server call that needs a work time first. Confirming
 * runs validateInput, which builds confirmBean and serialises it into attendanceJson, then
 * submitRules posts that JSON, so the order of those two calls matters.
 */
package com.belnezo.application.ui.attendance;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnezo.application.R;
import com.belnezo.application.base.BaseActivity;
import com.belnezo.application.bean.AttendanceRelueBean;
import com.belnezo.application.bean.AttendanceRelueConfrimBean;
import com.belnezo.application.bean.DataStringBean;
import com.belnezo.application.bean.TimeSpaceBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.jaaksi.pickerview.widget.PickerView;

import unnamed.AttendanceGroupAdapter;
import unnamed.AttendancePopupWindow;
import unnamed.BaseRecyclerAdapter;
import unnamed.ConfirmDialogUtils;
import unnamed.ConfirmListener;
import androidx.core.content.ContextCompat;
import unnamed.CreateOrderDialog;
import unnamed.DateTimeUtils;
import unnamed.DialogHandle;
import unnamed.DialogType;
import unnamed.AlertDialogBuilder;
import unnamed.JsonCallback;
import com.google.gson.Gson;
import org.jaaksi.pickerview.picker.BasePicker;
import org.jaaksi.pickerview.picker.TimePicker;
import unnamed.ToastUtils;
import org.apache.commons.lang3.StringUtils;

public class AttendanceRuleActivity extends BaseActivity implements View.OnClickListener {
    public static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public HashMap<Integer, Object> bindingMap = new HashMap<Integer, Object>();

    /**
     * Group list as received in the rule bean; null when no bean or no groups were passed.
     */
    public List<AttendanceRelueBean.DataBean.GroupBean> groupList;
    /**
     * Working list that the adapter shows and validateInput serialises; every add, delete, edit
     * and child-screen result changes this list.
     */
    public List<AttendanceRelueBean.DataBean.GroupBean> groups=new ArrayList<>();

    public AttendanceRelueBean.DataBean ruleBean;
    public RecyclerView recyclerView;
    public ImageView addImageView;
    public AttendanceGroupAdapter groupAdapter;

    public EditText timeEditText;
    public ImageView enterTimeImageView;
    public EditText scopeEditText;
    public ImageView enterScopeImageView;
    public TimePicker timePicker;
    public AttendancePopupWindow attendancePopup;
    public CreateOrderDialog rangeDialog;
    public CheckBox mergeCheckBox;
    public ConstraintLayout scopeLayout;
    public Button confirmButton;

    public int selectedIndex = -1;//选中的一行
    public String[] timeOptions = {"0.5h", "1h", "1.5h", "2h", "2.5h", "3h", "3.5h", "4h"};
    public List<String> nameList;
    /**
     * Index in groups of the row that last opened a child screen; onActivityResult writes into
     * groups at this index, so it must be set before either child activity starts.
     */
    public int selectedPosition = -1;
    public String editedText = "";

    /**
     * Reused across confirm taps; validateInput overwrites its fields on each pass.
     */
    public AttendanceRelueConfrimBean confirmBean = new AttendanceRelueConfrimBean();
    /**
     * Set only when validateInput reaches its end; submitRules sends whatever value it holds.
     */
    public String attendanceJson;
    public CheckBox faceCheckBox;
    /**
     * Sent as the face flag: "1" when the face checkbox is checked, "0" otherwise.
     */
    public String faceFlag = "0";

    /**
     * Both child screens share this request code, so onActivityResult tells their results apart by
     * result code instead.
     */
    public static int REQUEST_CODE_EDIT = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_attendance_rule;
    }

    @Override
    public void initViews() {
        setTitleBarBackground(ContextCompat.getColor(this, R.color.white));
        setCenterTextColor(ContextCompat.getColor(this, R.color.black_text));
        setCenterText("考勤规则");
        setLeftIcon(R.drawable.ic_back);
        recyclerView = findViewById(R.id.recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        //设置不能滑动
        recyclerView.setNestedScrollingEnabled(false);
        addImageView = findViewById(R.id.iv_add);
        addImageView.setOnClickListener(this);
        timeEditText = findViewById(R.id.ed_time_value);
        timeEditText.setOnClickListener(this);
        enterTimeImageView = findViewById(R.id.iv_enter_kqsj);
        enterTimeImageView.setOnClickListener(this);
        scopeEditText = findViewById(R.id.ed_timefw_value);
        scopeEditText.setOnClickListener(this);
        enterScopeImageView = (ImageView) findViewById(R.id.iv_enterfw_kqsj);
        enterScopeImageView.setOnClickListener(this);
        mergeCheckBox = (CheckBox) findViewById(R.id.banhezhan_msg);
        scopeLayout = (ConstraintLayout) findViewById(R.id.cl_kqfw);
        // Shows the time scope row only while the merge checkbox is checked.
        mergeCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mergeCheckBox.isChecked()) {
                    scopeLayout.setVisibility(View.VISIBLE);
                } else {
                    scopeLayout.setVisibility(View.GONE);
                }
            }
        });
        groupAdapter = new AttendanceGroupAdapter(this);
        recyclerView.setAdapter(groupAdapter);
        confirmButton = findViewById(R.id.but_confrim);
        confirmButton.setOnClickListener(this);
        faceCheckBox = findViewById(R.id.check_set_face);
        // A view keeps a single click listener, so the anonymous listener set next replaces this
        // one and face-checkbox clicks only update faceFlag.
        faceCheckBox.setOnClickListener(this);
        faceCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (faceCheckBox.isChecked()) {
                    faceFlag = "1";
                } else {
                    faceFlag = "0";
                }
            }
        });

    }

    @Override
    public void initData() {
        // With no "bean" extra the screen starts empty and only the adapter and popup listeners
        // below are installed.
        ruleBean = (AttendanceRelueBean.DataBean) getIntent().getSerializableExtra("bean");
        if (ruleBean != null) {
            // faceFlag keeps the server's raw value. The checkbox is checked only for exactly "1"
            // and unchecked for empty or "0"; any other value leaves the checkbox as the layout
            // set it.
            faceFlag = ruleBean.getIsFaceTrue();
            if(!TextUtils.isEmpty(faceFlag)&&!faceFlag.equals("0")){
                if(faceFlag.equals("1")){
                    faceCheckBox.setChecked(true);
                }
            }else{
                faceCheckBox.setChecked(false);
            }

            // A merge flag of "1" checks the box and reveals the scope row, matching what the
            // checkbox listener would do.
            if ("1".equals(ruleBean.getIsTrue())) {
                mergeCheckBox.setChecked(true);
                scopeLayout.setVisibility(View.VISIBLE);
            }
            // A zero scope is shown as an empty field; the double 0.0 prints as "0.0", and 1.5
            // would print as "1.5" and be shown.
            if(String.valueOf(ruleBean.getTime_scope()).equals("0.0")||String.valueOf(ruleBean.getTime_scope()).equals("0")){

                scopeEditText.setText("");
            }else {

                scopeEditText.setText(String.valueOf(ruleBean.getTime_scope()));
            }
            timeEditText.setText(ruleBean.getWork_time());
            groupList = ruleBean.getGroup();
            // If the server sends no groups, groupList stays null; the add button still adds to
            // groups.
            if (groupList != null && groupList.size() > 0) {
                // addAll copies references, so groups and groupList hold the same GroupBean
                // objects and name or list edits show in both.
                groups.addAll(groupList);
                groupAdapter.setData(groups);
            }
        }
        groupAdapter.setOnClickAddreListener(new AttendanceGroupAdapter.OnAddListener() {
            @Override
            public void onAdd(int position) {
                // Records the row before starting the location screen so its result lands on this
                // group.
                selectedPosition = position;
                AttendanceRelueBean.DataBean.GroupBean groupBean = groups.get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", groupBean);
                startActivityForResultWithBundle(AttendanceAddLocationActivity.class, bundle, REQUEST_CODE_EDIT);
            }
        });
        groupAdapter.setOnClickWiFiListener(new AttendanceGroupAdapter.OnWifiListener() {
            @Override
            public void onWifi(int position) {
                // Same as for the location screen: the row is recorded first, and the Wi-Fi result
                // is applied to it.
                selectedPosition = position;
                AttendanceRelueBean.DataBean.GroupBean groupBean = groups.get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", groupBean);
                startActivityForResultWithBundle(AttendanceWifiActivity.class, bundle, REQUEST_CODE_EDIT);
            }
        });
        groupAdapter.setOnClickDetailListener(new AttendanceGroupAdapter.OnDetailListener() {
            @Override
            public void onDetail(int position) {

                // Deletion needs confirmation; only the second button removes the row.
                ConfirmDialogUtils.show(AttendanceRuleActivity.this, "标题", "您确定要删除该考勤组吗?", "取消", "确定", false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        // Guards the removal against an empty list; the position comes from the
                        // adapter row that was tapped.
                        if(groups.size()>0){

                            groups.remove(position);
                            groupAdapter.setData(groups);

                        }
                    }
                });


            }
        });
        groupAdapter.setOnEditTextListener(new AttendanceGroupAdapter.OnEditListener() {
            @Override
            public void onEdit(int position, String text) {
                editedText = text;
                // Writes the typed name straight into the GroupBean, so validateInput sees it
                // without a separate save step.
                groups.get(position).setGroupName(editedText);
            }
        });

        // Popup for choosing a time scope. Its item click reads nameList and dismisses
        // rangeDialog, and both are only assigned in fetchTimeScope's success callback.
        attendancePopup = new AttendancePopupWindow(this);

        attendancePopup.setClickMode(BaseRecyclerAdapter.ClickMode.CLICK);
        attendancePopup.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                String data = (String) nameList.get(position);
                scopeEditText.setText(data);
                rangeDialog.dismiss();
            }
        });
    }

    /**
     * Requests the time scope choices for the chosen work time and shows them in a dialog.
     */
    public final void fetchTimeScope() {
        String workTime = timeEditText.getText().toString().trim();

        //时间转换
        String str = StringUtils.join("2019-10-10 ", workTime, ":00");
        String yearQuarter = DateTimeUtils.convert(str, "yyyy-MM-dd HH:mm:ss");
        String dateString = "2019-10-10" + timeEditText.getText().toString().trim();
        DateTimeUtils.parse(dateString, "yyyy-MM-dd HH:mm:ss");

        // GET with the token and the converted time as year_quarter. On success the returned
        // strings become nameList, feed the popup and are shown in a newly built dialog.
        OkGo.<TimeSpaceBean>get(StringUtils.join(getFinance(), "/finance/appatt/returnTimeScope")).params("Token", getToken2())
                .params("year_quarter", yearQuarter)
                .execute(new JsonCallback<TimeSpaceBean>(TimeSpaceBean.class, this) {
                    @Override
                    public void onSuccess(Response<TimeSpaceBean> response) {
                        nameList = response.body().getData();
                        attendancePopup.setData(nameList, "kqfw");
                        rangeDialog = new CreateOrderDialog("kqfw", AttendanceRuleActivity.this, attendancePopup);
                        rangeDialog.show(getSupportFragmentManager(), "");
                    }
                });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the two saved result codes change data; any other result, such as backing out,
        // leaves the groups untouched.
        if (resultCode == AttendanceWifiActivity.resultCodeSaved) {
            // Replaces the selected group's Wi-Fi list as a whole rather than merging into it.
            List wifiName = (List) data.getSerializableExtra("wifiList");

            groups.get(selectedPosition).setWifiList(wifiName);
            groupAdapter.notifyDataSetChanged();
        } else if (resultCode == AttendanceAddLocationActivity.resultCodeSaved) {
            List addreList = (List) data.getSerializableExtra("addreList");
            String addreScope = data.getStringExtra("addre_space");
            // Drops the last character of a scope containing the meter unit, so "500米" is stored
            // as "500"; a null scope or one without the unit leaves the old scope.
            if (addreScope != null&&addreScope.contains("米")) {
                groups.get(selectedPosition).setAddress_scope(addreScope.substring(0, addreScope.length() - 1));
            }
            groups.get(selectedPosition).setAddressList(addreList);
            groupAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // Click listener for the time field and its arrow, the scope field and its arrow, the add
        // icon and the confirm button.
        switch (v.getId()) {
            case R.id.ed_time_value:
            case R.id.iv_enter_kqsj:

                showTimePicker();
                break;
            case R.id.ed_timefw_value:
            case R.id.iv_enterfw_kqsj:

                // The scope request needs a work time to send, so it is refused with a toast until
                // one is picked.
                if (TextUtils.isEmpty(timeEditText.getText().toString().trim())) {
                    ToastUtils.showLong(AttendanceRuleActivity.this, "请先选择考勤时间");
                    return;
                }
                fetchTimeScope();
                break;
            case R.id.iv_add:
                //新增按钮，新增一组考勤组
                AttendanceRelueBean.DataBean.GroupBean groupBean = new AttendanceRelueBean.DataBean.GroupBean();
                groups.add(groupBean);
                if (groupList != null) {
                    groupList.add(groupBean);
                }
                groupAdapter.setData(groups);
                break;
            case R.id.but_confrim:
                // submitRules runs only after a full successful validation, which is what sets
                // attendanceJson.
                if (validateInput()) {
                    submitRules();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Builds and shows a 24-hour picker; only the hour and minute of the picked date are kept.
     */
    public final void showTimePicker() {
        System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        int mYear = 2019, mMonth = 1, mDay = 2, hours = 23, minutes = 59, seconds = 0;
        // Calendar months are zero-based, so this sets the upper bound to 2 February 2019 at
        // 23:59:00 in the device time zone.
        calendar.set(mYear, mMonth, mDay, hours, minutes, seconds);
        long maxTime = calendar.getTimeInMillis();
        timePicker = new TimePicker.Builder(AttendanceRuleActivity.this, 24,
                new TimePicker.OnTimeSelectListener() {

                    @Override
                    public void onTimeSelect(TimePicker dialog, Date date) {
                        // The picked time is formatted to HH:mm, such as "08:30", and that text is
                        // what later code reads from the field.
                        String time = DateTimeUtils.format(date, "HH:mm");
                        timeEditText.setText(time);
                    }
                }).setSelectedDate(DateTimeUtils.parse("yyyy-MM-dd HH:mm", "2019-01-01 08:30"))
                .setRangDate(DateTimeUtils.parse("yyyy-MM-dd HH:mm", "2019-01-01 00:00"), maxTime)
                .setTimeMinuteOffset(1)
                .setInterceptor(new BasePicker.Interceptor() {
                    @Override
                    public void intercept(PickerView pickerView, LinearLayout.LayoutParams params) {
                        // Makes each picker wheel show three visible rows.
                        pickerView.setVisibleItemCount(3);
                    }
                }).create();
        timePicker.show();
    }

    /**
     * Checks the form and builds confirmBean and attendanceJson. It returns false at the first
     * failure, after a toast; fields set before that point stay in confirmBean.
     */
    public final boolean validateInput() {
        // Time and scope are required only when the merge box is checked; otherwise both are sent
        // empty with the flag "0".
        if (mergeCheckBox.isChecked()) {
            if (TextUtils.isEmpty(scopeEditText.getText().toString())) {
                ToastUtils.show(AttendanceRuleActivity.this, "请设置考勤时间范围");
                return false;
            }
            if (TextUtils.isEmpty(timeEditText.getText().toString())) {
                ToastUtils.show(AttendanceRuleActivity.this, "请设置考勤时间");
                return false;
            }
            confirmBean.setIsTrue("1");
            confirmBean.setTime_scope(scopeEditText.getText().toString());
            // The server receives the time on a fixed date, so "08:30" is sent as "2019-10-11
            // 08:30".
            confirmBean.setWork_time("2019-10-11 " + timeEditText.getText().toString());
        } else {
            confirmBean.setIsTrue("0");
            confirmBean.setTime_scope("");
            confirmBean.setWork_time("");
        }

        confirmBean.setIsFaceTrue(faceFlag);


        List<AttendanceRelueConfrimBean.ListBean> listBeans = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            AttendanceRelueConfrimBean.ListBean bean = new AttendanceRelueConfrimBean.ListBean();
            AttendanceRelueBean.DataBean.GroupBean groupBean = groups.get(i);

            List<AttendanceRelueBean.DataBean.GroupBean.AddressListBean> addreList = groupBean.getAddressList();
            List<AttendanceRelueBean.DataBean.GroupBean.WifiListBean> wifiList = groupBean.getWifiList();
            // Group numbers in the toasts are 1-based: the first group (i = 0) is reported as
            // group 1.
            if (TextUtils.isEmpty(groupBean.getGroupName())) {

                ToastUtils.show(AttendanceRuleActivity.this, (i + 1) + "组考勤组名称不能为空");
                return false;
            }
            // A group needs at least one address or one Wi-Fi entry; having neither fails
            // validation.
            if ((addreList == null || addreList.size() == 0) && (wifiList == null || wifiList.size() == 0)) {

                ToastUtils.show(AttendanceRuleActivity.this, (i + 1) + "组考信息不能为空");
                return false;
            }
            String address = "";
            String addresslocation = "";
            String addressName = "";
            String wifiName = "";
            String wifiMacAddress = "";
            if (addreList != null && addreList.size() > 0) {
                for (int j = 0; j < addreList.size(); j++) {
                    String add = addreList.get(j).getAddress();
                    String lo = addreList.get(j).getAddressLocation();
                    String name = addreList.get(j).getAddressName();
                    // Each value is prepended with a dash, so addresses A then B build "B-A-", and
                    // the trailing dash is cut below to give "B-A", in reverse list order.
                    address = add + "-" + address;
                    addresslocation = lo + "-" + addresslocation;
                    addressName = name + "-" + addressName;
                }
            }
            if (!TextUtils.isEmpty(address)) {
                bean.setAddress(address.substring(0, address.length() - 1));
            }
            if (!TextUtils.isEmpty(addresslocation)) {
                bean.setAddresslocation(addresslocation.substring(0, addresslocation.length() - 1));
            }
            if (!TextUtils.isEmpty(addressName)) {
                bean.setAddressName(addressName.substring(0, addressName.length() - 1));
            }
            if (wifiList != null && wifiList.size() > 0) {
                for (int k = 0; k < wifiList.size(); k++) {
                    AttendanceRelueBean.DataBean.GroupBean.WifiListBean wifiListBean = wifiList.get(k);
                    wifiName = wifiListBean.getWifiname() + "-" + wifiName;
                    wifiMacAddress = wifiListBean.getWifiMac() + "-" + wifiMacAddress;
                }
            }
            // The address scope is copied even for groups that have only Wi-Fi entries.
            bean.setAddressScope(groupBean.getAddress_scope());
            // The name and MAC strings are built in the same loop, so both are non-empty together
            // and both get their trailing dash cut.
            if (!TextUtils.isEmpty(wifiName)) {
                bean.setWifiName(wifiName.substring(0, wifiName.length() - 1));
                bean.setWifiMacAddress(wifiMacAddress.substring(0, wifiMacAddress.length() - 1));
            }
            bean.setGroupName(groups.get(i).getGroupName());
            listBeans.add(bean);
            // The same list is set on every pass and ends up holding every group. With zero groups
            // the loop never runs, so confirmBean keeps whatever list it had before.
            confirmBean.setList(listBeans);
        }
        // Gson serialises the whole confirmBean, including the time, flag and group fields set
        // above.
        attendanceJson = new Gson().toJson(confirmBean);
        return true;
    }

    /**
     * Posts the token and attendanceJson. On success it shows a success dialog whose confirm
     * button closes the dialog and then finishes this activity.
     */
    public final void submitRules() {
        OkGo.<DataStringBean>post(StringUtils.join(getFinance(), "/finance/appatt/insertattendanceConfig")).params("Token", getToken2())
                .params("attendanceJson", attendanceJson)
                .execute(new JsonCallback<DataStringBean>(DataStringBean.class, this) {
                    @Override
                    public void onSuccess(Response<DataStringBean> response) {
                        final DialogHandle dialogHandle;
                        // The handle is created before the listener is set because the listener
                        // dismisses it.
                        final AlertDialogBuilder builder = new AlertDialogBuilder(AttendanceRuleActivity.this, DialogType.SUCCESS);
                        dialogHandle = builder.create();
                        builder.setTitle("提示");
                        builder.setMessage("考勤规则设置成功!");
                        builder.setConfirmListener(new ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                dialogHandle.dismiss();
                                finish();
                            }
                        });
                        dialogHandle.show();


                    }
                });
    }
}
