/*
 * Keeps the app's small persisted settings and session values in one private SharedPreferences
 * file named after the package, through pairs of static setters and getters keyed by fixed
 * strings. Every method fetches that file into the shared static field before using it, from the
 * given Context or, for the open id pair, from App.getInstance(), so no method relies on an
 * earlier call having set the field. Setters write with apply, which updates the in-memory copy at
 * once and saves to disk in the background, so a getter called right after a setter already sees
 * the new value. Each getter supplies its own default when the key is absent. Coordinates are
 * stored as strings and parsed back to double, and choosing a different selected address resets
 * the additional delivery address.
 */
package jp.co.valvilio.shibuya.customer.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;

import jp.co.valvilio.shibuya.customer.app.App;
import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.ShibuyaBuildStrategy;

/**
 * All members are static and the class is used without instances; the only field it holds is the
 * preferences handle below.
 */
public class PreferenceUtils {

    /**
     * Holds the handle most recently fetched by any method. Every method reassigns it before
     * reading or writing, and Android hands back one shared instance per file name within a
     * process, so each assignment points at the same object.
     */
    private static SharedPreferences preferences;


    public static void setAdditionalDeliveryAddress(Context context, String additionalDeliveryAddress) {
        // Also called by setSelectedAddress with the R.string.none text to reset this value
        // whenever the selected address changes.
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("additional_delivery_address", additionalDeliveryAddress);
        editor.apply();
    }

    public static String getAdditionalDeliveryAddress(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // Falls back to the R.string.none text both when the key is absent and when an empty
        // string was stored, so callers never get an empty result: a stored "" returns the none
        // text, a stored "Room 3" returns "Room 3".
        String result = preferences.getString("additional_delivery_address", context.getString(R.string.none));
        if (result.isEmpty()) {
            result = context.getString(R.string.none);
        }
        return result;
    }

