package com.belnezo.application.ui.concrete;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.belnezo.application.StandIn;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import unnamed.SpHelper;

/** What the map tests share: a signed-in user (as LoginActivity leaves it) and a device position. */
public final class MapsTestSupport {
    private MapsTestSupport() {
    }

    /** fresh stand-in data, then the Token and the mix host the login screen stores */
    public static void signIn() throws Exception {
        // Start the server, then reset its data, so every test sees the same starting orders, cars
        // and sites.
        StandIn.start();
        StandIn.reset();
        // execute() blocks until the answer arrives, so the token can be read right away.
        String body = OkGo.<String>post("https://user.api.example/user/login/loginWithPassword")
                .params("phone", "13800000001").params("password", "123456").execute().body().string();
        // The token sits at data.Token. If the login answer lacks either one, the test fails here.
        JsonObject data = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data");
        Context app = RuntimeEnvironment.getApplication();
        SpHelper.putString(app, "Token", data.get("Token").getAsString());
        SpHelper.putString(app, "mix", "https://mix.api.example");
    }

    /** location allowed, GPS on */
    public static LocationManager gps() {
        Application app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted up front, so no permission prompt stands in the
        // way.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return manager;
    }

    /** the GPS reports the device at lat,lng (WGS-84) until done holds (the location SDK works on its own threads) */
    public static void fixUntil(LocationManager manager, double lat, double lng, BooleanSupplier done) throws InterruptedException {
        // Fixes are sent every 100 ms of real time until done holds. After 20 s of wall time
        // without that, the test fails.
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean(); Thread.sleep(100)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no location fix in 20 s ");
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(lat);
            fix.setLongitude(lng);
            fix.setAccuracy(5);
            // Each fix is stamped with the current time, so every round sends a fresh position.
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(manager).simulateLocation(fix);
            // the SDK times its work on the main looper: let its clock run
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }
}
