/*
 * Converts Unix timestamps, held as decimal strings of seconds, into display text: a Portuguese
 * day-of-week abbreviation, a "DD de MMM de YYYY" date, or any SimpleDateFormat pattern. The
 * Calendar-based conversions read the timestamp in the device's default time zone, but the
 * patterned overload formats in a fixed GMT-02:00 offset, and convertTimeStampToStartOfDate builds
 * on that overload. The remaining methods take the difference between two Dates, or format and
 * parse Dates with the default locale.
 */
package com.obrera.worldcup.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class DateTimeUtility {
    // Day-of-week abbreviation for a timestamp in seconds
    public static String convertTimeStampToDate(String timeStamp){
        Calendar cal = Calendar.getInstance();
        // The input is in seconds, so it is scaled to milliseconds; a non-numeric string makes
        // Long.parseLong throw NumberFormatException.
        cal.setTimeInMillis(Long.parseLong(timeStamp) * 1000);

        String dayOfWeek = null;
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so each value has a case and the
        // null default is not returned.
        switch (cal.get(Calendar.DAY_OF_WEEK)) {
            case 1:
                dayOfWeek = "DOM";
                break;
            case 2:
                dayOfWeek = "SEG";
                break;
            case 3:
                dayOfWeek = "TER";
                break;
            case 4:
                dayOfWeek = "QUA";
                break;
            case 5:
                dayOfWeek = "QUI";
                break;
            case 6:
                dayOfWeek = "SEX";
                break;
            case 7:
                dayOfWeek = "SAB";
                break;
        }
        return dayOfWeek;
    }
    public static String convertTimeStampToString(String timeStamp){
        String dateTime = "";
        // Pads single-digit days, so a timestamp falling on 5 March 2018 gives "05 de MAR de
        // 2018"; each helper re-parses the timestamp with its own Calendar.
        if(getDayOfMonth(timeStamp) < 10)
            dateTime = "0"+getDayOfMonth(timeStamp) + " de " + convertTimeStampToMonth(timeStamp)+ " de " + getYear(timeStamp);
        else
            dateTime = getDayOfMonth(timeStamp) + " de " + convertTimeStampToMonth(timeStamp)+ " de " + getYear(timeStamp);
        return dateTime;
    }
    private static int getDayOfMonth(String timeStamp){
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(Long.parseLong(timeStamp) * 1000);
        return cal.get(Calendar.DAY_OF_MONTH);
    }
    private static int getYear(String timeStamp){
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(Long.parseLong(timeStamp) * 1000);
        return cal.get(Calendar.YEAR);
    }
    private static String convertTimeStampToMonth(String timeStamp){
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(Long.parseLong(timeStamp) * 1000);
        String month = null;
        // Calendar.MONTH is zero-based: 0 is January and 11 is December.
        switch (cal.get(Calendar.MONTH)) {
            case 0:
                month = "JAN";
                break;
            case 1:
                month = "FEV";
                break;
            case 2:
                month = "MAR";
                break;
            case 3:
                month = "ABR";
                break;
            case 4:
                month = "MAI";
                break;
            case 5:
                month = "JUN";
                break;
            case 6:
                month = "JUL";
                break;
            case 7:
                month = "AGO";
                break;
            case 8:
                month = "SET";
                break;
            case 9:
                month = "OUT";
                break;
            case 10:
                month = "NOV";
                break;
            case 11:
                month = "DEZ";
                break;
        }
        return month;
    }
    public static String convertTimeStampToDate(String timeStamp, String outputFormat){

        // Null, empty or "?" input falls back to 0, which formats as the epoch instead of
        // throwing.
        if (timeStamp == null || timeStamp.equals("") || timeStamp.equals("?")){
            timeStamp = "0";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(outputFormat, Locale.getDefault());
        // This offset is fixed and ignores the device zone, so near midnight it can show a
        // different day than the Calendar-based methods.
        sdf.setTimeZone(TimeZone.getTimeZone("GMT-02:00"));
        Date date = new Date(Long.parseLong(timeStamp) * 1000);
        return sdf.format(date);
    }

    public static long getDateDiff(Date curDate, Date specDate, TimeUnit timeUnit) {
        // Positive when curDate is later; convert truncates, so 90 minutes asked for in HOURS
        // gives 1.
        long diffInMillies = curDate.getTime() - specDate.getTime();
        return timeUnit.convert(diffInMillies, TimeUnit.MILLISECONDS);
    }

    // formatting date type
    public static String formatDate(Date date, String outputFormat){
        SimpleDateFormat sdf = new SimpleDateFormat(outputFormat, Locale.getDefault());
        return sdf.format(date);
    }

    // start of the day of a millisecond timestamp, returned as a seconds timestamp string
    public static String convertTimeStampToStartOfDate(String timeStamp){
        // Expects milliseconds and drops the last three digits to get seconds, e.g.
        // "1528000000123" becomes "1528000000".
        timeStamp = timeStamp.substring(0, timeStamp.length()-3);
        String strDate = DateTimeUtility.convertTimeStampToDate(timeStamp, "MM/dd/yyyy")+" 00:00:00";
        // The GMT-02:00 calendar date is parsed again by the Date(String) constructor in the
        // default zone, so the result is local midnight of that date, returned in seconds.
        Date date = new Date(strDate);
        return (date.getTime()+"").substring(0, (date.getTime()+"").length()-3);
    }

    public static Date getDateFromString(String stringFormat, String dateString) {
        DateFormat formater = new SimpleDateFormat(stringFormat, Locale.getDefault());
        try {
            return formater.parse(dateString);
        } catch (Exception ex) {
            // Wraps the ParseException in an unchecked exception, so callers need no try block,
            // but an unparsable string fails at runtime.
            throw new RuntimeException(ex);
        }
    }
}