    public static void setDeviceWidth(Context context, int width) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Any int is written as is, with no range check.
        editor.putInt("device_width", width);
        editor.apply();
    }

    public static void setUsername(Context context, String username) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("username", username);
        editor.apply();
    }

    public static String getUsername(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // Returns an empty string, not null, when no username has been stored.
        return preferences.getString("username", "");
    }

    public static void setSelectedAddress(Context context, String address) {
        // Turning null into an empty string keeps the equals call below from failing and means the
        // stored value is never null, which matches the empty-string default of
        // getSelectedAddress.
        if (address == null) address = "";

        // A different address invalidates the additional delivery address
        if (!address.equals(PreferenceUtils.getSelectedAddress(context))) {
            // The old value is read before it is overwritten below, so this order matters: with
            // "A" stored, setting "B" resets the additional address to the none text, while
            // setting "A" again keeps it. When nothing was stored yet the old value reads as "",
            // so an empty new address keeps it and any other address resets it.
            PreferenceUtils.setAdditionalDeliveryAddress(context, context.getString(R.string.none));
        }

        // The reset above and this write are two separate apply calls, so the two keys change in
        // two edits rather than one.
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("selected_address", address);
        editor.apply();
    }

    public static String getSelectedAddress(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return preferences.getString("selected_address", "");
    }

    public static void setSelectedZipCode(Context context, String zipCode) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("selected_zip_code", zipCode);
        editor.apply();
    }

    public static String getSelectedZipCode(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // Empty string when no zip code has been stored.
        return preferences.getString("selected_zip_code", "");
    }

    public static void setLocation(Context context, Location location) {
        // location must not be null, since both of its coordinates are read. Latitude is written
        // first and longitude second, each in its own edit.
        setLatitude(context, location.getLatitude());
        setLongitude(context, location.getLongitude());
    }

    public static void setLongitude(Context context, double longitude) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Stored as the decimal text from String.valueOf rather than as a float, which keeps full
        // double precision; Double.parseDouble in getLongitude turns that text back into the same
        // double, e.g. 135.5 is written as "135.5" and read back as 135.5.
        editor.putString("longitude", String.valueOf(longitude));
        editor.apply();
    }

    public static double getLongitude(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // Returns -1.0 when the key has never been written, because the default string "-1.0" is
        // parsed exactly like a stored value.
        return Double.parseDouble(preferences.getString("longitude", "-1.0"));
    }

    public static void setLatitude(Context context, double latitude) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Same string encoding as setLongitude, so getLatitude can parse it back without loss.
        editor.putString("latitude", String.valueOf(latitude));
        editor.apply();
    }

    public static double getLatitude(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // -1.0 when no latitude has been stored yet.
        return Double.parseDouble(preferences.getString("latitude", "-1.0"));
    }

    public static String getAppVersionName(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // Empty string until setAppVersionName has run, and also after a run where the package
        // lookup failed.
        return preferences.getString("version_name", "");
    }

    public static void setAppVersionName(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        try {
            // Flag 0 asks for no extra package details; only versionName and versionCode are read
            // from the result.
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Release builds store the plain version name; other builds append the version code in
            // parentheses, e.g. name "2.3.1" and code 57 give "2.3.1(57)".
            if (ShibuyaBuildStrategy.isRelease()) {
                editor.putString("version_name", pInfo.versionName);
            } else {
                editor.putString("version_name", pInfo.versionName + "(" + pInfo.versionCode + ")");
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package cannot be found, an empty string is stored, so an earlier
            // value is overwritten and getAppVersionName returns "".
            editor.putString("version_name", "");
        }
        // One apply after the branch, so each call writes exactly one version_name value.
        editor.apply();
    }

    public static void setCartID(Context context, String cartID) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("cartID", cartID);
        editor.apply();
    }

    public static String getCartID(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // Empty string when no cart id has been stored.
        return preferences.getString("cartID", "");
    }

    public static boolean getAppTutorialNotShownStatus(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // Defaults to true, so on a fresh install the tutorial reads as not shown until
        // setAppTutorialNotShownStatus stores false; the key is application_launch.
        return preferences.getBoolean("application_launch", true);
    }

    public static void setAppTutorialNotShownStatus(Context context, boolean status) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("application_launch", status);
        editor.apply();
    }

    public static void setMapGuideNotShownStatus(Context context, boolean status) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Written under map_tutorial_launch, a key separate from the app tutorial flag.
        editor.putBoolean("map_tutorial_launch", status);
        editor.apply();
    }

    public static void setMinimumOrder(Context context, int minimumOrder) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("minimum_order", minimumOrder);
        editor.apply();
    }

    public static int getMinimumOrder(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // Returns 100 when no minimum order has been stored.
        return preferences.getInt("minimum_order", 100);
    }

    public static boolean getAddressBookUsed(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // False until setAddressBookUsed stores true.
        return preferences.getBoolean("used_address_book", false);
    }

    public static void setAddressBookUsed(Context context, boolean addressBookUsed) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("used_address_book", addressBookUsed);
        editor.apply();
    }

    public static void setSelectedContactId(Context context, long contactId) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Stored as a long, so the full range of a contact id fits.
        editor.putLong("selected_contact_id", contactId);
        editor.apply();
    }

    public static long getSelectedContactId(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // Returns 0 when no contact id has been stored.
        return preferences.getLong("selected_contact_id", 0);
    }

    public static void setDeliveryMethod(Context context, String deliveryMethod) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("selected_delivery_method", deliveryMethod);
        editor.apply();
    }

    public static String getDeliveryMethod(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // Returns the string "Regular" when no delivery method has been stored.
        return preferences.getString("selected_delivery_method", "Regular");
    }

    public static void setSelectedMethod(Context context, int selectedMethod) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Stored under selected_method, a key separate from selected_delivery_method.
        editor.putInt("selected_method", selectedMethod);
        editor.apply();
    }


    public static boolean getFingerprintEnabled(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // Defaults to true, so fingerprint use reads as enabled until false is stored.
        return preferences.getBoolean("touch_id_is_enabled", true);
    }

    public static void setFingerprintEnabled(Context context, boolean isEnabled) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("touch_id_is_enabled", isEnabled);
        editor.apply();
    }

    public static boolean getIsAppboyRegistered(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // False until setIsAppboyRegistered stores true.
        return preferences.getBoolean("is_appboy_registered", false);
    }

    public static void setIsAppboyRegistered(Context context, boolean isAppboyRegistered) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("is_appboy_registered", isAppboyRegistered);
        editor.apply();
    }


    public static String getNotificationDeviceID(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // Returns null, not an empty string, when no device id is stored, so callers have to check
        // for null.
        return preferences.getString("push_deviceID", null);
    }

    public static void setNotificationDeviceID(Context context, String deviceID) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("push_deviceID", deviceID);
        editor.apply();
    }

    public static String getUserAgent(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // Null when no user agent has been stored.
        return preferences.getString("user_agent", null);
    }

    public static void setUserAgent(Context context, String userAgent) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("user_agent", userAgent);
        editor.apply();
    }

    public static String getSelectedURL(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // Null when no URL has been stored under select_url.
        return preferences.getString("select_url", null);
    }

    public static void setSelectedURL(Context context, String selectedURL) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("select_url", selectedURL);
        editor.apply();
    }

    public static boolean getAppLaunchedFirstTimeNotification(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // Defaults to true until setAppLaunchedFirstTimeNotification stores false.
        return preferences.getBoolean("application_launch_Notification", true);
    }

    public static void setAppLaunchedFirstTimeNotification(Context context, boolean status) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("application_launch_Notification", status);
        editor.apply();
    }

    /**
     * Sets last location.
     * @param context - activity context
     * @param longitude - longitude to store
     */
    public static void setLastLongitude(Context context, double longitude) {
        // Uses the key longitude_last, separate from the longitude key of setLongitude, so the
        // current and last coordinates never overwrite each other; kept as a string for full
        // double precision.
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("longitude_last", String.valueOf(longitude));
        editor.apply();
    }

    /**
     * Returns last location.
     * @param context - activity context
     * @return longitude
     */
    public static double getLastLongitude(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // Returns -1.0 when no last longitude has been stored, as the default string is parsed
        // like a stored value.
        return Double.parseDouble(preferences.getString("longitude_last", "-1.0"));
    }

    /**
     * Sets last location.
     * @param context - activity context
     * @param latitude - latitude to store
     */
    public static void setLastLatitude(Context context, double latitude) {
        // Key latitude_last is separate from latitude, and the value is stored as text the same
        // way as the other coordinates.
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("latitude_last", String.valueOf(latitude));
        editor.apply();
    }

    /**
     * Returns last location.
     * @param context - activity context
     * @return latitude
     */
    public static double getLastLatitude(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // Returns -1.0 when no last latitude has been stored.
        return Double.parseDouble(preferences.getString("latitude_last", "-1.0"));
    }

    public static void setOpenId(String openId) {
        // Takes the context from App.getInstance() instead of a parameter, so it can be called
        // without a Context at hand; the file is still the one named after the package, shared
        // with every other method here.
        preferences = App.getInstance().getSharedPreferences(App.getInstance().getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("open_id", openId);
        editor.apply();
    }

    public static String getOpenId() {
        preferences = App.getInstance().getSharedPreferences(App.getInstance().getPackageName(), Context.MODE_PRIVATE);
        // Null when no open id has been stored.
        return preferences.getString("open_id", null);
    }

    public static void setSurveyFlag(Context context, boolean surveyFlag) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("survey_flag", surveyFlag);
        editor.apply();
    }

    public static boolean getSurveyFlag(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // False until setSurveyFlag stores true.
        return preferences.getBoolean("survey_flag", false);
    }

    public static void setSurveyId(Context context, int surveyId) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("survey_id", surveyId);
        editor.apply();
    }

    public static int getSurveyId(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // Returns -1 when no survey id has been stored.
        return preferences.getInt("survey_id", -1);
    }

    public static void setSurveyTitle(Context context, String surveyTitle) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("survey_title", surveyTitle);
        editor.apply();
    }

    public static String getSurveyTitle(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // Null when no survey title has been stored.
        return preferences.getString("survey_title", null);
    }

    public static void setSurveyUrl(Context context, String surveyUrl) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("survey_url", surveyUrl);
        editor.apply();
    }

    public static String getSurveyUrl(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // Null when no survey URL has been stored.
        return preferences.getString("survey_url", null);
    }

    public static void setSurveyShownFlag(Context context, boolean shown) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Stored under the key show_survey.
        editor.putBoolean("show_survey", shown);
        editor.apply();
    }

    public static boolean getSurveyShownFlag(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // False until setSurveyShownFlag stores true.
        return preferences.getBoolean("show_survey", false);
    }
    public static void setSurveyAnswerLaterFlag(Context context, boolean answerLater) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Stored under answer_later_flag; the date that goes with it is kept separately by
        // setSurveyAnswerLaterDate.
        editor.putBoolean("answer_later_flag", answerLater);
        editor.apply();
    }

    public static boolean getSurveyAnswerLaterFlag(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // False until setSurveyAnswerLaterFlag stores true.
        return preferences.getBoolean("answer_later_flag", false);
    }

    public static void setSurveyAnswerLaterDate(Context context, String date) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // The date is stored as whatever string the caller passes; no format is checked or parsed
        // here.
        editor.putString("answer_later_date", date);
        editor.apply();
    }

    public static String getSurveyAnswerLaterDate(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // Null when no date has been stored, so callers have to check for null before parsing it.
        return preferences.getString("answer_later_date", null);
    }


    public static void setTermsAndConditionsAgreed(Context context, boolean agreed) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("terms_conditions_agreed", agreed);
        editor.apply();
    }

    public static boolean getTermsAndConditionsAgreed(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // Defaults to false, so agreement counts only after setTermsAndConditionsAgreed stores
        // true.
        return preferences.getBoolean("terms_conditions_agreed", false);
    }

    public static void setRakubinPartnerJson(Context context, String json) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Stores the JSON text exactly as given, without parsing or checking it.
        editor.putString("rakubin_partner", json);
        editor.apply();
    }

    public static String getRakubinPartnerJson(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // Null when no JSON has been stored.
        return preferences.getString("rakubin_partner", null);
    }

    public static void setMOSAddressZipcode(Context context, String zipcode) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Stored under mos_address_zipcode, a key separate from selected_zip_code.
        editor.putString("mos_address_zipcode", zipcode);
        editor.apply();
    }

    public static void setCheckoutSuccessUrlPrefix(Context context, String url) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // The checkout URLs here are stored as given; each of their getters returns the
        // R.string.none text when its key is absent.
        editor.putString("rakuten_checkout_success_url_prefix", url);
        editor.apply();
    }

    public static String getCheckoutSuccessUrlPrefix(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // The none text when no success prefix has been stored.
        return preferences.getString("rakuten_checkout_success_url_prefix", context.getString(R.string.none));
    }

    public static void setCheckoutOrderDispatchUrlPrefix(Context context, String url) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("rakuten_checkout_order_dispatch_url_prefix", url);
        editor.apply();
    }

    public static String getCheckoutOrderDispatchUrlPrefix(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // The none text when no dispatch prefix has been stored.
        return preferences.getString("rakuten_checkout_order_dispatch_url_prefix", context.getString(R.string.none));
    }

    public static void setCheckoutLoginUrlPrefix(Context context, String url) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("rakuten_checkout_login_url_prefix", url);
        editor.apply();
    }

    public static String getCheckoutLoginUrlPrefix(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // The none text when no login prefix has been stored.
        return preferences.getString("rakuten_checkout_login_url_prefix", context.getString(R.string.none));
    }

    public static void setCheckoutUrl(Context context, String url) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("rakuten_checkout_url", url);
        editor.apply();
    }

    public static String getCheckoutUrl(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // The none text when no checkout URL has been stored.
        return preferences.getString("rakuten_checkout_url", context.getString(R.string.none));
    }

    public static void setCheckoutFailedUrl(Context context, String url) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("rakuten_checkout_failed_url", url);
        editor.apply();
    }

    public static String getCheckoutFailedUrl(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // The none text when no failure URL has been stored.
        return preferences.getString("rakuten_checkout_failed_url", context.getString(R.string.none));
    }

    public static void setInsideDeliveryAddress(Context context, String address) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Key user_selected_address is separate from the selected_address key of
        // setSelectedAddress, so writing here does not reset the additional delivery address.
        editor.putString("user_selected_address", address);
        editor.apply();
    }

    public static String getInsideDeliveryAddress(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // Null when no inside address has been stored.
        return preferences.getString("user_selected_address", null);
    }

    public static void setOutsideDeliveryAddress(Context context, String address) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Kept under its own key, so the inside and outside addresses can both be held at once.
        editor.putString("user_selected_out_of_delivery_area_address", address);
        editor.apply();
    }

    public static String getOutsideDeliveryAddress(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // Null when no outside address has been stored.
        return preferences.getString("user_selected_out_of_delivery_area_address", null);
    }

    public static boolean getIsFeedbackNeeded(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // Defaults to true, so feedback reads as needed until false is stored.
        return preferences.getBoolean("is_feedback_needed", true);
    }

    public static void setIsFeedbackNeeded(Context context, boolean isFeedbackNeeded) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("is_feedback_needed", isFeedbackNeeded);
        editor.apply();
    }

    public static boolean getIsAppLaunchedFirstTimeAfterUpdate(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // Defaults to true until setIsAppLaunchedFirstTimeAfterUpdate stores false.
        return preferences.getBoolean("application_launch_first_time_after_update", true);
    }

    public static void setIsAppLaunchedFirstTimeAfterUpdate(Context context, boolean status) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("application_launch_first_time_after_update", status);
        editor.apply();
    }
    public static void setLocale(Context context, String language) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // The language string is stored as given, without checking it.
        editor.putString("app_locale", language);
        editor.apply();
    }

    public static String getLocale(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // Null when no locale has been chosen, so callers can tell an unset locale apart from any
        // stored language string.
        return preferences.getString("app_locale", null);
    }
}
