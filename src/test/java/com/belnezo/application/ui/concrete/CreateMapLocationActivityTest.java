/*
 * Tests the attendance-place map screen as the web container opens it. attendanceMap loads a page
 * in BaseNewWebViewActivityTag, calls getAttendanceMapData with a JSON of siteXy and siteName, and
 * returns the intent that call starts for a result. With no place set, a GPS position fills the
 * address and coordinates, confirming without a name is refused, and a place picked in
 * SearchPositionActivity is returned as xy and locationName. With a place set, the map opens on
 * it.
 */
package com.belnezo.application.ui.concrete;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.belnezo.application.R;
import com.belnezo.application.base.BaseNewWebViewActivityTag;
import com.xbrc.myapplication.activity.SearchPositionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CreateMapLocationActivityTest {

    /** C1: an attendance form with no place yet; the device's fix gives the address, a searched place is returned */
    @Test
    public void locatesSearchesAndReturnsTheAttendancePlace() throws Exception {
        android.location.LocationManager gps = MapsTestSupport.gps();
        Intent entry = attendanceMap("{\"siteXy\":\"\",\"siteName\":\"\"}");
        ActivityController<CreateMapLocationActivity> controller = Robolectric.buildActivity(CreateMapLocationActivity.class, entry).setup();
        CreateMapLocationActivity activity = controller.get();

        // the device stands by the 科技路 site (WGS-84; the map works in GCJ-02)
        MapsTestSupport.fixUntil(gps, 34.2356, 108.8964, () -> activity.currentLocation != null);
        // Idling the main looper lets posted updates reach the views before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("科技路48号", activity.addressView.getText().toString());
        // Only the prefix is compared, because the shown coordinate is converted from WGS-84 and
        // its later digits shift.
        assertTrue(activity.coordinateEdit.getText().toString().startsWith("34.23"));

        // an attendance place needs a name
        activity.findViewById(R.id.tv_queren).performClick();
        assertEquals("考勤地点名称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // search: pick 大雁塔
        activity.findViewById(R.id.iv_search).performClick();
        Intent search = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SearchPositionActivity.class.getName(), search.getComponent().getClassName());
        SearchPositionActivity searchActivity = Robolectric.buildActivity(SearchPositionActivity.class, search).setup().get();
        searchActivity.searchEdit.setText("大雁塔");
        // Idling lets the typed search fill the list before item 0 is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(searchActivity.listView).performItemClick(0);
        // The search screen's result is passed back by hand, as the two activities were built
        // separately.
        shadowOf(activity).receiveResult(search, shadowOf(searchActivity).getResultCode(), shadowOf(searchActivity).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("大雁塔", activity.siteEdit.getText().toString());
        assertEquals("雁塔南路1号", ((TextView) activity.findViewById(R.id.tv_xy_scl)).getText().toString());
        activity.findViewById(R.id.tv_queren).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(CreateMapLocationActivity.RESULT_ATTENDANCE_CODE, shadowOf(activity).getResultCode());
        // xy is latitude then longitude, comma-separated, in the same form as siteXy in the entry
        // JSON.
        assertEquals("34.2197,108.9642", shadowOf(activity).getResultIntent().getStringExtra("xy"));
        assertEquals("大雁塔", shadowOf(activity).getResultIntent().getStringExtra("locationName"));
        // The controller is taken through pause, stop and destroy so the map and location work end
        // with the test.
        controller.pause().stop().destroy();
    }

    /** C1 with a place already set: the map opens there and keeps its name */
    @Test
    public void anAttendancePlaceOpensTheMapThere() {
        Intent entry = attendanceMap("{\"siteXy\":\"34.2197,108.9642\",\"siteName\":\"大雁塔\"}");
        CreateMapLocationActivity activity = Robolectric.buildActivity(CreateMapLocationActivity.class, entry).setup().get();
        assertEquals("大雁塔", activity.siteEdit.getText().toString());
        assertEquals("34.2197,108.9642", activity.coordinateEdit.getText().toString());
        // The map camera must sit on the stored latitude itself, within 1e-6.
        assertEquals(34.2197, activity.aMap.getCameraPosition().target.latitude, 1e-6);
    }

    /** what the only-tag web container starts for a page's getAttendanceMapData */
    static Intent attendanceMap(String content) {
        Intent url = new Intent(RuntimeEnvironment.getApplication(), BaseNewWebViewActivityTag.class)
                .putExtra("url", "https://finance.portal.example/h5/kq/site.html?onlyTag=1");
        BaseNewWebViewActivityTag page = Robolectric.buildActivity(BaseNewWebViewActivityTag.class, url).setup().get();
        page.getAttendanceMapData(content);
        // getAttendanceMapData must start the map screen for a result; that recorded intent is
        // what the tests build CreateMapLocationActivity from.
        return shadowOf(page).getNextStartedActivityForResult().intent;
    }
}
