/*
 * Holds stateless helpers for the screens: API date parsing and formatting, shop-hours checks
 * against the local clock, address and number text, image-loader options, and device and network
 * queries. Date text is read through the private parse with Locale.US, so API strings parse
 * whatever the device language, while user-facing dates use the default locale. Shop status works
 * in minutes of the day: minutesOfDay turns "HH:mm" into hours*60+minutes, nowMinutes reads the
 * clock, and isWithin compares them, treating a span whose end is before its start as one that
 * passes midnight.
 */
package jp.co.valvilio.shibuya.customer.app.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.fingerprint.FingerprintManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.api.response.MerchantResponse;

/**
 * Text, time, shop-hours and device helpers shared by the screens.
 */
public final class CommonUtils {

    /**
     * From this API level on, drawables are loaded with the activity's theme.
     */
    public static final int DRAWABLE_THEME_VERSION = Build.VERSION_CODES.LOLLIPOP;

    /**
     * Date and time as the app API sends them, e.g. "2016-07-01T18:30:00".
     */
    public static final String isoDateTimeFormat = "yyyy-MM-dd'T'HH:mm:ss";

    /**
     * Date as shown in lists, e.g. "2016/07/01".
     */
    public static final String slashDateFormat = "yyyy/MM/dd";

    /**
     * Finds the first H:mm or HH:mm anywhere in the text, so trailing seconds are ignored;
     * "9:05:00" gives groups 9 and 05.
     */
    private static final Pattern HOUR_MINUTE = Pattern.compile("(\\d{1,2}):(\\d{2})");
    /**
     * Seven digits with an optional hyphen after the third; the first such run counts, so a longer
     * digit run gives its first seven digits.
     */
    private static final Pattern ZIP_CODE = Pattern.compile("(\\d{3})-?(\\d{4})");

    private CommonUtils() {
    }

    /**
     * @return the string, or "" for null.
     */
    public static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    /**
     * Status of a shop at the current time.
     *
     * @param roundTheClock true when the shop never closes.
     * @param startTime     opening time, "HH:mm" or "HH:mm:ss".
     * @param endTime       closing time; earlier than the opening time when the shop closes after
     *                      midnight.
     * @return eOpen between opening and closing time, else eClosed.
     */
    public static MerchantResponse.eShopStatus getShopStatus(boolean roundTheClock, String startTime, String endTime) {
        // Round-the-clock shops skip time parsing, so their times may be null.
        if (roundTheClock) {
            return MerchantResponse.eShopStatus.eOpen;
        }
        int start = minutesOfDay(startTime);
        int end = minutesOfDay(endTime);
        // An unreadable time counts as closed, not open.
        if (start < 0 || end < 0) {
            return MerchantResponse.eShopStatus.eClosed;
        }
        // Example: start 22:00 (1320) and end 02:00 (120); at 01:00 (60) isWithin takes the
        // midnight branch, and 60 < 120 gives eOpen.
        return isWithin(nowMinutes(), start, end)
                ? MerchantResponse.eShopStatus.eOpen : MerchantResponse.eShopStatus.eClosed;
    }

    /**
     * Like getShopStatus, but an open shop within its cut-off before closing is eAboutToClose.
     *
     * @param cutOffMinutes minutes before the closing time in which orders are no longer taken.
     */
    public static MerchantResponse.eShopStatus getShopStatusWithMargin(boolean roundTheClock, String startTime,
                                                                       String endTime, int cutOffMinutes) {
        MerchantResponse.eShopStatus status = getShopStatus(roundTheClock, startTime, endTime);
        // Only an open shop with set hours and a positive cut-off can be about to close; any other
        // status passes through unchanged.
        if (status != MerchantResponse.eShopStatus.eOpen || roundTheClock || cutOffMinutes <= 0) {
            return status;
        }
        int end = minutesOfDay(endTime);
        // The double modulo keeps the start within 0..1439 when the cut-off reaches back past
        // midnight: end 00:20 (20) with 30 minutes gives -10 % 1440 = -10, then +1440 = 1430, then
        // % 1440 = 1430, which is 23:50.
        int marginStart = ((end - cutOffMinutes) % (24 * 60) + 24 * 60) % (24 * 60);
        // The margin span in that example, 23:50 to 00:20, also wraps, and isWithin handles it the
        // same way.
        return isWithin(nowMinutes(), marginStart, end) ? MerchantResponse.eShopStatus.eAboutToClose : status;
    }

