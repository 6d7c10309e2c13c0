/*
 * Pages through a fixed array of drawable ids in a ViewPager, one inflated page per entry, with
 * the drawable set as the page image's background. instantiateItem adds the page to the container
 * and returns the view itself as the page key. That is why isViewFromObject compares by identity
 * and destroyItem removes the same object.
 */
package jp.co.valvilio.shibuya.customer.app.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import jp.co.valvilio.shibuya.customer.app.R;

/**
 * ShibuyaMapGuideAdapter adapter class is used to show the shibuya Map Guide Fragment screen
 */
public class ShibuyaMapGuideAdapter extends PagerAdapter {

    private Context context;
    private int[] backgroundResIds;
    private LayoutInflater inflater;

    public ShibuyaMapGuideAdapter(Context context, int[] backgroundResIds) {
        this.context = context;
        this.backgroundResIds = backgroundResIds;
    }

    @Override
    public int getCount() {
        // One page per array entry; the array must not be null.
        return backgroundResIds.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        MapGuidePageHolder holder = new MapGuidePageHolder();
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated against the container for layout params but not attached, because addView below
        // attaches it.
        View layoutView = inflater.inflate(R.layout.adapter_shibuya_map_guide, container,
                false);
        holder.pageImage = (ImageView) layoutView.findViewById(R.id.image_view_pager);
        holder.pageImage.setBackgroundResource(backgroundResIds[position]);
        // Add the page view to the ViewPager
        container.addView(layoutView);
        return layoutView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        // The cast requires the page layout's root to be a RelativeLayout.
        container.removeView((RelativeLayout) object);

    }

    static class MapGuidePageHolder {
        ImageView pageImage;
    }
}
