/*
 * Pages a ViewPager through tutorial images, and each page inflates one layout and shows
 * imageIds[position]. The page count comes from the tutorial_title string array, not from
 * imageIds, so imageIds needs at least that many entries. Pages are added to and removed from the
 * container by the adapter itself.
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

public class ApplicationTutorialPageAdapter extends PagerAdapter {

    Context context;
    LayoutInflater inflater;
    /**
     * Replaced on every instantiateItem, so it refers only to the most recently built page.
     */
    ApplicationTutorialPageHolder holder;

    int[] imageIds;

    public ApplicationTutorialPageAdapter(Context context, int[] imageIds) {
        this.context = context;
        this.imageIds = imageIds;
    }

    @Override
    public int getCount() {
        return context.getResources().getStringArray(R.array.tutorial_title).length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page's root view doubles as the key object returned from instantiateItem.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        holder = new ApplicationTutorialPageHolder();

        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with attachToRoot false and added to the container explicitly below.
        View onBoardingScreenView = inflater.inflate(R.layout.application_tutorial_view_pager_item, container,
                false);

        holder.pageImage = (ImageView)onBoardingScreenView.findViewById(R.id.image_view_pager);
        holder.closeButton = (ImageView)onBoardingScreenView.findViewById(R.id.feedback_close);

        holder.pageImage.setImageResource(imageIds[position]);

        container.addView(onBoardingScreenView);

        return onBoardingScreenView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast assumes the page layout's root view is a RelativeLayout.
        container.removeView((RelativeLayout) object);
    }

    static class ApplicationTutorialPageHolder {
        ImageView pageImage;
        ImageView closeButton;
    }
}
