package com.vellemex.ecgapplication.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers. Timestamps in the app's records are milliseconds as text; the display helpers take
 * seconds.
 */
public class DateUtil {

    private static final String YMDHMS = "yyyy-MM-dd HH:mm:ss";
    private static final String[] PATTERNS = {YMDHMS, "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd"};

    private static String format(String pattern, Date date) {
        // A new formatter per call, because SimpleDateFormat is not safe to share between threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * 当前时间 毫秒
     */
    public static long currentSubtleTime() {
        return System.currentTimeMillis();
    }

    public static String currentDate() {
        return format("yyyy-MM-dd", new Date());
    }

    public static String currentDatetime() {
        return format(YMDHMS, new Date());
    }

    /**
     * 秒 -> yyyy-MM-dd HH:mm:ss
     */
    public static String timeWithMS(long seconds) {
        // Takes seconds: 1600000000 becomes 1600000000000 ms; passing milliseconds gives a date
        // far in the future.
        return format(YMDHMS, new Date(seconds * 1000));
    }

    public static String formatDate(Date date) {
        return format("yyyy-MM-dd", date);
    }

    public static String getMonthAndDay(long seconds) {
        return format("MM-dd", new Date(seconds * 1000));
    }

    public static String getTimeHHMM(long seconds) {
        return format("HH:mm", new Date(seconds * 1000));
    }

    public static String getYearAndMonth(long seconds) {
        return format("yyyy-MM", new Date(seconds * 1000));
    }

    /**
     * A date text, or a time stamp in ms (or s), as milliseconds; -1 if it is neither.
     */
    private static long toMillis(String time) {
        if (TextUtils.isEmpty(time)) return -1;
        String t = time.trim();
        try {
            long value = Long.parseLong(t);
            // ten digits or less are seconds
            return value < 100000000000L ? value * 1000 : value;
        } catch (NumberFormatException ignore) {
        }
        // The longest pattern comes first: parse does not need to consume the whole text, so a
        // date-only pattern tried first would match a date-time and drop its time.
        for (String pattern : PATTERNS) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
                // Non-lenient, so out-of-range fields such as month 13 fail instead of rolling
                // into the next year.
                sdf.setLenient(false);
                return sdf.parse(t).getTime();
            } catch (ParseException ignore) {
            }
        }
        return -1;
    }

    /**
     * 时间戳(毫秒文本或日期) -> 秒
     */
    public static long getTimes(String time) {
        long millis = toMillis(time);
        // Unparseable or empty text gives 0.
        return millis < 0 ? 0 : millis / 1000;
    }

    /**
     * yyyy-MM-dd HH:mm:ss -> 毫秒
     */
    public static long dateWithYMDHMSString(String time) {
        long millis = toMillis(time);
        return millis < 0 ? 0 : millis;
    }

    /**
     * true when the server time is later than the local one.
     */
    public static boolean compareTime(String localTime, String serverTime) {
        // Unparseable text counts as -1, so a bad server time is never later, while a bad local
        // time with a valid server time returns true.
        return toMillis(serverTime) > toMillis(localTime);
    }

    /**
     * Brings a detect time to the full yyyy-MM-dd HH:mm:ss form; text that is no time stays as it is.
     */
    public static String getCompletionTime(String time) {
        long millis = toMillis(time);
        // The text comes back unchanged when it is not a time, so callers may still get a short or
        // odd form.
        return millis < 0 ? time : format(YMDHMS, new Date(millis));
    }

    public static int getAgeFromBirthday(String birthday) {
        long millis = toMillis(birthday);
        if (millis < 0) return 0;
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(millis);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts one when this year's birthday has not come yet.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age--;
        // A birthday in the future gives 0, not a negative age.
        return Math.max(age, 0);
    }

    public static int getAgeByBirthday(String birthday) {
        return getAgeFromBirthday(birthday);
    }
}
