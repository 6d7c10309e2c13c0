/*
 * Sends the install-referrer broadcast to the app and polls the Adobe library's preferences until
 * the parsed referrer is stored. It then checks that the utm_campaign value was recorded as the
 * campaign name.
 */
package jp.co.valvilio.shibuya.customer.app.acquisition;

import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import jp.co.valvilio.shibuya.customer.app.App;
import jp.co.valvilio.shibuya.customer.app.ui.Screens;

import static org.junit.Assert.assertTrue;

/**
 * J31: the store's install referrer broadcast reaches the Adobe library, which records its
 * campaign.
 */
@RunWith(RobolectricTestRunner.class)
public class AcquisitionBroadCastRelieverTest {

    @Test
    public void theReferrerIsRecordedByTheAdobeLibrary() throws Exception {
        // The library opens its preferences once per process; each test's application is a new one.
        Field prefs = Class.forName("com.adobe.mobile.StaticMethods").getDeclaredField("prefs");
        prefs.setAccessible(true);
        // Clearing the cached preferences makes the library open them again, against this test's
        // application.
        prefs.set(null, null);

        App.getInstance().sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "utm_source=mail&utm_medium=email&utm_campaign=spring"));
        // Mode 0 is MODE_PRIVATE.
        SharedPreferences recorded = App.getInstance().getSharedPreferences("APP_MEASUREMENT_CACHE", 0);
        Screens.until("the recorded referrer", () -> recorded.contains("ADMS_Referrer_ContextData_Json_String"));
        String referrer = recorded.getString("ADMS_Referrer_ContextData_Json_String", "");
        // The stored value is a JSON string, matched here as text. The message shows the whole
        // value when the assertion fails.
        assertTrue(referrer, referrer.contains("\"a.referrer.campaign.name\":\"spring\""));
    }
}
