package com.hikvision.netsdk;

import android.view.SurfaceHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Stand-in for the Hikvision NetSDK (com.hikvision.netsdk, a device SDK that no registry serves).
 * No network and no video: the one camera it knows is described in stubs/hk-device.properties
 * (or the file named by -Dhk.device). Login checks address, port, user and password against it and
 * fails with the SDK's error codes; configuration set on a channel is kept for the process;
 * live view hands out a play handle and decodes nothing.
 */
public class HCNetSDK {
    public static final int NAME_LEN = 32;
    public static final int NET_DVR_GET_PICCFG_V30 = 1002;
    public static final int NET_DVR_SET_PICCFG_V30 = 1003;
    public static final int NET_DVR_GET_DEVICECFG_V40 = 1100;

    // SDK 错误码
    public static final int NET_DVR_NOERROR = 0;
    public static final int NET_DVR_PASSWORD_ERROR = 1;
    public static final int NET_DVR_NOINIT = 3;
    public static final int NET_DVR_CHANNEL_ERROR = 4;
    public static final int NET_DVR_NETWORK_FAIL_CONNECT = 7;
    public static final int NET_DVR_ORDER_ERROR = 12;
    public static final int NET_DVR_PARAMETER_ERROR = 17;
    public static final int NET_DVR_NOSUPPORT = 23;
    public static final int NET_DVR_USERNOTEXIST = 47;

    private static final Charset GB2312 = Charset.forName("GB2312");
    private static HCNetSDK instance;

    private Properties device;
    private int lastError;
    private int nextUserId;
    private int nextPlayId;
    private final Set<Integer> users = new HashSet<>();
    private final Map<Integer, Integer> plays = new HashMap<>();
    private final Map<Integer, String> chanNames = new HashMap<>();
    private final Map<Integer, Byte> motion = new HashMap<>();
    public ExceptionCallBack exceptionCallBack;

    public static synchronized HCNetSDK getInstance() {
        if (instance == null) {
            instance = new HCNetSDK();
        }
        return instance;
    }

