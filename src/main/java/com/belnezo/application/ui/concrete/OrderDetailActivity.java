/*
 * Shows one concrete mix order's details and lets the user add extra cube volume and confirm that
 * pouring is finished. The order comes from the "mixBean" row passed in the Intent. initData reads
 * the order id and sends two requests. loadOrderRows fills the status, progress bar and five
 * detail lists through updateDetail, and loadAddCubes fills the add-cube summary and the dialog
 * list. EventBus, registered in initViews and unregistered in onDestroy, links the steps: an
 * add-cube success posts "addBf" so only the figures are refreshed, and a confirmed pour posts a
 * MessageEvent that rewrites the end-pour time row.
 */
package com.belnezo.application.ui.concrete;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnezo.application.R;
import com.belnezo.application.base.BaseActivity;
import com.belnezo.application.bean.BufangNotesBean;
import com.belnezo.application.bean.ConfrimMixOrder;
import com.belnezo.application.bean.DataStringBean;
import com.belnezo.application.bean.MessageEvent;
import com.belnezo.application.bean.MixOrderDetailsBean;
import com.belnezo.application.bean.MixOrderListBean;
import com.belnezo.application.widget.ProgressView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.jaaksi.pickerview.dialog.DefaultPickerDialog;
import org.jaaksi.pickerview.picker.BasePicker;
import org.jaaksi.pickerview.picker.TimePicker;
import org.jaaksi.pickerview.widget.PickerView;

import unnamed.JsonCallback;
import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import unnamed.DialogHandle;
import unnamed.DetailItem;
import unnamed.AlertDialogBuilder;
import androidx.appcompat.app.AlertDialog;
import unnamed.DialogType;
import unnamed.ConfirmListener;
import unnamed.DetailAdapter;
import unnamed.NumberUtils;
import org.greenrobot.eventbus.Subscribe;

