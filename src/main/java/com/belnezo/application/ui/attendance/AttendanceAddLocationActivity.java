/*
 * Edits a check-in group's list of allowed locations and its allowed check-in range, then hands
 * both back to the calling screen. initData copies the incoming group's addresses and range into
 * the screen and creates the range picker. Tapping "添加" or an existing entry opens
 * MapLocationActivity, and its result either appends a new location or replaces the tapped one.
 * Deleting an entry goes through a confirmation dialog. finish is overridden to return the edited
 * list and range, but it refuses to close while locations exist and no range is set.
 */
package com.belnezo.application.ui.attendance;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnezo.application.R;
import com.belnezo.application.base.BaseActivity;
import com.belnezo.application.bean.AttendanceRelueBean;
import com.belnezo.application.ui.concrete.MapLocationActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AttendancePopupWindow;
import unnamed.BaseRecyclerAdapter;
import unnamed.ConfirmDialogUtils;
import androidx.core.content.ContextCompat;
import unnamed.CreateOrderDialog;
import unnamed.AttendanceLocationAdapter;
import unnamed.ToastUtils;

/**
 * 打卡定位
 */
public class AttendanceAddLocationActivity extends BaseActivity implements View.OnClickListener {
    public ConstraintLayout locationLayout;
    /**
     * Returned on every successful finish, whether or not anything changed.
     */
    public static int resultCodeSaved = 4;//返回时设置的resultCode
    /**
     * Request code for re-editing a tapped entry, told apart from
     * MapLocationActivity.requestCodeMap in onActivityResult.
     */
    public static int requestCodeEditLocation = 5;

    /**
     * 地点recycler
     */
    public RecyclerView locationRecycler;
    public AttendanceLocationAdapter locationAdapter;//地点适配器
    public CreateOrderDialog distanceDialog;//选择打卡范围的弹窗
    public AttendancePopupWindow distancePicker;//打卡范围选项列表
    /**
     * Working copy that every add, edit and delete changes and that finish returns; the adapter is
     * refreshed from it after each change.
     */
    public List<AttendanceRelueBean.DataBean.GroupBean.AddressListBean> addressList = new ArrayList<>();

    /**
     * 初始化的地址信息
     */
    public List<AttendanceRelueBean.DataBean.GroupBean.AddressListBean> initialAddressList;

    public ImageView timeImage;
    /**
     * 打卡范围输入框
     */
    public EditText rangeEditText;//打卡范围
    /**
     * 打卡范围选项
     */
    public String[] distanceOptions = new String[]{
            "100米", "200米",
            "300米", "400米",
            "500米", "600米",
            "700米", "800米",
            "900米"};

