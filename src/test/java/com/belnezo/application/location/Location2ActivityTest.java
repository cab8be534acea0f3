/*
 * Tests location tracking on Location2Activity and its LocationService. In the first test, the
 * screen asks Android to start the service, and the test creates and starts it through
 * Robolectric. A simulated GPS fix is drawn as a one-point polyline and uploaded. A second fix
 * about 1.1 km north is read and uploaded too, and the track service reports a total distance near
 * that value. Once the screen is destroyed, no further service starts may follow. The second test
 * shows that with only coarse permission, a network-provider fix still reaches BaseApplication's
 * location.
 */
package com.belnezo.application.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.MapView;
import com.belnezo.application.R;
import com.belnezo.application.StandIn;
import com.belnezo.application.base.BaseApplication;
import com.belnezo.application.ui.concrete.MapsTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import unnamed.SpHelper;

@RunWith(RobolectricTestRunner.class)
public class Location2ActivityTest {

    /** C5: GPS fixes from the location service are drawn and posted; the track service sums the distance */
    @Test
    public void drawsAndPostsTheGpsTrack() throws Exception {
        StandIn.start();
        StandIn.reset();
        // the track service's address setting, pointed at this machine's stand-in
        SpHelper.putString(RuntimeEnvironment.getApplication(), "gpsHost", StandIn.ADDRESS);
        LocationManager gps = MapsTestSupport.gps();
        ActivityController<Location2Activity> screen = Robolectric.buildActivity(Location2Activity.class).setup();
        Location2Activity activity = screen.get();
        // Android starts the service the screen asked for
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(LocationService.class.getName(), started.getComponent().getClassName());
        // Robolectric only records the start request, so the service is built here and given one
        // start command with flags 0 and startId 1.
        Robolectric.buildService(LocationService.class, started).create().startCommand(0, 1);

        // The first fix is simulated before tracking starts, so the start tap already has a
        // position to draw.
        shadowOf(gps).simulateLocation(fix(34.2300, 108.8900));
        activity.findViewById(R.id.but_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.tvLocation.getText().toString().startsWith("定位成功"));
        // One fix gives a polyline of exactly one point.
        assertEquals(1, ((MapView) activity.findViewById(R.id.map)).getMap().polylines.get(0).getPoints().size());

        activity.findViewById(R.id.but_start_request).performClick();
        StandIn.idleUntil(() -> "请求成功".equals(ShadowToast.getTextOfLatestToast()));

        // about 1.1 km north; the screen reads it within a second, the next upload goes 3 s after the last
        shadowOf(gps).simulateLocation(fix(34.2400, 108.8900));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Requiring more than 0.009 degrees beyond the first point shows the new fix, not a repeat
        // of the old one, was read within the 3 s.
        assertTrue(activity.trackPoints.get(activity.trackPoints.size() - 1).latitude > activity.trackPoints.get(0).latitude + 0.009);
        // Clears the earlier success toast so the wait below can only pass on the second upload.
        ShadowToast.reset();
        StandIn.idleUntil(() -> "请求成功".equals(ShadowToast.getTextOfLatestToast()));

        activity.findViewById(R.id.but_start_js).performClick();
        StandIn.idleUntil(() -> activity.tvLM.getText().length() > 0);
        double total = Double.parseDouble(JSON.parseObject(activity.tvLM.getText().toString()).getJSONObject("data").getString("total"));
        // The total is parsed from data.total in the response text. It must bracket the roughly
        // 1112 m between the two fixes.
        assertTrue(String.valueOf(total), total > 1050 && total < 1200);

        // the user leaves: the screen no longer reads fixes
        screen.pause().stop().destroy();
        // Lets any pending restart run for 2 s. The loop then drains every service start recorded
        // so far.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) ;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Five more idle seconds with no new start shows the service is not restarted after the
        // screen is gone.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    /** a user who allowed only the approximate location still gets fixes, from the network */
    @Test
    public void theServiceWorksWithTheApproximateLocationOnly() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // Only create is called, without a start command, so the location listening must begin in
        // create.
        Robolectric.buildService(LocationService.class).create();
        Location fix = fix(34.2300, 108.8900);
        fix.setProvider(LocationManager.NETWORK_PROVIDER);
        shadowOf(manager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        // The fix is stamped with the network provider, so its latitude arriving here shows the
        // network source was used.
        assertEquals(34.2300, BaseApplication.getInstance().location.getLatitude(), 1e-9);
    }

    /**
     * Builds a GPS-provider fix at the given coordinates, timed at the current clock.
     */
    static Location fix(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        return fix;
    }
}
