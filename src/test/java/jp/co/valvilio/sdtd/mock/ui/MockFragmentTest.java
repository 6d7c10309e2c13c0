/*
 * Shows MockFragment as a dialog over a bare FragmentActivity for one MockDefinition, and checks
 * that what is chosen in its rows is written to the MockService that MockManager was initialized
 * with. In the list, row 0 shows the definition's title and row 1 its current value. The port test
 * calls showFragment a second time after @Before, which replaces both the service and the
 * fragment.
 */
package jp.co.valvilio.sdtd.mock.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import jp.co.valvilio.sdtd.mock.MockDefinition;
import jp.co.valvilio.sdtd.mock.MockManager;
import jp.co.valvilio.sdtd.mock.MockService;
import jp.co.valvilio.sdtd.mock.R;

@RunWith(RobolectricTestRunner.class)
public class MockFragmentTest {

    private MockService service;
    private MockFragment fragment;
    /**
     * The rows without the list's header, so positions start at the first row.
     */
    private ListAdapter rows;

    @Before
    public void showStaging() {
        // The staging switch as the app defines it.
        MockDefinition.Builder builder = MockDefinition.builder("staging")
                .putValue(null, "Production")
                .putValue("true", "Staging");
        // The value with a null key shows as Production when nothing is set, and clearing falls
        // back to it.
        builder.title = "Environment";
        builder.category = "Environment";
        builder.inputTypes.add(MockDefinition.InputType.ENUMERATION);
        showFragment(builder.build());
    }

    private void showFragment(MockDefinition definition) {
        // A new service on each call, so no choice carries over from an earlier showFragment.
        service = MockManager.createMockService(RuntimeEnvironment.getApplication());
        // The provider holds only this one definition.
        MockManager.initialize(service, MockManager.createMockProvider(Collections.singletonList(definition)));

        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        FragmentActivity activity = controller.setup().get();

        fragment = new MockFragment();
        Bundle args = new Bundle();
        args.putBoolean("showEnabled", true);
        args.putBoolean("writeThrough", true);
        fragment.setArguments(args);
        fragment.show(activity.getSupportFragmentManager(), "mock");
        // Runs the fragment transaction queued by show(), so getDialog() returns a shown dialog.
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = fragment.getDialog().findViewById(R.id.list);
        // The list carries a header, the enable switch used below, so the test unwraps the adapter
        // to index the rows alone.
        rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private View row(int position) {
        // A new view with no recycled one, so each call reflects the service's current value.
        return rows.getView(position, null, null);
    }

    /** J33: the staging flag chosen in the fragment is read back through the manager's service. */
    @Test
    public void stagingChosenInFragmentIsReadBackThroughMockService() {
        assertEquals("Environment", ((TextView) row(0).findViewById(R.id.title)).getText().toString());
        assertEquals("Production", ((TextView) row(1).findViewById(R.id.subtitle)).getText().toString());

        row(1).findViewById(R.id.text_container).performClick();
        Dialog choice = ShadowDialog.getLatestDialog();
        ListView choices = ((AlertDialog) choice).getListView();
        // Position 1 is the second value put, "true" labelled Staging; position 0 is Production.
        choices.performItemClick(null, 1, 1);
        // Lets the choice's effects on the main thread run before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        // MockManager.INSTANCE hands out the service given to initialize, the same one held in
        // service.
        assertTrue(MockManager.INSTANCE.getMockService().isFlagEnabled("staging"));
        assertEquals("Staging", ((TextView) row(1).findViewById(R.id.subtitle)).getText().toString());

        // The header switch turns all mocks off.
        CheckBox enable = fragment.getDialog().findViewById(R.id.enable);
        // Unchecking the header switch makes the flag read false.
        enable.performClick();
        assertFalse(service.isFlagEnabled("staging"));
    }

    @Test
    public void clearingTheValueFallsBackToTheDefault() {
        // Sets the value directly on the service rather than through the dialog.
        service.setMockData("staging", "true");

        row(1).findViewById(R.id.clear).performClick();

        assertFalse(service.isFlagEnabled("staging"));
        // The row shows Production again, the label of the null key.
        assertEquals("Production", ((TextView) row(1).findViewById(R.id.subtitle)).getText().toString());
    }

    @Test
    public void aFreeInputThatItsValidatorRefusesIsNotSaved() {
        // A definition with no listed values, edited only as free text.
        MockDefinition.Builder port = MockDefinition.builder("port");
        port.category = "Server";
        port.inputTypes.add(MockDefinition.InputType.FREEINPUT);
        // The validator reports a refusal by throwing; its message is what the toast shows.
        port.inputValidator = value -> {
            if (!value.matches("[0-9]+")) {
                throw new IllegalArgumentException("Digits only");
            }
        };
        showFragment(port.build());

        row(1).findViewById(R.id.text_container).performClick();
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.input)).setText("80a");
        // "80a" fails the [0-9]+ match, so the validator throws.
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        assertEquals("Digits only", ShadowToast.getTextOfLatestToast());
        // The input dialog stays open and nothing is written for port.
        assertTrue(input.isShowing());
        assertNull(service.getMockData("port"));
    }
}
