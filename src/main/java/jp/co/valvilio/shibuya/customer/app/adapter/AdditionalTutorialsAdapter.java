/*
 * Feeds an ExpandableListView with a header row followed by tutorial sections whose titles come
 * from the list passed in. Group 0 inflates the menu header layout and has no children. Every
 * other group shows its title and an arrow that flips with expansion, and its single child is a
 * panel chosen by group position, 1 through 7. Most panels build rich text in a
 * SpannableStringBuilder, mixing plain segments, red bold segments and numbered badge images.
 * Panels 1, 2, 3 and 7 order those pieces differently depending on whether CommonUtils reports the
 * "locale_ja" locale code. Each view call inflates a new view and ignores convertView.
 */
package jp.co.valvilio.shibuya.customer.app.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.utils.CommonUtils;

public class AdditionalTutorialsAdapter extends BaseExpandableListAdapter {

    /**
     * Used for inflation, string lookups, the locale check and building each ImageSpan.
     */
    private Context context = null;
    /**
     * Own copy of the titles, indexed by group position; entry 0 belongs to the header and its
     * text is never displayed.
     */
    private List<String> groupTitles = new ArrayList<String>();
    private LayoutInflater inflater = null;
    /**
     * Cached once so the text helpers below can look up colors without going through the context
     * each time.
     */
    private Resources resources = null;

    /**
     * Copies the caller's entries into this adapter's own list, so later adds or removes on the
     * caller's list do not change the groups.
     */
    public AdditionalTutorialsAdapter(Context c, List<String> groupTitles) {
        context = c;
        inflater = LayoutInflater.from(context);

        this.groupTitles.clear();
        this.groupTitles.addAll(groupTitles);

        resources = context.getResources();
    }

