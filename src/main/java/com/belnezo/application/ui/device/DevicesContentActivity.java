/*
 * Shows one device's patrol checklist and sends its results to the server. loadPatrolContent
 * fetches the device record and its content items, fills the device info panel and hands the items
 * to the adapter. Edits made in the rows arrive as EventBus events (chosen conclusions, typed
 * descriptions, the current row index) or as picker results, and are written straight into the
 * beans in listBeans. A per-row button uploads that row's data, compressing local pictures first.
 * The bottom button, once confirmed, submits the whole patrol and opens the inspection list. The
 * handlers index listBeans or read dataBean, so they rely on the content request having succeeded
 * first.
 */
package com.belnezo.application.ui.device;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belnezo.application.R;
import com.belnezo.application.base.BaseActivity;
import com.belnezo.application.bean.DataStringBean;
import com.belnezo.application.bean.DeviceCheckContent;
import com.belnezo.application.bean.DevicesNomalBean;
import com.belnezo.application.bean.MessageEvent2List;
import com.belnezo.application.bean.MessageEventContent;
import com.belnezo.application.bean.MessageEventList;
import com.belnezo.application.bean.MessageEventLook;
import com.belnezo.application.bean.MessageEventPosstion;
import com.belnezo.application.bean.UserViewInfo;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.OnCompressListener;
import unnamed.ConfirmDialogUtils;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import org.greenrobot.eventbus.EventBus;
import top.zibin.luban.Luban;
import unnamed.JsonCallback;
import unnamed.PatrolContentAdapter;
import unnamed.ImagePagerAdapter;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Registered on EventBus from initData until onDestroy; the subscriber methods below all share the
 * name onShowEventMessage and are told apart only by the event type they take.
 */
public class DevicesContentActivity extends BaseActivity implements View.OnClickListener {

    private TextView visibleToggleView;
    private ConstraintLayout devicesLayout;
    private Button agreeButton;

    private RecyclerView contentRecycler;
    private PatrolContentAdapter adapter;
    /**
     * Set from the content response and read by submitPatrol for the device fields it posts.
     */
    private DeviceCheckContent.DataBean.PatrolDeviceBean patrolDeviceBean;//设备基本信息
    /**
     * Last multi-select index list received; the conclusions are rebuilt from the event itself in
     * the same handler.
     */
    private List<Integer> multSelectedPositions;
    /**
     * Index into listBeans of the row that picker results belong to; set by MessageEventPosstion
     * events and 0 until one arrives.
     */
    private int positionIndex;//第几条

    /**
     * Last list returned by the picker for request 100.
     */
    private ArrayList<ImageItem> imageItems;


    /**
     * Image entries for the detail dialog; cleared and refilled on each detail response and also
     * used for the dialog's page counter.
     */
    private ArrayList<UserViewInfo> userViewInfos = new ArrayList<>();
    private TextView pageNumView;
    private TextView titleView, descView, knowView;
    private ViewPager viewPager;
    private int pageIndex = 1;
    private String standardId;
    /**
     * Chosen on each row-button click and read later by uploadPatrol, which may run only after
     * compression has finished.
     */
    private String uploadUrl;
    /**
     * Comma-joined conclusions of the row being uploaded; empty when none are chosen.
     */
    private String conclusion;
    /**
     * 设备信息视图部分
     */
    private TextView deviceInfoView, deviceNameKeyView, deviceNameView;
    private View view20;
    private TextView deviceNumKeyView, deviceNumView, deviceIdKeyView, deviceIdView, locationKeyView, locationView;
    private TextView jcTimeKeyView, jcTimeView, ysTimeKeyView, ysTimeView, contentView;
    private TextView redView;
    private View dividerView;
    private ConstraintLayout contentLayout;

    /**
     * Whole data part of the content response; null until loadPatrolContent succeeds.
     */
    private DeviceCheckContent.DataBean dataBean;
    /**
     * Rows from the last content response; the event handlers, the picker result and the upload
     * click all read or edit these beans in place.
     */
    private List<DeviceCheckContent.DataBean.ListBean> listBeans;
    private List<String> imageUrls;

    @Override
    public int getLayoutId() {
        return R.layout.activity_devices_content;
    }

