/*
 * Binds a list of category responses to grid cells, each showing the category name with its item
 * count in parentheses beside an icon that ImageLoader loads asynchronously. getView inflates a
 * cell only when no recycled view is passed in, and it keeps the label and image lookups in a
 * holder stored as the view's tag, so reused cells skip findViewById. The adapter keeps the
 * caller's list reference, so changes the caller makes to that list show up in later getCount and
 * getView calls.
 */
package jp.co.valvilio.shibuya.customer.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.api.response.CategoryResponse;
import jp.co.valvilio.shibuya.customer.app.utils.CommonUtils;

public class CategoryAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<CategoryResponse> mCategories;

    public CategoryAdapter(Context mContext, ArrayList<CategoryResponse> categories) {
        this.mContext = mContext;
        this.mCategories = categories;
    }

    @Override
    public int getCount() {
        // The row count follows the list size on every call, so the list given to the constructor
        // must not be null.
        return mCategories.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ProductHolder holder;
        // A null convertView means there is no recycled cell, so the layout is inflated and its
        // holder is attached. Otherwise the tag set here is read back.
        if (convertView == null) {
            holder = new ProductHolder();
            convertView = inflater.inflate(R.layout.adapter_category, null);
            holder.label = (TextView) convertView.findViewById(R.id.grid_item_label);
            holder.image = (ImageView) convertView.findViewById(R.id.grid_item_image);
            convertView.setTag(holder);
        } else {
            holder = (ProductHolder) convertView.getTag();
        }

        CategoryResponse category = mCategories.get(position);
        // The name and count are joined with no space, so a category named "Fruit" with a count of
        // 12 shows "Fruit(12)".
        holder.label.setText(category.getmName() + "(" + category.getmCount() + ")");
        ImageLoader.getInstance().displayImage(category.getmIconUrl(), holder.image, CommonUtils.getDefaultDisplayOptions());

        return convertView;
    }


    /**
     * Holds a cell's two child views so they are looked up only once per inflated cell.
     */
    static class ProductHolder {
        ImageView image;
        TextView label;

    }
}
