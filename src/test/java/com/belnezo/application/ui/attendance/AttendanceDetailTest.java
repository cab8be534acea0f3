/*
 * Checks the attendance calendar tab. With one punch seeded for today, it shows today's date, time
 * and group. Jumping the calendar to yesterday then shows the no-attendance panel instead.
 */
package com.belnezo.application.ui.attendance;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.belnezo.application.R;
import com.belnezo.application.StandIn;
import com.necer.calendar.Miui10Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class AttendanceDetailTest {

    /** E3: the calendar tab shows the day chosen: today's punch, or a day without one */
    @Test
    public void showsTheDayChosenInTheCalendar() throws Exception {
        // signIn resets the data, logs in and stores the Token and finance host, so the seed below
        // applies to a clean set.
        AttendanceTestSupport.signIn();
        String today = LocalDate.now().toString();
        // One punch for user "1" dated today, with a blank address, stored under
        // attendance.punches.
        StandIn.set("attendance.punches", "[{\"userId\": \"1\", \"day\": \"" + today + "\", \"time\": \"08:31:02\","
                + " \"groupName\": \"一号工地考勤组\", \"wifiName\": \"GONGDI-WIFI\", \"addressName\": \"\"}]");
        AttendanceHomeActivity home = AttendanceTestSupport.openKaoqin().get();
        AttendanceTestSupport.tab(home, R.id.attendce_two);
        View tab = home.statisticsFragment.getView();
        // The punch panel turns visible only after its request is answered and handled, hence the
        // wait.
        StandIn.idleUntil(() -> tab.findViewById(R.id.cl_zc).getVisibility() == View.VISIBLE);
        assertEquals(today, ((TextView) tab.findViewById(R.id.tv_time)).getText().toString());
        // The labels are padded with spaces, and the check expects that exact text.
        assertEquals("打卡时间:       08:31:02", ((TextView) tab.findViewById(R.id.tv_zc_dksj)).getText().toString());
        assertEquals("考勤组名称:   一号工地考勤组", ((TextView) tab.findViewById(R.id.tv_zc_kqzmc)).getText().toString());

        // Today's requests are settled first, so the views checked next come from yesterday's
        // answer alone.
        AttendanceTestSupport.quiet();
        ((Miui10Calendar) tab.findViewById(R.id.emuiCalendar)).jumpDate(LocalDate.now().minusDays(1).toString());
        StandIn.idleUntil(() -> tab.findViewById(R.id.cl_no_attendance).getVisibility() == View.VISIBLE);
        // A day without a punch must hide the punch panel as well as show the no-attendance one.
        assertEquals(View.GONE, tab.findViewById(R.id.cl_zc).getVisibility());
    }
}
