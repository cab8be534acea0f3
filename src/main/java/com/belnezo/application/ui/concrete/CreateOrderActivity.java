/*
 * Drives a form that creates a new concrete order, or edits an existing one, and posts it to the
 * mix service. When the intent carries order details, fillOrderDetails copies them into the
 * fields; otherwise loadBhzStations fetches the contact, the defaults and the mixing stations.
 * Option lists are fetched by loadOptions on a worker thread and shown through pickerAdapter. The
 * shared requestType field then routes the tapped row into the matching text field and id.
 * Mixing-station choices live in selectedStations, which setBhz rebuilds whenever the multi-select
 * adapter posts "setText" on EventBus, and onRightTextClick validates the form before turning
 * every field into one request to the add or update endpoint.
 */
package com.belnezo.application.ui.concrete;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.belnezo.application.R;
import com.belnezo.application.base.BaseActivity;
import com.belnezo.application.bean.AddLocationBean;
import com.belnezo.application.bean.BHZBean;
import com.belnezo.application.bean.DataStringBean;
import com.belnezo.application.bean.GainPartBean;
import com.belnezo.application.bean.HNTBean;
import com.belnezo.application.bean.JJCDBean;
import com.belnezo.application.bean.JZFSBean;
import com.belnezo.application.bean.LaowuduiBean;
import com.belnezo.application.bean.LocationCollectionBean;
import com.belnezo.application.bean.MessageEvent;
import com.belnezo.application.bean.MessageTrreEvent;
import com.belnezo.application.bean.MixOrderDetailsBean;
import com.belnezo.application.bean.XLTimeBean;
import com.belnezo.application.bean.YSFSBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

import org.greenrobot.eventbus.ThreadMode;
import org.jaaksi.pickerview.picker.BasePicker;
import org.jaaksi.pickerview.picker.TimePicker;
import org.jaaksi.pickerview.topbar.DefaultTopBar;
import org.jaaksi.pickerview.widget.PickerView;

import unnamed.AttendancePopupWindow;
import unnamed.BaseRecyclerAdapter;
import unnamed.CallDialog;
import androidx.core.content.ContextCompat;
import unnamed.CreateOrderDialog;
import unnamed.DateTimeUtils;
import unnamed.DeviceUtil;
import org.greenrobot.eventbus.EventBus;
import unnamed.ItemSelectAdapter;
import unnamed.JsonCallback;
import unnamed.LoadingDialog;
import unnamed.LocationHelper;
import unnamed.DeviceUtils;
import unnamed.SpHelper;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils;
import unnamed.TreeDialog;
import org.apache.commons.lang3.StringUtils;

