// Stand-in for the HMS game SDK's buoy.BuoyAutoHideSensorManager (not served): listens to the accelerometer
// so that turning the phone face down and up again hides the buoy (BuoyAutoHideSensorListener decides).
package com.huawei.hms.support.api.game.buoy;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

public class BuoyAutoHideSensorManager {
    private static final BuoyAutoHideSensorManager INSTANCE = new BuoyAutoHideSensorManager();

    private SensorManager sensorManager;
    private final BuoyAutoHideSensorListener listener = new BuoyAutoHideSensorListener(this);
    private HideConfirmedCallback callback;
    private int sensorState = -1;
    private long reverseTime;

    public static BuoyAutoHideSensorManager getInstance() {
        return INSTANCE;
    }

    /** @return false when the device has no accelerometer */
    public boolean registerListener(Activity activity) {
        sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        return sensor != null && sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void unregisterListener() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(listener);
        }
        sensorState = -1;
        callback = null;
    }

    public void setCallback(HideConfirmedCallback callback) {
        this.callback = callback;
    }

    public static HideConfirmedCallback getCallback(BuoyAutoHideSensorManager manager) {
        return manager.callback;
    }

    public static int getSensorState(BuoyAutoHideSensorManager manager) {
        return manager.sensorState;
    }

    public static void setSensorState(BuoyAutoHideSensorManager manager, int state) {
        manager.sensorState = state;
    }

    public static long getReverseTime(BuoyAutoHideSensorManager manager) {
        return manager.reverseTime;
    }

    public static void setReverseTime(BuoyAutoHideSensorManager manager, long time) {
        manager.reverseTime = time;
    }

    public interface HideConfirmedCallback {
        void onHideConfirmed();
    }
}
