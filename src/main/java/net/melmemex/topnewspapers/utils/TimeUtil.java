/*
 * Rate-limits ads with one timestamp in private SharedPreferences: setTimeForAd stores the current
 * time, and isTimeForAd compares the clock against it.
 */
package net.melmemex.topnewspapers.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class TimeUtil {

    private static final String name = "MyPrefsFileTimeUtil";
    private  static final String lastTimeText = "lastTimeTimeUtil";

    public static boolean isTimeForAd(Context context) {

        SharedPreferences prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        // 0 when nothing is stored yet, so the first check passes.
        long lastTime = prefs.getLong(lastTimeText, 0);

        long newTime = new Date().getTime();
        // Math.abs lets a stored time later than now, after a clock change, count as elapsed too.
        long difference = Math.abs(newTime - lastTime);
        // an ad may be shown once more than 40 seconds have passed since the last one
        return (TimeUnit.SECONDS.convert(difference, TimeUnit.MILLISECONDS) > 40);
    }

    public  static void setTimeForAd( Context context){
        long currentTime = new Date().getTime();
        SharedPreferences prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putLong(lastTimeText, currentTime);
        edit.apply();
    }
}
