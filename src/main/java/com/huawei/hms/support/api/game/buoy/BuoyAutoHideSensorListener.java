/*
 * Turns sensor readings into a flip gesture using a small state machine kept in
 * BuoyAutoHideSensorManager. A negative sensor state means idle, 0 means armed after a face-down
 * reading, and the stored reverse time bounds the gesture. Only the z component of each event is
 * read.
 */
package com.huawei.hms.support.api.game.buoy;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.huawei.hms.support.log.Logger;

public class BuoyAutoHideSensorListener implements SensorEventListener {
    public final BuoyAutoHideSensorManager buoyManager;

    public BuoyAutoHideSensorListener(BuoyAutoHideSensorManager buoyManager) {
        this.buoyManager = buoyManager;
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // Turning the screen face down starts the gesture, turning it face up within 3s completes it
        if (sensorEvent.values[2] <= -9.8f
                && BuoyAutoHideSensorManager.getSensorState(buoyManager) < 0) {
            // Arming needs a state below 0, so repeated face-down events while already armed do
            // not move the reverse time forward.
            BuoyAutoHideSensorManager.setSensorState(buoyManager, 0);
            BuoyAutoHideSensorManager.setReverseTime(buoyManager, System.currentTimeMillis());
        } else if (sensorEvent.values[2] >= 9.8f
                && BuoyAutoHideSensorManager.getSensorState(buoyManager) == 0) {
            // The state goes back to idle before the time check, so a late face-up still needs a
            // fresh face-down before the callback can fire.
            BuoyAutoHideSensorManager.setSensorState(buoyManager, -1);
            // For example, face down at 1000 ms and face up at 4500 ms gives 3500 > 3000, so the
            // callback is skipped.
            if (System.currentTimeMillis() - BuoyAutoHideSensorManager.getReverseTime(buoyManager) > 3000L) {
                Logger.info("BuoyAutoHideSensorManager", "Reverse time more than 3s.");
                return;
            }
            Logger.info("BuoyAutoHideSensorManager", "mSensorCallback onReverseUp");
            if (BuoyAutoHideSensorManager.getCallback(buoyManager) != null) {
                BuoyAutoHideSensorManager.getCallback(buoyManager).onHideConfirmed();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }
}
