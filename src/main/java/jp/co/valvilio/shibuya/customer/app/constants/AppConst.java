/*
 * Derives app-wide values from the stored version name and from the base URL currently held in
 * Constants. The checkout key and the service id are each chosen by matching that base URL against
 * the staging and production API roots, so both results follow any earlier setBaseUrl call.
 */
package jp.co.valvilio.shibuya.customer.app.constants;

import android.content.Context;

import jp.co.valvilio.shibuya.customer.app.common.AndroidUtils;

public class AppConst extends Constants {
    public static String getPingId() {
        return "PING_ID";
    }

    public static String getShortVersionName(Context context) {
        String fullVersion = AndroidUtils.getVersionName(context);
        // Keeps only the part before the first hyphen, so "2.3.1-debug" becomes "2.3.1", while a
        // name with no hyphen is returned whole.
        int offset = fullVersion.indexOf('-');
        if (offset != -1) {
            fullVersion = fullVersion.substring(0, fullVersion.indexOf('-'));
        }
        return fullVersion;
    }

    public static String getCheckoutAccessKey() {
        String key = null;
        // Any base URL other than the two known roots falls to the default case and gets the
        // staging key.
        switch (Constants.getBaseUrl()) {
            case "https://stg.api.shop.example/api/V2/":
                key = "CHECKOUT_ACCESS_KEY_STAGING";
                break;
            case "https://api.shop.example/api/V2/":
                key = "CHECKOUT_ACCESS_KEY_PRODUCTION";
                break;
            default:
                key = "CHECKOUT_ACCESS_KEY_STAGING";
        }
        return key;
    }

    public static String getCheckoutServiceId() {
        String serviceId = null;
        // Uses the same cases as getCheckoutAccessKey, so for a given base URL the key and the
        // service id come from the same environment.
        switch (Constants.getBaseUrl()) {
            case "https://stg.api.shop.example/api/V2/":
                serviceId = "CHECKOUT_SERVICE_ID_STAGING";
                break;
            case "https://api.shop.example/api/V2/":
                serviceId = "CHECKOUT_SERVICE_ID_PRODUCTION";
                break;
            default:
                serviceId = "CHECKOUT_SERVICE_ID_STAGING";
        }
        return serviceId;
    }
}
