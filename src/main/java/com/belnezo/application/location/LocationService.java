/*
 * Runs a service that asks the platform for location updates and stores each fix on
 * BaseApplication, where the map screen polls it. Updates are requested once, when the service is
 * created, and stop when it is destroyed. The provider used depends on which location permission
 * was granted.
 */
package com.belnezo.application.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import com.belnezo.application.base.BaseApplication;

import androidx.core.content.ContextCompat;

public class LocationService extends Service {
    public static final String TAG = LocationService.class.getSimpleName();
    public LocationManager locationManager = null;
    // the listener registered in onCreate, so that onDestroy can unregister it
    private GpsLocationListener gpsLocationListener;

    @Override
    public void onCreate() {
        // onCreate runs once per service instance, and the guard keeps a second registration from
        // happening on the same instance.
        if (locationManager == null) {
            locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
            // Without either permission no listener is registered and no fixes arrive.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                    this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager
                    .PERMISSION_GRANTED) {
                // GPS needs the precise permission; with the approximate one only, the network gives the fixes
                String provider = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
                gpsLocationListener = new GpsLocationListener(provider);
                // A minimum time and distance of zero ask for every update the provider delivers.
                locationManager.requestLocationUpdates(provider, 0, 0,
                        gpsLocationListener);
            }
        }
    }


    public Location lastLocation;


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is null when the permissions were missing, so there is then nothing to
        // unregister.
        if (gpsLocationListener != null) {
            locationManager.removeUpdates(gpsLocationListener);
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);



        // START_STICKY asks the system to recreate the service after it kills it, and recreation
        // runs onCreate again, which re-registers the listener.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start the service, not bind to it.
        return null;
    }

    //Gps监听事件
    public class GpsLocationListener implements LocationListener {
        public GpsLocationListener(String name) {
            // lastLocation starts as an empty Location tagged with the provider's name until the
            // first update.
            lastLocation = new Location(name);
        }

        @Override
        public void onLocationChanged(Location location) {
            lastLocation.set(location);
            System.out.println(location.getLatitude());
            // The shared field receives the delivered object itself, not the copy held in
            // lastLocation.
            BaseApplication.getInstance().location = location;

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }

    }


}
