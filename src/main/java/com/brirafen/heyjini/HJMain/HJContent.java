/*
 * Holds app-wide static lists of dated event items and the logic that fills a calendar view from
 * them. Dates are compared by calendar day only, in the default time zone, through three helper
 * predicates that AscendingHJItems also uses. addCalendar builds the calendar slots, addItem
 * records a device event and saves it through HJContentsManager, and updateCalendarData reloads
 * the valid events for one device and copies each day's count onto the matching slot before
 * sorting the slots. isValidItem limits events to a window reaching from today back a number of
 * weeks taken from GeneralHelper.
 */
package com.brirafen.heyjini.HJMain;

import android.util.Log;

import com.brirafen.heyjini.Helper.GeneralHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HJContent {

    /**
     * Calendar slots shown to the user; each slot's count mirrors the event on the same day.
     */
    public static final List<HJItem> calendarItems = new ArrayList<HJItem>();
    /**
     * Every item passed to addItem, in arrival order; deleteAll does not clear it.
     */
    public static final List<HJItem> deviceItems = new ArrayList<HJItem>();
    /**
     * Replaced as a whole by updateCalendarData, so it is not final.
     */
    public static List<HJItem> validItems = new ArrayList<HJItem>();

    public static final Map<String, HJItem> ITEM_MAP = new HashMap<String, HJItem>();

    /**
     * True only when date1 falls on an earlier calendar day than date2; year, then month, then day
     * are compared and the time of day is ignored, so two times on the same day give false. A null
     * date makes setTime throw.
     */
    public static Boolean isEarlierThan(Date date1, Date date2) {
        Boolean ret = false;

        Calendar cal1 = new GregorianCalendar();
        cal1.setTime(date1);
        int year1 = cal1.get(Calendar.YEAR);
        int month1 = cal1.get(Calendar.MONTH) + 1;
        int day1 = cal1.get(Calendar.DAY_OF_MONTH);


        Calendar cal2 = new GregorianCalendar();
        cal2.setTime(date2);
        int year2 = cal2.get(Calendar.YEAR);
        int month2 = cal2.get(Calendar.MONTH) + 1;
        int day2 = cal2.get(Calendar.DAY_OF_MONTH);

        if(year1 < year2) {
            return true;
        }
        else if(year1 > year2) {
            return false;
        }
        else {  // year1 == year2
            if(month1 < month2) {
                return true;
            }
            else if(month1 > month2) {
                return false;
            }
            else {
                if(day1 < day2) {
                    return true;
                }
                else if(day1 > day2) {
                    return false;
                }
            }
        }
        // Reached only when year, month and day are all equal, so same-day dates return false.
        return ret;
    }

    /**
     * True when both dates fall on the same year, month and day in the default time zone, whatever
     * their times.
     */
    public static Boolean isEqualToDate(Date date1, Date date2) {
        Calendar cal1 = new GregorianCalendar();
        cal1.setTime(date1);
        int year1 = cal1.get(Calendar.YEAR);
        int month1 = cal1.get(Calendar.MONTH) + 1;
        int day1 = cal1.get(Calendar.DAY_OF_MONTH);


        Calendar cal2 = new GregorianCalendar();
        cal2.setTime(date2);
        int year2 = cal2.get(Calendar.YEAR);
        int month2 = cal2.get(Calendar.MONTH) + 1;
        int day2 = cal2.get(Calendar.DAY_OF_MONTH);

        if(!(year1 == year2)) {
            return false;
        }
        else if(!(month1 == month2)) {
            return false;
        }
        else {
            if(!(day1 == day2)) {
                return false;
            }
            else
                return true;
        }
    }

    /**
     * True only when date1 is on a later calendar day than date2; the same day returns false, as
     * in isEarlierThan.
     */
    public static Boolean isLaterThan(Date date1, Date date2) {
        Boolean ret = false;

        Calendar cal1 = new GregorianCalendar();
        cal1.setTime(date1);
        int year1 = cal1.get(Calendar.YEAR);
        int month1 = cal1.get(Calendar.MONTH) + 1;
        int day1 = cal1.get(Calendar.DAY_OF_MONTH);


        Calendar cal2 = new GregorianCalendar();
        cal2.setTime(date2);
        int year2 = cal2.get(Calendar.YEAR);
        int month2 = cal2.get(Calendar.MONTH) + 1;
        int day2 = cal2.get(Calendar.DAY_OF_MONTH);

        if(year1 < year2) {
            return false;
        }
        else if(year1 > year2) {
            return true;
        }
        else {  // year1 == year2
            if(month1 < month2) {
                return false;
            }
            else if(month1 > month2) {
                return true;
            }
            else {
                if(day1 < day2) {
                    return false;
                }
                else if(day1 > day2) {
                    return true;
                }
            }
        }
        return ret;
    }

    /**
     * Accepts an item only if its year is neither 0 nor 255, its day is not after today, and it is
     * not before today minus the week count in weeks. With a week count of 2 the cutoff is 14 days
     * ago, so an item from 14 days ago passes and one from 15 days ago fails. item.date must
     * already be set, as addItem and addCalendar do.
     */
    public static Boolean isValidItem(HJItem item) {

        if((item.year != 255) && (item.year != 0)) {    // delete item

            Date curDate = new Date(System.currentTimeMillis());
            if(HJContent.isLaterThan(item.date, curDate) )
                return false;   // invalid calendar

            int iWeek = GeneralHelper.getInstance(null).getWeekCount();

            // 일정 시작일 검산
            int minDays = iWeek*7;

            Calendar calDate = Calendar.getInstance();
            calDate.setTime(curDate);
            // Subtracting days through Calendar rolls correctly across month and year boundaries.
            calDate.add(Calendar.DATE , -minDays);
            Date originDay = calDate.getTime();


            if (HJContent.isEarlierThan(item.date, originDay) )    // 이전 데이터는 표시하지 않는다.
                return false;

            return true;
        }
        return false;
    }

    /**
     * Derives the slot's date from its year offset by 2000 and its 1-based month, which Calendar
     * expects 0-based, then appends the slot. The time of day comes from the current clock, which
     * the day-only comparisons ignore; a date already set is kept.
     */
    public static void addCalendar(HJItem item) {

        if(item.getDate() == null) {
            Calendar cal = Calendar.getInstance();
            cal.set(item.getYear() + 2000, item.getMonth()-1, item.getDay());
            item.setDate(cal.getTime());
        }
        calendarItems.add(item);
    }

    /**
     * Fills in the date as addCalendar does, records the item in deviceItems, saves it through
     * HJContentsManager, then copies its count onto every calendar slot of the same day. A day
     * with no slot gets no calendar update.
     */
    public static void addItem(HJItem item) {

        if(item.getDate() == null) {
            Calendar cal = new GregorianCalendar();
            cal.set(item.getYear() + 2000, item.getMonth()-1, item.getDay());
            item.setDate(cal.getTime());
        }
        deviceItems.add(item);

        HJContentsManager.getInstance().addEventDB(item);

        // 달력 update
        Boolean bFind=false;

        for(int i=0;i< calendarItems.size();i++) {
            HJItem calendar = calendarItems.get(i);
            if(HJContent.isEqualToDate(item.date, calendar.date)) {
                calendar.setCount(item.getCount());
            }
        }
    }

    /**
     * Clears only validItems and ITEM_MAP; calendar slots and deviceItems keep their contents.
     */
    public static void deleteAll() {
        validItems.clear();
        ITEM_MAP.clear();
    }

    /**
     * Sorts in place with AscendingHJItems, which puts later days first; the lock keeps other code
     * synchronizing on the same list from seeing it mid-sort.
     */
    public static void ordering(List<HJItem> list){
        Log.d("HJContent","ordering");
        synchronized (list) {
            if(list.size() > 0 ) {
                Collections.sort(list, new AscendingHJItems());
            }
        }
    }

    /**
     * Reloads valid events for deviceId, resets every slot to that device with count 0, then sets
     * each slot's count from the valid event on the same day. If two valid events share a day, the
     * later one in the list wins. The slots are sorted last.
     */
    public static void updateCalendarData(String deviceId) {

        HJContent.validItems = HJContentsManager.getInstance().getValidEventList(deviceId);

        // calendar에 표시되는 내용은 모두 지운다.
        for(int i=0;i< calendarItems.size();i++) {
            HJItem calendar = calendarItems.get(i);
            calendar.setDeviceId(deviceId);
            calendar.setCount(0);
        }


        for(int i=0;i< validItems.size();i++) {
            HJItem jsonItem = validItems.get(i);

            for(int j=0;j< calendarItems.size();j++) {
                HJItem calendar = calendarItems.get(j);

                if(HJContent.isEqualToDate(jsonItem.date, calendar.date)) {
                    calendar.setCount(jsonItem.getCount());

                }
            }
        }
        HJContent.ordering(calendarItems);
    }


    /**
     * One day's entry: a device id, the year as an offset from 2000, a 1-based month, a day, an
     * event count, and the Date derived from them. Year values 0 and 255 mark items that
     * isValidItem rejects.
     */
    public static class HJItem {
        public String deviceId;
        private Integer year;
        private Integer month;
        private Integer day;
        private Integer count;
        private Date date;

        public HJItem() {
        }

        public HJItem(String deviceId, int year, int month, int day, int count) {
            this.deviceId = deviceId;
            this.year = year;
            this.month = month;
            this.day = day;
            this.count = count;
        }

        public void setDeviceId(String value) {
            deviceId = value;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setYear(int value) {
            year = value;
        }

        public Integer getYear() {
            return year;
        }

        public void setMonth(int value) {
            month = value;
        }

        public Integer getMonth() {
            return month;
        }

        public void setDay(int value) {
            day = value;
        }

        public Integer getDay() {
            return day;
        }

        public void setCount(int value) {
            count = value;
        }

        public Integer getCount() {
            return count;
        }

        public void setDate(Date value) {
            date = value;
        }

        public Date getDate() { return date; }

        /**
         * Renders the character DayCalc.DayofDate returns for the full year, month and day,
         * followed by the count in parentheses.
         */
        public String toString() {
            char weekDay = DayCalc.DayofDate(year+2000, month, day);
            return Character.toString(weekDay) + "(" + count + ")";
        }
    }
}