    /** Reads the camera's settings file; without it there is no device and Init fails. */
    public boolean NET_DVR_Init() {
        if (device != null) {
            return true;
        }
        File file = new File(System.getProperty("hk.device", "stubs/hk-device.properties"));
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            Properties p = new Properties();
            p.load(reader);
            device = p;
            lastError = NET_DVR_NOERROR;
            return true;
        } catch (Exception e) {
            lastError = NET_DVR_NOINIT;
            return false;
        }
    }

    /**
     * The arguments are ignored and no log file is written; only whether Init has succeeded is
     * checked.
     */
    public boolean NET_DVR_SetLogToFile(int nLogLevel, String strLogDir, boolean bAutoDel) {
        return device != null || fail(NET_DVR_NOINIT);
    }

    public boolean NET_DVR_SetRecvTimeOut(int nRecvTimeOut) {
        return device != null || fail(NET_DVR_NOINIT);
    }

    /**
     * The callback is stored but never called here, whereas the real SDK invokes it on device
     * exceptions such as a dropped connection.
     */
    public boolean NET_DVR_SetExceptionCallBack(ExceptionCallBack cbExceptionCallBack) {
        exceptionCallBack = cbExceptionCallBack;
        return device != null || fail(NET_DVR_NOINIT);
    }

    public int NET_DVR_Login_V30(String sDVRIP, int wDVRPort, String sUserName, String sPassword, NET_DVR_DEVICEINFO_V30 lpDeviceInfo) {
        if (device == null) {
            return failInt(NET_DVR_NOINIT);
        }
        if (!device.getProperty("ip").equals(sDVRIP) || Integer.parseInt(device.getProperty("port")) != wDVRPort) {
            return failInt(NET_DVR_NETWORK_FAIL_CONNECT);
        }
        if (!device.getProperty("user").equals(sUserName) || !device.getProperty("password").equals(sPassword)) {
            return failInt(NET_DVR_PASSWORD_ERROR);
        }
        // Only the start channel and channel count are filled; the real SDK also reports the
        // serial number, alarm ports and IP channels.
        lpDeviceInfo.byStartChan = Byte.parseByte(device.getProperty("startChan"));
        lpDeviceInfo.byChanNum = Byte.parseByte(device.getProperty("chanNum"));
        int userId = nextUserId++;
        users.add(userId);
        lastError = NET_DVR_NOERROR;
        return userId;
    }

    public boolean NET_DVR_Logout_V30(int lUserID) {
        return users.remove(lUserID) || fail(NET_DVR_USERNOTEXIST);
    }

    public int NET_DVR_GetLastError() {
        return lastError;
    }

    public String NET_DVR_GetErrorMsg(INT_PTR lpErrorNo) {
        lpErrorNo.iValue = lastError;
        switch (lastError) {
            case NET_DVR_NOERROR: return "没有错误";
            case NET_DVR_PASSWORD_ERROR: return "用户名密码错误";
            case NET_DVR_NOINIT: return "SDK未初始化";
            case NET_DVR_CHANNEL_ERROR: return "通道号错误";
            case NET_DVR_NETWORK_FAIL_CONNECT: return "连接设备失败";
            case NET_DVR_ORDER_ERROR: return "调用次序错误";
            case NET_DVR_PARAMETER_ERROR: return "参数错误";
            case NET_DVR_NOSUPPORT: return "设备不支持";
            case NET_DVR_USERNOTEXIST: return "用户不存在";
            default: return "未知错误";
        }
    }

    /**
     * The callback and surface are ignored and no stream is opened, so no frames or data callbacks
     * ever come, unlike the real SDK's live view.
     */
    public int NET_DVR_RealPlay_V40(int lUserID, NET_DVR_PREVIEWINFO lpPreviewInfo, RealPlayCallBack fRealDataCallBack) {
        if (!users.contains(lUserID)) {
            return failInt(NET_DVR_USERNOTEXIST);
        }
        if (!isChannel(lpPreviewInfo.lChannel)) {
            return failInt(NET_DVR_CHANNEL_ERROR);
        }
        int playId = nextPlayId++;
        plays.put(playId, lpPreviewInfo.lChannel);
        lastError = NET_DVR_NOERROR;
        return playId;
    }

    public boolean NET_DVR_StopRealPlay(int lRealHandle) {
        return plays.remove(lRealHandle) != null || fail(NET_DVR_ORDER_ERROR);
    }

    public boolean NET_DVR_RealPlaySurfaceChanged(int lRealHandle, int nRegionNum, SurfaceHolder hHwnd) {
        return plays.containsKey(lRealHandle) || fail(NET_DVR_ORDER_ERROR);
    }

    /**
     * Always fails here, since this stub opens no playback; the real SDK applies the new surface
     * to a running playback handle.
     */
    public boolean NET_DVR_PlayBackSurfaceChanged(int lPlayHandle, int nRegionNum, SurfaceHolder hHwnd) {
        // 回放从未开始
        return fail(NET_DVR_ORDER_ERROR);
    }

    public boolean NET_DVR_GetDVRConfig(int lUserID, int dwCommand, int lChannel, NET_DVR_CONFIG lpOuterBuffer) {
        if (!users.contains(lUserID)) {
            return fail(NET_DVR_USERNOTEXIST);
        }
        // Only picture settings and the device name are answered; every other command fails with
        // NOSUPPORT, where the real SDK serves many more.
        if (dwCommand == NET_DVR_GET_PICCFG_V30 && lpOuterBuffer instanceof NET_DVR_PICCFG_V30) {
            if (!isChannel(lChannel)) {
                return fail(NET_DVR_CHANNEL_ERROR);
            }
            NET_DVR_PICCFG_V30 cfg = (NET_DVR_PICCFG_V30) lpOuterBuffer;
            String name = chanNames.containsKey(lChannel) ? chanNames.get(lChannel) : device.getProperty("chanName." + lChannel, "");
            cfg.sChanName = Arrays.copyOf(name.getBytes(GB2312), NAME_LEN);
            cfg.struMotion.byEnableHandleMotion = motion.containsKey(lChannel) ? motion.get(lChannel) : 1;
        } else if (dwCommand == NET_DVR_GET_DEVICECFG_V40 && lpOuterBuffer instanceof NET_DVR_DEVICECFG_V40) {
            ((NET_DVR_DEVICECFG_V40) lpOuterBuffer).sDVRName = Arrays.copyOf(device.getProperty("deviceName").getBytes(GB2312), NAME_LEN);
        } else {
            return fail(NET_DVR_NOSUPPORT);
        }
        lastError = NET_DVR_NOERROR;
        return true;
    }

    public boolean NET_DVR_SetDVRConfig(int lUserID, int dwCommand, int lChannel, NET_DVR_CONFIG lpInBuffer) {
        if (!users.contains(lUserID)) {
            return fail(NET_DVR_USERNOTEXIST);
        }
        if (dwCommand != NET_DVR_SET_PICCFG_V30 || !(lpInBuffer instanceof NET_DVR_PICCFG_V30)) {
            return fail(NET_DVR_NOSUPPORT);
        }
        if (!isChannel(lChannel)) {
            return fail(NET_DVR_CHANNEL_ERROR);
        }
        NET_DVR_PICCFG_V30 cfg = (NET_DVR_PICCFG_V30) lpInBuffer;
        if (cfg.sChanName == null || cfg.sChanName.length != NAME_LEN) {
            return fail(NET_DVR_PARAMETER_ERROR);
        }
        int end = 0;
        while (end < NAME_LEN && cfg.sChanName[end] != 0) {
            end++;
        }
        chanNames.put(lChannel, new String(cfg.sChanName, 0, end, GB2312));
        motion.put(lChannel, cfg.struMotion.byEnableHandleMotion);
        lastError = NET_DVR_NOERROR;
        return true;
    }

    private boolean isChannel(int channel) {
        int start = Integer.parseInt(device.getProperty("startChan"));
        return channel >= start && channel < start + Integer.parseInt(device.getProperty("chanNum"));
    }

    private boolean fail(int error) {
        lastError = error;
        return false;
    }

    private int failInt(int error) {
        lastError = error;
        return -1;
    }
}
