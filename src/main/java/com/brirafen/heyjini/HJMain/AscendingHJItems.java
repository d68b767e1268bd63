/*
 * Orders HJItem objects by calendar day alone, placing later days before earlier ones; items on
 * the same day compare equal, so a stable sort keeps their relative order.
 */
package com.brirafen.heyjini.HJMain;

import java.util.Comparator;

class AscendingHJItems implements Comparator<HJContent.HJItem> {

    @Override
    public int compare(HJContent.HJItem lhs, HJContent.HJItem rhs) {
        if(HJContent.isEqualToDate(lhs.getDate(),rhs.getDate()))
            return 0;
        else if(HJContent.isLaterThan(lhs.getDate(),rhs.getDate())) {
            return -1;
        }
        else if(HJContent.isEarlierThan(lhs.getDate(),rhs.getDate())) {
            return 1;
        }
        else
            return -1;
    }
}
