/*
 * Runs VerificationActivity against Robolectric's ShadowFingerprintManager. setUp logs in, reports
 * sensor hardware with one enrolled fingerprint, and starts the activity with the fingerprint
 * extra and a message. Each test then fires a success or failure callback from the shadow. It
 * checks either the activity's result code or the status text of its dialog.
 */
package jp.co.valvilio.sdtd.user.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import jp.co.valvilio.sdtd.user.AuthenticatorRoutingAccountManager;
import jp.co.valvilio.sdtd.user.LoginManager;
import jp.co.valvilio.sdtd.user.R;

import static jp.co.valvilio.sdtd.user.UserTestSupport.idleUntil;
import static jp.co.valvilio.sdtd.user.UserTestSupport.newLoginManager;
import static jp.co.valvilio.sdtd.user.UserTestSupport.offMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * J10: VerificationActivity re-verifies the logged-in user with FingerprintVerificationDialog on
 * Robolectric's fingerprint manager; an accepted finger logs in again with the stored password.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AuthenticatorRoutingAccountManager.class)
public class FingerprintVerificationTest {

    /**
     * Shadow of the application's FingerprintManager; the tests fire authentication callbacks
     * through it.
     */
    private ShadowFingerprintManager sensor;
    private ActivityController<VerificationActivity> controller;

    @Before
    public void setUp() throws Exception {
        LoginManager manager = newLoginManager();
        offMain(() -> { manager.getLoginService().login("taro", "pass1234"); return null; });
        Application app = RuntimeEnvironment.getApplication();
        // The shadow is extracted from the same system service the activity looks up, so callbacks
        // fired on it reach the activity.
        sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        Intent intent = new Intent(app, VerificationActivity.class)
                .putExtra("withFingerprint", true)
                .putExtra("message", "Confirm your order");
        // setup() takes the activity through create, start and resume, so it is fully shown before
        // either test fires a callback.
        controller = Robolectric.buildActivity(VerificationActivity.class, intent).setup();
    }

    @Test
    public void acceptedFinger_verifiesUser() throws Exception {
        sensor.authenticationSucceeds();
        VerificationActivity activity = controller.get();
        // The re-login with the stored password happens after the callback, and the activity
        // finishes only after it. The test waits for isFinishing before reading the result code.
        idleUntil(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void rejectedFinger_asksAgain() throws Exception {
        sensor.authenticationFails();
        // Idling the main looper lets the failure callback update the dialog's status text.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        VerificationActivity activity = controller.get();
        // A rejected finger leaves the dialog open, so it can still be found under the tag the
        // activity gave it.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("fingerprint");
        TextView status = (TextView) dialog.getDialog().findViewById(R.id.user__fingerprint_status);
        assertEquals(activity.getString(R.string.user__fingerprint_not_recognized), status.getText().toString());
        assertFalse(activity.isFinishing());
    }
}
