/*
 * Shows the products stored in the local database as checkout rows, each with a name, a price, a
 * quantity and an image loaded by ImageLoader. The list is read once in the constructor, and each
 * row's price is turned into a string, passed through CommonUtils.formatNumberWithCommas and
 * placed into the yen_format string resource. Rows are reused through a holder kept in each view's
 * tag.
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
import jp.co.valvilio.shibuya.customer.app.database.DataBaseQuery;
import jp.co.valvilio.shibuya.customer.app.model.ProductInfo;
import jp.co.valvilio.shibuya.customer.app.utils.CommonUtils;

public class CheckoutAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ProductInfo> products;

    public CheckoutAdapter(Context context) {
        this.context = context;
        // The product list is read only here, so products added or changed in the database later
        // do not appear until a new adapter is built.
        products = DataBaseQuery.getAllProducts();
    }


    @Override
    public int getCount() {
        return products.size();
    }


    @Override
    public long getItemId(int position) {
        // The id is the row position, so it does not follow a product if the list order changes.
        return position;
    }


    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ProductHolder holder;

        // When there is no recycled row, the row is inflated and its four child views are cached
        // in the holder. A recycled row reuses its cached holder.
        if (convertView == null) {
            holder = new ProductHolder();
            convertView = inflater.inflate(R.layout.adapter_checkout_listview_general_info, null);
            holder.name = (TextView) convertView.findViewById(R.id.text_item);
            holder.unit = (TextView) convertView.findViewById(R.id.text_unit);
            holder.quantity = (TextView) convertView.findViewById(R.id.text_number_of_product);
            holder.image = (ImageView) convertView.findViewById(R.id.productImage);
            convertView.setTag(holder);
        } else {
            holder = (ProductHolder) convertView.getTag();
        }

        //Setting the data to List view
        holder.unit.setText(String.format(context.getString(R.string.yen_format), CommonUtils.formatNumberWithCommas(String.valueOf(products.get(position).getProductPrice()))));
        holder.name.setText(products.get(position).getProductName());
        // The quantity is shown as a plain integer string, so a quantity of 3 shows "3".
        holder.quantity.setText(String.valueOf(products.get(position).getQuantity()));
        ImageLoader.getInstance().displayImage(products.get(position).getImageURL(), holder.image, CommonUtils.getDefaultDisplayOptions());
        return convertView;
    }

    /**
     * Caches the name, price, quantity and image views of one inflated row.
     */
    static class ProductHolder {
        TextView name, unit, quantity;
        ImageView image;
    }

}
