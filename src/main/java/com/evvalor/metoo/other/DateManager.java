/*
 * Gives the current time and date as two display strings, using a pattern chosen by the user's
 * language. One shared instance is created lazily, and get formats the present moment and splits
 * the result at the newline.
 */
package com.evvalor.metoo.other;

import android.content.Context;

import com.evvalor.metoo.data.LockDataManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateManager {
    /**
     * Created lazily by either getInstance method. After that both return the same object
     * unchanged.
     */
    public static DateManager instance;
    private Context con;
    private String locale;
    private SimpleDateFormat dateFormat;
    private Date date;

    public DateManager(Context con) {
        this.con = con;
        init();
        this.locale = "";
        dateFormat.setTimeZone(TimeZone.getDefault());

    }

    public DateManager(Context con, String locale) {
        this.con = con;
        init();
        this.locale = locale;
        // The string is read as a time zone ID. TimeZone.getTimeZone returns GMT for an ID it does
        // not recognise.
        TimeZone timeZone = TimeZone.getTimeZone(locale);
        dateFormat.setTimeZone(timeZone);
    }

    private void init() {
        String strLanguage = Utils.getUserLanguage(con);
        // Korean users get a pattern with Korean month and day markers. Every other language gets
        // a weekday, day and month-name pattern. Both use a 12-hour clock with no AM/PM marker.
        if (strLanguage.equals(Locale.KOREA.getLanguage())) {
            dateFormat = new SimpleDateFormat("hh:mm\nMM월 dd일 EE");
        } else {
            dateFormat = new SimpleDateFormat("hh:mm\nE, dd MMMM");
        }
    }

    public static DateManager getInstance(Context con) {
        if (instance == null) {
            synchronized (LockDataManager.class) {
                if (instance == null) {
                    instance = new DateManager(con);
                }
            }
        }
        return instance;
    }

    /**
     * The locale has an effect only when this call creates the instance.
     */
    public static DateManager getInstance(Context con, String locale) {
        if (instance == null) {
            synchronized (LockDataManager.class) {
                if (instance == null) {
                    instance = new DateManager(con, locale);
                }
            }
        }

        return instance;
    }


    /**
     * Index 0 holds the time, so 14:05 gives "02:05", and index 1 holds the date line. The
     * device's default time zone is applied on every call.
     */
    public String[] get() {
        date = new Date(System.currentTimeMillis());
        dateFormat.setTimeZone(TimeZone.getDefault());
        return dateFormat.format(date).split("\n");

    }
}
