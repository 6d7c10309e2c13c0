/*
 * Lists recent search keywords, each row with a delete icon. A delete removes the keyword through
 * DataBaseQuery and then reloads the whole list from the database. The constructor copies the
 * given keywords, while setData takes over the caller's list instance. When a delete leaves no
 * keywords, the listener's onSearchEmpty runs before the list redraws.
 */
package jp.co.valvilio.shibuya.customer.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.database.DataBaseQuery;

public class RecentSearchAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> items = new ArrayList<>();
    private int selectedIndex = 0;
    private OnResentSearchEmptyListner emptyListener;

    public RecentSearchAdapter(Context context, ArrayList<String> data, OnResentSearchEmptyListner listner) {
        this.context = context;
        this.items.clear();
        this.items.addAll(data);
        this.emptyListener = listner;
    }

    /**
     * Replaces the list with the caller's instance. The preceding clear() empties the old list
     * unless it is the same instance, and that old list may be one the caller still holds.
     */
    public void setData(ArrayList<String> listData) {
        if (this.items != listData) {
            this.items.clear();
        }
        this.items = listData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position serves as the item id.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final String item = items.get(position);
        SearchSortOrderHolder holder;
        // Only views created by this adapter reach it, so a non-null view is assumed to carry a
        // SearchSortOrderHolder tag.
        if (view == null) {
            holder = new SearchSortOrderHolder();
            view = inflater.inflate(R.layout.list_search_item, null);
            holder.searchText = (TextView) view.findViewById(R.id.text_search_item);
            holder.deleteIcon = (ImageView) view.findViewById(R.id.iv_delete);
            view.setTag(holder);
        } else {
            holder = (SearchSortOrderHolder) view.getTag();
        }

        // Rebound on every bind so the listener captures this row's keyword. After the delete the
        // list is replaced with the getSearchKeywords result rather than edited in place, so the
        // rows follow the database's current result.
        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DataBaseQuery.deleteSearchKeyword(item);
                items = DataBaseQuery.getSearchKeywords("");
                if (items.size() == 0) {
                    emptyListener.onSearchEmpty();
                }
                notifyDataSetChanged();
            }
        });

        holder.searchText.setText(item);

        return view;
    }

    /**
     * Returns the keyword at selectedIndex, which starts at 0; on an empty list get throws
     * IndexOutOfBoundsException.
     */
    public String getSelectedOption() {
        return items.get(selectedIndex);
    }

    public interface OnResentSearchEmptyListner {
        void onSearchEmpty();
    }

    /**
     * Row views cached in the row's tag.
     */
    static class SearchSortOrderHolder {
        TextView searchText;
        ImageView deleteIcon;
    }
}
