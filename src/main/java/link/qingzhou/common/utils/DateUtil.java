/*
 * Date helpers that format dates with patterns, build Date values for a given hour and minute
 * today or tomorrow, read year, month and day through hutool, and set the device clock through
 * AlarmManager.setTime. Setting the clock needs a privilege normally held only by system apps.
 */
package link.qingzhou.common.utils;

import android.app.AlarmManager;
import android.content.Context;
import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    /**
     * currentTime is epoch milliseconds; the value is formatted through dateToString.
     */
    public static String longToString(long currentTime, String formatType)
            throws ParseException {
        return dateToString(new Date(currentTime), formatType); // date类型转成String
    }

    /**
     * 根据指定的格式将Date转换成String
     *
     * @param date 时间
     * @param type 指定的日期格式
     */
    public static String dateToString(Date date, String type) {
        // A new formatter on each call uses the default locale and time zone; an invalid pattern
        // throws IllegalArgumentException.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(type);
        return simpleDateFormat.format(date);
    }

    /**
     * @describe 修改时间
     * @note setTime 类型为int 会溢出
     */
    public void setAndroidSystemTime(Context context, int amPm, int year, int month, int date, int hourofDay, int minute, int seconds) {
        // amPm 0 means AM, anything else PM; hourofDay goes into the 12-hour HOUR field,
        // and month is zero-based.
        Calendar calendar = Calendar.getInstance();

        if (amPm == 0) {
            // 上午
            calendar.set(Calendar.AM_PM, Calendar.AM);
        } else {
            // 下午
            calendar.set(Calendar.AM_PM, Calendar.PM);
        }

        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DATE, date);
        // For example, hourofDay 3 with amPm 1 gives 15:00, while hourofDay 3 with amPm 0 gives
        // 03:00.
        calendar.set(Calendar.HOUR, hourofDay);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, seconds);
        calendar.set(Calendar.MILLISECOND, 0);

        long when = calendar.getTimeInMillis();

        // Only times whose epoch seconds are below Integer.MAX_VALUE are applied; later ones are
        // skipped without any error.
        if (when / 1000 < Integer.MAX_VALUE) {
            ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
                    .setTime(when);
        }

    }

    /**
     * Unlike setAndroidSystemTime, this passes the value through with no range check.
     */
    public static void setSystemTime(Context context, long when) {
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
                .setTime(when);
    }
    public static Date  nextDayWithHoursAndMin(int hours,int mins) {
        Date date = new Date();
        // Date normalizes overflow, so on the last day of a month this rolls to the 1st of the
        // next month. Milliseconds keep their current value.
        date.setDate(date.getDate() + 1);
        date.setHours(hours);
        date.setMinutes(mins);
        date.setSeconds(0);
        return date;
    }

    public static Date  todayWithHoursAndMin(int hours,int mins) {
        // The result can already be in the past if the given hour and minute have passed today.
        Date date = new Date();
        date.setHours(hours);
        date.setMinutes(mins);
        date.setSeconds(0);
        return date;
    }

    public static String formatDateString(String pattern) {
        return (String) DateFormat.format(pattern, new Date());
    }

    public static String formatDateString() {
        // Produces a 14-digit local timestamp that sorts in time order as a plain string.
        return (String) DateFormat.format("yyyyMMddHHmmss", new Date());
    }



    public static int getYear(Date date) {
        return cn.hutool.core.date.DateUtil.year(date);
    }

    public static int getMonth(Date date) {
        // hutool's month is zero-based, so adding 1 gives 1 to 12.
        return cn.hutool.core.date.DateUtil.month(date) + 1;
    }

    public static int getDay(Date date) {
        return cn.hutool.core.date.DateUtil.dayOfMonth(date);
    }


}