    /**
     * @return "HH:mm" of the first time in the text, e.g. "09:00" for "09:00:00", or "" when none.
     */
    public static String extractHourMinute(String time) {
        if (time == null) {
            return "";
        }
        Matcher matcher = HOUR_MINUTE.matcher(time);
        if (!matcher.find()) {
            return "";
        }
        // The hour is padded to two digits, so "9:30" becomes "09:30"; Locale.US keeps the digits
        // ASCII.
        return String.format(Locale.US, "%02d:%s", Integer.parseInt(matcher.group(1)), matcher.group(2));
    }

    /**
     * @return the second comma separated field, trimmed, or the whole text when it has only one.
     */
    public static String extractSecondField(String text) {
        if (text == null) {
            return null;
        }
        String[] fields = text.split(",");
        // "a, b, c" gives "b"; text without a comma comes back trimmed.
        return fields.length > 1 ? fields[1].trim() : text.trim();
    }

    /**
     * @return the postal code in the text as "NNN-NNNN", or "" when it has none.
     */
    public static String getZipCodeFromAddress(String address) {
        if (address == null) {
            return "";
        }
        Matcher matcher = ZIP_CODE.matcher(address);
        // "1234567" and "123-4567" both give "123-4567".
        return matcher.find() ? matcher.group(1) + "-" + matcher.group(2) : "";
    }

    /**
     * @return the address without the device country's name in front, e.g. "Japan, " or "日本、".
     */
    public static String stripCountryName(Context context, String address) {
        if (address == null) {
            return null;
        }
        // Configuration.locale is the device locale; its country name is tried first in its own
        // language, then in English.
        Locale locale = context.getResources().getConfiguration().locale;
        String result = address.trim();
        for (String name : new String[]{locale.getDisplayCountry(locale), locale.getDisplayCountry(Locale.US)}) {
            // A locale without a country has an empty display name, which would match any address,
            // so it is skipped.
            if (!name.isEmpty() && result.startsWith(name)) {
                // Only the first matching name is removed, along with the spaces, commas and
                // ideographic commas after it.
                result = result.substring(name.length()).replaceFirst("^[\\s,、]+", "");
                break;
            }
        }
        return result;
    }

    /**
     * @return the number with thousands separators, e.g. "12,345"; the text as given when it is no
     * number.
     */
    public static String formatNumberWithCommas(String number) {
        if (number == null) {
            return "";
        }
        try {
            // Locale.US fixes the comma separator; the text must be a whole number within long
            // range, so "12.5" or an overflowing value comes back unchanged.
            return NumberFormat.getIntegerInstance(Locale.US).format(Long.parseLong(number.trim()));
        } catch (NumberFormatException e) {
            return number;
        }
    }

    /**
     * @return the date of a text in the API's format, or null when it cannot be read.
     */
    public static Date parseDate(String text) {
        return parse(text, isoDateTimeFormat);
    }

    /**
     * @return the date and time of a text in the API's format, or null when it cannot be read.
     */
    public static Date parseDateTime(String text) {
        return parse(text, isoDateTimeFormat);
    }

    /**
     * @return the text re-written from one date format to another, or the text as given when it
     * does not match the first.
     */
    public static String reformatDate(String text, String fromFormat, String toFormat) {
        Date date = parse(text, fromFormat);
        // The output also uses Locale.US, so month or weekday names in toFormat come out in
        // English.
        return date == null ? text : new SimpleDateFormat(toFormat, Locale.US).format(date);
    }

