/*
 * Shows mock settings either embedded in a layout or as an alert dialog, lists definitions through
 * MockSettingsAdapter and edits them with pick-list or free-text dialogs. onAttach must run before
 * any view is built, because it loads the definitions, reads the showEnabled and writeThrough
 * arguments and chooses the service. With writeThrough it uses the manager's live service;
 * otherwise it builds a separate one from the serialized MockStorage argument. Edits and the
 * enable toggle go to that service, and getUnsavedChanges compares it with the live service. A
 * host activity implementing MockCallback decides whether Save may close the dialog.
 */
package jp.co.valvilio.sdtd.mock.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jp.co.valvilio.sdtd.mock.MockDefinition;
import jp.co.valvilio.sdtd.mock.MockManager;
import jp.co.valvilio.sdtd.mock.MockService;
import jp.co.valvilio.sdtd.mock.MockStorage;
import jp.co.valvilio.sdtd.mock.MockUtils;
import jp.co.valvilio.sdtd.mock.R;

public class MockFragment extends DialogFragment
        implements CompoundButton.OnCheckedChangeListener,
        MockSettingsAdapter.MockSettingListener {

    private static final String TAG = MockFragment.class.getSimpleName();

    /**
     * Set from the manager's provider when the fragment is attached.
     */
    static List<MockDefinition> definitions;

    /**
     * All reads and writes in this fragment go through this service, whether it is the live one or
     * the separate one built in onAttach.
     */
    MockService mockService;
    /**
     * When true, edits reach the live service at once, so no Save button or save menu item is
     * added.
     */
    boolean writeThrough;
    boolean showEnabled;
    MockCallback callback;
    Activity activity;
    ListView listView;
    MockSettingsAdapter adapter;
    CheckBox enableCheckBox;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        this.activity = activity;

        if (activity instanceof MockCallback) {
            this.callback = (MockCallback) activity;
        }

        definitions = MockManager.INSTANCE.getMockProvider().getDefinitions();
        showEnabled = getArguments().getBoolean("showEnabled");
        writeThrough = getArguments().getBoolean("writeThrough");

        if (writeThrough) {
            mockService = getManagerMockService();
        } else {
            mockService = MockUtils.createService(activity.getApplicationContext(),
                    (MockStorage) getArguments().getSerializable("mockStorage"));
        }
    }

    /**
     * As a dialog, onCreateDialog supplies the content, so returning null avoids building a second
     * view; embedded, the view is built here and the options menu is turned on.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            // Disable the overflow options menu
            setHasOptionsMenu(false);
            return null;
        } else {
            setHasOptionsMenu(true);
            return createView(container);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Passes no container because the dialog has no parent view yet.
        final View view = createView(null);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.mock_title)
                .setView(view);

        // The null listener is swapped in onShow, because a listener given to the builder would
        // dismiss the dialog on every click.
        if (!writeThrough) {
            builder.setPositiveButton(R.string.mock_save, null);
        }

        final AlertDialog dialog = builder.create();

        dialog.setCanceledOnTouchOutside(false);

        if (!writeThrough) {
            // Override the button click to prevent premature dismissal
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    // getButton only yields the button once the dialog is shown, so the click
                    // handler can only be replaced inside onShow.
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Without a callback the Save button always closes the dialog.
                                    boolean dismiss = (callback != null) ? callback.shouldDismiss() : true;
                                    if (dismiss) {
                                        dialog.dismiss();
                                    }
                                }
                            });
                }
            });
        }

        return dialog;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (!writeThrough) {
            inflater.inflate(R.menu.mock_menu, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_save) {
            // Reports the save item as handled so it is not passed on to other handlers.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("ConstantConditions")
    private View createView(ViewGroup container) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.mock_fragment, container, false);

        // The checkbox is set before its listener is registered, so showing the current state does
        // not call setEnabled on the service.
        if (showEnabled) {
            ListView listView = (ListView) view.findViewById(R.id.list);
            View header = inflater.inflate(R.layout.mock_list_header, null);
            listView.addHeaderView(header);

            enableCheckBox = (CheckBox) view.findViewById(R.id.enable);
            enableCheckBox.setChecked(mockService.isEnabled());
            enableCheckBox.setOnCheckedChangeListener(this);
        }

        listView = (ListView) view.findViewById(R.id.list);
        // Relies on definitions and mockService from onAttach, so this view cannot be built before
        // attach.
        adapter = new MockSettingsAdapter(activity, mockService, definitions, this);
        listView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        mockService.setEnabled(checked);
    }

    /**
     * A null value clears the key; notifying the adapter redraws the rows so the subtitle and
     * clear button match the new stored value.
     */
    private void saveValue(String key, String value) {
        mockService.setMockData(key, value);
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void clearSetting(String key) {
        saveValue(key, null);
    }

    @Override
    public final void editSetting(final String key) {
        // With a value list, builds parallel arrays of ids and labels in the map's iteration order
        // and preselects the row whose id equals the stored value. For example, a list {a: Alpha,
        // b: Beta} with stored value b gives selected 1; a stored value matching no id leaves
        // selected at -1, so no row is checked.
        final MockDefinition definition = MockUtils.findDefinition(definitions, key);
        if (definition.getValueList() != null) {
            String value = mockService.getMockData(key);

            final String[] ids = new String[definition.getValueList().size()];
            String[] values = new String[definition.getValueList().size()];

            int i = 0;
            int selected = -1;
            for (String valueId : definition.getValueList().keySet()) {
                ids[i] = valueId;
                values[i] = definition.getValueList().get(valueId);
                selected = valuesEqual(valueId, value) ? i : selected;
                i++;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                    .setTitle(definition.getDescription())
                    .setSingleChoiceItems(values, selected, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Stores the id, not the label, so the adapter can later map it back
                            // to the label.
                            saveValue(key, ids[i]);
                            dialogInterface.dismiss();
                        }
                    });

            // FREEINPUT adds a button that leaves the list for the text dialog, allowing values
            // outside the list.
            if (definition.getInputTypes().contains(MockDefinition.InputType.FREEINPUT)) {
                builder.setPositiveButton(R.string.mock_freetext, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        showInputDialog(key, definition);
                        dialogInterface.dismiss();
                    }
                });
            }

            AlertDialog dialog = builder.create();
            dialog.show();
        } else {
            // Definitions without a value list go straight to free text.
            showInputDialog(key, definition);
        }
    }

    /**
     * Prefills the field with the stored value, or empty text when unset. The OK listener is
     * attached after show, since the button only exists then, and the dialog closes only when
     * isValid accepts the text.
     */
    private void showInputDialog(final String key, final MockDefinition definition) {
        String value = mockService.getMockData(key);

        View inputView = LayoutInflater.from(getActivity()).inflate(R.layout.mock_input_field, null);
        final EditText input = (EditText) inputView.findViewById(R.id.input);
        input.setText((value == null) ? "" : value);

        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(definition.getDescription())
                .setView(inputView)
                .setPositiveButton(android.R.string.ok, null)
                .create();

        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String value = input.getText().toString();
                if (isValid(definition, value)) {
                    saveValue(key, value);
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * With no validator any text is accepted, including empty text. A validator rejects by
     * throwing IllegalArgumentException; its message is toasted and false keeps the input dialog
     * open, while other exceptions propagate.
     */
    private boolean isValid(MockDefinition definition, String value) {
        boolean valid = false;
        try {
            if (definition.getInputValidator() != null) {
                definition.getInputValidator().validate(value);
            }
            valid = true;
        } catch (IllegalArgumentException e) {
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return valid;
    }

    /**
     * Compares each definition's value in the live service with this fragment's service, both read
     * with a null fallback, and records differing ids as old and new pairs. A difference in the
     * enabled flag is added under the key enabledState as the strings true and false.
     */
    public Map<String, ChangedValue> getUnsavedChanges() {
        Map<String, ChangedValue> changes = new HashMap<>();
        MockService live = getManagerMockService();
        for (MockDefinition definition : definitions) {
            String oldValue = live.getValueOrDefault(definition.getId(), null);
            String newValue = mockService.getValueOrDefault(definition.getId(), null);
            if (!valuesEqual(oldValue, newValue)) {
                changes.put(definition.getId(), new ChangedValue(oldValue, newValue));
            }
        }

        if (live.isEnabled() != mockService.isEnabled()) {
            ChangedValue changedValue = new ChangedValue(String.valueOf(live.isEnabled()), String.valueOf(mockService.isEnabled()));
            changes.put("enabledState", changedValue);
        }

        return changes;
    }

    /**
     * Null-safe equality: two nulls count as equal, and null against any string counts as
     * different.
     */
    private static boolean valuesEqual(String oldValue, String newValue) {
        return (oldValue == null && newValue == null)
                || (oldValue != null && oldValue.equals(newValue));
    }

    private MockService getManagerMockService() {
        return MockManager.INSTANCE.getMockService();
    }

    /**
     * Old and new values of one setting; the private constructor means only this fragment creates
     * them. toString prints null as the word null, e.g. a => null.
     */
    public static class ChangedValue {

        final String oldValue;
        final String newValue;

        private ChangedValue(String oldValue, String newValue) {
            this.oldValue = oldValue;
            this.newValue = newValue;
        }

        public String getOldValue() {
            return oldValue;
        }

        public String getNewValue() {
            return newValue;
        }

        @Override
        public String toString() {
            return String.format(Locale.ENGLISH, "%s => %s", oldValue, newValue);
        }
    }

    /**
     * Implemented by the host activity; returning false keeps the dialog open after Save is
     * pressed.
     */
    public interface MockCallback {
        boolean shouldDismiss();
    }

}
