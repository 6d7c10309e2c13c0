/*
 * Pages through a product's images, one inflated page per entry in the URL list passed to the
 * constructor. instantiateItem loads a page's URL through ImageLoader, or shows the noimage
 * drawable when that entry is null or empty.
 */
package jp.co.valvilio.shibuya.customer.app.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.utils.CommonUtils;

public class ProductDetailViewPageAdapter extends PagerAdapter {

    private ArrayList<String> imageUrls;
    private Context context;

    public ProductDetailViewPageAdapter(Context context, ArrayList<String> images) {
        this.context = context;
        this.imageUrls = images;
    }

    @Override
    public int getCount() {
        // The list is stored as given, so the page count follows its current size; a null list
        // fails here.
        return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page is identified by its inflated view, because instantiateItem returns that view
        // itself.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Actual image view
        ImageView imageView;

        // Inflate and obtain image view
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.product_view_pager_item, container, false);
        imageView = (ImageView) itemView.findViewById(R.id.product_detail_image);

        // Load provided image
        if(TextUtils.isEmpty(imageUrls.get(position))){
            imageView.setImageResource(R.drawable.noimage);
        } else{
            ImageLoader.getInstance().displayImage(imageUrls.get(position), imageView, CommonUtils.getDefaultDisplayOptions());
        }

        // Prep pager and return
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the root of product_view_pager_item to be a RelativeLayout.
        container.removeView((RelativeLayout) object);
    }
}