    @Override
    public void initViews() {

        setCenterText("巡检内容");
        setLeftIcon(R.drawable.ic_back);
        setCenterTextColor(ContextCompat.getColor(this, R.color.black_text));
        setTitleBarBackground(ContextCompat.getColor(this, R.color.white));
        visibleToggleView = findViewById(R.id.tv_setVisible);
        visibleToggleView.setOnClickListener(this);

        devicesLayout = findViewById(R.id.cl_devices);

        contentRecycler = findViewById(R.id.recycler_content);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        contentRecycler.setLayoutManager(layoutManager);
        adapter = new PatrolContentAdapter(this);
        contentRecycler.setAdapter(adapter);

        // Only the agree button is given this listener here.
        agreeButton = findViewById(R.id.but_agree);
        agreeButton.setOnClickListener(this);

        deviceInfoView = (TextView) findViewById(R.id.tv_device_info);
        view20 = (View) findViewById(R.id.view20);
        deviceNameKeyView = (TextView) findViewById(R.id.tv_device_name_key);
        deviceNameView = (TextView) findViewById(R.id.tv_device_name_value);
        deviceNumKeyView = (TextView) findViewById(R.id.tv_device_num_key);
        deviceNumView = (TextView) findViewById(R.id.tv_device_num_value);
        deviceIdKeyView = (TextView) findViewById(R.id.tv_device_id_key);
        deviceIdView = (TextView) findViewById(R.id.tv_device_id_value);
        locationKeyView = (TextView) findViewById(R.id.tv_device_location_key);
        locationView = (TextView) findViewById(R.id.tv_device_location_value);
        jcTimeKeyView = (TextView) findViewById(R.id.tv_device_jc_time_key);
        jcTimeView = (TextView) findViewById(R.id.tv_device_jc_time_value);
        ysTimeKeyView = (TextView) findViewById(R.id.tv_device_ys_time_key);
        ysTimeView = (TextView) findViewById(R.id.tv_device_ys_time_value);
        contentView = (TextView) findViewById(R.id.tv_devices_content);
        redView = (TextView) findViewById(R.id.tv_red);
        dividerView = (View) findViewById(R.id.view21);
        contentLayout = (ConstraintLayout) findViewById(R.id.cl_conten1);
    }

