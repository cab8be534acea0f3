/*
 * Loads an inspection form for one device from the server, shows its device details and check
 * items, lets the user attach photos to items, and submits the finished inspection. initData
 * registers for EventBus events and starts the detail request. The response becomes checkData,
 * whose check-item list is also handed to the adapter as mapList, so both names refer to the same
 * items. Events from the adapter set currentIndex, which picks the item that a new photo or a
 * deletion applies to. A picked photo is compressed with Luban, uploaded, and kept as a picture
 * entry carrying the server fid; submitInspect sends those fids grouped by each item's dxKey.
 */
package com.belnezo.application.ui.device;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnezo.application.R;
import com.belnezo.application.base.BaseActivity;
import com.belnezo.application.bean.AddDeviceCheckContent;
import com.belnezo.application.bean.DataStringBean;
import com.belnezo.application.bean.DeletePosstion;
import com.belnezo.application.bean.DeviceUploadBean;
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
import androidx.core.content.ContextCompat;
import unnamed.DeviceContentAdapter;
import org.greenrobot.eventbus.EventBus;
import top.zibin.luban.Luban;
import unnamed.JsonCallback;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils;
import org.apache.commons.lang3.StringUtils;

public   class AddDevicesContentActivityActivity extends BaseActivity {

    private ConstraintLayout devicesLayout, contentLayout;
    private TextView toggleButton,
            deviceNameKey, deviceNameValue, deviceNumKey, deviceNumValue, deviceIdKey,
            deviceIdValue, locationKey, locationValue, checkTimeKey, checkTimeValue, inspectTimeKey,
            inspectTimeValue,
            devicesContentText,
            deviceInfoTitle, redTipText;
    private RecyclerView contentRecycler;
    /**
     * Same list object as checkData.getMapList(), assigned once the detail arrives; it stays null
     * until then, so onDelete depends on the detail having loaded.
     */
    private List<AddDeviceCheckContent.DataBean.MapListBean> mapList;
    private DeviceContentAdapter contentAdapter;
    private Button agreeButton;
    private ArrayList<ImageItem> selectedImages;
    /**
     * Index into the check-item list chosen by the last MessageEventPosstion event; it starts at 0
     * and decides which item receives an added photo or loses a deleted one.
     */
    private int currentIndex;
    /**
     * Picture list of the item being edited; a new list is created here when the item had none,
     * and that list is attached to the item only after a successful upload.
     */
    private List<AddDeviceCheckContent.StringBean> pictures;
    private int currentPage = 1;
    private ArrayList<UserViewInfo> userViewInfos = new ArrayList<>();
    private View topDivider;

    /**
     * Parsed detail response; it is null until loadInspectDetail succeeds, which is why
     * submitInspect returns early while it is null.
     */
    private AddDeviceCheckContent.DataBean checkData;
    private View bottomDivider;


    @Override
    public int getLayoutId() {
        return R.layout.activity_add_devices_content_activity;
    }

    /**
     * Registers with EventBus before starting the request so that position and delete events from
     * the adapter reach this activity; the device id and belong value arrive as string extras and
     * are passed straight to the detail request.
     */
    @Override
    public void initData() {
        //1. 注册EventBus
        EventBus.getDefault().register(this);

        //1.获取数据聚 传入的值
        Intent intent = getIntent();
        String belong = intent.getStringExtra("belong");
        String deviceid = intent.getStringExtra("deviceId");
        //2.请求网络数据
        loadInspectDetail(deviceid, belong);
    }


