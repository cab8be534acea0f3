package com.belnezo.application.ui.concrete;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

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
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class OrderProgressCarActivityTest {

    /** C2: the web order page's orderStrackDraw opens the live map; each poll moves the truck along the server's track */
    @Test
    public void pollsTheTrackAndMovesTheTruck() throws Exception {
        MapsTestSupport.signIn();
        Intent entry = new Intent(RuntimeEnvironment.getApplication(), OrderProgressCarActivity.class)
                .putExtra("id", "5001").putExtra("carStatus", "8").putExtra("did", "9001");
        ActivityController<OrderProgressCarActivity> controller = Robolectric.buildActivity(OrderProgressCarActivity.class, entry).setup();
        // The map's markers, lines and circles are read straight from its AMap.
        AMap map = ((MapView) controller.get().findViewById(R.id.map)).getMap();

        // The truck marker is placed only after the first poll is answered.
        StandIn.idleUntil(() -> truck(map) != null);
        // the truck has reached the route's second point; the plant and the pour site are circled
        assertEquals(new LatLng(34.2760, 108.8745), truck(map).getPosition());
        // Two track points so far, the second being the truck's position.
        assertEquals(2, map.polylines.get(0).getPoints().size());
        // Two circles are drawn, one for the plant and one for the pour site; the second is
        // centred on the site.
        assertEquals(2, map.circles.size());
        assertEquals(new LatLng(34.234, 108.901), map.circles.get(1).getCenter());

        // the next poll (5 s on) finds it further along, and the drawn track with it
        StandIn.idleUntil(() -> !truck(map).getPosition().equals(new LatLng(34.2760, 108.8745)));
        LatLng now = truck(map).getPosition();
        java.util.List<LatLng> track = map.polylines.get(0).getPoints();
        // The drawn track ends where the truck now is.
        assertEquals(now, track.get(track.size() - 1));
        // The track is extended in place; no second line is added.
        assertEquals(1, map.polylines.size());
        // The activity is taken all the way down before the test ends.
        controller.pause().stop().destroy();
    }

    /**
     * Finds the truck by its title; returns null until the marker exists.
     */
    static Marker truck(AMap map) {
        for (Marker marker : map.getMapScreenMarkers()) {
            if ("车辆位置".equals(marker.getTitle())) return marker;
        }
        return null;
    }
}
