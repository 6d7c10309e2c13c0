/*
 * Lists notice and campaign entries, each with a slash-formatted display date, a title and a short
 * description. Each getView reads its entry from the current array by position, and rows are
 * reused through a holder in the view tag. setData swaps the array and then notifies the attached
 * views, so the array must be non-null whenever the list asks for a count.
 */
package jp.co.valvilio.shibuya.customer.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.api.response.NoticeCampaignResponse;
import jp.co.valvilio.shibuya.customer.app.utils.CommonUtils;

public class NoticeCampaignAdapter extends BaseAdapter {
    Context context;
    private NoticeCampaignResponse[] campaigns;

    public NoticeCampaignAdapter(Context context, NoticeCampaignResponse[] campaigns) {
        this.context = context;
        this.campaigns = campaigns;

    }

    /**
     * Replaces the array by reference, then calls notifyDataSetChanged and
     * notifyDataSetInvalidated so that attached views redraw from the new entries.
     */
    public void setData(NoticeCampaignResponse[] campaigns) {
        this.campaigns = campaigns;
        notifyDataSetChanged();
        notifyDataSetInvalidated();
    }
    @Override
    public int getCount() {
        return campaigns.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the entry at the position without bounds checks, so a position outside the array
        // throws.
        return campaigns[position];
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The entry is read before the view work because all three texts below come from it.
        NoticeCampaignResponse campaign = campaigns[position];
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        NoticeCampaignViewHolder holder;
        if (convertView == null) {
            holder = new NoticeCampaignViewHolder();

            convertView = inflater.inflate(R.layout.notice_campaigns_list_item, null);
            holder.date = (TextView) convertView.findViewById(R.id.text_date);
            holder.title = (TextView) convertView.findViewById(R.id.text_title);
            holder.description = (TextView) convertView.findViewById(R.id.text_short_description);
            convertView.setTag(holder);
        } else {
            holder = (NoticeCampaignViewHolder) convertView.getTag();

        }
        // The raw display date passes through CommonUtils.formatDateSlashes before it is shown.
        holder.date.setText(CommonUtils.formatDateSlashes(campaign.getmDisplayDateTime()));
        holder.title.setText(campaign.getmTitle());
        holder.description.setText(campaign.getmDescription());

        return convertView;
    }
    /**
     * Holds a row's date, title and description views so that a recycled row reuses them.
     */
    static class NoticeCampaignViewHolder {
        TextView date, title, description;

    }
}
