/*
 * Formats a message timestamp for display relative to now. It compares the year, month and day of
 * the current Calendar with those of the timestamp to choose among time of day, "yesterday" plus
 * time, a weekday name, month-day, or year-month-day. Localized weekday names and date patterns
 * come from string resources through ResUtils. SimpleDateFormat uses the device's default locale
 * and time zone.
 */
package com.vellemex.ecgapplication.utils;

import android.content.Context;

import com.vellemex.ecgapplication.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateShowUtil {

    /***
     * 关于时间的格式化显示
     *
     * @return
     */

    public static String getNewChatTime(Context context, long l) {

        // Ordered Sunday first, so index DAY_OF_WEEK − 1 maps Calendar.SUNDAY (1) to index 0.
        String[] ArrWeek = new String[]{ResUtils.getString(context, R.string.string_Sunday),
                ResUtils.getString(context, R.string.string_Monday), ResUtils.getString(context, R.string
                .string_Tuesday), ResUtils.getString(context, R.string.string_Wednesday),
                ResUtils.getString(context, R.string.string_Thursday), ResUtils.getString(context,
                R.string.string_Friday), ResUtils.getString(context, R.string.string_Saturday)};

        Calendar calendar = Calendar.getInstance();
        Calendar otherCalendar = Calendar.getInstance();
        otherCalendar.setTimeInMillis(l);
        boolean thisYear = (calendar.get(Calendar.YEAR) == otherCalendar.get(Calendar.YEAR));
        String timeFormatText = ResUtils.getString(context, R.string.string_date_fromat_mdhm);
        String timeFormatText1 = ResUtils.getString(context, R.string.string_date_fromat_ymdhm_cn);
        String timeFormatText2 = ResUtils.getString(context, R.string.string_date_fromat_md);
        String timeFormatText3 = ResUtils.getString(context, R.string.string_date_fromat_ymd);

        String targetDateTime = "";
        if (thisYear) {
            if (calendar.get(Calendar.MONTH) == otherCalendar.get(Calendar.MONTH)) {
                //同一个月
                switch (calendar.get(Calendar.DATE) - otherCalendar.get(Calendar.DATE)) {
                    case 0:
                        targetDateTime = getHourAndMin(l);
                        break;
                    case 1:
                        targetDateTime = ResUtils.getString(context, R.string.string_Yesterday)
                                + " "
                                + getHourAndMin(l);
                        break;
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        // A weekday name is shown only for 2–6 days back within the same
                        // WEEK_OF_MONTH, which depends on the Calendar's first day of week.
                        // Example: viewed on Thursday the 15th, a Tuesday-the-13th timestamp gives
                        // a difference of 2 and shows the Tuesday name.
                        if (otherCalendar.get(Calendar.WEEK_OF_MONTH) == calendar.get(Calendar
                                .WEEK_OF_MONTH)) {
                            // A Sunday timestamp (DAY_OF_WEEK 1) gets month-day instead of a
                            // weekday name.
                            if (otherCalendar.get(Calendar.DAY_OF_WEEK) != 1) {
                                targetDateTime = ArrWeek[otherCalendar.get(Calendar
                                        .DAY_OF_WEEK) - 1];
                            } else {
                                targetDateTime = getTime(l, timeFormatText2);
                            }
                        } else {
                            targetDateTime = getTime(l, timeFormatText2);
                        }
                        break;
                    default:
                        targetDateTime = getTime(l, timeFormatText2);
                        break;
                }
            } else {
                targetDateTime = getTime(l, timeFormatText2);
            }

        } else {
            // Any year other than the current one, earlier or later, is shown with the
            // year-month-day pattern.
            targetDateTime = getYearTime(l, timeFormatText3);
        }
        return targetDateTime;
    }

    public static String getHourAndMin(long time) {
        // A new SimpleDateFormat is built on each call; instances are not thread-safe, so none is
        // shared.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(new Date(time));
    }

    public static String getTime(long time, String format) {
        SimpleDateFormat format1 = new SimpleDateFormat(format);
        return format1.format(new Date(time));
    }

    /**
     * Formats the same way as getTime; only the caller's choice of pattern differs.
     */
    public static String getYearTime(long time, String f) {
        SimpleDateFormat format = new SimpleDateFormat(f);
        return format.format(new Date(time));
    }
}
