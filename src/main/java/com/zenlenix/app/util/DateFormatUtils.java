package com.zenlenix.app.util;

import android.icu.util.ChineseCalendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateFormatUtils {

    private static final String[] ZODIAC = {"鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪"};

    public static String formatTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * As "yyyy-MM-dd HH:mm".
     */
    public static String formatTime(long millis) {
        return formatTime(millis, "yyyy-MM-dd HH:mm");
    }

    /**
     * seconds since 1970 as "yyyy-MM-dd HH:mm".
     */
    public static String formatUnixTime(long seconds) {
        return formatTime(seconds * 1000);
    }

    /**
     * null when text does not match the pattern.
     */
    public static Date parseTime(String text, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setLenient(false);
        try {
            return format.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The animal of the Chinese year (which begins at the lunar new year) the date falls in.
     */
    public static String getZodicaFromDate(Date date) {
        ChineseCalendar calendar = new ChineseCalendar(date);
        // YEAR counts 1..60 within the sixty-year cycle; year 1 is a year of the rat.
        return ZODIAC[(calendar.get(ChineseCalendar.YEAR) - 1) % 12];
    }

    /**
     * Age from a birth time (seconds since 1970) to today: "N岁M个月", "M个月" or "N天"; empty for
     * no birth time or one in the future.
     */
    public static String getNeturalAgeString(int birthSeconds) {
        if (birthSeconds <= 0) {
            return "";
        }
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthSeconds * 1000L);
        Calendar now = Calendar.getInstance();
        if (birth.after(now)) {
            return "";
        }
        int months = (now.get(Calendar.YEAR) - birth.get(Calendar.YEAR)) * 12
                + now.get(Calendar.MONTH) - birth.get(Calendar.MONTH);
        if (now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH)) {
            months--;
        }
        if (months >= 12) {
            return months / 12 + "岁" + (months % 12 > 0 ? months % 12 + "个月" : "");
        }
        if (months > 0) {
            return months + "个月";
        }
        long days = (now.getTimeInMillis() - birth.getTimeInMillis()) / (24L * 60 * 60 * 1000);
        return days + "天";
    }
}
