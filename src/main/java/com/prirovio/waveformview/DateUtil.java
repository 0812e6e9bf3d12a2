/*
 * Static helpers that turn millisecond durations and epoch timestamps into display strings, and
 * parse a few text forms back into times. The duration methods use plain arithmetic. The timestamp
 * methods build a new SimpleDateFormat on each call and use the device's default time zone. The
 * UTC methods parse through parseUTC in UTC and format the result in the device's zone. No state
 * is shared between calls.
 */
package com.prirovio.waveformview;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DateUtil {
    /**
     * 3725000 ms is 3725 s, or 62 minutes: hour 1, minute 2, second 5, giving "01:02:05"; under an
     * hour the hour part is left out, so 65000 gives "01:05".
     */
    public static String getHourMinuteSecondByMilliSecond(long milliSecond) {
        int duration = (int) (milliSecond / 1000);
        int minute = duration / 60;
        int hour = minute / 60;
        minute = minute % 60;
        int second = duration % 60;
        StringBuffer sb = new StringBuffer();
        if (hour != 0) {
            sb.append((hour < 10 ? "0" : "") + hour + ":");
        }
        sb.append((minute < 10 ? "0" : "") + minute + ":");
        sb.append((second < 10 ? "0" : "") + second);
        return sb.toString();
    }

    public static String getTimeWithoutYear(long timeStamp) {
        Date date = new Date();
        date.setTime(timeStamp);
        // The formatters here use the device's default time zone and locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
        return dateFormat.format(date);
    }

    public static String getFullTime(long timeStamp) {
        Date date = new Date();
        date.setTime(timeStamp);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return dateFormat.format(date);
    }

    public static String getDate(long timeStamp) {
        Date date = new Date();
        date.setTime(timeStamp);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        return dateFormat.format(date);
    }

    /**
     * Shows only the time when the message falls on the same calendar day as now in the device's
     * zone, and only the date otherwise.
     */
    public static String getChatMessageTime(long timeStamp) {
        Date date = new Date();
        date.setTime(timeStamp);

        Date currentDate = new Date();
        currentDate.setTime(System.currentTimeMillis());

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String messageDate = format.format(date);
        String currentFormatDate = format.format(currentDate);

        String message = "";
        if (messageDate.equals(currentFormatDate)) {
            SimpleDateFormat format2 = new SimpleDateFormat("HH:mm");
            message = format2.format(date);
        } else {
            SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");
            message = format2.format(date);
        }
        return message;
    }



    /*将时间戳转换为"年月日时分"格式的字符串*/
    public static String TransformToFormatTime(long s) {
        // Cuts fixed positions out of "yyyy-MM-dd HH:mm:ss" and joins them with Chinese unit
        // characters, leaving out the seconds.
        String res;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        res = sdf.format(new Date(s));
        String year = res.substring(0, 4);
        String month = res.substring(5, 7);
        String day = res.substring(8, 10);
        String hour = res.substring(11, 13);
        String minute = res.substring(14, 16);

        res = year + "年" + month + "月" + day + "日" + hour + "时" + minute + "分";
        return res;
    }

    /**
     * Uses the same fixed positions to build "MM-dd HH:mm".
     */
    public static String TransformTime(long playTime) {
        String res;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        res = sdf.format(new Date(playTime));
        String month = res.substring(5, 7);
        String day = res.substring(8, 10);
        String hour = res.substring(11, 13);
        String minute = res.substring(14, 16);

        res = month + "-" + day + " " + hour + ":" + minute;
        return res;
    }


    /**
     * The pattern comes from the caller; SimpleDateFormat throws IllegalArgumentException for a
     * pattern it cannot read.
     */
    public static String TransformDate(long time, String Format) {
        String retStr = "";
        SimpleDateFormat format = new SimpleDateFormat(Format);
        retStr = format.format(new Date(time));
        return retStr;
    }

    public static String TransformDate(long time) {
        String retStr = "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        /*将时间戳输出为指定格式   ----"yyyy-MM-dd"*/
        retStr = format.format(new Date(time));
        return retStr;
    }

    public static String getConferenceStartTime(long timeStamp) {
        Date date = new Date();
        date.setTime(timeStamp);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        return dateFormat.format(date);
    }

    /**
     * Hours are not shown: 3725 seconds gives minute 62 % 60 = 2 and second 5, so "02:05".
     */
    public static String getHourMinuteSecondBySecond(int duration) {
        int minute = duration / 60;
        minute = minute % 60;
        int second = duration % 60;
        StringBuffer sb = new StringBuffer();

        sb.append((minute < 10 ? "0" : "") + minute + ":");
        sb.append((second < 10 ? "0" : "") + second);
        return sb.toString();
    }

    public static String getFullTimeYMDHMS(long timeStamp) {
        return TransformDate(timeStamp, "yyyy-MM-dd HH:mm:ss");
    }

    public static String getSimpleDate(long timeStamp) {
        return TransformDate(timeStamp, "yyyy-MM-dd");
    }

    public static String getSimpleTime(long timeStamp) {
        return TransformDate(timeStamp, "yyyy年MM月dd日");
    }

    public static String TransformDateOnlyYear(long time) {
        return TransformDate(time, "yyyy");
    }

    public static String TransformDateYM(long time) {
        return TransformDate(time, "yyyy-MM");
    }

    /**
     * "2015.3" gives the time of 2015-03-01 00:00; 0 for an empty or unreadable text.
     */
    public static long YM2TimeStamp(String yearMonth) {
        try {
            // The result is midnight on the first of that month in the device's default time zone.
            return new SimpleDateFormat("yyyy.MM").parse(yearMonth).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The methods below read the server's UTC times such as "2020-05-06T08:00:00.000Z" (the
     * part after the seconds is ignored) and show them in the device's time zone.
     */
    public static String UTCToSimpleDate(String utcTime) {
        return formatUTC(utcTime, "yyyy-MM-dd");
    }

    public static String getYYMMDDTime(String utcTime) {
        return formatUTC(utcTime, "yyyy年MM月dd日");
    }

    public static String getYYMMDDHHMMTime(String utcTime) {
        return formatUTC(utcTime, "yyyy-MM-dd HH:mm");
    }

    //whole days left until the given UTC time, 0 once it has passed
    public static int getLastDay(String utcEndTime) {
        // An end time that cannot be read counts as 0 days left.
        Date end = parseUTC(utcEndTime);
        if (end == null) {
            return 0;
        }
        long left = end.getTime() - System.currentTimeMillis();
        // Integer division drops the part of a day: 36 hours left gives 1.
        return left <= 0 ? 0 : (int) (left / (24 * 60 * 60 * 1000L));
    }

    /**
     * Returns an empty string when the text cannot be read.
     */
    private static String formatUTC(String utcTime, String format) {
        Date date = parseUTC(utcTime);
        return date == null ? "" : new SimpleDateFormat(format).format(date);
    }

    private static Date parseUTC(String utcTime) {
        // parse(String) reads from the start of the text and does not require the whole text to
        // match, so a suffix after the seconds is allowed; a null text also ends in the catch and
        // gives null.
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return utc.parse(utcTime);
        } catch (Exception e) {
            return null;
        }
    }
}
