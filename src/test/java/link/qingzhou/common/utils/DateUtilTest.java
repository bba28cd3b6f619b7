/*
 * Tests DateUtil in three ways: formatting and field getters against a fixed leap-day time, the
 * timestamp helpers against the current time, and the hour-and-minute builders against today and
 * tomorrow.
 */
package link.qingzhou.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** DateUtil's formats and day arithmetic. */
@RunWith(RobolectricTestRunner.class)
public class DateUtilTest {

    @Test
    public void formatsAndFields() throws Exception {
        // A single-digit hour, minute and second check zero padding; February 29 checks a leap
        // day.
        Date leapDay = new GregorianCalendar(2024, Calendar.FEBRUARY, 29, 7, 5, 9).getTime();
        assertEquals("2024-02-29 07:05:09", DateUtil.dateToString(leapDay, "yyyy-MM-dd HH:mm:ss"));
        assertEquals("20240229", DateUtil.longToString(leapDay.getTime(), "yyyyMMdd"));
        assertEquals(2024, DateUtil.getYear(leapDay));
        // getMonth is 1-based: Calendar.FEBRUARY is 1 but 2 is expected, and December gives 12.
        assertEquals(2, DateUtil.getMonth(leapDay));
        assertEquals(29, DateUtil.getDay(leapDay));
        assertEquals(12, DateUtil.getMonth(new GregorianCalendar(2023, Calendar.DECEMBER, 31).getTime()));

        String now = DateUtil.dateToString(new Date(), "yyyyMMdd");
        String stamp = DateUtil.formatDateString();
        // With no pattern, the stamp is 14 digits whose first eight are today's yyyyMMdd.
        assertTrue(stamp, stamp.matches("\\d{14}") && stamp.startsWith(now));
        assertEquals(now.substring(0, 4), DateUtil.formatDateString("yyyy"));
    }

    @Test
    public void todayAndNextDayAtHoursAndMinutes() {
        Calendar today = Calendar.getInstance();
        Calendar at = Calendar.getInstance();
        at.setTime(DateUtil.todayWithHoursAndMin(7, 30));
        assertEquals(today.get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR));
        // Seconds must come back 0, so the builder clears them rather than keeping the current
        // second.
        assertEquals("7:30:0", at.get(Calendar.HOUR_OF_DAY) + ":" + at.get(Calendar.MINUTE) + ":" + at.get(Calendar.SECOND));

        // Adding through Calendar carries across month and year ends, and comparing year with day
        // of year keeps a run on December 31 correct.
        today.add(Calendar.DAY_OF_MONTH, 1);
        at.setTime(DateUtil.nextDayWithHoursAndMin(23, 59));
        assertEquals(today.get(Calendar.YEAR) + "-" + today.get(Calendar.DAY_OF_YEAR),
                at.get(Calendar.YEAR) + "-" + at.get(Calendar.DAY_OF_YEAR));
        assertEquals("23:59:0", at.get(Calendar.HOUR_OF_DAY) + ":" + at.get(Calendar.MINUTE) + ":" + at.get(Calendar.SECOND));
    }
}