    /**
     * @return the API date as "yyyy/MM/dd".
     */
    public static String formatDateSlashes(String text) {
        return reformatDate(text, isoDateTimeFormat, slashDateFormat);
    }

    /**
     * @return whole days from the "yyyy/MM/dd" date to today, or -1 when it cannot be read.
     */
    public static long getElapsedDays(String date) {
        Date then = parse(date, slashDateFormat);
        if (then == null) {
            return -1;
        }
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        // Today is cut to local midnight, so the count is in whole days; tomorrow gives -1, the
        // same value as an unreadable date.
        return (today.getTimeInMillis() - then.getTime()) / (24L * 60 * 60 * 1000);
    }

    /**
     * @return the ETA in minutes as shown to the user, e.g. "30 min".
     */
    public static String formatEtaMinutes(Context context, int minutes) {
        return context.getString(R.string.eta_minutes_app, minutes);
    }

    /**
     * @return the delivery window around the ETA, [0] its times ("18:20 - 18:50") and [1] its
     * date ("12/14 (Mon)"); two empty texts when there is no ETA.
     *
     * @param minutesBefore minutes from the window's start to the ETA.
     * @param minutesAfter  minutes from the ETA to the window's end.
     */
    public static String[] formatEtaWindow(Context context, Date eta, int minutesBefore, int minutesAfter) {
        if (eta == null) {
            return new String[]{"", ""};
        }
        SimpleDateFormat time = new SimpleDateFormat("HH:mm", Locale.getDefault());
        // Minutes are multiplied by the long 60000L, so large offsets do not overflow int; an ETA
        // of 18:35 with 15 and 15 gives 18:20 and 18:50.
        Date start = new Date(eta.getTime() - minutesBefore * 60000L);
        Date end = new Date(eta.getTime() + minutesAfter * 60000L);
        return new String[]{
                context.getString(R.string.eta_window_app, time.format(start), time.format(end)),
                formatDateWithWeekday(eta)};
    }

    /**
     * formatEtaWindow for an ETA in the API's format.
     */
    public static String[] formatEtaWindow(Context context, String eta, int minutesBefore, int minutesAfter) {
        // An unreadable ETA text parses to null and so yields two empty texts.
        return formatEtaWindow(context, parseDateTime(eta), minutesBefore, minutesAfter);
    }

    /**
     * @return the date with its weekday, e.g. "12/14 (Mon)", or "" without a date.
     */
    public static String formatDateWithWeekday(Date date) {
        // Uses the default locale, so the weekday comes out in the device language.
        return date == null ? "" : new SimpleDateFormat("M/d (EEE)", Locale.getDefault()).format(date);
    }

    /**
     * @return an API date and time as "2016/07/01 (Fri) 18:30", or the text as given when it
     * cannot be read.
     */
    public static String formatDateWithWeekdayTime(String dateTime) {
        Date date = parseDateTime(dateTime);
        return date == null ? dateTime : new SimpleDateFormat("yyyy/MM/dd (EEE) HH:mm", Locale.getDefault()).format(date);
    }

    /**
     * @return an API date and time as "2016/07/01 18:30", or the text as given when it cannot be
     * read.
     */
    public static String formatOrderDate(String dateTime) {
        return reformatDate(dateTime, isoDateTimeFormat, slashDateFormat + " HH:mm");
    }

    /**
     * @return the distance in meters as "800 m" below a kilometer, else as "1.2 km".
     */
    public static String formatDistance(int meters, Context context) {
        // 800 gives the meter text with 800; 1234 gives the kilometer text with 1.234f, shown at
        // the precision the string resource sets.
        if (meters < 1000) {
            return context.getString(R.string.distance_m_app, meters);
        }
        return context.getString(R.string.distance_km_app, meters / 1000f);
    }