public class CreateOrderActivity extends BaseActivity implements View.OnClickListener, DialogInterface.OnClickListener {
    public ImageView laborArrow, partArrow, siteArrow, pourTypeArrow, transTypeArrow, unloadTimeArrow, planTimeArrow, urgentArrow, pourTimeArrow, orderUserArrow, mixDrawArrow, mixStationArrow;
    public EditText partEdit, laborEdit, siteEdit, orderUserEdit, cubeModelEdit, designCubeEdit, planCubeEdit, remarkEdit, mixStationEdit;
    public EditText pourTypeEdit, transTypeEdit, unloadTimeEdit, urgentEdit, pourTimeEdit, planTimeEdit, partDetailEdit, orderUserNameEdit, orderUserPhoneEdit;
    public EditText environmentEdit, fallHeightEdit;
    /**
     * Ids sent on submit next to their text fields; they start at 0 and change only when a picker
     * row is tapped or when fillOrderDetails copies them from an existing order.
     */
    public int urgentId;
    public int pourTypeId;
    public String transTypeId;
    public int unloadedTimeId;
    /**
     * requestType names the picker being loaded, such as "jzfs"; loadOptions sets it and the
     * picker click handler in initData branches on it, so it has to match the dialog that is open.
     * planStartTime holds the plan time text used on submit.
     */
    public String requestType, planStartTime;
    /**
     * Project id as text, copied from the order details, or from the station response only when
     * that response carries no project name.
     */
    public String projectIdText;
    /**
     * Rebuilt by showTimePicker on every click on a time field; onClick then preselects a date and
     * shows it.
     */
    public TimePicker timePicker;
    public LocationHelper locationHelper;
    public String partsText;
    /**
     * Part id text ending in a comma, which onRightTextClick strips into partId; for example "12,"
     * becomes "12".
     */
    public String partIdsRaw;
    /**
     * parts holds the rows of the part level on screen; selectedParts keeps every row tapped while
     * drilling down and is sent as JSON in projfStrJson.
     */
    public List<GainPartBean.DataBean> parts, selectedParts = new ArrayList<>();
    /**
     * Shared minute-precision format for the pour and plan times; text that does not parse makes
     * the picker start at the current time instead.
     */
    public static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Written by the worker thread in loadOptions and read inside its runOnUiThread block;
     * responseBody keeps the last body until a later request replaces it.
     */
    public Response response;
    public String responseBody;
    public LoadingDialog loadingDialog;
    public List<LaowuduiBean.DataBean> laborTeams; //存放获取到的劳务队伍数据
    public List<JZFSBean.DataBean> pourTypes; //存放浇筑方式数组
    /**
     * Text flag sent as isPlan, "1" while the plan-time radio is checked and "0" otherwise;
     * validateForm requires a plan time only when it is "1".
     */
    public String isPlan = "0";
    public List<YSFSBean.DataBean> transTypes; //运输方式
    public List<JJCDBean.DataBean> urgentList; //紧急程度列表
    public List<XLTimeBean.DataBean> unloadTimes; //预计卸料时间
    public List<HNTBean.DataBean> labels; //混凝土标号
    /**
     * requestUrl is reused by both loadOptions and onRightTextClick; partId is the part id sent on
     * submit, taken from the station defaults, the part tree event or partIdsRaw.
     */
    public String requestUrl, pendingText, partId;
    /**
     * After initViews this is the multi-select list inside the mixing-station dialog; its selected
     * indexes point into mixStations or detailStations, whichever setBhz finds filled.
     */
    public ItemSelectAdapter adapter;
    /**
     * Each entry is a JSON object with mixingstationId, mixProjectId and bhzName; submit joins the
     * ids and also sends the list's text, and an empty list blocks submit in validateForm.
     */
    public List<JSONObject> selectedStations = new ArrayList<>();
    public JSONObject stationJson;
    /**
     * Stations from loadBhzStations, which runs only for a new order, so this stays null while
     * editing.
     */
    public List<BHZBean.DataBean.DxMixStation1Bean> mixStations;
    public List<Integer> selectedIndexes = new ArrayList<>();
    /**
     * Single-choice list shared by every CreateOrderDialog; loadOptions fills it with the rows for
     * the current requestType.
     */
    public AttendancePopupWindow pickerAdapter;
    public CreateOrderDialog selectDialog;
    public CallDialog callDialog;
    /**
     * Data of the station response; when set it supplies the duty person and phone on submit and
     * the location defaults handed to the location screen.
     */
    public BHZBean.DataBean contactBean;
    /**
     * Locations received through onNewIntent; on submit addedLocation takes precedence over
     * selectedLocation, which takes precedence over values loaded earlier.
     */
    public LocationCollectionBean.DataBean.RowsBean selectedLocation;
    public AddLocationBean.DataBean addedLocation;
    public String siteId, number, siteXys, siteDetailed, projectName, treeName, laborId;
    /**
     * Order id, sent as did only when an existing order is edited.
     */
    public long did;
    public Dialog bhzDialog;
    public TextView cancelText, okText, titleText, expandText, planTimeText, distanceEdit;
    public RadioGroup strokesGroup;
    public RadioButton yesStrokesRadio, noStrokesRadio;
    public View divider;
    public ConstraintLayout expandLayout, orderUserLayout;
    public int projectId;
    public MixOrderDetailsBean.DataBean orderDetails;
    /**
     * Stations of the order being edited; setBhz reads them when mixStations is null or empty.
     */
    public List<MixOrderDetailsBean.DataBean.DxMixStationsBean> detailStations;
    public TreeDialog treeDialog;
    public HashMap<Integer, Integer> idMap = new HashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_new_order;
    }

    @Override
    public void initData() {
        // Paired with the unregister in onDestroy; while registered, setBhz and setJz receive
        // posted events on the main thread.
        EventBus.getDefault().register(this);
        // The loading dialog cannot be dismissed by the user, so it stays until loadOptions
        // dismisses it on a result or an error.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(CreateOrderActivity.this, R.style.MyDialog);
        }
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        // 从订单详情进入时
        orderDetails = (MixOrderDetailsBean.DataBean) getIntent().getSerializableExtra("detailsData");
        // The editing path skips the station request, so contactBean and mixStations stay null and
        // the station list comes from the order instead.
        if (orderDetails != null) {
            fillOrderDetails();
        } else {
            // The station request answers later; the three default texts below are matched
            // literally on submit, where 罐车 becomes transTypeId "1" and 普通 becomes urgentId 1.
            loadBhzStations();
            pourTypeEdit.setText("自卸");
            transTypeEdit.setText("罐车");
            urgentEdit.setText("普通");
        }
        // This needs initViews to have run first, since only it assigns adapter; each multi-select
        // change posts "setText", which setBhz turns into a fresh selectedStations list and field
        // text.
        adapter.setOnItemMultiSelectListener(new BaseRecyclerAdapter.OnItemMultiSelectListener() {
            @Override
            public void onMultiSelect(int position) {
                EventBus.getDefault().post("setText");
            }
        });
        pickerAdapter = new AttendancePopupWindow(this);
        // One click handler serves every picker; which list the position indexes into depends on
        // requestType, set by the last loadOptions call.
        pickerAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // Labor team: shows the team name and keeps its ctid as laborId for laborForceId
                // on submit.
                if (requestType.equals("lwd")) { // 劳务队
                    String teamName = laborTeams.get(position).getTeam_name();
                    laborEdit.setText(teamName);
                    laborId = laborTeams.get(position).getCtid();
                    selectDialog.dismiss();

                } else if (requestType.equals("jz")) { // 浇筑部位 点击item,去请求一级部位数据
                    // Part drill-down: the tapped row is added to selectedParts and its id to
                    // selectedIndexes, then loadParts loads its children into the same picker, so
                    // the dialog stays open for the next level until loadParts finds none.
                    GainPartBean.DataBean dataBean = parts.get(position);
                    selectedParts.add(dataBean);
                    projectId = parts.get(position).getPartid();
                    String partName = parts.get(position).getPartName();
                    pendingText = parts.get(position).getPhbShujv();

                    partsText += partName + "/";
                    partIdsRaw = projectId + ",";
                    selectedIndexes.add(projectId);
                    partEdit.setText(partsText);
                    EventBus.getDefault().post(new MessageEvent(partsText));
                    loadParts(projectId);
                } else if (requestType.equals("jzfs")) {
                    // Pour, transport and urgency rows each copy their name into the field and
                    // their id into the matching field, then close the dialog.
                    String typeName = pourTypes.get(position).getTypeName();
                    pourTypeEdit.setText(typeName);
                    pourTypeId = pourTypes.get(position).getPourTypeId();
                    selectDialog.dismiss();
                } else if (requestType.equals("ysfs")) {
                    String transName = transTypes.get(position).getTransTypeName();
                    transTypeEdit.setText(transName);
                    transTypeId = transTypes.get(position).getTransTypeId();
                    selectDialog.dismiss();
                } else if (requestType.equals("jjcd")) {
                    String urgentName = urgentList.get(position).getUrgentName();
                    urgentId = urgentList.get(position).getUrgentId();
                    urgentEdit.setText(urgentName);
                    selectDialog.dismiss();
                } else if (requestType.equals("yjxl")) {
                    // Shown as time and branch joined by one space; for example "2" and "H" give
                    // "2 H", and on submit only "2", the text before the first space, is sent as
                    // unloadedTimeId's name.
                    String unloadTime = unloadTimes.get(position).getUnloadedTime();
                    String branch = unloadTimes.get(position).getBranch();
                    unloadTimeEdit.setText(unloadTime + " " + branch);
                    unloadedTimeId = unloadTimes.get(position).getUnloadedTimeId();
                    selectDialog.dismiss();
                } else if (requestType.equals("hnt")) {
                    // Only the label text is kept; there is no id for it, and submit sends it
                    // upper-cased as cubeModel.
                    String label = labels.get(position).getLabel();
                    cubeModelEdit.setText(label);
                    selectDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void initViews() {
        // Title bar setup; the right-hand text acts as the submit button through onRightTextClick.
        setCenterText("新建订单");
        setLeftIcon(R.drawable.ic_back);
        setCenterTextColor(ContextCompat.getColor(this, R.color.black_text));
        setTitleBarBackground(ContextCompat.getColor(this, R.color.white));
        setRightText("提交");
        // Each selectable field registers both its arrow icon and its text box with this activity,
        // and onClick maps both ids to the same branch.
        laborArrow = findViewById(R.id.iv_enter_laowudui);
        laborArrow.setOnClickListener(this);
        partArrow = findViewById(R.id.iv_enter_jiaozhu);
        partArrow.setOnClickListener(this);
        partEdit = findViewById(R.id.ed_jiaozhu);
        partEdit.setOnClickListener(this);
        laborEdit = findViewById(R.id.ed_laowudui);
        laborEdit.setOnClickListener(this);
        siteEdit = findViewById(R.id.ed_weizhizuobiao);
        siteEdit.setOnClickListener(this);
        siteArrow = findViewById(R.id.iv_enter_weizhi);
        // 混凝土标号显示
        mixDrawArrow = findViewById(R.id.iv_enter_huinitu);
        mixDrawArrow.setOnClickListener(this);
        siteArrow.setOnClickListener(this);
        orderUserEdit = findViewById(R.id.ed_xiadanyuan);
        pourTypeEdit = findViewById(R.id.ed_jiaozhufangshi);
        pourTypeEdit.setOnClickListener(this);
        transTypeEdit = findViewById(R.id.ed_yunshifanghsi);
        transTypeEdit.setOnClickListener(this);
        unloadTimeEdit = findViewById(R.id.ed_yujixieliaoshijian);
        unloadTimeEdit.setOnClickListener(this);
        urgentEdit = findViewById(R.id.ed_jinjichengdunew);
        urgentEdit.setOnClickListener(this);
        pourTimeEdit = findViewById(R.id.ed_jiaozhushijian);
        pourTimeEdit.setOnClickListener(this);
        // 控制视图条目选择的箭头
        pourTypeArrow = findViewById(R.id.iv_enter_jiaozhufangshi);
        pourTypeArrow.setOnClickListener(this);
        transTypeArrow = findViewById(R.id.iv_enter_tv_yunshifanghsi);
        transTypeArrow.setOnClickListener(this);
        unloadTimeArrow = findViewById(R.id.iv_enter_yujixieliaoshijian);
        unloadTimeArrow.setOnClickListener(this);
        urgentArrow = findViewById(R.id.iv_enter_tv_jinjichengdunew);
        urgentArrow.setOnClickListener(this);
        pourTimeArrow = findViewById(R.id.iv_enter_jiaozhushijian);
        pourTimeArrow.setOnClickListener(this);

        orderUserArrow = findViewById(R.id.iv_enter_tv_xiadanyuan);
        orderUserArrow.setOnClickListener(this);

        // locationHelper keeps this first adapter; the adapter field is replaced further down by
        // the one shown inside the mixing-station dialog.
        adapter = new ItemSelectAdapter(CreateOrderActivity.this);
        locationHelper = new LocationHelper("", this, adapter);

        cubeModelEdit = findViewById(R.id.ed_hunnitubiaohao);
        cubeModelEdit.setOnClickListener(this);
        designCubeEdit = findViewById(R.id.ed_shejifangliang);
        planCubeEdit = findViewById(R.id.ed_xuqiufangliang);
        yesStrokesRadio = findViewById(R.id.yse_strokes);
        noStrokesRadio = findViewById(R.id.no_strokes);
        strokesGroup = findViewById(R.id.is_strokes);
        // The views this listener toggles are looked up further down; that works because it fires
        // only on a later check change, for example setChecked in fillOrderDetails.
        strokesGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (group.getCheckedRadioButtonId() == R.id.yse_strokes) {
                    isPlan = "1";
                    planTimeEdit.setVisibility(View.VISIBLE);
                    planTimeArrow.setVisibility(View.VISIBLE);
                    planTimeText.setVisibility(View.VISIBLE);
                    divider.setVisibility(View.VISIBLE);
                } else {
                    planTimeEdit.setVisibility(View.GONE);
                    planTimeArrow.setVisibility(View.GONE);
                    planTimeText.setVisibility(View.GONE);
                    divider.setVisibility(View.GONE);
                    isPlan = "0";
                }
            }
        });
        partDetailEdit = findViewById(R.id.ed_xiangxibuwei);
        remarkEdit = findViewById(R.id.ed_beizhu);
        planTimeEdit = findViewById(R.id.ed_jihuashijian);
        planTimeEdit.setOnClickListener(this);
        pourTimeEdit.setOnClickListener(this);
        planTimeArrow = findViewById(R.id.iv_enter_jihuashijian);
        planTimeArrow.setOnClickListener(this);
        planTimeText = findViewById(R.id.tv_jihuashijian);
        divider = findViewById(R.id.view23);
        titleText = findViewById(R.id.tv_titlt);
        fallHeightEdit = findViewById(R.id.ed_taluodu);
        mixStationEdit = findViewById(R.id.ed_banhezhan);
        mixStationEdit.setOnClickListener(this);
        mixStationArrow = findViewById(R.id.iv_enter_tv_banhezhan);
        mixStationArrow.setOnClickListener(this);
        //_____________________________订单联系人______________________________________//
        orderUserLayout = findViewById(R.id.cl_name_xiadanyuan);
        orderUserNameEdit = findViewById(R.id.ed_xiadanyuanName);
        orderUserPhoneEdit = findViewById(R.id.ed_xiadanyuanPhone);
        environmentEdit = findViewById(R.id.ed_huanjingdengji);
        distanceEdit = findViewById(R.id.ed_yunju);

        //__________监听输入框输入,联动显示_______________________//
        orderUserNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                orderUserEdit.setText(s.toString() + "  " + orderUserPhoneEdit.getText().toString());

            }
        });
        orderUserPhoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                orderUserEdit.setText(orderUserNameEdit.getText().toString() + "  " + s.toString());
            }
        });

        // Toggles the extra section cl6 between shown and hidden, see the tv_cl_setC16 branch of
        // onClick.
        expandText = findViewById(R.id.tv_cl_setC16);
        expandText.setOnClickListener(this);

        expandLayout = findViewById(R.id.cl6);

        //_________拨打联系人电话_______________________//
        findViewById(R.id.iv_call_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCallDialog();
            }
        });
        // ______________选择拌和站时展示的dialog________________//
        bhzDialog = new Dialog(this, R.style.MyDialog);
        View bhzView = LayoutInflater.from(this).inflate(R.layout.create_order_dialog_lwd, null);
        cancelText = bhzView.findViewById(R.id.tv_cancle);
        TextView dialogTitle = bhzView.findViewById(R.id.tv_title);
        dialogTitle.setText("请选择拌和站");

        // Cancel and OK are hidden but still wired to onClick; changes in the list reach the text
        // field through setBhz instead.
        cancelText.setVisibility(View.GONE);
        cancelText.setOnClickListener(this);
        okText = bhzView.findViewById(R.id.tv_ok);
        okText.setVisibility(View.GONE);
        okText.setOnClickListener(this);
        RecyclerView recyclerView = bhzView.findViewById(R.id.recyclerView_dialog);
        Window window4 = bhzDialog.getWindow();

        window4.setGravity(Gravity.BOTTOM);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ItemSelectAdapter(this);
        recyclerView.setAdapter(adapter);
        bhzDialog.setContentView(bhzView);
        // Width and height are applied after setContentView so the bottom dialog spans the screen
        // width and wraps its list.
        WindowManager.LayoutParams params = bhzDialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window4.setAttributes(params);
        // Multi-select mode lets several stations be checked; each change goes through the
        // listener set in initData.
        adapter.setClickMode(BaseRecyclerAdapter.ClickMode.MULTI_SELECT);
    }

    /**
     * 提交订单  id不都是string类型
     */

    @Override
    public void onRightTextClick() {
        super.onRightTextClick();
        // 验证表单数据
        if (!validateForm()) return;
        // Runs only after every validateForm check passes; a failing check has already shown its
        // own message.
        HttpParams httpParams = new HttpParams();
        //**************处理搅拌站id*******************//
        StringBuffer stringBuffer = new StringBuffer();
        // Ids are joined with commas and the trailing comma is cut off; stations 3 and 7 give
        // "3,7," and then "3,7". An empty list adds no mixingStationIds.
        for (int i = 0; i < selectedStations.size(); i++) {
            JSONObject jsonObject = selectedStations.get(i);
            stringBuffer.append(jsonObject.getString("mixingstationId") + ",");
        }
        if (!TextUtils.isEmpty(stringBuffer)) {
            String mixStationIds = stringBuffer.substring(0, stringBuffer.toString().length() - 1);
            httpParams.put("mixingStationIds", mixStationIds);
        }

        // Editing sends the existing order id so the update endpoint can match the order.
        if (orderDetails != null) {
            did = orderDetails.getDid();
            httpParams.put("did", did);
        }
        httpParams.put("phoneModel", DeviceUtils.getDevice());
        httpParams.put("projectName", projectName);
        httpParams.put("projectId", projectIdText);
        // Values from loadBhzStations or fillOrderDetails are used unless a location came back
        // through onNewIntent; when both locations are set, addedLocation is applied last and
        // wins.
        if (selectedLocation != null) {
            siteId = String.valueOf(selectedLocation.getSiteId());
            siteXys = selectedLocation.getSiteXy();
            siteDetailed = selectedLocation.getSiteDetails();
        }
        if (addedLocation != null) {
            siteId = String.valueOf(addedLocation.getSiteId());
            siteXys = addedLocation.getSiteXys();
            siteDetailed = addedLocation.getSiteDetails();
        }
        httpParams.put("siteId", siteId);
        httpParams.put("siteXys", siteXys);
        httpParams.put("siteDetailed", siteDetailed);
        // Duty person and phone come only from the station response, so they are not sent here
        // while editing an order.
        if (contactBean != null) {
            String phone = contactBean.getPhone();
            httpParams.put("dutyPerson", contactBean.getName());
            httpParams.put("dutyPhone", phone);
        }
        // 设计方量
        httpParams.put("projectCube", designCubeEdit.getText().toString());
        httpParams.put("planCube", planCubeEdit.getText().toString());
        // 浇筑方式
        httpParams.put("pourTypeId", pourTypeId);
        // Upper-casing keeps the label format the same whether it was typed, picked or copied from
        // details.
        httpParams.put("cubeModel", cubeModelEdit.getText().toString().toUpperCase());
        httpParams.put("partName", partEdit.getText().toString());
        // 是否计划 1:是 0:否
        httpParams.put("isPlan", isPlan);
        planStartTime = planTimeEdit.getText().toString();
        httpParams.put("planStartTime", planStartTime);
        // 预计卸料时间
        httpParams.put("unloadedTimeName", unloadTimeEdit.getText().toString().split(" ")[0]);
        // Sends every part row tapped in the drill-down picker, in tap order, as one JSON array.
        String partStr = JSON.toJSONString(selectedParts);
        httpParams.put("projfStrJson", partStr);
        if (partEdit.getText().toString().trim().endsWith("/")) {
            String str = partEdit.getText().toString().trim().substring(0, partEdit.getText().toString().length() - 1);
            httpParams.put("projectStrs", partEdit.getText().toString().trim().substring(0, str.length()));
        }
        httpParams.put("projectStrs", partEdit.getText().toString());
        // 运输方式
        if (transTypeEdit.getText().toString().equals("罐车")) {
            httpParams.put("transTypeId", "1");
        } else {
            httpParams.put("transTypeId", transTypeId);
        }
        httpParams.put("transTypeName", transTypeEdit.getText().toString());
        // 预加卸料时间
        if (unloadTimeEdit.getText().toString().equals("0 H")) {
            httpParams.put("unloadedTimeId", -1);
        } else {
            httpParams.put("unloadedTimeId", unloadedTimeId);
        }
        // 部位详述
        httpParams.put("partNameDetailed", partDetailEdit.getText().toString());
        // 订单联系人输入单独加上去
        httpParams.put("name", orderUserNameEdit.getText().toString());
        httpParams.put("phone", orderUserPhoneEdit.getText().toString());
        // The default 普通 maps to id 1 for the same reason as the transport default above.
        if (urgentEdit.getText().toString().equals("普通")) {
            httpParams.put("urgentId", 1);
        } else {
            httpParams.put("urgentId", urgentId);
        }
        httpParams.put("urgentName", urgentEdit.getText().toString());
        httpParams.put("pourTypeName", pourTypeEdit.getText().toString());
        // A stored "register" value wins; only when it is empty is the device registration id
        // read.
        String register = SpHelper.getString(this, "register");
        if (TextUtils.isEmpty(register)) {
            httpParams.put("registrationID", DeviceUtil.getRegistrationId(CreateOrderActivity.this));
        } else {
            httpParams.put("registrationID", register);
        }
        // Besides the id list, the stations are sent as the list's text, each entry written as its
        // JSON object.
        if (selectedStations != null && selectedStations.size() > 0) {
            String json = selectedStations.toString();
            httpParams.put("mixingStationIdsjson", json);

        }
        // Strips the trailing comma from partIdsRaw; when it is empty or has no comma, partId
        // keeps its earlier value from the defaults or the part tree.
        if (!TextUtils.isEmpty(partIdsRaw) && partIdsRaw.endsWith(",")) {
            String substring = partIdsRaw.substring(0, partIdsRaw.length() - 1);
            partId = substring;
        }

        httpParams.put("partId", partId);
        // 劳务队伍
        httpParams.put("laborForceStr", laborEdit.getText().toString());
        httpParams.put("laborForceId", laborId);
        httpParams.put("planStartTime", planTimeEdit.getText().toString());
        // 订单备注
        httpParams.put("remark", remarkEdit.getText().toString());
        // 浇筑时间
        httpParams.put("pourTime", pourTimeEdit.getText().toString());
        // 落差--环境等级
        httpParams.put("fallHighness", fallHeightEdit.getText().toString());
        httpParams.put("environment", environmentEdit.getText().toString());
        httpParams.put("distanceValue", distanceEdit.getText().toString());
        httpParams.put("Token", getToken2());
        // A new order goes to the add endpoint; an edited order goes to the update endpoint and
        // also carries its status and number.
        if (orderDetails == null) {
            requestUrl = StringUtils.join(getMix(), "/mix/orderProcess/addDxMixDemand");

        } else {
            requestUrl = StringUtils.join(getMix(), "/mix/orderProcess/upDxMixDemand");
            int status = orderDetails.getStatus();
            httpParams.put("status", String.valueOf(status));
            httpParams.put("number", number);
        }
        // Sent asynchronously; on success the order list opens and this screen finishes, so the
        // form is not left open for a second submit.
        PostRequest post = OkGo.post(requestUrl).params(httpParams);
        post.execute(new JsonCallback<DataStringBean>(DataStringBean.class, this) {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<DataStringBean> response) {
                // 提交成功后跳转到订单列表界面
                startActivityWithAnim(OrderListActivity.class);
                finish();
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Single handler for every registered view; picker fields create a new dialog and let
        // loadOptions fill and show it once the data arrives.
        switch (v.getId()) {
            case R.id.iv_enter_tv_yunshifanghsi:
            case R.id.ed_yunshifanghsi:
                // The dialog is bound to the shared pickerAdapter; loadOptions shows it only after
                // a 200 response, so nothing opens when the request fails.
                selectDialog = new CreateOrderDialog("ysfs", CreateOrderActivity.this, pickerAdapter);
                loadOptions("ysfs");
                break;
            case R.id.iv_enter_jiaozhu:
            case R.id.ed_jiaozhu:
                // 选择浇筑部位  树状结构
                String treeUrl = StringUtils.join(getPermission(), "/security/app/tree.html", "?token=", getToken2());
                if (treeDialog == null) {
                    treeDialog = new TreeDialog(treeUrl);
                }
                treeDialog.show(getSupportFragmentManager(), "jzDialog");
                break;
            case R.id.iv_enter_laowudui:
                //选择劳务队
                selectDialog = new CreateOrderDialog("lwd", CreateOrderActivity.this, pickerAdapter);
                loadOptions("lwd");
                break;
            case R.id.iv_enter_jiaozhufangshi:
            case R.id.ed_jiaozhufangshi:
                selectDialog = new CreateOrderDialog("jzfs", CreateOrderActivity.this, pickerAdapter);
                loadOptions("jzfs");
                break;
            case R.id.iv_enter_tv_jinjichengdunew:
            case R.id.tv_jinjichengdunew:
                selectDialog = new CreateOrderDialog("jjcd", CreateOrderActivity.this, pickerAdapter);
                loadOptions("jjcd");
                break;
            case R.id.ed_yujixieliaoshijian:
            case R.id.iv_enter_yujixieliaoshijian:
                selectDialog = new CreateOrderDialog("yjxl", CreateOrderActivity.this, pickerAdapter);
                loadOptions("yjxl");
                break;
            case R.id.iv_enter_weizhi:
            case R.id.ed_weizhizuobiao:
                // 选择发货地
                Bundle bundle = new Bundle();
                if (contactBean != null) {
                    if (!TextUtils.isEmpty(contactBean.getSiteImageId())) {
                        bundle.putString("imgId", contactBean.getSiteImageId());
                    }
                    if (!TextUtils.isEmpty(contactBean.getSiteXy())) {
                        bundle.putString("xy", contactBean.getSiteXy());
                    }
                    if (!TextUtils.isEmpty(contactBean.getSiteName())) {
                        bundle.putString("xyName", contactBean.getSiteName());
                    }
                } else {
                    if (orderDetails != null) {
                        if (!TextUtils.isEmpty(orderDetails.getSiteImageId())) {
                            bundle.putString("imgId", orderDetails.getSiteImageId());
                        }
                        if (!TextUtils.isEmpty(orderDetails.getSiteXy())) {
                            bundle.putString("xy", orderDetails.getSiteXy());
                        }
                        if (!TextUtils.isEmpty(orderDetails.getSiteName())) {
                            bundle.putString("xyName", orderDetails.getSiteName());
                        }

                    } else {
                        bundle.putString("xy", siteEdit.getText().toString().trim());
                    }
                }

                // The tag and bundle go to AddLocationActivity; a location sent back to this
                // activity arrives in onNewIntent.
                bundle.putString("tag", "creat");
                startActivityWithBundle(AddLocationActivity.class, bundle);
                break;
            case R.id.iv_enter_jiaozhushijian:
            case R.id.ed_jiaozhushijian:
                // An empty argument makes the picker write to the pour time field; any non-empty
                // argument, such as "jihua", targets the plan time.
                showTimePicker("");
                try {
                    // Preselects the date already in the field; empty or malformed text throws
                    // ParseException and the picker starts at the current time.
                    Date date = dateFormat.parse(pourTimeEdit.getText().toString());
                    timePicker.setSelectedDate(date.getTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                    timePicker.setSelectedDate(DateTimeUtils.now());
                }
                timePicker.show();
                break;
            case R.id.ed_jihuashijian:
            case R.id.iv_enter_jihuashijian:
                // 计划时间
                showTimePicker("jihua");
                try {
                    Date date = dateFormat.parse(planTimeEdit.getText().toString());
                    timePicker.setSelectedDate(date.getTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                    timePicker.setSelectedDate(DateTimeUtils.now());
                }
                timePicker.show();
                break;
            case R.id.ed_banhezhan:
            case R.id.iv_enter_tv_banhezhan:
                // Shows the station list built in initViews; the adapter's earlier selection is
                // kept between openings.
                bhzDialog.show();
                break;
            case R.id.tv_cancle:
                bhzDialog.dismiss();
                break;
            case R.id.tv_ok:
                // Writes the station names joined by two spaces, for example "S1  S2  ", the same
                // format setBhz uses.
                bhzDialog.dismiss();
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < selectedStations.size(); i++) {
                    JSONObject jsonObject = selectedStations.get(i);
                    try {
                        stringBuffer.append(jsonObject.getString("bhzName") + "  ");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                mixStationEdit.setText(stringBuffer.toString());
                break;
            case R.id.iv_enter_huinitu:
                // 展示混凝土标号信息
                selectDialog = new CreateOrderDialog("hnt", CreateOrderActivity.this, pickerAdapter);
                loadOptions("hnt");
                break;
            // Flips the extra section and the button text together, so the text always names the
            // next action.
            case R.id.tv_cl_setC16:
                if (expandLayout.getVisibility() == View.GONE) {
                    expandLayout.setVisibility(View.VISIBLE);
                    expandText.setText("收起");

                } else {
                    expandLayout.setVisibility(View.GONE);
                    expandText.setText("展开");
                }
                break;
            case R.id.iv_enter_tv_xiadanyuan:
            case R.id.ed_xiadanyuan:
                // Shows or hides the separate name and phone boxes of the order contact.
                if (orderUserLayout.getVisibility() == View.VISIBLE) orderUserLayout.setVisibility(View.GONE);
                else orderUserLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * 获取拌和站及默认信息
     */
    public final void loadBhzStations() {
        // New-order defaults: one request supplies the title, contact, label, part, labor team,
        // location and the mixing stations with their default selection.
        String bhzUrl = StringUtils.join(getMix(), "/mix/trunk/getDxMixStations");
        PostRequest post = OkGo.post(bhzUrl).params("Token", getToken2());
        post.execute(new JsonCallback<BHZBean>(BHZBean.class, this) {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<BHZBean> response) {
                // The order data is read before the null check below, so an empty data object ends
                // in the catch block and leaves no stations.
                contactBean = response.body().getData();
                try {
                    if (!TextUtils.isEmpty(contactBean.getAbbreviation())) {
                        titleText.setText(contactBean.getAbbreviation());
                    }
                    if (contactBean != null) {
                        orderUserEdit.setText(contactBean.getName() + "  " + contactBean.getPhone());
                        projectName = contactBean.getProjectName();
                        // 新建时 获取projectId
                        if (TextUtils.isEmpty(projectName)) {
                            projectIdText = String.valueOf(contactBean.getProjectId());
                        }

                        orderUserNameEdit.setText(contactBean.getName());
                        orderUserPhoneEdit.setText(contactBean.getPhone());
                        cubeModelEdit.setText(contactBean.getLabel());
                        partEdit.setText(contactBean.getProName());

                        laborEdit.setText(contactBean.getLaborName());
                        String location = contactBean.getSiteXy();
                        siteEdit.setText(location);
                        // These ids and coordinates become the submit values unless a location or
                        // picker choice replaces them later.
                        laborId = String.valueOf(contactBean.getLaborId());
                        partId = contactBean.getProId();
                        siteXys = location;
                        siteId = contactBean.getSiteId();
                        siteDetailed = contactBean.getSiteDetails();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A null data object leaves mixStations null, so neither branch below runs and no
                // station is selected.
                mixStations = contactBean == null ? null : contactBean.getDxMixStation1();
                // A single station is selected automatically and written to the field, so the user
                // does not need to open the dialog.
                if (mixStations != null && mixStations.size() == 1) {
                    mixStationEdit.setText(mixStations.get(0).getStationName());
                    BHZBean.DataBean.DxMixStation1Bean bodyBean = mixStations.get(0);
                    int mixingstationId = bodyBean.getMixingstationId();
                    String mixProjectId = bodyBean.getMixProjectId();
                    String stationName = bodyBean.getStationName();
                    stationJson = new JSONObject();
                    new ArrayList<>();
                    try {
                        stationJson.put("mixingstationId", mixingstationId);
                        stationJson.put("mixProjectId", mixProjectId);
                        stationJson.put("bhzName", stationName);
                        selectedStations.add(stationJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // select(0) runs before setData, so the list shows with its one row checked.
                    adapter.select(0);
                    adapter.setData(mixStations, "");
                } else if (mixStations != null && mixStations.size() > 1) {
                    // 默认选中isBool为1的拌和站
                    StringBuffer stringBuffer = new StringBuffer();
                    List<Integer> selected = new ArrayList<>();
                    for (int i = 0; i < mixStations.size(); i++) {
                        String bool = mixStations.get(i).getIsBool();
                        if (TextUtils.isEmpty(bool) || !bool.equals("1")) {
                            continue;
                        } else {
                            // 记录选中的下标
                            selected.add(i);
                            stationJson = new JSONObject();
                            stringBuffer.append(mixStations.get(i).getStationName() + "  ");
                            try {
                                stationJson.put("mixingstationId", mixStations.get(i).getMixingstationId());
                                stationJson.put("mixProjectId", mixStations.get(i).getMixProjectId());
                                stationJson.put("bhzName", mixStations.get(i).getStationName());
                                selectedStations.add(stationJson);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtils.show(CreateOrderActivity.this, "网络异常");
                            }
                        }
                    }
                    // The recorded indexes match the mixStations order passed to setData, which
                    // setBhz relies on when mapping selections back.
                    adapter.setSelected(selected);
                    mixStationEdit.setText(stringBuffer.toString());
                    adapter.setData(mixStations, "");
                }
            }
        });
    }

    /***************************网络请求获取选择数据********************************/
    public final void loadOptions(String url) {
        // The loading dialog stays up until the response is handled, and requestType is set before
        // the request so the later click handler reads the right list.
        loadingDialog.show();
        requestType = url;
        HttpParams params1 = new HttpParams();
        params1.put("Token", getToken2());
        // Blocking OkGo calls run on this new thread so the main thread is not held while waiting.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Labor teams depend on the chosen part: an empty part field stops here with a
                    // prompt, otherwise partId is sent as parts.
                    if (url.equals("lwd")) {
                        if (TextUtils.isEmpty(partEdit.getText().toString())) {
                            loadingDialog.dismiss();
                            ToastUtils.showLong(CreateOrderActivity.this, "请先选择浇筑部位");
                            return;
                        } else {
                            params1.put("parts", partId);
                        }
                        requestUrl = StringUtils.join(getProplans(), "/proplans/branchProject/queryTeams");
                        PostRequest post = OkGo.post(requestUrl).params(params1);
                        response = post.execute();
                        responseBody = response.body().string();
                        params1.toString();

                    } else if (url.equals("jz")) {
                        // The part level request is a GET with the project id as pid, unlike the
                        // other option lists, which are POSTs.
                        params1.put("pid", projectId);
                        requestUrl = StringUtils.join(getProplans(), "/proplans/peiHeBi/queryAppAll");
                        GetRequest post = OkGo.get(requestUrl).params(params1);
                        response = post.execute();
                        responseBody = response.body().string();

                    } else if (url.equals("jzfs")) {
                        requestUrl = StringUtils.join(getMix(), "/mix/trunk/getDxMixPourType");
                        PostRequest post = OkGo.post(requestUrl).params(params1);
                        response = post.execute();
                        responseBody = response.body().string();

                    } else if (url.equals("ysfs")) {
                        requestUrl = StringUtils.join(getMix(), "/mix/trunk/getCarTransType");
                        PostRequest post = OkGo.post(requestUrl).params(params1);
                        response = post.execute();
                        responseBody = response.body().string();


                    } else if (url.equals("jjcd")) {
                        requestUrl = StringUtils.join(getMix(), "/mix/trunk/getUrgentlist");
                        PostRequest post = OkGo.post(requestUrl).params(params1);
                        response = post.execute();
                        responseBody = response.body().string();

                    } else if (url.equals("yjxl")) {
                        requestUrl = StringUtils.join(getMix(), "/mix/trunk/getUnloadedTimelist");
                        PostRequest post = OkGo.post(requestUrl).params(params1);
                        response = post.execute();
                        responseBody = response.body().string();

                    } else if (url.equals("hnt")) {
                        requestUrl = StringUtils.join(getMix(), "/mix/trunk/getLabel");
                        PostRequest request = OkGo.post(requestUrl).params(params1);
                        response = request.execute();
                        responseBody = response.body().string();

                    }

                } catch (Exception e) {
                    // Any failure in the request, including reading the body, ends here; the
                    // result block below still runs with whatever responseBody holds.
                    ToastUtils.showLong(CreateOrderActivity.this, "请求失败,请稍后再试");

                }
                // The answer is shown on the main thread; the request above ran on this worker thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty body shows a network error and leaves the picker dialog
                        // unopened.
                        if (StringUtils.isEmpty(responseBody)) {
                            loadingDialog.dismiss();
                            ToastUtils.showLong(CreateOrderActivity.this, "网络请求失败,请稍后再试");
                            return;
                        } else {
                            JSONObject jsonObject = JSON.parseObject(responseBody);
                            String code = jsonObject.getString("code");
                            // Only code "200" fills the picker; each branch parses the same body
                            // into its own bean and stores the list the click handler will index.
                            if ("200".equals(code)) {
                                loadingDialog.dismiss();
                                if (url.equals("jz")) {
                                    GainPartBean gainPartBean = JSON.parseObject(responseBody, GainPartBean.class);
                                    parts = gainPartBean.getData();
                                    pickerAdapter.setData(parts, "jz");
                                } else if (url.equals("lwd")) { // 劳务队伍
                                    LaowuduiBean laowuduiBean = JSON.parseObject(responseBody, LaowuduiBean.class);
                                    laborTeams = laowuduiBean.getData();
                                    // No teams means the user types the team; returning here
                                    // leaves the dialog unopened and skips the click-mode reset
                                    // below.
                                    if (laborTeams == null || laborTeams.size() == 0) {
                                        ToastUtils.showLong(CreateOrderActivity.this, "没有相关数据,请手动输入");
                                        return;
                                    }
                                    pickerAdapter.setData(laborTeams, "lwd");

                                } else if (url.equals("jzfs")) {
                                    JZFSBean jzfsBean = JSON.parseObject(responseBody, JZFSBean.class);
                                    pourTypes = jzfsBean.getData();
                                    pickerAdapter.setData(pourTypes, "jzfs");
                                } else if (url.equals("ysfs")) {
                                    YSFSBean ysfsBean = JSON.parseObject(responseBody, YSFSBean.class);
                                    transTypes = ysfsBean.getData();
                                    // 1:罐车
                                    pickerAdapter.setData(transTypes, "ysfs");

                                } else if (url.equals("jjcd")) {
                                    JJCDBean jjcdBean = JSON.parseObject(responseBody, JJCDBean.class);
                                    urgentList = jjcdBean.getData();
                                    // 紧急程度  1:普通
                                    pickerAdapter.setData(urgentList, "jjcd");

                                } else if (url.equals("yjxl")) {
                                    XLTimeBean xlTimeBean = JSON.parseObject(responseBody, XLTimeBean.class);
                                    unloadTimes = xlTimeBean.getData();
                                    pickerAdapter.setData(unloadTimes, "yjxl");
                                } else if (url.equals("hnt")) {
                                    HNTBean hntBean = JSON.parseObject(responseBody, HNTBean.class);
                                    labels = hntBean.getData();
                                    // An empty label list returns before the dialog is shown, the
                                    // same way as the empty team list.
                                    if (labels == null || labels.size() == 0) {
                                        ToastUtils.showLong(CreateOrderActivity.this, "暂无常用标号");
                                        return;
                                    } else {
                                        pickerAdapter.setData(labels, "hnt");
                                    }

                                }
                                // Opens the dialog created in onClick, now that pickerAdapter
                                // holds the rows for this requestType.
                                selectDialog.show(getSupportFragmentManager(), "s");
                            } else {
                                loadingDialog.dismiss();
                                ToastUtils.showLong(CreateOrderActivity.this, "没有相关数据,请手动输入");
                                // Any non-200 code makes the labor field focusable for typing; the change
                                // is posted to the main looper.
                                Handler handler = new Handler(getMainLooper());
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        laborEdit.setFocusable(true);
                                    }
                                });
                            }
                        }
                        // Puts the shared picker back into single-click mode after each handled
                        // response, except where a branch returned early.
                        pickerAdapter.setClickMode(BaseRecyclerAdapter.ClickMode.CLICK);
                    }
                });
            }
        }).start();
    }
    /***************************网络请求获取选择数据********************************/

    /**********************************加载parts******************************************/
    public final void loadParts(int projectId) {
        // Child parts of the tapped part; the base address is read from the stored "proplans"
        // value rather than from getProplans.
        String url = StringUtils.join(SpHelper.getString(this, "proplans"), "/proplans/peiHeBi/queryAppAll");
        GetRequest request = OkGo.get(url).params("pid", projectId).params("Token", getToken2());
        request.execute(new JsonCallback<GainPartBean>(GainPartBean.class, CreateOrderActivity.this, false) {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<GainPartBean> response) {
                GainPartBean gainPartBean = response.body();
                parts = gainPartBean.getData();
                // No children means the tapped part is the last level, so the dialog closes; the
                // adapter still gets the empty list.
                if (parts == null || parts.size() == 0) {
                    selectDialog.dismiss();
                }
                pickerAdapter.setData(parts, "jz");
            }
        });
    }

    //校验表单数据
    public final boolean validateForm() {
        // Checks run in the order shown and stop at the first failure, whose message is shown;
        // station, label, both cube amounts, part, labor team and location are required.
        if (selectedStations.size() == 0) {
            ToastUtils.showLong(CreateOrderActivity.this, "请选择拌和站");
            return false;
        }
        if (TextUtils.isEmpty(cubeModelEdit.getText().toString())) {
            ToastUtils.showLong(CreateOrderActivity.this, "混凝土标号不能为空");
            return false;
        }
        if (TextUtils.isEmpty(designCubeEdit.getText().toString())) {
            ToastUtils.showLong(CreateOrderActivity.this, "设计方量不能为空");
            return false;
        }
        if (TextUtils.isEmpty(planCubeEdit.getText().toString())) {
            ToastUtils.showLong(CreateOrderActivity.this, "需求方量不能为空");
            return false;
        }
        if (TextUtils.isEmpty(partEdit.getText().toString())) {
            ToastUtils.showLong(CreateOrderActivity.this, "浇筑部位不能为空");
            return false;
        }

        if (TextUtils.isEmpty(laborEdit.getText().toString())) {
            ToastUtils.showLong(CreateOrderActivity.this, "劳务队不能为空");
            return false;
        }
        if (TextUtils.isEmpty(siteEdit.getText().toString())) {
            ToastUtils.showLong(CreateOrderActivity.this, "位置坐标不能为空");
            return false;
        }
        if (isPlan.equals("1") && TextUtils.isEmpty(planTimeEdit.getText().toString())) {
            ToastUtils.showLong(CreateOrderActivity.this, "计划时间不能为空");
            return false;
        }
        return true;

    }

    /*****************从订单详情填充订单信息********************/
    public final void fillOrderDetails() {
        // Copies the passed order into fields and ids so the same submit code can send it to the
        // update endpoint.
        if (orderDetails != null) {
            String brief = orderDetails.getAbbreviation();
            if (!TextUtils.isEmpty(brief)) {
                titleText.setText(brief);
            }
            // The site id is turned into text with String.valueOf, so submit sends the same type
            // as a location picked later.
            siteId = String.valueOf(orderDetails.getSiteId());
            number = orderDetails.getNumber();
            siteXys = orderDetails.getSiteXys();
            siteDetailed = orderDetails.getSiteDetailed();
            projectName = orderDetails.getProjectName();
            projectIdText = String.valueOf(orderDetails.getProjectId());
            planStartTime = orderDetails.getPlanStartTime();
            isPlan = String.valueOf(orderDetails.getIsPlan());
            pourTypeId = orderDetails.getPourTypeId();
            transTypeId = orderDetails.getTransTypeId();
            unloadedTimeId = orderDetails.getUnloadedTimeId();
            // 紧急程度
            urgentId = orderDetails.getUrgentId();
            cubeModelEdit.setText(orderDetails.getCubeModel().toUpperCase());
            designCubeEdit.setText(String.valueOf(orderDetails.getProjectCube()));
            planCubeEdit.setText(String.valueOf(orderDetails.getPlanCube()));
            partEdit.setText(String.valueOf(orderDetails.getPartName()));
            partDetailEdit.setText(orderDetails.getPartNameDetailed());

            laborEdit.setText(orderDetails.getLaborForceStr());
            distanceEdit.setText(orderDetails.getDistanceValue());
            // The location field shows the detailed address when there is one and falls back to
            // the coordinates otherwise.
            if (TextUtils.isEmpty(orderDetails.getSiteDetailed())) {
                siteEdit.setText(orderDetails.getSiteXys());
            } else {
                siteEdit.setText(orderDetails.getSiteDetailed());
            }

            orderUserEdit.setText(orderDetails.getDutyPerson() + "  " + orderDetails.getDutyPhone());
            orderUserNameEdit.setText(orderDetails.getDutyPerson());
            orderUserPhoneEdit.setText(orderDetails.getDutyPhone());
            //**************************************************************//
            pourTypeEdit.setText(orderDetails.getPourTypeName());
            transTypeEdit.setText(orderDetails.getTransTypeName());
            // " H" is appended so the field matches the picker format; submit splits it off again,
            // and "0" becomes "0 H", which is sent as id -1.
            if (!TextUtils.isEmpty(orderDetails.getUnloadedTimeName()))
                unloadTimeEdit.setText(orderDetails.getUnloadedTimeName() + " H");
            fallHeightEdit.setText(orderDetails.getFallHighness());
            environmentEdit.setText(orderDetails.getEnvironment());
            urgentEdit.setText(orderDetails.getUrgentName());
            urgentId = orderDetails.getUrgentId();

            // setChecked also fires the radio listener from initViews, which sets the same
            // visibility; the plan time text is restored only when isPlan is 1.
            if (String.valueOf(orderDetails.getIsPlan()).equals("1")) {
                yesStrokesRadio.setChecked(true);
                planTimeEdit.setVisibility(View.VISIBLE);
                planTimeArrow.setVisibility(View.VISIBLE);
                planTimeText.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
                planTimeEdit.setText(planStartTime);
            } else {
                noStrokesRadio.setChecked(true);
                planTimeEdit.setVisibility(View.GONE);
                planTimeArrow.setVisibility(View.GONE);
                planTimeText.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
                isPlan = "0";
            }
            // 浇筑时间
            pourTimeEdit.setText(orderDetails.getPourTime());
            remarkEdit.setText(orderDetails.getRemark());
            //************************************拌和站id**************************************//
            detailStations = orderDetails.getDxMixStations();
            // Stations flagged "1" become the starting selection, both in the adapter and in
            // selectedStations, so editing keeps the order's stations.
            if (detailStations.size() != 0) {
                adapter.setData(detailStations, "details");
                StringBuffer stringBuffer = new StringBuffer();
                List<Integer> selected = new ArrayList<>();
                for (int i = 0; i < detailStations.size(); i++) {
                    if ("1".equals(detailStations.get(i).getIsBool())) {
                        selected.add(i);
                        stationJson = new JSONObject();
                        stringBuffer.append(detailStations.get(i).getStationName() + "  ");
                        try {
                            stationJson.put("mixingstationId", detailStations.get(i).getMixingstationId());
                            stationJson.put("mixProjectId", detailStations.get(i).getMixProjectId());
                            stationJson.put("bhzName", detailStations.get(i).getStationName());
                            selectedStations.add(stationJson);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.show(CreateOrderActivity.this, "网络异常");
                        }
                    }
                }
                adapter.setSelected(selected);
                mixStationEdit.setText(stringBuffer.toString());
            }
        }
    }

    public final void showTimePicker(String s) {
        // The earliest selectable time is the moment the picker is built, so past times cannot be
        // picked.
        long minDate = System.currentTimeMillis();
        long maxDate = 1893563460000L;
        timePicker = new TimePicker.Builder(this, 56, new TimePicker.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(TimePicker dialog, Date date) {

                // The argument picks the target field: non-empty writes the plan time, empty
                // writes the pour time, both in the shared format.
                if (!TextUtils.isEmpty(s)) {
                    planTimeEdit.setText(dateFormat.format(date));
                } else {
                    pourTimeEdit.setText(dateFormat.format(date));
                }
            }
        }).setRangDate(minDate, maxDate).setTimeMinuteOffset(1).setInterceptor(new BasePicker.Interceptor() {
            @Override
            public void intercept(PickerView pickerView, LinearLayout.LayoutParams pickerParams) {
                pickerView.setVisibleItemCount(3);
            }
        }).create();
        ((DefaultTopBar) timePicker.getTopBar()).getTitleView().setText("请选择时间");
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setBhz(String msg) {
        // Only the "setText" string posted by the station list is handled; any other string is
        // ignored.
        if (msg.equals("setText")) {
            // The list is rebuilt from scratch, so unchecked stations drop out; indexes [0, 2]
            // produce two entries and text like "S0  S2  ".
            selectedStations.clear();
            List<Integer> itemSelected = adapter.getSelected();
            for (int i = 0; i < itemSelected.size(); i++) {
                stationJson = new JSONObject();
                // Indexes map into mixStations for a new order and into detailStations while
                // editing, matching the list given to the adapter.
                if (mixStations != null && mixStations.size() > 0) {
                    Integer integer = itemSelected.get(i);
                    BHZBean.DataBean.DxMixStation1Bean dxMixStation1Bean = mixStations.get(integer);
                    int mixingstationId = dxMixStation1Bean.getMixingstationId();
                    String mixProjectId = dxMixStation1Bean.getMixProjectId();
                    String bhzName = dxMixStation1Bean.getStationName();
                    stationJson.put("mixingstationId", mixingstationId);
                    stationJson.put("mixProjectId", mixProjectId);
                    stationJson.put("bhzName", bhzName);
                    selectedStations.add(stationJson);

                } else if (detailStations != null && detailStations.size() > 0) {
                    Integer integer = itemSelected.get(i);
                    MixOrderDetailsBean.DataBean.DxMixStationsBean dxMixStation1Bean = detailStations.get(integer);
                    int mixingstationId = dxMixStation1Bean.getMixingstationId();
                    String mixProjectId = dxMixStation1Bean.getMixProjectId();
                    String bhzName = dxMixStation1Bean.getStationName();
                    stationJson.put("mixingstationId", mixingstationId);
                    stationJson.put("mixProjectId", mixProjectId);
                    stationJson.put("bhzName", bhzName);
                    selectedStations.add(stationJson);
                }
            }
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < selectedStations.size(); i++) {
                JSONObject jsonObject = selectedStations.get(i);
                try {
                    stringBuffer.append(jsonObject.getString("bhzName") + "  ");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            mixStationEdit.setText(stringBuffer.toString());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setJz(MessageTrreEvent event) {
        // partId is taken from the event even when the name is empty, so the id can change while
        // the field text stays the same.
        partId = event.getTreeId();
        treeName = event.getTreeName();
        // The field is updated only when the name ends in "/", which is then cut off; "A/B/" shows
        // as "A/B", and any other name leaves the field unchanged.
        if (!TextUtils.isEmpty(treeName)) {
            boolean endsWith = treeName.endsWith("/");
            if (endsWith) {
                String trim = treeName.substring(0, treeName.length() - 1);
                partEdit.setText(trim);
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Both extras are read on every new intent, so an intent without one of them sets that
        // location back to null before submit reads it.
        selectedLocation = (LocationCollectionBean.DataBean.RowsBean) intent.getSerializableExtra("bean");
        addedLocation = (AddLocationBean.DataBean) intent.getSerializableExtra("beanAddre");
        // Each non-empty value overwrites the last, so the field shows the details if present,
        // else the coordinates, else the site coordinate list.
        if (addedLocation != null) {
            String siteXy = addedLocation.getSiteXy();
            String siteDetails = addedLocation.getSiteDetails();

            siteEdit.setText(addedLocation.getSiteXys());

            if (!TextUtils.isEmpty(siteXy)) {
                siteEdit.setText(siteXy);
            }
            if (!TextUtils.isEmpty(siteDetails)) {
                siteEdit.setText(siteDetails);
            }
        }
        // The site name is shown only when the coordinates are present; otherwise the field keeps
        // its earlier text.
        if (selectedLocation != null) {
            String siteXy = selectedLocation.getSiteXy();
            String site = selectedLocation.getSite();
            if (!TextUtils.isEmpty(siteXy)) {
                siteEdit.setText(site);
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this the bus would keep this activity registered after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    //_____________打电话___________________//

    /**
     * 拨打电话
     */

    public final void showCallDialog() {
        // The dialog is created once and reused; the listener is set on each call, so its buttons
        // always come back to onClick below.
        if (callDialog == null) {
            callDialog = new CallDialog(this);
        }
        callDialog.setListener(this);
        callDialog.show(-1, R.string.call_phone, R.string.confirm_call_phone, R.string.cancel);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Button 0 dials and button 1 only closes the dialog; other values are ignored.
        switch (which) {
            case 0:
                // With an empty phone the dialog stays open and a message is shown instead.
                if (TextUtils.isEmpty(orderUserPhoneEdit.getText().toString())) {
                    ToastUtils.showLong(CreateOrderActivity.this, "电话号码不能为空");
                } else {
                    // ACTION_DIAL opens the dialer with the number filled in and does not place
                    // the call itself.
                    Intent phoneIntent = new Intent("android.intent.action.DIAL");
                    phoneIntent.setData(Uri.parse("tel:" + orderUserPhoneEdit.getText().toString().trim()));
                    startActivity(phoneIntent);
                    callDialog.dismiss();
                }
                break;
            case 1:
                callDialog.dismiss();
                break;
            default:
                break;
        }
    }
}