/**
 * The activity is its own click listener, both for views in its layout and for the buttons of the
 * confirm-pour dialog that showTimeConfirmDialog builds, so onClick handles IDs from both layouts.
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {


    public TextView nameText;
    public TextView codeText;
    public TextView applyText;
    //进度条
    public ProgressView progressView;
    public ConstraintLayout bufangLayout;
    public TextView bufangText;
    public ConstraintLayout contentLayout;
    public TextView pouredText;
    public TextView remarkText;
    //时间
    public RecyclerView timeRecycler;
    public TextView pouredCubeText;
    public TextView designCubeText;
    public TextView requiredCubeText;
    public TextView remainCubeText;
    public TextView statusText;
    //运输
    public RecyclerView otherRecycler;
    /**
     * Null until loadOrderRows succeeds. updateDetail reads it, and onLeftTextClick passes it to
     * the edit screen as "detailsData".
     */
    public MixOrderDetailsBean.DataBean orderData;
    /**
     * Kept so the XXX subscriber can notify the time list after it replaces the end-pour row.
     */
    public DetailAdapter timeAdapter;
    public DefaultPickerDialog timePicker;
    public Button confirmButton;
    /**
     * Holds the last picker result in dateFormat's pattern. The OK button reads the dialog text
     * instead, so this value is only a copy.
     */
    public String selectedTime;
    public TextView alertTitle;
    public TextView alertContent;
    public TextView hintText;
    public Button cancelButton;
    public Button okButton;
    public AlertDialog confirmDialog;
    /**
     * Pre-fills the confirm dialog's time text, so pressing OK without picking sends this value as
     * endTime.
     */
    public String lastEndPourTime;
    /**
     * Order id taken from the intent row in initData. Every request and the progress screen bundle
     * use it, so it must be set before any request runs.
     */
    public long did;
    /**
     * Data string returned by the add-cube POST. Nothing in this class reads it after it is
     * stored.
     */
    public String addCubeResult;
    public AlertDialog bufangDialog;
    public RecyclerView dialogRecycler;
    public RelativeLayout emptyLayout;
    public TextView lookProgressText;
    public ImageView enterImage;

    public TextView redimText;
    //格式（yyyy-MM-dd HH:mm）的时间格式化
    public static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public RecyclerView concreteRecycler;
    /**
     * Rows for the detail recycler. This list and the other item lists are cleared and rebuilt on
     * each full reload, not replaced with new lists.
     */
    public List<DetailItem> detailItems = new ArrayList<>();
    public RecyclerView pouredRecycler;
    public List<DetailItem> specItems = new ArrayList<>();
    public RecyclerView recyclerBhz;
    public List<DetailItem> stationItems = new ArrayList<>();
    public RecyclerView detailRecycler;
    public List<DetailItem> timeItems = new ArrayList<>();


    /**
     * Rows for the add-cube dialog, one per add-cube record: the amount paired with its record
     * time.
     */
    public List<DetailItem> addCubeItems = new ArrayList<>();
    /**
     * Points at the buffer of the most recent add-cube load, including the trailing "+".
     */
    public StringBuffer sumBuffer;

    public List<DetailItem> transportItems = new ArrayList<>();


    @Override
    public void initViews() {
        setCenterText("订单详情");
        enterImage = findViewById(R.id.iv_enter);
        redimText = findViewById(R.id.tv_redim);


        // The view lookups below must finish before initData runs, because initData sets layout
        // managers on these recyclers.
        setBottomLineVisible(false);
        confirmButton = findViewById(R.id.but_confrim);
        confirmButton.setOnClickListener(this);
        nameText = findViewById(R.id.tv_name);
        codeText = findViewById(R.id.tv_bianhao);
        applyText = findViewById(R.id.tv_shenqingbufang);
        remarkText = findViewById(R.id.tv_name_beizhu);
        timeRecycler = findViewById(R.id.rc_time);
        concreteRecycler = findViewById(R.id.cl_hunnitu);
        pouredRecycler = findViewById(R.id.cl_jiaozhu);
        contentLayout = findViewById(R.id.cl9);
        designCubeText = findViewById(R.id.tv_shejifangliang);
        requiredCubeText = findViewById(R.id.tv_xuqiufangliang);
        pouredCubeText = findViewById(R.id.tv_jiaozhufangliang);
        remainCubeText = findViewById(R.id.tv_shengyufangliang);
        statusText = findViewById(R.id.tv_status);
        detailRecycler = findViewById(R.id.recycler_sg);

        recyclerBhz = findViewById(R.id.recycler_bhz);
        bufangLayout = findViewById(R.id.cl_bufang);
        bufangLayout.setOnClickListener(this);
        bufangText = findViewById(R.id.tv_bufang);
        // Builds the add-cube dialog once, here. Tapping the add-cube row only shows this same
        // dialog again, so the typed text stays between openings.
        initBufangDialog();
        progressView = findViewById(R.id.pg);
        pouredText = findViewById(R.id.tv_jiaozhu);
        lookProgressText = findViewById(R.id.tv_look_progress);
        lookProgressText.setOnClickListener(this);
        otherRecycler = findViewById(R.id.rc_other);

        // Registration is needed for XXX and refreshAddCoude to receive events. It is paired with
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * 初始化补方弹框
     */
    public void initBufangDialog() {
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_bufang_layout, null);
        bufangDialog = new AlertDialog.Builder(this, R.style.ActionSheetDialogStyle).create();
        Window window = bufangDialog.getWindow();
        WindowManager.LayoutParams windowAttributes = window.getAttributes();
        // Window sizes are raw pixel values set on the window attributes before the dialog is
        // shown, so the dialog's on-screen size depends on screen density.
        windowAttributes.width = 300;
        windowAttributes.height = 260;
        // Makes the dialog window slightly see-through.
        windowAttributes.alpha = 0.9f;
        window.setAttributes(windowAttributes);
        bufangDialog.setView(view);
        ImageView closeImage = view.findViewById(R.id.close);
        Button confirmButton = view.findViewById(R.id.confirm);
        final EditText msgEdit = view.findViewById(R.id.msg);
        dialogRecycler = view.findViewById(R.id.rlv);
        emptyLayout = view.findViewById(R.id.rl_empty);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        dialogRecycler.setLayoutManager(manager);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bufangDialog.dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text is trimmed before sending, so input with only spaces is sent as an empty
                // addCube value.
                String msg = msgEdit.getText().toString().trim();
                postAddCube(msg);
            }
        });
    }

    /**
     * 提交补方并重新加载补方列表
     */
    public final void postAddCube(final String msg) {
        // POSTs the typed amount for this order. On success it reloads the add-cube list, closes
        // the dialog and posts "addBf", which refreshAddCoude turns into a figures-only reload of
        // the order.
        OkGo.<DataStringBean>post(StringUtils.join(getMix(), "/mix/orderProcess/addCube"))
                .params("Token", getToken2())
                .params("did", did)
                .params("addCube", msg)
                .execute(new JsonCallback<DataStringBean>(DataStringBean.class, this, false) {
                    @Override
                    public void onError(Response<DataStringBean> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onSuccess(Response<DataStringBean> response) {
                        DataStringBean dataStringBean = response.body();
                        addCubeResult = dataStringBean.getData();
                        loadAddCubes();
                        bufangDialog.dismiss();
                        // The string event is delivered to this activity's own refreshAddCoude,
                        // and also to any other registered String subscriber.
                        EventBus.getDefault().post("addBf");
                    }
                });
    }

    /**
     * 加载补方列表数据
     */
    public final void loadAddCubes() {

        // Fetches every add-cube record for the order. Each success rebuilds addCubeItems and
        // gives the dialog recycler a new adapter.
        OkGo.<BufangNotesBean>post(StringUtils.join(getMix(), "/mix/orderProcess/getAddCubes"))
                .params("Token", getToken2())
                .params("did", did)
                .execute(new JsonCallback<BufangNotesBean>(BufangNotesBean.class, this) {
                    @Override
                    public void onError(Response<BufangNotesBean> response) {
                        super.onError(response);
                        response.toString();
                    }

                    @Override
                    public void onSuccess(Response<BufangNotesBean> response) {
                        List<BufangNotesBean.DataBean> data = response.body().getData();
                        // Cleared first so a reload after a new add-cube does not add duplicate
                        // records.
                        addCubeItems.clear();
                        double myCube = 0;
                        StringBuffer buffer = new StringBuffer();
                        if (data.size() > 0) {
                            for (int i = 0; i < data.size(); i++) {
                                addCubeItems.add(new DetailItem(String.valueOf(data.get(i).getAddCube()), data.get(i).getRecordTime()));
                                double addCube = data.get(i).getAddCube();
                                myCube = NumberUtils.add(myCube, addCube);
                                String s = String.valueOf(addCube);
                                buffer.append(s + "+");
                                sumBuffer = buffer;
                            }
                            DetailAdapter adapter2 = new DetailAdapter(OrderDetailActivity.this, addCubeItems);
                            dialogRecycler.setAdapter(adapter2);
                            // Safe only inside the non-empty branch, where the buffer holds at
                            // least one "+".
                            String substring = buffer.substring(0, buffer.length() - 1);
                            bufangText.setText(myCube + "=" + substring);
                            emptyLayout.setVisibility(View.GONE);
                        } else {
                            emptyLayout.setVisibility(View.GONE);
                            // With no records, the summary label shows a "none yet" text and the
                            // dialog adapter stays as it was.
                            bufangText.setText("尚无补方");
                        }
                    }
                })

        ;
    }


    @Override
    public void initData() {

        // Cast to the list row type, so the caller must put a serializable "mixBean" of that type
        // into the intent.
        MixOrderListBean.DataBean.RowsBean mixBean = (MixOrderListBean.DataBean.RowsBean) getIntent().getSerializableExtra("mixBean");
        String mark = mixBean.getMark();
        // The edit icon is shown when mark is missing, empty or "1". Any other mark leaves the
        // title bar as it is.
        if (TextUtils.isEmpty(mark) || mark.equals("1")) {
            titleBar.setRightType(1);
            setRightIcon(R.drawable.ic_edit);
        }
        LinearLayoutManager detailManager = new LinearLayoutManager(this);
        detailRecycler.setLayoutManager(detailManager);
        LinearLayoutManager spesManager = new LinearLayoutManager(this);
        pouredRecycler.setLayoutManager(spesManager);
        LinearLayoutManager stationManager = new LinearLayoutManager(this);
        recyclerBhz.setLayoutManager(stationManager);
        LinearLayoutManager timeManager = new LinearLayoutManager(this);
        timeRecycler.setLayoutManager(timeManager);
        LinearLayoutManager otherManager = new LinearLayoutManager(this);
        otherRecycler.setLayoutManager(otherManager);
        // did is set before both loads because each request reads it.
        did = mixBean.getDid();
        loadOrderRows(did, "");
        loadAddCubes();

    }

    /**
     * 加载订单详情数据
     */
    public final void loadOrderRows(long did, final String flag) {
        // Fetches the full order. flag chooses how much updateDetail redraws: "" rebuilds
        // everything, "addBf" only the progress and cube figures.
        OkGo.<MixOrderDetailsBean>post(StringUtils.join(getMix(), "/mix/orderProcess/getOrderRows"))
                .params("Token", getToken2())
                .params("did", did)
                .execute(new JsonCallback<MixOrderDetailsBean>(MixOrderDetailsBean.class, this) {
                    @Override
                    public void onError(Response<MixOrderDetailsBean> response) {
                        super.onError(response);
                        // On a failed load the confirm-pour button is hidden, so the user cannot
                        // confirm an order whose data never arrived.
                        confirmButton.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(Response<MixOrderDetailsBean> response) {
                        orderData = response.body().getData();
                        updateDetail(orderData, flag);
                    }
                });
    }

    /**
     * 重新填充详情数据
     */
    public final void updateDetail(MixOrderDetailsBean.DataBean orderData, String flag) {
        if (orderData != null) {
            // Maps the numeric status to a label. Only status 6 also hides the confirm button. A
            // code outside 0 to 10 leaves the previous label in place.
            switch (orderData.getStatus()) {
                case 0:
                    statusText.setText("下单成功");
                    break;
                case 1:
                    statusText.setText("开盘");
                    break;
                case 2:
                    statusText.setText("待装车");
                    break;
                case 3:
                    statusText.setText("配合比完成");
                    break;
                case 4:
                    statusText.setText("正在运输");
                    break;
                case 5:
                    statusText.setText("等待配合比");
                    break;
                case 6:
                    statusText.setText("运输完成");
                    confirmButton.setVisibility(View.GONE);
                    break;
                case 7:
                    statusText.setText("完成车辆安排");
                    break;
                case 8:
                    statusText.setText("不开盘");
                    break;
                case 9:
                    statusText.setText("确认浇筑完成");
                    break;
                case 10:
                    statusText.setText("取消订单");
                    break;
            }

            // A null or empty flag, or any text other than "addBf", counts as a full redraw.
            if (TextUtils.isEmpty(flag) || !flag.equals("addBf")) {

                BigDecimal s1 = new BigDecimal(orderData.getPlanCube());
                BigDecimal s2 = new BigDecimal(orderData.getCube());
                // Progress is poured cube divided by planned cube, rounded half-up to two places,
                // then times 100. For example, 30 of 120 gives 0.25 and shows 25, and 1 of 3 gives
                // 0.33 and shows 33. intValue drops the fraction.
                BigDecimal divide = s2.divide(s1, 2, RoundingMode.HALF_UP);
                BigDecimal pro = divide.multiply(new BigDecimal(100));
                int rs = pro.intValue();

                // The bar caption joins the two BigDecimal values as text, such as "30/120".
                String progressStr = StringUtils.join(s2, "/", s1);
                progressView.setProgress(rs, progressStr);
                //已浇筑
                pouredText.setText("已浇筑" + orderData.getCube() + "方");
                remarkText.setText(orderData.getRemark());

                // Shows the short name when the order has one, and otherwise the full project
                // name.
                if (TextUtils.isEmpty(orderData.getAbbreviation())) {
                    nameText.setText(orderData.getProjectName());
                } else {
                    nameText.setText(orderData.getAbbreviation());
                }
                codeText.setText(orderData.getNumber());
                //设计方量
                designCubeText.setText(String.valueOf(orderData.getProjectCube()));
                //已浇筑方量
                pouredCubeText.setText(String.valueOf(orderData.getCube()));
                //所需方量
                requiredCubeText.setText(String.valueOf(orderData.getPlanCube()));
                //剩余方量
                remainCubeText.setText(String.valueOf(orderData.getRemain()));

                // Saved so the confirm-pour dialog can open with the server's last end-pour time.
                lastEndPourTime = orderData.getLastEndPourTime();

                // 重新加载时先清空旧数据，避免重复条目
                detailItems.clear();
                specItems.clear();
                stationItems.clear();
                timeItems.clear();
                transportItems.clear();

                //浇筑部位
                if (!TextUtils.isEmpty(orderData.getPartNameDetailed())) {
                    // Part and detailed part are joined with "/" only when the detailed part is
                    // present.
                    detailItems.add(new DetailItem("浇筑部位", orderData.getPartName() + "/" + orderData.getPartNameDetailed()));
                } else {
                    detailItems.add(new DetailItem("浇筑部位", orderData.getPartName()));
                }
                detailItems.add(new DetailItem("劳务队", orderData.getLaborForceStr()));
                detailItems.add(new DetailItem("位置坐标", orderData.getSiteXys()));
                detailItems.add(new DetailItem("技术员", orderData.getDutyPerson() + "  " + orderData.getDutyPhone()));
                // A new adapter is created on each full reload rather than notifying the old one.
                DetailAdapter adapter1 = new DetailAdapter(this, detailItems);
                detailRecycler.setAdapter(adapter1);
                //混凝土标号
                specItems.add(new DetailItem("混凝土标号", orderData.getCubeModel()));
                //浇筑方式
                specItems.add(new DetailItem("浇筑方式", orderData.getPourTypeName()));
                //预计卸料时间
                if (TextUtils.isEmpty(orderData.getUnloadedTimeName())) {
                    specItems.add(new DetailItem("预计卸料时间", orderData.getUnloadedTimeName()));
                } else {
                    specItems.add(new DetailItem("预计卸料时间", orderData.getUnloadedTimeName() + " H"));
                }
                //是否计划
                if (String.valueOf(orderData.getIsPlan()).equals("1")) {
                    specItems.add(new DetailItem("是否计划", "是"));
                } else {
                    specItems.add(new DetailItem("是否计划", "否"));
                }
                specItems.add(new DetailItem("计划时间", orderData.getPlanStartTime()));
                DetailAdapter adapter2 = new DetailAdapter(this, specItems);
                pouredRecycler.setAdapter(adapter2);
                List<MixOrderDetailsBean.DataBean.DxMixStationsBean> dxMixStations = orderData.getDxMixStations();
                if (dxMixStations != null && dxMixStations.size() > 0) {
                    for (int i = 0; i < dxMixStations.size(); i++) {
                        // Only stations marked "1" are listed, showing just their names.
                        if (dxMixStations.get(i).getIsBool().equals("1")) {
                            stationItems.add(new DetailItem(dxMixStations.get(i).getStationName(), ""));
                        }
                    }
                }
                DetailAdapter adapter3 = new DetailAdapter(this, stationItems, "1");
                recyclerBhz.setAdapter(adapter3);
                //下单时间
                timeItems.add(new DetailItem("下单时间", orderData.getOrderCreateTime()));
                //浇筑时间
                timeItems.add(new DetailItem("浇筑时间", orderData.getPourTime()));
                //开始浇筑
                timeItems.add(new DetailItem("开始浇筑", orderData.getPourStartTime()));
                //完成浇筑
                timeItems.add(new DetailItem("完成浇筑", orderData.getEndPourTime()));
                timeAdapter = new DetailAdapter(this, timeItems);
                timeRecycler.setAdapter(timeAdapter);

                //运距
                transportItems.add(new DetailItem("运距", orderData.getDistanceValue()));
                //塌落度
                transportItems.add(new DetailItem("塌落度", orderData.getFallHighness()));
                //环境等级
                transportItems.add(new DetailItem("环境等级", orderData.getEnvironment()));
                //运输方式
                transportItems.add(new DetailItem("运输方式", orderData.getTransTypeName()));
                //紧急程度
                transportItems.add(new DetailItem("紧急程度", orderData.getUrgentName()));

                DetailAdapter adapter5 = new DetailAdapter(this, transportItems);
                otherRecycler.setAdapter(adapter5);



            }else {
                // The figures-only path after an add-cube. It repeats the progress and cube-count
                // updates from the full path and leaves the lists, name and saved end-pour time
                // untouched.
                BigDecimal s1 = new BigDecimal(orderData.getPlanCube());
                BigDecimal s2 = new BigDecimal(orderData.getCube());
                BigDecimal divide = s2.divide(s1, 2, RoundingMode.HALF_UP);
                BigDecimal pro = divide.multiply(new BigDecimal(100));
                int rs = pro.intValue();
                String progressStr = StringUtils.join(s2, "/", s1);
                progressView.setProgress(rs, progressStr);
                //设计方量
                designCubeText.setText(String.valueOf(orderData.getProjectCube()));
                //已浇筑方量
                pouredCubeText.setText(String.valueOf(orderData.getCube()));
                //所需方量
                requiredCubeText.setText(String.valueOf(orderData.getPlanCube()));
                //剩余方量
                remainCubeText.setText(String.valueOf(orderData.getRemain()));
            }


        } else {
            // With no data in the response, confirming is disabled in the same way as on a request
            // error.
            confirmButton.setVisibility(View.GONE);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void onLeftTextClick() {
        super.onLeftTextClick();
        // orderData is only set after loadOrderRows succeeds, so it is null before that.
        // Request code 3 is matched in onActivityResult.
        Intent intent = new Intent(this, CreateOrderActivity.class);
        // Passes whatever orderData holds at click time. Request code 3 makes onActivityResult
        // reload the order when the edit screen returns.
        intent.putExtra("detailsData", orderData);
        startActivityForResult(intent, 3);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //确认浇筑完成
            case R.id.but_confrim:
                showTimeConfirmDialog();
                break;
            case R.id.cl_bufang:
                bufangDialog.show();
                break;
            // Tapping the time text in the confirm dialog opens the picker, which writes its
            // choice back into that text.
            case R.id.tv_alert_content:
                showTimePicker();
                break;
            case R.id.btn_alert_cancel:
                confirmDialog.dismiss();
                break;
            case R.id.btn_alert_ok:
                // Sends whatever the dialog text shows: the picked time, or lastEndPourTime if
                // nothing was picked.
                confirmPour(alertContent.getText().toString());
                break;
            case R.id.tv_look_progress:
                Bundle bundle = new Bundle();
                // The order id is passed as a string under "did" for the progress screen.
                bundle.putString("did", String.valueOf(did));
                startActivityWithBundle(OrderProgressActivity.class, bundle);
                break;
        }
    }

    /**
     * 弹出确认浇筑时间框
     */
    public final void showTimeConfirmDialog() {
        // A new dialog and view are built on each call, and the shared fields are reassigned.
        // Later clicks and picker results therefore always act on the dialog opened most recently.
        confirmDialog = new AlertDialog.Builder(this, R.style.MyDialog).create();
        View view = LayoutInflater.from(this).inflate(R.layout.alert_dialog_time_confrim, null);
        alertTitle = view.findViewById(R.id.tv_alert_title);
        alertContent = view.findViewById(R.id.tv_alert_content);
        alertContent.setOnClickListener(this);
        hintText = view.findViewById(R.id.tv_hint);
        cancelButton = view.findViewById(R.id.btn_alert_cancel);
        cancelButton.setOnClickListener(this);
        // Pre-fills the dialog with the server's last end-pour time. It stays empty if the order
        // never loaded.
        alertContent.setText(lastEndPourTime);
        okButton = view.findViewById(R.id.btn_alert_ok);
        okButton.setOnClickListener(this);

        confirmDialog.setView(view);
        confirmDialog.show();
    }

    /**
     * 弹出选择时间框
     */
    public final void showTimePicker() {
        long curMillis = System.currentTimeMillis();
        // The picker only allows times from now up to a fixed upper bound. Choosing one fills the
        // confirm dialog and hides its hint.
        timePicker = (DefaultPickerDialog) new TimePicker.Builder(this, 31, new TimePicker.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(TimePicker picker, Date date) {
                selectedTime = dateFormat.format(date);
                alertContent.setText(selectedTime);
                hintText.setVisibility(View.INVISIBLE);
            }
        })
                .setRangDate(curMillis, 1893563460000L)
                .setTimeMinuteOffset(1)
                .setInterceptor(new BasePicker.Interceptor() {
                    @Override
                    public void intercept(PickerView pickerView, LinearLayout.LayoutParams params) {
                        // Limits each wheel of the picker to three visible rows.
                        pickerView.setVisibleItemCount(3);
                    }
                })
                .create()
                .dialog();
        // The title must be set after create().dialog(), because the title view exists only on the
        // built dialog.
        timePicker.getTitleView().setText("请选择时间");
        timePicker.showDialog();
    }

    /**
     * 确认浇筑完成 弹框接口请求
     */
    public final void confirmPour(final String endTime) {
        // GETs the pour-completion endpoint with the chosen end time. On success it shows a dialog
        // with the server's message and the date and time split into two parts.
        OkGo.<ConfrimMixOrder>get(StringUtils.join(getMix(), "/mix/orderProcess/isOrderPourOrver"))
                .params("Token", getToken2())
                .params("endTime", endTime)
                .params("did", did)
                .execute(new JsonCallback<ConfrimMixOrder>(ConfrimMixOrder.class, this) {
                    @Override
                    public void onSuccess(final Response<ConfrimMixOrder> response) {
                        ConfrimMixOrder body = response.body();
                        final AlertDialogBuilder builder = new AlertDialogBuilder(OrderDetailActivity.this, DialogType.SUCCESS);
                        final DialogHandle handle = builder.create();
                        builder.setTitle(body.getData().getMsg());
                        builder.setMessage("完成浇筑时间:" + body.getData().getYyyyMMdd() + "  " + body.getData().getHhmm());
                        // A returned status of 6 hides the confirm button, matching the status-6
                        // case in updateDetail.
                        if (String.valueOf(body.getData().getStatus()).equals("6")) {
                            confirmButton.setVisibility(View.GONE);
                        }
                        builder.setConfirmListener(new ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // Closing both dialogs before posting makes sure the MessageEvent
                                // updates a screen that no dialog covers.
                                handle.dismiss();
                                confirmDialog.dismiss();
                                // XXX turns this event into the new end-pour row. The "refresh"
                                // string does not match "addBf" in refreshAddCoude, so here it
                                // only reaches other subscribers.
                                EventBus.getDefault().post(new MessageEvent(endTime));
                                EventBus.getDefault().post("refresh");
                            }
                        });
                        handle.show();
                    }
                });

    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events posted after the activity is destroyed from reaching its
        // views.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. It sets the status text and swaps the fourth time row for the
     * confirmed end time, then notifies the adapter kept from the last full redraw.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void XXX(MessageEvent event) {
        statusText.setText("确认浇筑完成!");
        String message = event.getMessage();
        // Depends on timeItems holding the four rows built in updateDetail, with end-pour at index
        // 3. Removing it and adding at the end puts the new row back at index 3.
        timeItems.remove(3);

        timeItems.add(new DetailItem("完成浇筑", message));
        timeAdapter.notifyItemRangeChanged(3, 4);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshAddCoude(String str) {
        // Reacts only to "addBf". Any other string, such as "refresh", is ignored by this
        // subscriber.
        if (str.equals("addBf")) {
            loadOrderRows(did, "addBf");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from the edit screen triggers a full reload, whatever resultCode it returns.
        if (requestCode == 3) {
            loadOrderRows(did, "");
        }
    }
}
