/*
 * Feeds category names to a ListView and marks one selected row with a distinct background. It
 * keeps its own copy of the list given to the constructor, and setSelection changes which row is
 * marked and asks the list to redraw.
 */
package jp.co.valvilio.shibuya.customer.app.ui.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.api.response.CategoryResponse;

public class CategoryListAdapter extends BaseAdapter {

    private ArrayList<CategoryResponse> categories = new ArrayList<>();
    private Context context;
    /**
     * Defaults to 0, so the first row is highlighted until setSelection is called.
     */
    private int selectedPosition = 0;

    public CategoryListAdapter(Context context, ArrayList<CategoryResponse> categories) {
        this.context = context;
        this.categories.clear();
        // Later changes to the caller's list do not reach this adapter.
        this.categories.addAll(categories);
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        CategoryResponse category = categories.get(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adaptor_category_dialog, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.categoryName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set a color because recycled rows keep the background of the row they last
        // showed.
        if (position == selectedPosition) {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.test_bg));
        } else {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        holder.nameView.setText(category.getmName());
        return convertView;
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the category's own id, not the row position.
        return categories.get(position).getmId();
    }

    class ViewHolder {
        public TextView nameView;
    }

    public void setSelection(int position) {
        selectedPosition = position;
        // Position is not range-checked: the row at that index is highlighted on the next redraw,
        // and an out-of-range value highlights none.
        notifyDataSetChanged();
        notifyDataSetInvalidated();
    }

}