    /**
     * 选择图片后的回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the image picker's result code with request code 100 is handled; when more than one
        // image comes back the second one is used, otherwise the first.
        if (resultCode == 1004) {
            //添加图片返回
            if (data != null && requestCode == 100) {
                selectedImages = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (null != selectedImages) {
                    String picturePath;
                    if (selectedImages.size() > 1) {
                        picturePath = selectedImages.get(1).path;
                    } else {
                        picturePath = selectedImages.get(0).path;
                    }
                    // Looks up the selected item's current photos so the upload appends to them; a
                    // null list is replaced by a fresh list, which the upload callback later sets
                    // on the item.
                    pictures = checkData.getMapList().get(currentIndex).getPicture();
                    if (pictures == null) {
                        pictures = new ArrayList<>();
                        compressAndUpload(picturePath, pictures, 1);
                    } else {
                        compressAndUpload(picturePath, pictures, 2);
                    }
                }
                // Refreshes at once, before compression and upload finish, so the new photo
                // appears only after the refresh in the upload callback.
                contentAdapter.notifyDataSetChanged();
            }
        }
    }
    //压缩
    private void compressAndUpload(String picturePath, List<AddDeviceCheckContent.StringBean> pictures, int twi) {
        // Compresses asynchronously and uploads only on success; Luban leaves files under 80 KB
        // uncompressed, and a compression error ends silently, with nothing uploaded and no
        // message.
        Luban.with(AddDevicesContentActivityActivity.this).load(picturePath).ignoreBy(80).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
            }
            @Override
            public void onSuccess(File file) {
                List<String> strings = new ArrayList<>();
                strings.add(picturePath);
                uploadPicture(picturePath, file, pictures, twi);
            }
            @Override
            public void onError(Throwable e) {
            }
        }).launch();
    }
    //上传
    private void uploadPicture(String picturePath, File file, List<AddDeviceCheckContent.StringBean> pictures, int twi) {
        HttpParams params = new HttpParams();
        if (file != null) {
            params.put("file", file);
            params.put("Token",getToken2());
        }
        //上传图片接口
        String url = StringUtils.join(getDevice(), "/device/mobile/uploadFile");
        final int itemIndex = currentIndex;
        OkGo.<DeviceUploadBean>post(url)
                .params(params)
                .execute(new JsonCallback<DeviceUploadBean>(DeviceUploadBean.class, this) {
                    @Override
                    public void onSuccess(Response<DeviceUploadBean> response) {
                        DeviceUploadBean body = response.body();
                        // The fid returned by the server identifies the stored file; deletion and
                        // submission both send it back.
                        int fid = body.getData().getFid();
                        // Each entry keeps the compressed file's absolute path as pictureUrl and
                        // the originally picked path as yuUrl.
                        pendingPicture = new AddDeviceCheckContent.StringBean();
                        String absolutePath = file.getAbsolutePath();
                        pendingPicture.setPictureUrl(absolutePath);
                        pendingPicture.setYuUrl(picturePath);
                        pendingPicture.setFid(fid);
                        // Appends to the list passed in, which is either the item's existing list
                        // or the fresh one from onActivityResult; setting it on the item next is
                        // what attaches the fresh list.
                        pictures.add(pendingPicture);
                        // Uses the item index captured when the upload started, so selecting
                        // another item during the upload does not move the photo.
                        checkData.getMapList().get(itemIndex).setPicture(pictures);
                        contentAdapter.notifyDataSetChanged();
                    }
                });
    }

    // 待应用的照片
    private AddDeviceCheckContent.StringBean pendingPicture;
    /**
     * Only binds views and listeners; the adapter starts without data and receives its item list
     * when the detail response arrives.
     */
    @Override
    public void initViews() {
        setCenterText("巡检内容");
        setLeftIcon(R.drawable.ic_back);
        setCenterTextColor(ContextCompat.getColor(this,R.color.black_text));
        setTitleBarBackground(ContextCompat.getColor(this,R.color.white));

        //设置布局可见性
        toggleButton = (TextView) findViewById(R.id.tv_setVisible);
        toggleButton.setOnClickListener(this);
        //设置对到布局
        devicesLayout = (ConstraintLayout) findViewById(R.id.cl_devices);

      contentRecycler = (RecyclerView) findViewById(R.id.recycler_content);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        contentRecycler.setLayoutManager(linearLayoutManager);
        contentAdapter = new DeviceContentAdapter(this);//初始化检测内容
        contentRecycler.setAdapter(contentAdapter);


        //初始化同意按钮
        agreeButton = (Button) findViewById(R.id.but_agree);
        agreeButton.setOnClickListener(this);

        //设备信息的字段值
        deviceInfoTitle = (TextView) findViewById(R.id.tv_device_info);
        topDivider = findViewById(R.id.view20);
        deviceNameKey = (TextView) findViewById(R.id.tv_device_name_key);
        deviceNameValue = (TextView) findViewById(R.id.tv_device_name_value);
        deviceNumKey = (TextView) findViewById(R.id.tv_device_num_key);
        deviceNumValue = (TextView) findViewById(R.id.tv_device_num_value);
        deviceIdKey = (TextView) findViewById(R.id.tv_device_id_key);
        deviceIdValue = (TextView) findViewById(R.id.tv_device_id_value);

        locationKey = (TextView) findViewById(R.id.tv_device_location_key);
        locationValue = (TextView) findViewById(R.id.tv_device_location_value);
        checkTimeKey = (TextView) findViewById(R.id.tv_device_jc_time_key);
        checkTimeValue = (TextView) findViewById(R.id.tv_device_jc_time_value);
        inspectTimeKey = (TextView) findViewById(R.id.tv_device_ys_time_key);
        inspectTimeValue = (TextView) findViewById(R.id.tv_device_ys_time_value);

        //巡检内容的字段值
        devicesContentText = (TextView) findViewById(R.id.tv_devices_content);
        redTipText = (TextView) findViewById(R.id.tv_red);
        bottomDivider = findViewById(R.id.view21);
        contentLayout = (ConstraintLayout) findViewById(R.id.cl_conten1);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_setVisible://点击收缩或展开
                // Only VISIBLE and GONE are handled, so the button text always matches the state
                // just set; an INVISIBLE layout is left as is.
                if (devicesLayout.getVisibility() == View.VISIBLE) {
                    //隐藏
                    devicesLayout.setVisibility(View.GONE);
                    toggleButton.setText("展开");

                } else if (devicesLayout.getVisibility() == View.GONE) {
                    //展开
                    devicesLayout.setVisibility(View.VISIBLE);
                    toggleButton.setText("收起");
                }
                break;
            case R.id.but_agree://提交巡检
                submitInspect();
                break;
        }
    }

    /**
     * 提交新建的巡检：每条检测内容按它的 dxKey 带上照片的 fid（逗号分隔），成功后回到巡检列表
     */
    public void submitInspect() {
        // Returns silently when the detail has not loaded yet, since every parameter below comes
        // from it.
        if (checkData == null || checkData.getMapList() == null) {
            return;
        }
        AddDeviceCheckContent.DataBean.DeviceInfoBean deviceInfo = checkData.getDeviceInfo();
        HttpParams params = new HttpParams();
        params.put("Token", getToken2());
        params.put("managementNumber", deviceInfo.getManagementNumber());
        params.put("deviceName", deviceInfo.getDeviceName());
        params.put("deviceId", deviceInfo.getDeviceId());
        params.put("belong", deviceInfo.getBelong());
        params.put("isSubmit", "1");
        for (AddDeviceCheckContent.DataBean.MapListBean item : checkData.getMapList()) {
            List<String> fids = new ArrayList<>();
            if (item.getPicture() != null) {
                for (AddDeviceCheckContent.StringBean picture : item.getPicture()) {
                    fids.add(String.valueOf(picture.getFid()));
                }
            }
            // For example, an item whose photos have fids 12 and 37 sends "12,37" under its dxKey,
            // and an item without photos sends an empty string.
            params.put(item.getDxKey(), StringUtils.join(fids, ","));
        }
        OkGo.<DataStringBean>post(StringUtils.join(getDevice(), "/device/patrol/addpatro"))
                .params(params).execute(new JsonCallback<DataStringBean>(DataStringBean.class, this) {
            @Override
            public void onSuccess(Response<DataStringBean> response) {
                // Leaves this screen only in onSuccess; otherwise the screen stays open with its
                // photos still attached to the items.
                ToastUtils.show(AddDevicesContentActivityActivity.this, "提交成功");
                startActivityWithAnim(DeviceInspectListActivity.class);
                finish();
            }
        });
    }

    /**
     * Requests the inspection form for one device, stores it in checkData and fills the device
     * fields; each text is set only when non-empty, so a missing value keeps whatever the layout
     * shows.
     */
    public void loadInspectDetail(String deviceid, String belong) {
        HttpParams params = new HttpParams();
        params.put("Token",getToken2());
        params.put("deviceId", deviceid);
        params.put("belong", belong);
        String url = StringUtils.join(getDevice(), "/device/mobile/startInspect");
        OkGo.<AddDeviceCheckContent>get(url)
                .params(params)
                .execute(new JsonCallback<AddDeviceCheckContent>(AddDeviceCheckContent.class,this) {
                    @Override
                    public void onSuccess(Response<AddDeviceCheckContent> response) {
                        AddDeviceCheckContent addDeviceCheckContent = response.body();
                        checkData = addDeviceCheckContent.getData();
                        //解析设备信息
                        AddDeviceCheckContent.DataBean.DeviceInfoBean deviceInfo = checkData.getDeviceInfo();
                        //1.新增的巡检时间
                        String checkDate1 = deviceInfo.getCheckDate();
                        String deviceName = deviceInfo.getDeviceName();  //设备名称
                        String address = deviceInfo.getAddress();//设备位置
                        String entranceTime = deviceInfo.getEntranceTime();
                        String managementNumber = deviceInfo.getManagementNumber();
                        String specification = deviceInfo.getSpecification();


                        //2.巡检时间
                        if (!TextUtils.isEmpty(checkDate1)) {
                            inspectTimeValue.setText(checkDate1);
                        }

                        //3.设备名称
                        if (!TextUtils.isEmpty(deviceName)) {
                            deviceNameValue.setText(deviceName);
                        }
                        //4.设备位置
                        if (!TextUtils.isEmpty(address)) {
                            locationValue.setText(address);
                        }
                        //5.设入厂时间
                        if (!TextUtils.isEmpty(entranceTime)) {
                            // The entrance time goes to the checkTimeValue view and, below, the
                            // specification goes to deviceIdValue.
                            checkTimeValue.setText(entranceTime);
                        }
                        //6.设备编号
                        if (!TextUtils.isEmpty(managementNumber)) {
                            deviceNumValue.setText(managementNumber);
                        }
                        //7.设备规格
                        if (!TextUtils.isEmpty(specification)) {
                            deviceIdValue.setText(specification);
                        }

                        //9.获取接口返回的检测内容
                        mapList = checkData.getMapList();
                        if (mapList != null && mapList.size() > 0) {
                            // An empty or null item list leaves the adapter without data, so the
                            // form shows no check items.
                            contentAdapter.setMapList(mapList);
                        }
                    }
                });
    }

    /**
     * Unregisters to match the registration in initData, so that EventBus stops holding and
     * calling this finished activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //3.反注册
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread and only records the selected item, so it must arrive before the
     * photo picker returns or before a deletion event is handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowEventMessage(MessageEventPosstion posstion) {
        int positionl = posstion.getPositionl();
        currentIndex = positionl;
    }

    /**
     * Asks the server to delete the photo at this position in the selected item's list by its fid,
     * and removes the local entry only after the server reports success.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDelete(DeletePosstion posstion) {
        int position = posstion.getPosition();
        List<AddDeviceCheckContent.StringBean> yuUrl = mapList.get(currentIndex).getPicture();
        int fid = yuUrl.get(position).getFid();
        String url = StringUtils.join(getDevice(), "/device/mobile/deleteFile");
        OkGo.<DataStringBean>post(url)
                .params("fid", fid)
                .params("Token",getToken2())
                .execute(new JsonCallback<DataStringBean>(DataStringBean.class,this) {
                    @Override
                    public void onSuccess(Response<DataStringBean> response) {
                        ToastUtils.show(AddDevicesContentActivityActivity.this, "删除成功");
                        // Removes by index from the item at currentIndex as it stands when the
                        // response arrives.
                        mapList.get(currentIndex).getPicture().remove(position);
                        contentAdapter.notifyDataSetChanged();
                    }
                });
    }
}
