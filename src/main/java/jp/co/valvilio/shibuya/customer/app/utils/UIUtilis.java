/*
 * Builds styled label texts from Android resources. It puts colour and relative-size spans on a
 * SpannableStringBuilder or SpannableString, passes space-joined name parts into a format
 * resource, and wraps text in an HTML font tag for Html.fromHtml. All methods are static, need
 * only a Context for resource and colour lookups, and keep no state between calls.
 */
package jp.co.valvilio.shibuya.customer.app.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import jp.co.valvilio.shibuya.customer.app.R;

/**
 * Builds styled texts for labels.
 */
public final class UIUtilis {

    /**
     * Private so that the class, which has only static methods, is never instantiated.
     */
    private UIUtilis() {
    }

    /**
     * Formats the string resource with the arguments in the given colour and appends the suffix
     * string at the given relative size, e.g. a user name followed by a smaller honorific.
     *
     * @param context      any context.
     * @param formatRes    format string resource taking the arguments.
     * @param colorRes     colour of the formatted part.
     * @param suffixRes    string appended after the formatted part.
     * @param suffixScale  size of the suffix relative to the text.
     * @param args         arguments of the format.
     * @return the styled text.
     */
    public static CharSequence formatStyledText(Context context, int formatRes, int colorRes, int suffixRes,
                                                float suffixScale, String[] args) {
        String text = context.getString(formatRes, (Object[]) args);
        String suffix = context.getString(suffixRes);
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), 0, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Taken before the append, so the size span starts exactly where the suffix does; e.g. a
        // formatted "Taro" gives suffixStart 4, and the suffix spans from 4 to 4 plus its length.
        // The colour span above is exclusive at its end, so the appended suffix does not take the
        // colour.
        int suffixStart = builder.length();
        builder.append(suffix);
        builder.setSpan(new RelativeSizeSpan(suffixScale), suffixStart, builder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * @return the string resource in the highlight colour, marking a label the user can change.
     */
    public static CharSequence highlightChangeText(Context context, int stringRes) {
        String text = context.getString(stringRes);
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_highlight_app)), 0,
                text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * @return the name parts joined by a space, followed by the honorific.
     */
    public static CharSequence formatUsername(Context context, String[] nameParts) {
        // The parts become a single format argument, e.g. {"Shibuya", "Taro"} gives "Shibuya
        // Taro"; the format resource supplies whatever surrounds it.
        return context.getString(R.string.username_format_app, TextUtils.join(" ", nameParts));
    }

    /**
     * @return the text wrapped in an HTML font tag of the highlight colour, for Html.fromHtml.
     */
    public static String colorText(Context context, String text) {
        // The mask drops the alpha byte so that %06X prints exactly six hex digits, e.g.
        // 0xFF336699 becomes "#336699"; htmlEncode escapes the text so that characters such as <
        // or & are not read as markup.
        int color = ContextCompat.getColor(context, R.color.text_highlight_app) & 0xFFFFFF;
        return String.format("<font color=\"#%06X\">%s</font>", color, TextUtils.htmlEncode(text));
    }
}
