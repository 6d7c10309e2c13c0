/*
 * Lets the user pick a quantity from 0 up to a bound taken from the arguments bundle and hands it
 * to a listener. The bundle passed to newInstance supplies available, max, product_id and
 * partner_id. A listener set through setmListener takes priority over the hosting activity, which
 * onAttach uses only as a fallback. On done both listener methods receive the chosen quantity, and
 * the selection divider is recoloured through reflection.
 */
package jp.co.valvilio.shibuya.customer.app.ui.cart;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;

import java.lang.reflect.Field;

import jp.co.valvilio.shibuya.customer.app.R;

public class NumberPickerDialog extends DialogFragment implements View.OnClickListener {

    public static NumberPickerDialog newInstance(Bundle args) {
        NumberPickerDialog dialog = new NumberPickerDialog();
        dialog.setArguments(args);
        return dialog;
    }

    private NumberPickerListener listener;
    private NumberPicker picker;
    /**
     * Initial selection; 0 means leave the picker at its default position.
     */
    private int value = 0;

    public void setmListener(NumberPickerListener listener) {
        this.listener = listener;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public interface NumberPickerListener {
        void onQuantitySelected(int quantity);
        void onQuantitySelectedForProduct(int quantity, int productId, int partnerId);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if ((activity instanceof NumberPickerListener)) {
            // Keeps a listener already set by setmListener instead of replacing it with the
            // activity.
            if (listener == null) {
                listener = (NumberPickerListener) activity;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.number_picker, container);
        picker = (NumberPicker) view.findViewById(R.id.number_picker_count);
        int available = getArguments().getInt("available");
        int max = getArguments().getInt("max");
        // The upper bound is the smaller of available and max, capped at 30: available 50 and max
        // 40 give 40 and then 30, while available 5 and max 10 give 5. A missing key reads as 0.
        if (available > max) {
            available = max;
        }
        if (available <= 30) {
            picker.setMaxValue(available);
        } else {
            picker.setMaxValue(30);
        }
        if (value != 0) {
            picker.setValue(value);
        }
        view.findViewById(R.id.btn_done).setOnClickListener(this);
        view.findViewById(R.id.btn_cancle).setOnClickListener(this);

        picker.setMinValue(0);
        picker.setWrapSelectorWheel(false);
        setDividerColor(picker, getResources().getColor(R.color.rakuten_red));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_done:

            if (listener != null) {
                int quantity = picker.getValue();
                int quan = Integer.parseInt(String.valueOf(quantity));
                // Missing product_id or partner_id keys arrive as 0.
                listener.onQuantitySelectedForProduct(quan, getArguments().getInt("product_id"), getArguments().getInt("partner_id"));
                getArguments().getInt("position");
                listener.onQuantitySelected(quan);
            }
            dismiss();

            break;

        case R.id.btn_cancle:
            dismiss();
            break;
        }
    }

    private void setDividerColor(NumberPicker picker, int color) {

        // Searches NumberPicker's declared fields for the private mSelectionDivider. If no field
        // has that name, the loop ends and the divider keeps its default look; an access failure
        // is only printed.
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    ColorDrawable colorDrawable = new ColorDrawable(color);
                    pf.set(picker, colorDrawable);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }
}
