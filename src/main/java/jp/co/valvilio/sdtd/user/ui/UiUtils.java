/*
 * Small static UI helpers: one opens a URL through a view intent and shows a short error toast
 * when no activity can handle it, and the other builds a display name from an account's first and
 * last name fields, falling back to the user id.
 */
package jp.co.valvilio.sdtd.user.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.util.Locale;

import jp.co.valvilio.sdtd.user.R;
import jp.co.valvilio.sdtd.user.account.AccountConfig;
import jp.co.valvilio.sdtd.user.account.AccountInfo;

/**
 * Provides UI-related utility functions.
 */
class UiUtils {
    /**
     * Returns false only when no activity can handle the view intent; the toast then shows the
     * generic error string.
     */
    public static boolean openUrl(Context context, String url) {
        boolean success = true;
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            new StringBuilder("Unable to launch web url: ").append(e.toString());
            Toast.makeText(context, context.getString(R.string.user__error_other), Toast.LENGTH_SHORT).show();
            success = false;
        }
        return success;
    }

    public static String getDisplayName(AccountInfo accountInfo) {
        String firstName = accountInfo.getValueOrDefault(AccountConfig.firstNameSuffix, null);
        String result = accountInfo.getUserId();
        // With no first name the user id is returned unchanged, even if a last name is stored.
        if (firstName != null) {
            Locale locale = Locale.getDefault();
            // In a Japanese default locale the last name comes first: last name "L" and first name
            // "F" give "L F", and a missing last name is replaced by the user id.
            if (locale.getLanguage().equals(Locale.JAPANESE.getLanguage())) {
                String lastName = accountInfo.getValueOrDefault(AccountConfig.lastNameSuffix, accountInfo.getUserId());
                result = lastName + " " + accountInfo.getValueOrDefault(AccountConfig.firstNameSuffix, "");
            } else {
                // Other locales show the first name alone.
                result = accountInfo.getValueOrDefault(AccountConfig.firstNameSuffix, "");
            }

        }
        return result;
    }
}