    /**
     * 记录被选中的item pos
     */
    public int selectedIndex = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_attendance_add_location;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // Without a "bean" extra, the list starts empty and the adapter is not fed until a
        // location is added.
        AttendanceRelueBean.DataBean.GroupBean addresBean = (AttendanceRelueBean.DataBean.GroupBean) intent.getSerializableExtra("bean");
        if (addresBean != null) {
            // The range may come with or without its unit, e.g. "300" is shown as "300米" while
            // "300米" is kept as is.
            String week = addresBean.getAddress_scope();//打卡范围
            initialAddressList = addresBean.getAddressList();
            if (!TextUtils.isEmpty(week)) {
                if (week.contains("米")) {
                    rangeEditText.setText(week);
                } else {
                    rangeEditText.setText(week + "米");
                }
            }
            if (initialAddressList != null) {

                if (initialAddressList.size() != 0) {
                    // Entries are copied into addressList, so removals here leave
                    // initialAddressList's own contents unchanged.
                    addressList.addAll(initialAddressList);
                }
            }
            locationAdapter.setAddressList(addressList, "location");
        }
        //弹窗
        distancePicker = new AttendancePopupWindow(this);
        distanceDialog = new   CreateOrderDialog("kqdd",this, distancePicker);
        distancePicker.setClickMode(BaseRecyclerAdapter.ClickMode.CLICK);
        distancePicker.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // The position indexes the same distanceOptions array that onClick passes to the
                // picker, e.g. position 2 gives "300米".
                String timeString = Arrays.asList(distanceOptions).get(position);
                rangeEditText.setText(timeString);
                distanceDialog.dismiss();
            }
        });
    }

    @Override
    public void initViews() {
        setTitleBarBackground(ContextCompat.getColor(this, R.color.white));
        setCenterTextColor(ContextCompat.getColor(this, R.color.black_text));
        setCenterText("考勤地点");
        setRightText("添加");
        setLeftIcon(R.drawable.ic_back);
        setRightTextColor(ContextCompat.getColor(this, R.color.textSaDownColor));
        locationLayout = findViewById(R.id.cl_dkfw);
        LinearLayoutManager locationManager = new LinearLayoutManager(this);
        locationRecycler = findViewById(R.id.recycler_location);//地点列表
        locationRecycler.setLayoutManager(locationManager);
        locationAdapter = new AttendanceLocationAdapter();
        locationRecycler.setAdapter(locationAdapter);
        locationAdapter.setClickMode(BaseRecyclerAdapter.ClickMode.CLICK);
        locationAdapter.setListener(new AttendanceLocationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The first listener is cancel and only closes the dialog; the second confirms and
                // deletes. The tapped position is captured for use after confirmation.
                ConfirmDialogUtils.show(AttendanceAddLocationActivity.this, "标题", "您确定要删除位置吗?", "取消", "确定", false,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                addressList.remove(position);
                                locationAdapter.setAddressList(addressList, "location");
                            }
                        });
            }
        });
        locationAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // Remembered so the edited result can replace this entry when MapLocationActivity
                // returns.
                selectedIndex = position;
                String xy = addressList.get(position).getAddress();
                String title = addressList.get(position).getAddressName();
                Bundle bundle = new Bundle();
                // Sends the entry's stored coordinates and name to the map screen under the "map"
                // tag, so it opens on the existing location.
                bundle.putString("tag", "map");
                bundle.putString("address", xy);
                bundle.putString("addressName", title);
                AttendanceAddLocationActivity.this.startActivityForResultWithBundle(MapLocationActivity.class, bundle, requestCodeEditLocation);
            }
        });
        rangeEditText = findViewById(R.id.ed_timefw_value);
        rangeEditText.setOnClickListener(this);
        timeImage = findViewById(R.id.iv_enterfw_kqsj);
        timeImage.setOnClickListener(this);
    }

    @Override
    public void onRightTextClick() {
        super.onRightTextClick();
        // New locations come back in onActivityResult under requestCodeMap.
        startActivityForResultWithAnim(MapLocationActivity.class, MapLocationActivity.requestCodeMap);
    }

    /**
     * 返回时若已有地点但未选择打卡范围则提示
     */
    @Override
    public void finish() {
        // With no locations an empty range is allowed; with one or more, closing is blocked until
        // a range is chosen.
        if (addressList.size() > 0 && TextUtils.isEmpty(rangeEditText.getText().toString())) {
            ToastUtils.show(this, "请选择允许打卡范围");
            return;
        }
        Intent intent = new Intent();
        // The ArrayList is Serializable, so the whole edited list can travel as one extra
        // alongside the range text.
        intent.putExtra("addreList", (Serializable) addressList);
        intent.putExtra("addre_space", rangeEditText.getText().toString());
        setResult(resultCodeSaved, intent);
        super.finish();
    }

    /**
     * 获取地图的定位坐标，并回写到地点recycler
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        返回数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == MapLocationActivity.requestCodeMap && resultCode == RESULT_OK) {
            // The map returns the coordinate string and a place name; the name fills both
            // addressName and addressLocation.
            String xy = data.getStringExtra("xy");
            String locationName = data.getStringExtra("locationName");
            AttendanceRelueBean.DataBean.GroupBean.AddressListBean bean =
                    new AttendanceRelueBean.DataBean.GroupBean.AddressListBean();
            bean.setAddressName(locationName);
            bean.setAddress(xy);
            bean.setAddressLocation(locationName);
            addressList.add(bean);
            locationAdapter.setAddressList(addressList, "location");
        } else if (requestCode == requestCodeEditLocation && resultCode == RESULT_OK) {
            // The old entry is removed and the new one appended, so an edited location moves to
            // the end, e.g. editing A in [A, B, C] gives [B, C, A'].
            addressList.remove(selectedIndex);
            String xy = data.getStringExtra("xy");
            String locationName = data.getStringExtra("locationName");
            AttendanceRelueBean.DataBean.GroupBean.AddressListBean bean =
                    new AttendanceRelueBean.DataBean.GroupBean.AddressListBean();
            bean.setAddressName(locationName);
            bean.setAddress(xy);
            bean.setAddressLocation(locationName);
            addressList.add(bean);
            locationAdapter.setAddressList(addressList, "location");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ed_timefw_value:
            case R.id.iv_enterfw_kqsj:
                // The options are set again each time before the dialog opens, under the same
                // "kqdd" tag used when creating the dialog.
                distancePicker.setData(Arrays.asList(distanceOptions), "kqdd");
                distanceDialog.show(getSupportFragmentManager(), "");
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Only delegates to the superclass; this screen releases nothing of its own here.
        super.onDestroy();
    }
}