    @Override
    public void initData() {

        EventBus.getDefault().register(this);

        String belong = getIntent().getStringExtra("belong");
        String deviceId = getIntent().getStringExtra("deviceId");
        loadPatrolContent(deviceId, belong);

        //巡检内容条目的按钮点击，上传该条内容
        adapter.setOnButClickListener(new PatrolContentAdapter.OnButClickListener() {
            @Override
            public void onButClick(int position) {
                // The adapter's position indexes listBeans directly, so the two must hold the same
                // rows.
                DeviceCheckContent.DataBean.ListBean listBean = listBeans.get(position);
                String patrolItem = listBean.getContent();
                String bigNumber = listBean.getBelong();

                String id = listBean.getId();
                standardId = listBean.getStandardId();
                String describe = listBean.getDescribe();
                List<String> conclusionList = listBean.getConsequence();       //结论

                // An isExamined of 1 selects the update endpoint; any other value, 0 included,
                // selects the add endpoint.
                if (listBean.getIsExamined()==1) {
                    uploadUrl = StringUtils.join(getDevice(), "/device/patrol/androidupdatecontent");
                } else {
                    uploadUrl = StringUtils.join(getDevice(), "/device/patrol/addcontent");

                }

                // For example, conclusions ["ok", "worn"] become "ok,worn"; a null or empty list
                // becomes "".
                if (conclusionList != null && conclusionList.size() > 0) {
                     conclusion = StringUtils.join(conclusionList.toArray(), ",");
                } else {
                    conclusion = "";
                }
                // getPicture must return a non-null list here, since the loop below reads its
                // size.
                List<String> picture = listBean.getPicture();

                List<String> pictureUrl = new ArrayList<>();
                List<File> files = new ArrayList<>();

                // Paths of files on the device were picked there and must be uploaded;
                // anything else is taken as an already-stored server reference and is passed back
                // in the "picture" field.
                for (int i = 0; i < picture.size(); i++) {
                    if (new File(picture.get(i)).isFile()) {
                        files.add(new File(picture.get(i)));
                    } else {
                        pictureUrl.add(picture.get(i));
                    }

                }

                // Final so the compression callback can still add files to it and send it later.
                final HttpParams params = new HttpParams();
                params.put("Token", getToken2());
                //设备id
                String deviceId = dataBean.getPatrolDevice().getId();
                params.put("deviceId", deviceId);           //设备 id
                params.put("id", id);                       //巡检内容id
                params.put("content", patrolItem);          //巡检项目
                params.put("conclusion", conclusion);       //结论
                params.put("describe", describe);           //描述
                params.put("belong", dataBean.getPatrolDevice().getBelong());
                // Server references are sent comma-joined, e.g. ["a.jpg", "b.jpg"] becomes
                // "a.jpg,b.jpg"; with none the field is "".
                params.put("picture", StringUtils.join(pictureUrl.toArray(), ","));

                if (files.size() > 0) {
                    // Quality 80 on a 0–100 scale. onSuccess is given one File at a time; the files
                    // are collected and sent together in one request once all have been compressed.
                    // A compression error sends nothing and shows nothing.
                    final int fileCount = files.size();
                    final List<File> compressedFiles = new ArrayList<>();
                    Luban.with(DevicesContentActivity.this)
                            .load(files)
                            .ignoreBy(80)
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(File file) {
                                    compressedFiles.add(file);
                                    // With three local pictures, the first two callbacks only
                                    // collect, and the third sends the single request.
                                    if (compressedFiles.size() == fileCount) {
                                        for (File compressed : compressedFiles) {
                                            params.put("file", compressed);
                                        }
                                        // The files are already in params, so no extra file is
                                        // passed.
                                        uploadPatrol(params, null);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {

                                }
                            }).launch();
                } else {
                    // No local pictures to compress, so the row is uploaded at once.
                    uploadPatrol(params, null);
                }
            }
        });
    }

