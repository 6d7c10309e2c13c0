/*
 * Lists string options with one row highlighted. getView binds each option's text through a holder
 * kept in the row tag, paints the row at selectedIndex with one color and paints every other row
 * white. setSelectedIndex moves the highlight and notifies the list so the visible rows are bound
 * again.
 */
package jp.co.valvilio.shibuya.customer.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import jp.co.valvilio.shibuya.customer.app.R;

public class OptionListAdapter extends BaseAdapter {

    private Context context;
    private String[] options = new String[0];
    /**
     * Starts at 0, so the first option is highlighted until setSelectedIndex is called; a value
     * outside 0..count-1 highlights no row.
     */
    private int selectedIndex = 0;


    public OptionListAdapter(Context context, String[] options) {
        this.context = context;
        this.options = options;
    }

    public int getCount() {
        return options.length;
    }

    public Object getItem(int position) {
        return options[position];
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View result = convertView;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        getItem(position);
        SearchSortOrderHolder holder;
        // A new row gets its holder stored as the tag, and a recycled row is cast back to that
        // holder, so every view passed back in must come from this adapter.
        if (convertView == null) {
            holder = new SearchSortOrderHolder();
            result = inflater.inflate(R.layout.search_sorting_list_item, null);
            holder.text = (TextView) result.findViewById(R.id.txt_sort_option);
            result.setTag(holder);
        } else {
            holder = (SearchSortOrderHolder) result.getTag();
        }
        holder.text.setText(options[position]);
        // The background is set in both branches because a recycled row may still carry the
        // highlight color from another position.
        if (position == selectedIndex) {
            result.setBackgroundColor(context.getResources().getColor(R.color.test_bg));
        } else {
            result.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        return result;
    }

    public void setSelectedIndex(int selectedIndexItem) {
        this.selectedIndex = selectedIndexItem;
        notifyDataSetChanged();
        notifyDataSetInvalidated();
    }

    static class SearchSortOrderHolder {
        TextView text;
    }
}
