/*
 * A dialog fragment that fills almost the full width and shows a title, a body and one button,
 * with their texts passed as string resource ids in its arguments. The public shown flag is set in
 * show and cleared in onDismiss, so code holding a reused instance can avoid adding it twice.
 * Pressing the button dismisses the dialog and then calls closeIfRequested, the hook that
 * subclasses override to act on the press.
 */
package jp.co.valvilio.shibuya.customer.app.common.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import jp.co.valvilio.shibuya.customer.app.R;

public class SimpleDialog extends DialogFragment implements View.OnClickListener{

    public boolean shown = false;

    public static SimpleDialog newInstance(int titleId, int bodyId, int buttonId) {
        SimpleDialog dialog = new SimpleDialog();

        Bundle args = createArguments(titleId, bodyId, buttonId);

        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        shown = true;

        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // commitAllowingStateLoss lets the dialog be added even after the activity has saved its
        // state, where a plain commit would throw.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Dialog dialog = getDialog();

        if (dialog.getWindow() != null) {
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            // Widens the window to 98% of the screen. For a display 1080 pixels wide that is
            // 1058.4, which the cast truncates to 1058.
            lp.width = (int) (getResources().getDisplayMetrics().widthPixels*0.98);
            dialog.getWindow().setAttributes(lp);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_simple, container);
        view.findViewById(R.id.btn_neutral).setOnClickListener(this);

        // Drops the system title bar, since the layout supplies its own title view.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        Bundle args = getArguments();

        if (args != null) {
            TextView title = (TextView) view.findViewById(R.id.dialog_title);
            title.setText(args.getInt("Title"));

            TextView body = (TextView) view.findViewById(R.id.single_message);
            body.setText(args.getInt("Body"));

            Button button = (Button) view.findViewById(R.id.btn_neutral);
            button.setText(args.getInt("Btn"));
        }

        setCancelable(false);

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_neutral:
                dismiss();
                closeIfRequested();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        shown = false;
        super.onDismiss(dialog);
    }

    protected void closeIfRequested() {
        Bundle args = getArguments();

        // createArguments stores Close as false, so the activity is finished only if a caller
        // replaces that value in the arguments.
        boolean shouldExit = args != null && args.getBoolean("Close");
        if (!shouldExit) return;

        getActivity().finish();
    }

    /**
     * Packs the three resource ids under the keys that onCreateView reads, plus the Close flag.
     */
    protected static Bundle createArguments(int title, int body, int btn) {
        Bundle args = new Bundle();
        args.putInt("Title", title);
        args.putInt("Body", body);
        args.putInt("Btn", btn);
        args.putBoolean("Close", false);
        return args;
    }
}