    @Override
    public int getGroupCount() {
        // The count includes the header entry, so a list of eight titles gives the header plus
        // groups 1 to 7.
        return groupTitles.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group except the header reports exactly one child, which is the tutorial
        // panel. The header reports none.
        int childrenCount = groupPosition == 0 ? 0 : 1;
        return childrenCount;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the boxed position rather than the title string.
        return groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // No child data object exists; each panel is built entirely from layouts and string
        // resources in getChildView.
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // A constant id is enough here because each group has at most one child.
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are just positions, so they are not declared stable across data changes.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        View contentView = null;

        // The header row has no title text and no expand arrow.
        if (groupPosition == 0) {
            contentView = inflater.inflate(R.layout.adapter_menu_header, null);
        } else {
            contentView = inflater.inflate(
                    R.layout.adapter_additional_tutorial_group, null);
            TextView titleTextView = (TextView) contentView
                    .findViewById(R.id.additional_tutorials_group_title);

            // The title is read at the same index as the group, which is why entry 0 of the list
            // is skipped for display.
            titleTextView.setText(groupTitles.get(groupPosition));

            ImageView indicatorArrow = (ImageView) contentView
                    .findViewById(R.id.indicator_arrow);
            // Pull-up icon while the group is open, pull-down while it is closed.
            indicatorArrow.setImageResource(isExpanded ? R.drawable.icon_grey_pullup
                    : R.drawable.icon_grey_pulldown);
        }

        return contentView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        View contentView = null;

        // Each position picks its own layout, and the string resources it reads are keyed by the
        // same number.
        if (groupPosition == 1) {
            contentView = inflater.inflate(R.layout.adapter_menu_tutorial1, null);

            TextView spanningText = (TextView) contentView.findViewById(R.id.spanning_text);
            //create spannable string
            SpannableStringBuilder s = new SpannableStringBuilder();
            // In the Japanese branch every badge sits on its own space, placed before its red
            // phrase, with the divider text following.
            if (CommonUtils.getLocaleCode(context).equalsIgnoreCase("locale_ja")) {
                s.append(" ");
                // Appending one space and then spanning [length - 1, length) makes the ImageSpan
                // draw the badge in place of that space; starting from an empty builder this spans
                // 0..1.
                s.setSpan(numberImageSpan(1), s.length() - 1, s.length(), 0);
                s.append(redBoldText(context.getString(R.string.description_1_red_1)));
                s.append(mainText(context.getString(R.string.description_1_1_2_divider)));
                s.append(" ");
                s.setSpan(numberImageSpan(2), s.length() - 1, s.length(), 0);
                s.append(redBoldText(context.getString(R.string.description_1_red_2)));
                s.append(mainText(context.getString(R.string.description_1_2_3_divider)));
                s.append(" ");
                s.setSpan(numberImageSpan(3), s.length() - 1, s.length(), 0);
                s.append(redBoldText(context.getString(R.string.description_1_red_3)));
                s.append(mainText(context.getString(R.string.description_1_3_end_divider)));
            } else {
                // In this branch the image span is set after the divider is appended, so it covers
                // the divider's last character rather than the space; the space sits before the
                // divider.
                s.append(" ");
                s.append(mainText(context.getString(R.string.description_1_1_2_divider)));
                s.setSpan(numberImageSpan(1), s.length() - 1, s.length(), 0);
                s.append(redBoldText(context.getString(R.string.description_1_red_1)));
                s.append(" ");
                s.append(mainText(context.getString(R.string.description_1_2_3_divider)));
                s.setSpan(numberImageSpan(2), s.length() - 1, s.length(), 0);
                s.append(redBoldText(context.getString(R.string.description_1_red_2)));
                s.append(" ");
                s.append(mainText(context.getString(R.string.description_1_3_end_divider)));
                s.setSpan(numberImageSpan(3), s.length() - 1, s.length(), 0);
                s.append(redBoldText(context.getString(R.string.description_1_red_3)));
                s.append(" ");
                // Only this branch ends with an extra closing segment after the third red phrase.
                s.append(mainText(context.getString(R.string.description_1_end_divider)));
            }
            spanningText.setText(s);
        } else if (groupPosition == 2) {
            contentView = inflater.inflate(R.layout.adapter_menu_tutorial2, null);

            TextView spanningText = (TextView) contentView.findViewById(R.id.spanning_text);
            //create spannable string
            SpannableStringBuilder s = new SpannableStringBuilder();
            if (CommonUtils.getLocaleCode(context).equalsIgnoreCase("locale_ja")) {
                // Panel 2 opens with lead-in text before the first badge, which always sits on its
                // own space.
                s.append(mainText(context.getString(R.string.description_2_0_1_divider)));
                s.append(" ");
                s.setSpan(numberImageSpan(1), s.length() - 1, s.length(), 0);
                s.append(redBoldText(context.getString(R.string.description_2_red_1)));
                s.append(mainText(context.getString(R.string.description_2_1_2_divider)));
                s.append(" ");
                s.setSpan(numberImageSpan(2), s.length() - 1, s.length(), 0);
                s.append(redBoldText(context.getString(R.string.description_2_red_2)));
                s.append(mainText(context.getString(R.string.description_2_2_3_divider)));
                s.append(" ");
                s.setSpan(numberImageSpan(3), s.length() - 1, s.length(), 0);
                s.append(redBoldText(context.getString(R.string.description_2_red_3)));
                s.append(mainText(context.getString(R.string.description_2_3_end_divider)));
            } else {
                // Here only badge 1 covers the last character of the lead-in text; badges 2 and 3
                // use the space pattern, as in the Japanese branch.
                s.append(" ");
                s.append(mainText(context.getString(R.string.description_2_0_1_divider)));
                s.setSpan(numberImageSpan(1), s.length() - 1, s.length(), 0);
                s.append(redBoldText(context.getString(R.string.description_2_red_1)));
                s.append(mainText(context.getString(R.string.description_2_1_2_divider)));
                s.append(" ");
                s.setSpan(numberImageSpan(2), s.length() - 1, s.length(), 0);
                s.append(redBoldText(context.getString(R.string.description_2_red_2)));
                s.append(mainText(context.getString(R.string.description_2_2_3_divider)));
                s.append(" ");
                s.setSpan(numberImageSpan(3), s.length() - 1, s.length(), 0);
                s.append(redBoldText(context.getString(R.string.description_2_red_3)));
                s.append(mainText(context.getString(R.string.description_2_3_end_divider)));
            }
            spanningText.setText(s);
        } else if (groupPosition == 3) {
            contentView = inflater.inflate(R.layout.adapter_menu_tutorial3, null);

            TextView spanningText = (TextView) contentView.findViewById(R.id.spanning_text);
            //create spannable string
            SpannableStringBuilder s = new SpannableStringBuilder();
            // Japanese panel 3 follows the same lead-in, badge-on-space layout as panel 2.
            if (CommonUtils.getLocaleCode(context).equalsIgnoreCase("locale_ja")) {
                s.append(mainText(context.getString(R.string.description_3_0_1_divider)));
                s.append(" ");
                s.setSpan(numberImageSpan(1), s.length() - 1, s.length(), 0);
                s.append(redBoldText(context.getString(R.string.description_3_red_1)));
                s.append(mainText(context.getString(R.string.description_3_1_2_divider)));
                s.append(" ");
                s.setSpan(numberImageSpan(2), s.length() - 1, s.length(), 0);
                s.append(redBoldText(context.getString(R.string.description_3_red_2)));
                s.append(mainText(context.getString(R.string.description_3_2_2_divider)));
                s.append(" ");
                s.setSpan(numberImageSpan(3), s.length() - 1, s.length(), 0);
                s.append(redBoldText(context.getString(R.string.description_3_red_3)));
                s.append(mainText(context.getString(R.string.description_3_3_end_divider)));
            } else {
                // Badge 1 covers the last character of the lead-in, badge 2 the last character of
                // the 2_2 divider, and badge 3 the last character of the end divider; the third
                // red phrase closes this branch.
                s.append(" ");
                s.append(mainText(context.getString(R.string.description_3_0_1_divider)));
                s.setSpan(numberImageSpan(1), s.length() - 1, s.length(), 0);
                s.append(redBoldText(context.getString(R.string.description_3_red_1)));
                s.append(mainText(context.getString(R.string.description_3_1_2_divider)));
                s.append(" ");
                s.append(mainText(context.getString(R.string.description_3_2_2_divider)));
                s.setSpan(numberImageSpan(2), s.length() - 1, s.length(), 0);
                s.append(redBoldText(context.getString(R.string.description_3_red_2)));
                s.append(" ");
                s.append(mainText(context.getString(R.string.description_3_3_end_divider)));
                s.setSpan(numberImageSpan(3), s.length() - 1, s.length(), 0);
                s.append(redBoldText(context.getString(R.string.description_3_red_3)));
            }
            // Both locale branches of panel 3 finish with the same trailing segment in the main
            // text color.
            s.append(mainText(context.getString(R.string.dot_for_en)));
            spanningText.setText(s);
        } else if (groupPosition == 4) {
            contentView = inflater.inflate(R.layout.adapter_menu_tutorial4, null);

            TextView spanningText = (TextView) contentView.findViewById(R.id.spanning_text);
            //create spannable string
            SpannableStringBuilder s = new SpannableStringBuilder();
            // Panel 4 has no locale branch: lead-in, then four badge-on-space and red phrase
            // pairs, each followed by a divider segment.
            s.append(mainText(context.getString(R.string.description_4_0_1_divider)));
            s.append(" ");
            s.setSpan(numberImageSpan(1), s.length() - 1, s.length(), 0);
            s.append(redBoldText(context.getString(R.string.description_4_red_1)));
            s.append(mainText(context.getString(R.string.description_4_1_2_divider)));
            s.append(" ");
            s.setSpan(numberImageSpan(2), s.length() - 1, s.length(), 0);
            s.append(redBoldText(context.getString(R.string.description_4_red_2)));
            s.append(mainText(context.getString(R.string.description_4_2_3_divider)));
            s.append(" ");
            s.setSpan(numberImageSpan(3), s.length() - 1, s.length(), 0);
            s.append(redBoldText(context.getString(R.string.description_4_red_3)));
            s.append(mainText(context.getString(R.string.description_4_3_4_divider)));
            s.append(" ");
            s.setSpan(numberImageSpan(4), s.length() - 1, s.length(), 0);
            s.append(redBoldText(context.getString(R.string.description_4_red_4)));
            s.append(mainText(context.getString(R.string.description_4_4_end_divider)));
            spanningText.setText(s);
        } else if (groupPosition == 5) {
            contentView = inflater.inflate(R.layout.adapter_menu_tutorial5, null);

            TextView spanningText = (TextView) contentView.findViewById(R.id.spanning_text);
            //create spannable string
            SpannableStringBuilder s = new SpannableStringBuilder();
            // Panel 5 uses the same four-badge layout as panel 4 with its own strings.
            s.append(mainText(context.getString(R.string.description_5_0_1_divider)));
            s.append(" ");
            s.setSpan(numberImageSpan(1), s.length() - 1, s.length(), 0);
            s.append(redBoldText(context.getString(R.string.description_5_red_1)));
            s.append(mainText(context.getString(R.string.description_5_1_2_divider)));
            s.append(" ");
            s.setSpan(numberImageSpan(2), s.length() - 1, s.length(), 0);
            s.append(redBoldText(context.getString(R.string.description_5_red_2)));
            s.append(mainText(context.getString(R.string.description_5_2_3_divider)));
            s.append(" ");
            s.setSpan(numberImageSpan(3), s.length() - 1, s.length(), 0);
            s.append(redBoldText(context.getString(R.string.description_5_red_3)));
            s.append(mainText(context.getString(R.string.description_5_3_4_divider)));
            s.append(" ");
            s.setSpan(numberImageSpan(4), s.length() - 1, s.length(), 0);
            s.append(redBoldText(context.getString(R.string.description_5_red_4)));
            s.append(mainText(context.getString(R.string.description_5_4_end_divider)));
            spanningText.setText(s);
        } else if (groupPosition == 6) {
            // Panel 6 only inflates its layout; no spanned text is set on it.
            contentView = inflater.inflate(R.layout.adapter_menu_tutorial6, null);

        } else if (groupPosition == 7) {
            contentView = inflater.inflate(R.layout.adapter_menu_tutorial7, null);

            TextView spanningText = (TextView) contentView.findViewById(R.id.spanning_text);
            //create spannable string
            SpannableStringBuilder s = new SpannableStringBuilder();
            // In the Japanese branch badges 1 and 2 cover the last character of the divider before
            // them, while badges 3 and 4 sit on their own spaces.
            if (CommonUtils.getLocaleCode(context).equalsIgnoreCase("locale_ja")) {
                s.append(" ");
                s.append(mainText(context.getString(R.string.description_7_1_2_divider)));
                s.setSpan(numberImageSpan(1), s.length() - 1, s.length(), 0);
                s.append(redBoldText(context.getString(R.string.description_7_red_1)));
                s.append(" ");
                s.append(mainText(context.getString(R.string.description_7_2_3_divider)));
                s.setSpan(numberImageSpan(2), s.length() - 1, s.length(), 0);
                s.append(redBoldText(context.getString(R.string.description_7_red_2)));
                s.append(" ");
                s.setSpan(numberImageSpan(3), s.length() - 1, s.length(), 0);
                s.append(redBoldText(context.getString(R.string.description_7_red_3)));
                s.append(mainText(context.getString(R.string.description_7_3_4_divider)));
                s.append(" ");
                s.setSpan(numberImageSpan(4), s.length() - 1, s.length(), 0);
                s.append(redBoldText(context.getString(R.string.description_7_red_4)));
                s.append(mainText(context.getString(R.string.description_7_4_end_divider)));
            } else {
                // All four badges here cover the last character of the preceding divider, and an
                // extra closing segment follows the fourth red phrase.
                s.append(" ");
                s.append(mainText(context.getString(R.string.description_7_1_2_divider)));
                s.setSpan(numberImageSpan(1), s.length() - 1, s.length(), 0);
                s.append(redBoldText(context.getString(R.string.description_7_red_1)));
                s.append(" ");
                s.append(mainText(context.getString(R.string.description_7_2_3_divider)));
                s.setSpan(numberImageSpan(2), s.length() - 1, s.length(), 0);
                s.append(redBoldText(context.getString(R.string.description_7_red_2)));
                s.append(" ");
                s.append(mainText(context.getString(R.string.description_7_3_4_divider)));
                s.setSpan(numberImageSpan(3), s.length() - 1, s.length(), 0);
                s.append(redBoldText(context.getString(R.string.description_7_red_3)));
                s.append(" ");
                s.append(mainText(context.getString(R.string.description_7_4_end_divider)));
                s.setSpan(numberImageSpan(4), s.length() - 1, s.length(), 0);
                s.append(redBoldText(context.getString(R.string.description_7_red_4)));
                s.append(mainText(context.getString(R.string.description_7_end_divider)));
            }
            spanningText.setText(s);
        }

        return contentView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // The tutorial panels are display-only and are never treated as selectable rows.
        return false;
    }

