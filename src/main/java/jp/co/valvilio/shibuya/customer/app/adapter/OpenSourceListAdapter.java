/*
 * Shows open-source notices as a list in which each row pairs a title from one string-array
 * resource with the text at the same index in a second, parallel array. The constructor loads both
 * arrays once. getView inflates a row only when no recycled view is given, and Holder keeps the
 * row's two text views in the view tag so later binds skip the lookups. Every row also carries a
 * fixed license link that opens the in-app web view at that address.
 */
package jp.co.valvilio.shibuya.customer.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.ui.web.WebViewActivity;

public class OpenSourceListAdapter extends BaseAdapter {

    private Context context;
    private final String[] copyrightInfo;
    private final String[] copyrights;

    public OpenSourceListAdapter(Context context) {
        this.context = context;
        copyrightInfo = this.context.getResources().getStringArray(R.array.copyright_info);
        copyrights = this.context.getResources().getStringArray(R.array.copyrights);
    }

    public int getCount() {
        return copyrightInfo.length;
    }

    public Object getItem(int position) {
        return copyrightInfo[position];
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;

        if (rowView == null) {
            rowView = LayoutInflater.from(context).inflate(R.layout.list_item_oss, null);
            TextView licenseName = (TextView) rowView.findViewById(R.id.license);
            // The link text and click target never change, so they are set only when a row is
            // first inflated, and a recycled row keeps them.
            licenseName.setText(Html.fromHtml("<a href=\"\">https://www.apache.org/licenses/LICENSE-2.0</a>"));
            licenseName.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent webViewIntent = new Intent(context, WebViewActivity.class);
                    webViewIntent.putExtra("web_url", "https://www.apache.org/licenses/LICENSE-2.0");
                    context.startActivity(webViewIntent);
                }
            });
        }

        // On a recycled row Holder.from finds the cached Holder in the tag; on a new row it builds
        // one, which tags the view itself.
        Holder holder = Holder.from(rowView);
        holder.title.setText(copyrightInfo[position]);
        holder.details.setText(copyrights[position]);
        return rowView;
    }

    final static class Holder {
        public final TextView title;
        public final TextView details;

        private Holder(View view) {
            title = (TextView) view.findViewById(R.id.title);
            details = (TextView) view.findViewById(R.id.details);

            // Storing the holder as the tag is what lets from() skip the findViewById calls the
            // next time this view is bound.
            view.setTag(this);
        }

        public static Holder from(View view) {
            if (view.getTag() instanceof Holder) return (Holder) view.getTag();

            return new Holder(view);
        }
    }
}
