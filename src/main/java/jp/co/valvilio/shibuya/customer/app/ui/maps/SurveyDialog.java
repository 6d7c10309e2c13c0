/*
 * Shows the stored survey title with two buttons and records the choice in PreferenceUtils. Either
 * button sets the shown flag and then dismisses the dialog. "Answer" also clears the answer-later
 * state and opens the stored survey URL in WebViewActivity under the same title.
 */
package jp.co.valvilio.shibuya.customer.app.ui.maps;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.ui.web.WebViewActivity;
import jp.co.valvilio.shibuya.customer.app.utils.CommonUtils;
import jp.co.valvilio.shibuya.customer.app.utils.PreferenceUtils;

/**
 * Asks the user to take the survey stored from the map JSON. "Answer" opens the survey page;
 * "Later" records today's date, so the map screen asks again from the next day on.
 */
public class SurveyDialog extends DialogFragment implements View.OnClickListener {

    public static SurveyDialog newInstance() {
        return new SurveyDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_survey, container, false);
        // getDialog is null when the fragment is not shown as a dialog, so the no-title feature is
        // only requested when a dialog exists.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        String title = PreferenceUtils.getSurveyTitle(getActivity());
        // An empty or missing title leaves the layout's default text in place.
        if (!TextUtils.isEmpty(title)) {
            ((TextView) view.findViewById(R.id.survey_title)).setText(title);
        }
        view.findViewById(R.id.survey_answer).setOnClickListener(this);
        view.findViewById(R.id.survey_later).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Either answer counts as shown, so the same survey is not asked again at once.
        PreferenceUtils.setSurveyShownFlag(getActivity(), true);
        switch (v.getId()) {
            case R.id.survey_answer:
                // Answering clears both the later flag and the later date, so no reminder is based
                // on an older date.
                PreferenceUtils.setSurveyAnswerLaterFlag(getActivity(), false);
                PreferenceUtils.setSurveyAnswerLaterDate(getActivity(), null);
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("web_url", PreferenceUtils.getSurveyUrl(getActivity()));
                intent.putExtra("web_title", PreferenceUtils.getSurveyTitle(getActivity()));
                startActivity(intent);
                break;
            case R.id.survey_later:
                PreferenceUtils.setSurveyAnswerLaterFlag(getActivity(), true);
                // The date uses Locale.US and CommonUtils.slashDateFormat, so the stored string
                // has the same form whatever the device locale.
                PreferenceUtils.setSurveyAnswerLaterDate(getActivity(),
                        new SimpleDateFormat(CommonUtils.slashDateFormat, Locale.US).format(new Date()));
                break;
            default:
                break;
        }
        dismiss();
    }
}
