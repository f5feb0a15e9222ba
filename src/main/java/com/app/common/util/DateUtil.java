/*
 * Time helpers built on the default time zone and locale: reading the current time, checking
 * whether two instants fall on the same calendar day, formatting millis, and testing time-of-day
 * windows. isNowBetween parses its bounds with a pattern and then hands them to isBetweenDates for
 * the comparison.
 */
package com.app.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    /**
     * This one formatter is shared by every isDifferentDay call, whereas the formatting methods
     * below each build their own instance.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(com.vallelia.cleaner.StringDecryptor.decrypt(""), Locale.getDefault());

    public static long getCurrentMillis() {
        return System.currentTimeMillis();
    }

    public static int getCurrentHour() {
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public static boolean isDifferentDayFromNow(long target) {
        return isDifferentDay(target, System.currentTimeMillis());
    }

    /**
     * Both instants are formatted with the shared pattern, and they count as the same day only
     * when the two strings match, so the granularity of that pattern decides what "day" means.
     */
    public static boolean isDifferentDay(long target, long now) {
        Date tmpDate = new Date();
        tmpDate.setTime(now);
        String today = dateFormat.format(tmpDate);
        String targetDay = dateFormat.format(new Date(target));
        return !today.equals(targetDay);
    }

    public static String formatDate(long time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                com.vallelia.cleaner.StringDecryptor.decrypt(""), Locale.getDefault()
        );
        return dateFormat.format(new Date(time));
    }

    public static String formatDateWithPattern(long time, String pattern) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.getDefault()
        );
        return dateFormat.format(new Date(time));
    }

    public static boolean isBetweenDates(Date currentDate, Date startDate, Date endDate) {
        // A null start or end counts as a match, and so does a time exactly equal to either bound.
        if (startDate == null || endDate == null || currentDate.getTime() == startDate.getTime() || currentDate.getTime() == endDate.getTime())
            return true;
        Calendar calendarCurrent = Calendar.getInstance();
        calendarCurrent.setTime(currentDate);

        Calendar calendarStart = Calendar.getInstance();
        calendarStart.setTime(startDate);

        Calendar calendarEnd = Calendar.getInstance();
        calendarEnd.setTime(endDate);

        // Otherwise the check is strict: with bounds 09:00 and 17:00, the time 12:00 passes and
        // 18:00 fails.
        return (calendarCurrent.after(calendarStart)) && (calendarCurrent.before(calendarEnd));
    }

    public static boolean isNowBetween(String startHourMinute, String endHourMinute) {

        try {
            SimpleDateFormat hourDateFormat = new SimpleDateFormat(com.vallelia.cleaner.StringDecryptor.decrypt(""), Locale.getDefault());
            Date start = hourDateFormat.parse(startHourMinute);
            Date end = hourDateFormat.parse(endHourMinute);
            // The current time is formatted and then parsed back so that it keeps only the
            // pattern's fields and shares its base date with the parsed bounds, which makes the
            // comparison a pure time-of-day one.
            Date current = hourDateFormat.parse(hourDateFormat.format(new Date()));

            return DateUtil.isBetweenDates(current, start, end);
        } catch (ParseException e) {
            // A bound that does not match the pattern is rethrown as an unchecked exception, so
            // callers must pass well-formed strings.
            throw new RuntimeException(com.vallelia.cleaner.StringDecryptor.decrypt(""));
        }
    }

}