    /**
     * Wraps text in a color span and a bold span across its whole length; for "Tap" both span
     * 0..3, and the spans travel with the text when it is appended to the panel builder.
     */
    private SpannableStringBuilder redBoldText(String displayText) {
        SpannableStringBuilder s = new SpannableStringBuilder(displayText);
        s.setSpan(new ForegroundColorSpan(resources.getColor(R.color.rakuten_red_lighter)), 0, displayText.length(), 0);;
        s.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, displayText.length(), 0);
        return s;
    }

    /**
     * Same wrapping with only the main text color and no bold.
     */
    private SpannableStringBuilder mainText(String displayText) {
        SpannableStringBuilder s = new SpannableStringBuilder(displayText);
        s.setSpan(new ForegroundColorSpan(resources.getColor(R.color.text_main)), 0, displayText.length(), 0);
        return s;
    }

    /**
     * Maps badge numbers 1 to 4 to their drawables; any other index leaves the span null, and
     * every caller here passes only 1 to 4.
     */
    private ImageSpan numberImageSpan(int index) {
        ImageSpan imageSpan = null;
        switch (index) {
            case 1:
                imageSpan = new ImageSpan(context, R.drawable.guide_numbers_01);
                break;
            case 2:
                imageSpan = new ImageSpan(context, R.drawable.guide_numbers_02);
                break;
            case 3:
                imageSpan = new ImageSpan(context, R.drawable.guide_numbers_03);
                break;
            case 4:
                imageSpan = new ImageSpan(context, R.drawable.guide_numbers_04);
                break;
        }
        return imageSpan;
    }
}
