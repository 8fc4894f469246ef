package com.zenlenix.app.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Dates of the week a timetable shows: this week, or one reached by setWeeks steps. Dates are
 * "yyyy-MM-dd".
 */
public class CalendarUtil {

    private static final String PATTERN = "yyyy-MM-dd";

    /**
     * Shown week, in weeks from this one.
     */
    private static int weeks;

    private static String format(Calendar calendar) {
        return new SimpleDateFormat(PATTERN, Locale.getDefault()).format(calendar.getTime());
    }

    /**
     * dayIndex 0 is Monday .. 6 Sunday, of the week weekOffset weeks from this one.
     */
    private static Calendar dayOfWeek(int weekOffset, int dayIndex) {
        Calendar calendar = Calendar.getInstance();
        int fromMonday = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        calendar.add(Calendar.DAY_OF_MONTH, weekOffset * 7 - fromMonday + dayIndex);
        return calendar;
    }

    /**
     * Monday of this week; the shown week goes back to this week.
     */
    public static String getMondayOFWeek() {
        weeks = 0;
        return format(dayOfWeek(0, 0));
    }

    /**
     * Sunday of this week.
     */
    public static String getCurrentWeekday() {
        return format(dayOfWeek(0, 6));
    }

    /**
     * Moves the shown week one week on (next) or back.
     */
    public static void setWeeks(boolean next) {
        weeks += next ? 1 : -1;
    }

    /**
     * Monday of the shown week, after a step back.
     */
    public static String getPreviousWeekday() {
        return format(dayOfWeek(weeks, 0));
    }

    /**
     * Sunday of the shown week, after a step back.
     */
    public static String getPreviousWeekSunday() {
        return format(dayOfWeek(weeks, 6));
    }

    /**
     * Monday of the shown week, after a step on.
     */
    public static String getNextMonday() {
        return format(dayOfWeek(weeks, 0));
    }

    /**
     * Sunday of the shown week, after a step on.
     */
    public static String getNextSunday() {
        return format(dayOfWeek(weeks, 6));
    }

    /**
     * The date of day dayIndex (0 = Monday) of the shown week.
     */
    public static String getNowData(int dayIndex) {
        return format(dayOfWeek(weeks, dayIndex));
    }

    /**
     * Today.
     */
    public static String getStringdata() {
        return format(Calendar.getInstance());
    }

    /**
     * "今天" or "昨天" for those days' dates; any other text as it is.
     */
    public static String isYeaterday(String date) {
        Calendar calendar = Calendar.getInstance();
        if (format(calendar).equals(date)) {
            return "今天";
        }
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        if (format(calendar).equals(date)) {
            return "昨天";
        }
        return date;
    }
}
