/*
 * Two small comparisons: whether two dates fall on the same calendar day in the default time zone,
 * and whether one clock time is at or after another.
 */
package com.dravoria.csandroidx.utils.helpers;

import java.util.Calendar;
import java.util.Date;

public class DateHelper {

    public static boolean isSameDay(Date date1, Date date2) {
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTime(date1);
        cal2.setTime(date2);
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
                && cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isTimeAfter(int hour1, int minute1, int hour2, int minute2) {
        // Compares minutes since midnight. For example, (9,30,9,45) gives 585 >= 570, which is
        // true, and equal times are also true.
        return hour2 * 60 + minute2 >= hour1 * 60 + minute1;
    }
}