    /**
     * @return true when the installed app is an update, not the first install.
     */
    public static boolean isAppUpdated(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // On a first install the two times are equal; any later update moves lastUpdateTime.
            return info.lastUpdateTime != info.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html) {
        // From N on, the flagged method is used; FROM_HTML_MODE_LEGACY keeps the older method's
        // block spacing, and null becomes empty text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html == null ? "" : html);
    }

    /**
     * Options of product and banner images: cached in memory and on disk, decoded as RGB_565.
     */
    public static DisplayImageOptions getDefaultDisplayOptions() {
        // RGB_565 takes two bytes per pixel instead of four and has no transparency.
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * Options of merchant banners: as the default, and reset before loading so a recycled row
     * shows no old banner.
     */
    public static DisplayImageOptions getMerchantBannerDefaultDisplayOptions() {
        // cloneFrom copies the default options first, so only the reset flag differs.
        return new DisplayImageOptions.Builder()
                .cloneFrom(getDefaultDisplayOptions())
                .resetViewBeforeLoading(true)
                .build();
    }

    /**
     * Options of driver photos, cached only when asked to.
     */
    public static DisplayImageOptions getDriverDisplayOptions(boolean cache) {
        // Nothing is cached unless cache is true; resetting the view keeps the previous photo off
        // screen while the new one loads.
        return new DisplayImageOptions.Builder()
                .cacheInMemory(cache)
                .cacheOnDisk(cache)
                .resetViewBeforeLoading(true)
                .build();
    }

    public static int getDeviceVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static boolean isMarshmallowOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * @return true when a network is connected or connecting.
     */
    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable(Context context) {
        // A null service reads as offline.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Connecting also counts, so true does not mean data can already flow.
        return info != null && info.isConnectedOrConnecting();
    }

    /**
     * @return true when the device has fingerprint hardware.
     */
    @SuppressWarnings("deprecation")
    public static boolean isFingerprintSupported() {
        // FingerprintManager exists only from API 23, so older devices return false before it is
        // touched.
        if (!isMarshmallowOrAbove()) {
            return false;
        }
        // The service is looked up on App.getInstance(), as this method takes no Context.
        FingerprintManager manager = (FingerprintManager) jp.co.valvilio.shibuya.customer.app.App.getInstance()
                .getSystemService(Context.FINGERPRINT_SERVICE);
        return manager != null && manager.isHardwareDetected();
    }

    /**
     * @return "locale_" and the language of the device, e.g. "locale_ja".
     */
    public static String getLocaleCode(Context context) {
        // Only the language is used, so ja_JP and ja both give "locale_ja".
        return "locale_" + context.getResources().getConfiguration().locale.getLanguage();
    }

    /**
     * Shows a dialog with a title, a message and an OK button.
     */
    public static void showAlertDialog(Context context, String title, String message) {
        // OK only dismisses, as its listener is null.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    private static Date parse(String text, String format) {
        if (text == null) {
            return null;
        }
        try {
            // A new SimpleDateFormat on every call, since the class is not thread-safe;
            // parse(String) accepts text with extra characters after the matched part.
            return new SimpleDateFormat(format, Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    private static int minutesOfDay(String time) {
        if (time == null) {
            return -1;
        }
        Matcher matcher = HOUR_MINUTE.matcher(time);
        if (!matcher.find()) {
            return -1;
        }
        // "18:30" gives 1110; the -1 returns above mark a missing or unreadable time.
        return Integer.parseInt(matcher.group(1)) * 60 + Integer.parseInt(matcher.group(2));
    }

    private static int nowMinutes() {
        Calendar now = Calendar.getInstance();
        // Uses the device's default time zone.
        return now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
    }

    /**
     * @return true when minute lies in [start, end), where the span passes midnight when end is
     * before start.
     */
    private static boolean isWithin(int minute, int start, int end) {
        // Equal start and end give an empty span, so such a shop counts as closed all day.
        if (start <= end) {
            return minute >= start && minute < end;
        }
        // Example: start 1320 and end 120: 1380 (23:00) and 60 (01:00) are inside, 600 (10:00) is
        // not.
        return minute >= start || minute < end;
    }
}
