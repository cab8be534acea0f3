/*
 * Drives a car's order history screen and then its track replay under Robolectric. The history
 * activity is built with a carId extra and its list is awaited. A row click yields the intent that
 * is fed into a HistoryCarMapMarkActivity. The map's polylines and the marker titled "车辆位置" are
 * checked before and after the return direction is chosen. Each assertion follows a
 * StandIn.idleUntil wait on the asynchronously loaded state it reads.
 */
package com.belnezo.application.ui.concrete;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.belnezo.application.R;
import com.belnezo.application.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HistoricalOrderActivityTest {

    /** C4: a car's history (opened from its info dialog), newest first; a past order's track is replayed both ways */
    @Test
    public void listsTheCarsOrdersAndReplaysATrack() throws Exception {
        MapsTestSupport.signIn();
        Intent entry = new Intent(RuntimeEnvironment.getApplication(), HistoricalOrderActivity.class).putExtra("carId", "101");
        HistoricalOrderActivity history = Robolectric.buildActivity(HistoricalOrderActivity.class, entry).setup().get();
        // The list is filled by an asynchronous request, so the test polls until both rows are in
        // before reading orderList.
        StandIn.idleUntil(() -> history.adapter.getItemCount() == 2);
        assertEquals("科技路项目", history.orderList.get(0).getProjectName());
        assertEquals(5003, history.orderList.get(1).getId());

        // Idling the main looper lets the RecyclerView lay out its rows; before that,
        // findViewHolderForAdapterPosition(1) can return null.
        shadowOf(Looper.getMainLooper()).idle();
        history.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The row click is expected to start the replay screen, carrying the second order's id
        // 5003 as a string did extra.
        Intent replay = shadowOf(history).getNextStartedActivity();
        assertEquals("5003", replay.getStringExtra("did"));

        HistoryCarMapMarkActivity mark = Robolectric.buildActivity(HistoryCarMapMarkActivity.class, replay).setup().get();
        AMap map = ((MapView) mark.findViewById(R.id.map)).getMap();
        StandIn.idleUntil(() -> !map.polylines.isEmpty());
        List<LatLng> route = map.polylines.get(0).getPoints();
        assertEquals(7, route.size());
        assertEquals(new LatLng(34.283167, 108.873274), route.get(0));
        assertEquals(new LatLng(34.195, 108.869), marker(map, "车辆位置").getPosition());

        // the way back: from the pour site to the plant, still one line on the map
        mark.returnRadioButton.performClick();
        // The wait is on the first point rather than on the polyline count, because the count
        // stays 1 across the switch; only the new start point shows the redraw has happened.
        StandIn.idleUntil(() -> map.polylines.get(0).getPoints().get(0).equals(new LatLng(34.195, 108.869)));
        assertEquals(1, map.polylines.size());
        // On the way back the car marker sits at the first point of the outbound route.
        assertEquals(new LatLng(34.283167, 108.873274), marker(map, "车辆位置").getPosition());
    }

    /**
     * Linear search over the screen markers by title. It returns null when none matches, so a
     * missing marker shows up as a NullPointerException at the caller's getPosition.
     */
    static Marker marker(AMap map, String title) {
        for (Marker marker : map.getMapScreenMarkers()) {
            if (title.equals(marker.getTitle())) return marker;
        }
        return null;
    }
}
