/*
 * Lets the user pick the Wi-Fi network the phone is connected to as a check-in network and returns
 * it to the calling screen. Each time the screen starts it checks the fine location permission. If
 * the permission is missing it asks for it through EasyPermissions, and the result is routed back
 * into onPermissionsGranted or onPermissionsDenied. With the permission held, updateWifiInfo reads
 * the current SSID and BSSID and shows either a placeholder image or the network details with a
 * confirm button. Confirming with the checkbox ticked sends a WiFiInFoBean back under "infos" and
 * closes the screen.
 */
package com.belnezo.application.ui.attendance;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belnezo.application.R;
import com.belnezo.application.base.BaseActivity;
import com.belnezo.application.bean.WiFiInFoBean;

import java.util.List;

import androidx.core.content.ContextCompat;
import pub.devrel.easypermissions.EasyPermissions;
import unnamed.ToastUtils;

/**
 * 打卡wifi页面
 */

public class AddAttendanceWiFiActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    public ImageView wifiImage;
    public Button loginButton;
    public CheckBox checkBox;
    public TextView wifiNameView;
    public TextView wifiIdView;
    public String wifiName;
    public String wifiBssid;
    public ConstraintLayout wifiLayout;
    /**
     * 声明wifi结果码
     */
    public static int resultCodeWifi = 512;
    /**
     * Result code the caller must match to recognise a returned Wi-Fi; it is not RESULT_OK.
     */
    public static int requestCodeSecondary = 1024;
    /**
     * 权限请求码
     */
    public static int requestCodePermission = 1536;
    /**
     * 动态权限申请列表
     */
    public String[] permissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
    };
    public WifiInfo wifiInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_attendance_wi_fi;
    }

    @Override
    public void initData() {
    }

    /**
     * 初始化布局
     */
    @Override
    public void initViews() {
        setTitleBarBackground(ContextCompat.getColor(this, R.color.white));
        setCenterTextColor(ContextCompat.getColor(this, R.color.black_text));
        setCenterText("添加打卡WiFi");
        setLeftIcon(R.drawable.ic_back);
        checkBox = findViewById(R.id.iv_check);//单选按钮点击
        wifiNameView = findViewById(R.id.tv_wifi_name);//wifi名称
        wifiIdView = findViewById(R.id.tv_wifi_id);//wifi编号
        wifiLayout = findViewById(R.id.cl_wifi);
        loginButton = findViewById(R.id.Login);
        loginButton.setOnClickListener(this);
        wifiImage = findViewById(R.id.iv_wifi);
    }

    /**
     * Reads the current connection and toggles between the placeholder image and the details block
     * plus confirm button.
     */
    private void updateWifiInfo() {
        WifiManager wifiMgr = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiInfo = wifiMgr.getConnectionInfo();
        // Android reports a decodable SSID in double quotes, so they are stripped, e.g.
        // "\"Office\"" becomes Office; with no connection or no location access it reports
        // "<unknown ssid>", checked below.
        wifiName = wifiInfo.getSSID().replace("\"", "");
        wifiBssid = wifiInfo.getBSSID();
        String mac = wifiInfo.toString();
        if (wifiName.equals("<unknown ssid>")) {
            wifiImage.setVisibility(View.VISIBLE);
            wifiLayout.setVisibility(View.GONE);
            loginButton.setVisibility(View.GONE);

        } else {
            wifiImage.setVisibility(View.GONE);
            wifiLayout.setVisibility(View.VISIBLE);
            loginButton.setVisibility(View.VISIBLE);
            wifiNameView.setText(wifiName);
            wifiIdView.setText(wifiBssid);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissionList, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissionList, grantResults);
        // Forwarding to EasyPermissions is what makes it call onPermissionsGranted or
        // onPermissionsDenied with the request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissionList, grantResults, this);
    }

    /**
     * 查看权限是否获取成功，成功则开始，失败则申请权限。
     */

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to the screen after changing networks refreshes the
        // shown Wi-Fi.
        if (!EasyPermissions.hasPermissions(this, permissions)) {
            // 申请权限
            EasyPermissions.requestPermissions(this,
                    "获取WiFi信息,必须要允许以下权限", requestCodePermission, permissions);
        } else {
            updateWifiInfo();
        }
    }

    /**
     * 点击相应添加事件。
     *
     * @param v 被点击的控件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Login:
                // With the checkbox unticked the click does nothing and the screen stays open.
                if (checkBox.isChecked()) {
                    Intent intent = new Intent();
                    WiFiInFoBean wifiInFoBean = new WiFiInFoBean();
                    wifiInFoBean.setWifiName(wifiName);
                    wifiInFoBean.setWifiID(wifiBssid);
                    intent.putExtra("infos", wifiInFoBean);
                    // The bean goes back with resultCodeWifi (512), not RESULT_OK.
                    setResult(resultCodeWifi, intent);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 权限获取成功回调
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // 权限申请的结果回调.
        updateWifiInfo();
    }

    /**
     * 权限获取失败回调
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // On denial the views stay as laid out and nothing is returned to the caller.
        ToastUtils.show(this, "获取WiFI失败");
    }

}
