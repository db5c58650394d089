/*
 * Gathers app-wide helpers built on the application object from SportsApp.get(): debug-flag
 * lookup, time zone and language resolution, background and UI scheduling, lenient number parsing,
 * date and time text that follows the device's 24-hour setting, support e-mail composition,
 * location lookup and snackbar display. One scheduler thread runs every task handed to
 * runOnBackgroundThread and every delayed runOnUiThread post, so those tasks run one at a time.
 * The resolved time zone and language are cached in static fields, and resetTimeZone clears the
 * zone so the next getTimeZone reads the setting again. The static fields are set when the class
 * first loads, so SportsApp.get() must already return the application by then.
 */
package com.pelrorex.schedules.library.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrorex.schedules.library.R;
import com.pelrorex.schedules.library.SportsApp;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.ui.activities.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.DecimalFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class Utils {

    private static final int PRODUCTION_LOG_LEVEL = Log.ERROR;
    private static final int DEBUG_LOG_LEVEL = Log.VERBOSE;
    private static final String TAG = "Utils";

    /**
     * True when the installed package carries the debuggable flag; read once at class load.
     */
    private static final boolean debug = (SportsApp.get().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    /**
     * Cached zone; only getDefaultTimeZone fills it and resetTimeZone clears it.
     */
    private static DateTimeZone dateTimeZone;
    /**
     * Cached language code; stays unset until the first getLanguage call.
     */
    private static String lang;

    /**
     * Has a single core thread, so a long task delays every other task queued here, including the
     * delayed UI posts.
     */
    private static final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);

    /**
     * Joda formatters are immutable and thread-safe, so these two can be shared across threads.
     */
    public static final DateTimeFormatter sqlDate = DateTimeFormat.forPattern("yyyy-MM-dd");
    public static final DateTimeFormatter sqlDateTime = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
    /**
     * Prints a fraction digit only when it is nonzero: 2.0 prints "2", and 2.25 prints "2.2" under
     * DecimalFormat's default HALF_EVEN rounding.
     */
    public static final DecimalFormat formatDecOptional = new DecimalFormat("0.#");
    /**
     * The pattern has no integer digit, so 0.5 prints as ".500".
     */
    public static final DecimalFormat formatDec3 = new DecimalFormat(".000");
    public static final DecimalFormat formatDec2 = new DecimalFormat("0.00");
    public static final DecimalFormat formatDec1 = new DecimalFormat("0.0");

    private static boolean canReachServer = true;

    public static boolean isDebugBuild() {
        return debug;
    }

    public static ScheduledExecutorService getScheduler() {
        return scheduler;
    }

    public static boolean equalsNullable(Object ob1, Object ob2) {
        if (ob1 == null && ob2 == null )
            return true;
        if (ob1 == null || ob2 == null)
            return false;
        return ob1.equals(ob2);
    }

    /**
     * Returns the cached zone when present. With the setting "auto" it resolves and caches the
     * device zone through getDefaultTimeZone. Any other id is passed to DateTimeZone.forID on each
     * call without caching, and forID throws IllegalArgumentException for an id Joda does not
     * know.
     */
    public static DateTimeZone getTimeZone() {
        if (dateTimeZone == null) {
            String tzId = Settings.get().getTimeZone();

            if ("auto".equals(tzId)) {
                return getDefaultTimeZone();
            } else {
                return DateTimeZone.forID(tzId);
            }
        } else {
            return dateTimeZone;
        }
    }

    /**
     * Any exception falls back to America/New_York. Every path stores its result in the cache
     * before returning it.
     */
    public static DateTimeZone getDefaultTimeZone() {
        try {
            // The time zone ID should be one that is in the period definitions in the joda-time library.
            // This is more restrictive than TimeZone.
            if (DateTimeZone.getAvailableIDs().contains(TimeZone.getDefault().getID())) {
                dateTimeZone = DateTimeZone.forID(TimeZone.getDefault().getID());
            } else {
                dateTimeZone = DateTimeZone.getDefault();
            }
        } catch (Exception e) {
            Log.e(TAG, "getTimeZone");
            dateTimeZone = DateTimeZone.forID("America/New_York");
        }

        return dateTimeZone;
    }

    /**
     * Call after the time-zone setting changes so the next getTimeZone resolves afresh.
     */
    public static void resetTimeZone() {
        dateTimeZone = null;
    }

    public static final boolean isJellyBean() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    public static void runOnBackgroundThread(final Runnable r) {
        runOnBackgroundThread(r, 0);
    }

    /**
     * The delay is in seconds, unlike the millisecond delay of the delayed runOnUiThread; 0 runs r
     * as soon as the scheduler thread is free.
     */
    public static void runOnBackgroundThread(final Runnable r, int delaySeconds) {
        scheduler.schedule(r, delaySeconds, TimeUnit.SECONDS);
    }

    /**
     * A null or finishing activity drops r silently.
     */
    public static void runOnUiThread(final Activity activity, final Runnable r) {
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(r);
        }
    }

    /**
     * The activity is checked after the delay, on the scheduler thread, so an activity that
     * finishes while the post is waiting drops r.
     */
    public static void runOnUiThread(final Activity activity, final Runnable r, int delayMilliSeconds) {
        scheduler.schedule(new Runnable() {
            @Override
            public void run() {
                if (activity != null && !activity.isFinishing()) {
                    activity.runOnUiThread(r);
                }
            }
        }, delayMilliSeconds, TimeUnit.MILLISECONDS);
    }

    /**
     * Null or malformed text yields null instead of an exception: "12" gives 12, "12a" gives null,
     * and parseInt also rejects null with NumberFormatException.
     */
    public static Integer toInteger(String str) {
        Integer num = null;
        try { num = Integer.parseInt(str); } catch (NumberFormatException e) {}
        return num;
    }

    /**
     * Catching Exception also covers the NullPointerException that parseFloat throws on null.
     * Forms such as "1e3" (1000.0) and text with surrounding spaces parse.
     */
    public static Float toFloat(String str) {
        Float num = null;
        try { num = Float.parseFloat(str); } catch (Exception e) {}
        return num;
    }

    public static Long toLong(String str) {
        Long num = null;
        try { num = Long.parseLong(str); } catch (Exception e) {}
        return num;
    }

    /**
     * Steps back one day at a time until the weekday equals dow, in Joda's numbering from Monday 1
     * to Sunday 7, so the result is at most six days earlier. For example, dow 7 from a Wednesday
     * steps back three days to Sunday. dow must lie in 1..7, since no other value ever matches and
     * the loop would not end.
     */
    public static LocalDate getWeekStartDateForDate(LocalDate ld, int dow) {
        while (ld.getDayOfWeek() != dow) ld = ld.minusDays(1);
        return ld;
    }

    public static String getDateDisplay(LocalDate d) {
        return getDateDisplay(d, false);
    }

    /**
     * Compares d with today in the default zone. Today, tomorrow and yesterday come from string
     * resources. Other dates print the full weekday, then the month name (full when full is true,
     * abbreviated otherwise) and the day, in the default locale.
     */
    public static String getDateDisplay(LocalDate d, boolean full) {
        final LocalDate now = new LocalDate();
        if (d.equals(now)) {
            return SportsApp.get().getString(R.string.today);
        } else if (d.equals(now.plusDays(1))) {
            return SportsApp.get().getString(R.string.tomorrow);
        } else if (d.equals(now.minusDays(1))) {
            return SportsApp.get().getString(R.string.yesterday);
        } else {
            return d.toString(full ? "EEEE MMMM d" : "EEEE MMM d");
        }
    }

    /**
     * A null argument stands for the current moment, so the result is always a yyyy-MM-dd string,
     * the same pattern as sqlDate.
     */
    public static String toSqlNullable(final DateTime d) {
        final DateTime value = d == null ? new DateTime() : d;
        return value.toString("yyyy-MM-dd");
    }

    /**
     * A failed package lookup yields an empty string here and 0 from getVersionCode.
     */
    public static final String getVersionName() {
        String app_ver = "";
        try {
            app_ver = SportsApp.get().getPackageManager().getPackageInfo(SportsApp.get().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {}
        return app_ver;
    }

    public static int getVersionCode() {
        int v = 0;
        try {
            v = SportsApp.get().getPackageManager().getPackageInfo(SportsApp.get().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {}
        return v;
    }

    /**
     * Follows the device's 24-hour setting: 14:05 prints "14:05" or, in an English locale, "2:05
     * PM".
     */
    public static String formatTime(DateTime d) {
        if (DateFormat.is24HourFormat(SportsApp.get())) {
            return d.toString("H:mm");
        } else {
            return d.toString("h:mm a");
        }
    }

    public static String formatDateShort(DateTime d) {
        return d.toString("EEE MMM d");
    }

    /**
     * Two lines, time above date, with the same 24-hour choice as formatTime.
     */
    public static String formatDateTime(DateTime d) {
        if (DateFormat.is24HourFormat(SportsApp.get())) {
            return d.toString("H:mm\nEEE MMM d");
        } else {
            return d.toString("h:mm a\nEEE MMM d");
        }
    }

    /**
     * A game on today's date shows only its time, and other games get the abbreviated month, the
     * day and a comma in front. gameDay is the calendar day in d's own zone, while now is taken in
     * the default zone.
     */
    public static String formatGameFragmentTime(DateTime d) {
        final LocalDate now = new LocalDate();
        final LocalDate gameDay = new LocalDate(d);

        String time = formatTime(d);
        if (!gameDay.equals(now)) {
            time = d.toString("MMM d") + ", " + time;
        }

        return time;
    }

    /**
     * Today's items show only the time, and others add the abbreviated weekday, e.g. "Tue 14:05"
     * in 24-hour mode. myDay is taken in d's own zone.
     */
    public static String formatNewsItemTime(DateTime d) {
        final LocalDate now = new LocalDate();
        final LocalDate myDay = d.toLocalDate();

        if (now.equals(myDay)) {
            return is24HourFormat() ? d.toString("H:mm") : d.toString("h:mm a");
        } else {
            return is24HourFormat() ? d.toString("EEE H:mm") : d.toString("EEE h:mm a");
        }
    }

    public static boolean is24HourFormat() {
        return DateFormat.is24HourFormat(SportsApp.get());
    }

    public static boolean sendEmail(String subject, String msg, String chooser, String address, String attachmentFileName, Activity activity) {
        boolean completed = false;

        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("message/rfc822");
        i.putExtra(Intent.EXTRA_SUBJECT, subject);

        if (address != null) {
            i.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
        }

        if (msg != null) {
            i.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(msg));
        }

        if (attachmentFileName != null) {
            i.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + attachmentFileName));
        }

        // NO_HISTORY keeps the chooser off the back stack, and CLEAR_WHEN_TASK_RESET drops it when
        // the task is reset.
        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

        try {
            activity.startActivity(Intent.createChooser(i, chooser));
            completed = true;
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(activity, "No email clients installed.", Toast.LENGTH_SHORT).show();
        }

        return completed;
    }

    /**
     * Builds a multi-line diagnostic block for support mail: package, version name and code,
     * device, OS release and API level, screen size and density from Measure, locale, and the
     * three FlavorUtil values.
     */
    public static String getUserInfoText() {
        return SportsApp.get().getPackageName() + "\n" +
            "v" + getVersionName() + " (" + getVersionCode() + ")\n" +
            "Device: " + Build.BRAND + " (" + Build.DEVICE + ")\n" +
            "Android: " + Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")\n" +
            "Screen: " + Measure.screen_width + "w x" + Measure.screen_height + "h, " + Measure.density + "\n" +
            "Locale: " +(Locale.getDefault() != null ? Locale.getDefault().toString() : "") + "\n" +
            "Style: " + FlavorUtil.getType() + " " + FlavorUtil.getSportFlavor() + " " + FlavorUtil.getStoreFlavor();
    }

    /**
     * Writes logDetails as UTF-8 to temp/support.txt under external storage, replacing any earlier
     * file, and returns its absolute path for use as sendEmail's attachment. Any exception,
     * including a failed mkdirs that makes the stream open fail, returns null.
     */
    public static String createLogFile(final String logDetails) {
        String attachmentFileName = null;
        FileOutputStream fos = null;
        try {
            String tempPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/temp";
            final File dir = new File(tempPath);

            if (!dir.exists()) {
                dir.mkdirs();
            }

            attachmentFileName = tempPath + "/support.txt";
            fos = new FileOutputStream(attachmentFileName);
            Writer out = new OutputStreamWriter(fos, "UTF-8");
            out.write(logDetails);
            out.flush();
            out.close();
        } catch (Exception e) {
            attachmentFileName = null;
        } finally {
            // Closes the file when writing failed; after out.close() this does nothing.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }

        return attachmentFileName;
    }

    public static String getString(int resId) {
        return SportsApp.get().getString(resId);
    }

    /**
     * Unset alarms get the plain icon string. Set alarms get the set icon tinted over its full
     * length with the dark-theme or light-theme alarm color. SPAN_INCLUSIVE_INCLUSIVE would also
     * tint text later inserted at either end.
     */
    public static CharSequence getAlarmText(boolean isAlarmSet) {
        CharSequence alarmText;
        if (!isAlarmSet) {
            alarmText = Utils.getString(R.string.icon_alarm);
        } else {
            final int color = ContextCompat.getColor(SportsApp.get(), Settings.get().darkTheme() ? R.color.alarm_set_dark : R.color.alarm_set_light);
            SpannableString icon = new SpannableString(Utils.getString(R.string.icon_alarm_set));
            icon.setSpan(new ForegroundColorSpan(color), 0, icon.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            alarmText = icon;
        }

        return alarmText;
    }

    /**
     * Fine permission is needed to query GPS at all. Only when GPS has no fix and coarse
     * permission is granted is the network provider asked. Without fine permission, or on any
     * exception, the result is null, and a returned location is the provider's last fix, which can
     * be old.
     */
    public static Location getLastKnownLocation() {
        final LocationManager locationManager = (LocationManager) SportsApp.get().getSystemService(Context.LOCATION_SERVICE);
        try {
            if (ContextCompat.checkSelfPermission(SportsApp.get(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (location == null && ContextCompat.checkSelfPermission(SportsApp.get(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }

                return location;
            }
        } catch (Exception e) {
            Log.e(TAG, "getLastKnownLocation", e);
        }

        return null;
    }

    /**
     * 11, 12 and 13 take "th", and every other n goes by its last digit: 1 gives "st", 12 gives
     * "th", 22 gives "nd", 23 gives "rd" and 40 gives "th".
     */
    public static String ordinalSuffix(final int n) {
        String suffix;
        if (n >= 11 && n <= 13) {
            suffix = "th";
        } else {
            switch (n % 10) {
                case 1:
                    suffix = "st";
                    break;
                case 2:
                    suffix = "nd";
                    break;
                case 3:
                    suffix = "rd";
                    break;
                default:
                    suffix = "th";
            }
        }

        return suffix;
    }

    /**
     * Caches the default locale's language on the first call and uses "en" when it is empty or the
     * lookup throws. A non-empty cached value is kept for the life of the class, so later locale
     * changes are not picked up.
     */
    public static String getLanguage() {
        if (TextUtils.isEmpty(lang)) {
            try {
                lang = Locale.getDefault().getLanguage();
            } catch (Exception e) {}

            if (TextUtils.isEmpty(lang)) {
                lang = "en";
            }
        }

        return lang;
    }

    /**
     * Masks screenLayout down to its size bits, so both large and xlarge count as tablets.
     */
    public static boolean isTablet() {
        return ((SportsApp.get().getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE);
    }

    /**
     * True while the active network is connected or still connecting; with no active network the
     * result is false.
     */
    public static boolean hasInternetConnection() {
        ConnectivityManager cm = (ConnectivityManager) SportsApp.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    /**
     * Portuguese counts as well as Spanish.
     */
    public static boolean isSpanish() {
        return "es".equals(getLanguage()) || "pt".equals(getLanguage());
    }

    /**
     * Nulls sort first: (null, x) gives -1, (x, null) gives 1, and two nulls give 0.
     */
    public static <T extends Comparable<T>> int compareNullable(T t1, T t2) {
        if (t1 == null) {
            return (t2 == null) ? 0 : -1;
        } else if (t2 == null) {
            return 1;
        } else {
            return t1.compareTo(t2);
        }
    }

    /**
     * Each overload funnels into the String message and action version below, and the int forms
     * first look up their string resources.
     */
    public static void showSnackBar(final MainActivity activity, int messageResId, final int duration) {
        showSnackBar(activity, SportsApp.get().getString(messageResId), duration);
    }

    public static void showSnackBar(final MainActivity activity, String message, final int duration) {
        showSnackBar(activity, message, null, null, duration);
    }

    public static void showSnackBar(final MainActivity activity, String message, int actionText, View.OnClickListener listener, final int duration) {
        showSnackBar(activity, message, SportsApp.get().getString(actionText), listener, duration);
    }

    /**
     * Nothing shows for a null or finishing activity. The text view is set to four lines at 14sp,
     * and if that lookup throws, the error is only logged and the default style stays. The action
     * is attached only when both a listener and non-empty actionText are given, so the null
     * actionText from the short overloads skips it.
     */
    public static void showSnackBar(final MainActivity activity, String message, String actionText, View.OnClickListener listener, final int duration) {
        if (activity != null && !activity.isFinishing()) {
            final Snackbar snackBar = Snackbar.make(activity.getMainLayout(), message, duration);
            try {
                TextView tv = snackBar.getView().findViewById(R.id.snackbar_text);
                tv.setMaxLines(4);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            } catch (Exception e) {
                Log.e(TAG, "", e);
            }

            if (listener != null && !TextUtils.isEmpty(actionText)) {
                snackBar.setAction(actionText, listener);
            }

            snackBar.show();
        }
    }
}
