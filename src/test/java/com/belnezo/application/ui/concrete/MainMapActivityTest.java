/*
 * Drives the fleet map screen end to end under Robolectric. After sign-in it waits for the car
 * controller and checks the counters. It then advances the main looper so the markers reach their
 * final points, taps markers to open CarInfoDialog and follows its history link. Last, it
 * recreates the activity to check the shown dialog is restored. tap and car both find markers
 * through their period, so every lookup depends on the map holding markers with periods 10, 11 and
 * 12.
 */
package com.belnezo.application.ui.concrete;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.belnezo.application.R;
import com.belnezo.application.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

import unnamed.CarInfoDialog;

@RunWith(RobolectricTestRunner.class)
public class MainMapActivityTest {

    /** C3: the fleet map counts the plant's cars and puts each where it is; a tapped car shows its haul and history */
    @Test
    public void showsTheCarsAndOpensACar() throws Exception {
        MapsTestSupport.signIn();
        ActivityController<MainMapActivity> screen = Robolectric.buildActivity(MainMapActivity.class).setup();
        MainMapActivity activity = screen.get();
        // StandIn.idleUntil keeps running queued work until carController is set. The counter
        // checks below depend on that load having finished.
        StandIn.idleUntil(() -> activity.carController != null);
        // The total of 3 equals the three status counters (1 + 1 + 1) plus 0 in the error counter.
        assertEquals("3辆", activity.totalCountView.getText().toString());
        assertEquals("1辆", activity.ysCountView.getText().toString());
        assertEquals("1辆", activity.khCountView.getText().toString());
        assertEquals("1辆", activity.dzcCountView.getText().toString());
        assertEquals("0辆", activity.errCountView.getText().toString());

        // the cars drive along their recent points: 2号车 ends its way back at the plant
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        MapView mapView = activity.findViewById(R.id.map);
        AMap map = mapView.getMap();
        // Markers are picked by period, not by list order, so their order on the map does not
        // affect these checks.
        assertEquals(new LatLng(34.2760, 108.8745), car(map, 10).getPosition());
        assertEquals(new LatLng(34.283167, 108.873274), car(map, 11).getPosition());
        assertEquals(new LatLng(34.2830, 108.8738), car(map, 12).getPosition());

        // the user zooms in on 1号车 and taps it
        CarInfoDialog dialog = tap(activity, mapView, 10);
        // The number and plate are separated by two spaces. The part text is only checked to
        // contain the pour location, so label text around it may differ.
        assertEquals("1号车  陕A·D2031", ((TextView) dialog.getView().findViewById(R.id.tv_car_number)).getText().toString());
        assertTrue(((TextView) dialog.getView().findViewById(R.id.tv_car_part)).getText().toString().contains("3#楼二层顶板"));
        dialog.getView().findViewById(R.id.tv_history).performClick();
        // Clicking history starts HistoricalOrderActivity and passes the car id as a string extra,
        // here "101".
        Intent history = shadowOf(activity).getNextStartedActivity();
        assertEquals(HistoricalOrderActivity.class.getName(), history.getComponent().getClassName());
        assertEquals("101", history.getStringExtra("carId"));

        // 3号车 waits at the plant with no trip: nothing to show of a haul
        View idle = tap(activity, mapView, 12).getView();
        // The polyline added last is the route drawn for the car tapped just before. Its final
        // point equals that marker's position.
        List<LatLng> route = map.polylines.get(map.polylines.size() - 1).getPoints();
        assertEquals(car(map, 12).getPosition(), route.get(route.size() - 1));
        // With no trip the labels remain but carry no values: the part label stands alone, and the
        // grade and volume labels have nothing after them.
        assertEquals("浇筑部位：", ((TextView) idle.findViewById(R.id.tv_car_part)).getText().toString());
        assertEquals("标号：    方量：", ((TextView) idle.findViewById(R.id.tv_car_concent)).getText().toString());

        // the phone is turned while the car is shown: the car is still shown
        screen.recreate();
        // After recreate the looper is idled before reading the first restored fragment, so its
        // view exists by then.
        shadowOf(Looper.getMainLooper()).idle();
        View shown = screen.get().getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals("3号车  陕A·D2033", ((TextView) shown.findViewById(R.id.tv_car_number)).getText().toString());
    }

    /**
     * Zooms to level 16 on the marker and projects its LatLng to a screen point. It then sends
     * ACTION_DOWN and, 50 ms later, ACTION_UP at that point. The looper is idled after the camera
     * move so the projection reflects it, and again after the touch so the click is handled.
     * Returns the last CarInfoDialog among the activity's fragments, or null if none opened.
     */
    static CarInfoDialog tap(MainMapActivity activity, MapView mapView, int period) {
        AMap map = mapView.getMap();
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(car(map, period).getPosition(), 16));
        shadowOf(Looper.getMainLooper()).idle();
        Point at = map.getProjection().toScreenLocation(car(map, period).getPosition());
        long t = SystemClock.uptimeMillis();
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at.x, at.y, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at.x, at.y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        CarInfoDialog dialog = null;
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CarInfoDialog) dialog = (CarInfoDialog) f;
        }
        return dialog;
    }

    /**
     * Linear search of the screen markers for the first whose period matches. Returns null when
     * none does, so a wrong period fails in the caller on the next method call.
     */
    static Marker car(AMap map, int period) {
        for (Marker marker : map.getMapScreenMarkers()) {
            if (marker.getPeriod() == period) return marker;
        }
        return null;
    }
}