    //加载巡检内容
    private void loadPatrolContent(String deviceId, String belong) {
        HttpParams params = new HttpParams();
        params.put("Token", getToken2());
        params.put("deviceId", deviceId);           //设备 id
        params.put("belong", belong);

        OkGo.<DeviceCheckContent>get(StringUtils.join(getDevice(), "/device/patrol/patrolContent")).params(params).execute(new JsonCallback<DeviceCheckContent>(DeviceCheckContent.class, this) {

            @Override
            public void onSuccess(Response<DeviceCheckContent> response) {
                // The body and its data are read without a null check.
                dataBean = response.body().getData();
                DeviceCheckContent.DataBean.PatrolDeviceBean patrolDevice = dataBean.getPatrolDevice();
                String checkDate = patrolDevice.getCheckDate();
                String deviceName = patrolDevice.getDeviceName();
                String address = patrolDevice.getAddress();
                String entranceTime = patrolDevice.getEntranceTime();
                String managementNumber = patrolDevice.getManagementNumber();
                String specification = patrolDevice.getSpecification();

                // An empty or null field leaves that view's layout text as it was instead of
                // blanking it.
                if (!TextUtils.isEmpty(checkDate)) {
                    ysTimeView.setText(checkDate);
                }
                if (!TextUtils.isEmpty(deviceName)) {
                    deviceNameView.setText(deviceName);
                }
                if (!TextUtils.isEmpty(address)) {
                    locationView.setText(address);
                }
                if (!TextUtils.isEmpty(entranceTime)) {
                    jcTimeView.setText(entranceTime);
                }
                if (!TextUtils.isEmpty(managementNumber)) {
                    deviceNumView.setText(managementNumber);
                }
                if (!TextUtils.isEmpty(specification)) {
                    deviceIdView.setText(specification);
                }

                listBeans = dataBean.getList();
                patrolDeviceBean = dataBean.getPatrolDevice();
                // An empty or missing list leaves the adapter showing its old rows, while
                // listBeans still takes the new value.
                if (listBeans != null && listBeans.size() > 0) {
                    adapter.refresh(listBeans);
                }
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1004) {
            if (data != null && requestCode == 100) {
                imageItems = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (imageItems == null) {
                    return;
                }
                List<String> picture = listBeans.get(positionIndex).getPicture();
                for (int i = 0; i < imageItems.size(); i++) {
                    String path = imageItems.get(i).path;
                    // A picked path is skipped when it contains any existing entry as a substring:
                    // with "/a/1.jpg" already present, "/a/1.jpg" is skipped and "/a/2.jpg" is
                    // added.
                    if (picture.size() > 0) {
                        boolean exists = false;
                        for (int j = 0; j < picture.size(); j++) {
                            if (path.contains(picture.get(j))) {
                                exists = true;
                                break;
                            }
                        }
                        if (!exists) {
                            picture.add(path);
                        }
                    } else {
                        picture.add(path);
                    }
                }
                // Redraws the rows so the changed pictures show.
                adapter.notifyDataSetChanged();
            }

        } else if (resultCode == 1005) {
            if (data != null && requestCode == 101) {
                ArrayList<ImageItem> items = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (items == null) {
                    return;
                }
                // Drops duplicate paths while keeping first-seen order, e.g. [x, y, x] becomes [x,
                // y].
                List<String> stringList = new ArrayList<>();
                List<String> picture = listBeans.get(positionIndex).getPicture();
                for (int i = 0; i < items.size(); i++) {
                    String s = items.get(i).path;
                    if (!stringList.contains(s)) {
                        stringList.add(s);
                    }
                }
                // Clearing and refilling keeps the same list object the bean holds, rather than
                // giving it a new one.
                picture.clear();
                picture.addAll(stringList);

                adapter.notifyDataSetChanged();
            }
        }
    }

    //上传巡检内容
    private void uploadPatrol(HttpParams params, File file) {
        if (file != null) {
            params.put("file", file);
        }

        OkGo.<DataStringBean>post(uploadUrl).
                params(params).execute(new JsonCallback<DataStringBean>(DataStringBean.class, this) {
            @Override
            public void onSuccess(Response<DataStringBean> response) {
                ToastUtils.show(DevicesContentActivity.this, "保存成功");
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {

            case R.id.tv_setVisible:
                // Switches only between VISIBLE and GONE and updates the label to match; if the
                // panel is INVISIBLE, nothing happens.
                if (devicesLayout.getVisibility() == View.VISIBLE) {
                    devicesLayout.setVisibility(View.GONE);
                    visibleToggleView.setText("展开");
                } else if (devicesLayout.getVisibility() == View.GONE) {
                    devicesLayout.setVisibility(View.VISIBLE);
                    visibleToggleView.setText("收起");
                }

                break;
            // Both ids submit with type "1".
            case R.id.but_agree:
            case R.id.but_reject:
                confirmSubmit("确定提交巡检内容!", "1");
                break;
            default:
                break;
        }

    }

    //提交前确认
    private void confirmSubmit(String title, final String type) {
        ConfirmDialogUtils.show(this, "标题", title, "取消", "确定", false, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                dialog.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                dialog.dismiss();
                if (type.equals("1")) {
                    submitPatrol("1");
                } else if (type.equals("2")) {
                    submitPatrol("2");

                }
            }
        });
    }


    //提交巡检
    private void submitPatrol(String isSubmit) {
        HttpParams params = new HttpParams();
        params.put("Token", getToken2());
        params.put("managementNumber", patrolDeviceBean.getManagementNumber());           //管理编号
        params.put("deviceName", patrolDeviceBean.getDeviceName());
        params.put("deviceId", patrolDeviceBean.getId());                                 //设备id
        params.put("belong", patrolDeviceBean.getBelong());
        params.put("isSubmit", isSubmit);

        OkGo.<DataStringBean>post(StringUtils.join(getDevice(), "/device/patrol/addpatro"))
                .params(params).execute(new JsonCallback<DataStringBean>(DataStringBean.class, this) {
            @Override
            public void onSuccess(Response<DataStringBean> response) {
                startActivityWithAnim(DeviceInspectListActivity.class);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    /**
     * 监听多选item点击事件，设置数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowEventMessage(MessageEventList eventMessage) {
        multSelectedPositions = eventMessage.getMultSelectedPosition();
        int position = eventMessage.getmPosstion();
        List<String> consequence = listBeans.get(position).getConclusiontwo();
        List<String> conclusiontwo = new ArrayList<>();

        for (int i = 0; i < eventMessage.getMultSelectedPosition().size(); i++) {
            conclusiontwo.add(consequence.get(eventMessage.getMultSelectedPosition().get(i)));
        }
        listBeans.get(position).setConsequence(conclusiontwo);
    }

    /**
     * 监听显示图片的点击事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowEventMessage(MessageEventLook messageEventLook) {
        int itemPostion = messageEventLook.getItemPostion();
        String standardId1 = listBeans.get(itemPostion).getStandardId();

        OkGo.<DevicesNomalBean>get(StringUtils.join(getDevice(), "/device/patrol/findcontentDetail"))
                .params("Token", getToken2())
                .params("id", standardId1).execute(new JsonCallback<DevicesNomalBean>(DevicesNomalBean.class, this) {
            @Override
            public void onSuccess(Response<DevicesNomalBean> response) {
                DevicesNomalBean.DataBean item = response.body().getData();
                String content = item.getContent();
                String accountfor = item.getAccountfor();
                String picture = item.getPicture();

                // Nothing to show: a toast is shown and no dialog opens.
                if (TextUtils.isEmpty(picture)) {
                    ToastUtils.show(DevicesContentActivity.this, "没有相关数据");
                    return;
                }
                imageUrls = new ArrayList<>();
                userViewInfos.clear();
                // The picture field holds a JSON array of objects, each with a "fid".
                JSONArray objects = JSON.parseArray(picture);
                // An empty array opens no dialog and shows no message.
                if (objects != null && objects.size() > 0) {
                    for (int i = 0; i < objects.size(); i++) {
                        JSONObject jsonObject = objects.getJSONObject(i);
                        String fid = jsonObject.getString("fid");
                        // The parts are joined with no separator, so fid "7" gives the device base
                        // followed by "/device/file/img?fid=7".
                        String url = StringUtils.join(getDevice(), "/device/file/img", "?fid=" + fid);
                        UserViewInfo userViewInfo = new UserViewInfo(url);
                        userViewInfos.add(userViewInfo);
                    }

                    showPictureDialog(content, accountfor, userViewInfos);

                }
            }
        });

    }

    /**
     * Builds and shows a dialog with a title, a description and a swipeable image pager. The
     * counter starts at "1/N" and onPageSelected turns the zero-based page into a one-based one:
     * page 2 of 5 shows "3/5". N is read from userViewInfos, which is the list passed in by the
     * caller here.
     */
    public void showPictureDialog(String title, String desc, ArrayList<UserViewInfo> infos) {

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_devices_look, null);
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.ActionSheetDialogStyle).create();
        dialog.setView(view);
        pageNumView = view.findViewById(R.id.tv_num);
        pageNumView.setText("1/" + userViewInfos.size());
        titleView = view.findViewById(R.id.tv_title);
        titleView.setText(title);
        descView = view.findViewById(R.id.tv_content);
        descView.setText(desc);
        knowView = view.findViewById(R.id.tv_know);
        viewPager = view.findViewById(R.id.viewpager);
        ImagePagerAdapter adapter = new ImagePagerAdapter(infos, this);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                pageNumView.setText((i + 1) + "/" + userViewInfos.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // This view's click is the only way this code closes the dialog.
        knowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowEventMessage(MessageEvent2List eventMessage) {

        int itemIndex = eventMessage.getI();
        int selectedPosition = eventMessage.getSingleSelectedPosition();
        List<String> consequence1 = listBeans.get(itemIndex).getConclusiontwo();
        List<String> conclusion1 = new ArrayList<>();
        conclusion1.add(consequence1.get(selectedPosition));

        listBeans.get(itemIndex).setConsequence(conclusion1);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowEventMessage(MessageEventPosstion messageEventPostion) {
        positionIndex = messageEventPostion.getPositionl();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowEventMessage(MessageEventContent messageEventContent) {
        String s = messageEventContent.getS();
        int p = messageEventContent.getP();

        listBeans.get(p).setDescribe(s);
    }
}
