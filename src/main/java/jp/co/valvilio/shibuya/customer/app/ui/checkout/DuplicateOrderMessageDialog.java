/*
 * Shows a one-button dialog built from the payment-error layout. Pressing the button notifies the
 * host through DuplicateDialogDismissListener, if the host implements it, and then dismisses.
 * CheckoutResultActivity shows this dialog for non-success results and responds by showing the
 * checkout-complete fragment.
 */
package jp.co.valvilio.shibuya.customer.app.ui.checkout;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import jp.co.valvilio.shibuya.customer.app.R;

public class DuplicateOrderMessageDialog extends DialogFragment implements
		View.OnClickListener {

	/**
	 * Stays null when the host does not implement the interface, and then the button only
	 * dismisses.
	 */
	private DuplicateDialogDismissListener dismissListener;

	/**
	 * Instantiates a new DuplicateOrderMessageDialog.
	 *
	 * @return the instance of DuplicateOrderMessageDialog
	 */
	public static DuplicateOrderMessageDialog newInstance() {
		return new DuplicateOrderMessageDialog();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof DuplicateDialogDismissListener) {
			dismissListener = (DuplicateDialogDismissListener) activity;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_payment_error, container);

		view.findViewById(R.id.btn_try).setOnClickListener(this);

		// Removes the dialog's title bar.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

		return view;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_try: {
			if (dismissListener != null) {
				// The host is notified before dismiss, while the dialog is still attached.
				dismissListener.onDuplicateOrderDialogConfirmed();
			}
			dismiss();
			break;
		}
		}
	}

	public interface DuplicateDialogDismissListener {
		void onDuplicateOrderDialogConfirmed();
	}

}
