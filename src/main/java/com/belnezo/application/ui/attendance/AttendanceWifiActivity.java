/*
 * Lets the user view, delete and add the WiFi networks of an attendance group passed in the "bean"
 * extra, and hands the edited list back to the caller when the screen closes. wifiBeans holds the
 * shown entries and macList holds their MACs at the same indexes. Every add and delete touches
 * both lists and then re-feeds the adapter. New entries come back from AddAttendanceWiFiActivity
 * through onActivityResult. finish returns wifiBeans under "wifiList" with result code 2.
 */
package com.belnezo.application.ui.attendance;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnezo.application.R;
import com.belnezo.application.base.BaseActivity;
import com.belnezo.application.bean.AttendanceRelueBean;
import com.belnezo.application.bean.WiFiInFoBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.ConfirmDialogUtils;
import androidx.core.content.ContextCompat;
import unnamed.WifiAdapter;

/**
 * 考勤WiFi管理
 */

public class AttendanceWifiActivity extends BaseActivity {
    /**
     * MAC of each entry in wifiBeans, kept at the same index so a delete by position removes the
     * matching MAC; also used to reject a network that is already listed.
     */
    public List<String> macList=new ArrayList<>();
    public AttendanceRelueBean.DataBean.GroupBean group;
    public List<AttendanceRelueBean.DataBean.GroupBean.WifiListBean> wifiList;
    /**
     * Working list shown by the adapter and returned from finish; after a delete the group is
     * pointed at this same object.
     */
    public List<AttendanceRelueBean.DataBean.GroupBean.WifiListBean> wifiBeans=new ArrayList<>();
    //RecyclerView相关
    public RecyclerView recyclerView;

    /**
     * Result code that finish passes to setResult together with the edited list.
     */
    public static int resultCode = 2;//wifi列表的result返回值
    public static int resultCodeSaved = resultCode;
    public WifiAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_attendance_wifi;
    }

    /**
     * Copies the group's WiFi entries into wifiBeans and macList, then wires delete-on-click. The
     * adapter is created in initViews, so that method has to run before this one or these calls
     * hit a null adapter.
     */
    @Override
    public void initData() {
        group = (AttendanceRelueBean.DataBean.GroupBean) getIntent().getSerializableExtra("bean");

        if (group != null) {
            wifiList=group.getWifiList();
            // A null or empty group list leaves both lists empty, but the adapter still receives
            // the empty wifiBeans.
            if(wifiList!=null&&wifiList.size()!=0){
                wifiBeans.addAll(wifiList);
                for(int i=0;i<wifiList.size();i++){
                    macList.add(wifiList.get(i).getWifiMac());
                }
            }
            adapter.setData(wifiBeans,"wifi");
        }

        adapter.setClickMode(BaseRecyclerAdapter.ClickMode.CLICK);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                ConfirmDialogUtils.show(AttendanceWifiActivity.this, "标题", "您确定要删除WiFi吗?", "取消", "确定",
                        false, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {dialogInterface.dismiss();}
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                // Removes the same position from both lists so they stay
                                // index-aligned; deleting row 1 of [A, B, C] leaves [A, C] with
                                // MACs [macA, macC].
                                wifiBeans.remove(position);
                                if(macList!=null&&macList.size()>0){
                                    macList.remove(position);
                                }

                                adapter.setData(wifiBeans,"wifi");
                                if (group != null) {
                                    // The group now shares wifiBeans itself, so later additions on
                                    // this screen also appear in the group's list.
                                    group.setWifiList(wifiBeans);
                                }
                            }
                        });
            }
        });
    }

    @Override
    public void initViews() {

        setTitleBarBackground(ContextCompat.getColor(this, R.color.white));
        setCenterTextColor(ContextCompat.getColor(this, R.color.black_text));
        setCenterText("考勤WiFi");
        setRightText("添加");
        setLeftIcon(R.drawable.ic_back);
        setRightTextColor(ContextCompat.getColor(this, R.color.textSaDownColor));

        recyclerView=findViewById(R.id.recycler);

        LinearLayoutManager manager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);

        adapter = new WifiAdapter();
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onRightTextClick() {
        super.onRightTextClick();
        // Opens the add screen; its answer arrives in onActivityResult under requestCodeSecondary.
        startActivityForResultWithAnim(AddAttendanceWiFiActivity.class, AddAttendanceWiFiActivity.requestCodeSecondary);
    }

    @Override
    public void finish() {
        // Runs whenever finish is called, so the caller receives the current list however the
        // screen closes through finish.
        Intent intent = new Intent();
        intent.putExtra("wifiList", (Serializable) wifiBeans);
        setResult(resultCode, intent);
        super.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed add from AddAttendanceWiFiActivity is handled; the new entry takes its
        // name from the returned WiFiInFoBean and uses its WiFi ID as the MAC.
        if(requestCode==AddAttendanceWiFiActivity.requestCodeSecondary&&resultCode==AddAttendanceWiFiActivity.resultCodeWifi){
            WiFiInFoBean infos= (WiFiInFoBean) data.getSerializableExtra("infos");
            AttendanceRelueBean.DataBean.GroupBean.WifiListBean wifiListBean=new AttendanceRelueBean.DataBean.GroupBean.WifiListBean();
            wifiListBean.setWifiname(infos.getWifiName());
            wifiListBean.setWifiMac(infos.getWifiID());
            // A MAC that is already listed is skipped: adding macA again to [macA, macB] changes
            // nothing, though the adapter is still refreshed.
            if(!macList.contains(infos.getWifiID())){
                macList.add(infos.getWifiID());
                wifiBeans.add(wifiListBean);
            }

            adapter.setData(wifiBeans,"wifi");

        }
    }
}
