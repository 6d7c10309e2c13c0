/*
 * Reuses SimpleDialog's layout and only supplies its text: newInstance packs the title, message
 * and button string resources into the arguments through createArguments. Nothing is overridden,
 * so the button behaves as SimpleDialog handles it.
 */
package jp.co.valvilio.shibuya.customer.app.ui.merchants;

import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.common.dialog.SimpleDialog;

/**
 * Notice shown once on a shopping screen after the user asked to be told when delivery reaches
 * an address outside the delivery area.
 */
public class ServiceExpansionNotificationDialog extends SimpleDialog {

    public static ServiceExpansionNotificationDialog newInstance() {
        ServiceExpansionNotificationDialog dialog = new ServiceExpansionNotificationDialog();
        dialog.setArguments(createArguments(R.string.service_expansion_title,
                R.string.service_expansion_message, R.string.service_expansion_button));
        return dialog;
    }
}
