package com.brirafen.heyjini.HJMain;

import java.util.Calendar;
import java.util.Date;

/**
 * Weekday helpers for the calendar.
 */
public class DayCalc {
    private static final String WEEK_DAYS = "일월화수목금토";

    /**
     * Day of the week of date: 0 for Sunday through 6 for Saturday.
     */
    public static int indexOfDate(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * Weekday character ("일" for Sunday ... "토" for Saturday) of year-month-day, month 1..12.
     */
    public static char DayofDate(int year, int month, int day) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(year, month - 1, day);
        return WEEK_DAYS.charAt(cal.get(Calendar.DAY_OF_WEEK) - 1);
    }
}
