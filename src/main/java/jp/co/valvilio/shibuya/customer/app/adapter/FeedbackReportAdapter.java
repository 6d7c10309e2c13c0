/*
 * Fills a list of feedback choices by pairing each icon in the given array with the string at the
 * same index in the feedback_text array resource. The row count comes from the icon array, so the
 * string array needs at least as many entries. Rows are reused through a holder stored in each
 * view's tag.
 */
package jp.co.valvilio.shibuya.customer.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.valvilio.shibuya.customer.app.R;

public class FeedbackReportAdapter extends BaseAdapter {

    private Context context;
    /**
     * Overwritten on every getView call, so between calls it refers only to the most recently
     * bound row's holder.
     */
    private ReportFeedbackAdapter holder;
    private LayoutInflater inflater;
    private int[] feedbackIcons;

    public FeedbackReportAdapter(Context context, int[] icons) {
        this.context = context;
        this.feedbackIcons = icons;
        // The inflater is created once here and shared by every getView call.
        inflater = LayoutInflater.from(this.context);
    }
    @Override
    public int getCount() {
        return feedbackIcons.length;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {

            holder = new ReportFeedbackAdapter();
            convertView = inflater.inflate(R.layout.adapter_feedback_item, null);
            holder.text = (TextView) convertView.findViewById(R.id.text_feedback);
            holder.icon = (ImageView) convertView.findViewById(R.id.image_feedback);
            convertView.setTag(holder);
        } else {
            holder = (ReportFeedbackAdapter) convertView.getTag();
        }


        // The string array is read from resources on each call, and the same index picks both
        // parts, so position 2 shows the third string with the third icon.
        holder.text.setText(context.getResources().getStringArray(R.array.feedback_text)[position]);
        holder.icon.setImageResource(feedbackIcons[position]);
        return convertView;
    }
    /**
     * Keeps one row's text and icon views so that recycled rows skip findViewById.
     */
    static class ReportFeedbackAdapter {
        private TextView text;
        private ImageView icon;
    }
}
