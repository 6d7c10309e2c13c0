/*
 * Supplies a fragment pager with dataCount plus two pages, each titled from pageTitles.
 * destroyItem is left empty so pages stay alive, and getItemPosition refreshes existing product
 * and previously-purchased fragments in place whenever the set changes.
 */
package jp.co.valvilio.shibuya.customer.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

import jp.co.valvilio.shibuya.customer.app.ui.product.PreviouslyPurchasedFragment;
import jp.co.valvilio.shibuya.customer.app.ui.product.ProductFragment;

public class ProductPagerAdapter extends FragmentPagerAdapter {

    private int dataCount;
    private ArrayList<String> pageTitles;

    protected ProductPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public CharSequence getPageTitle(int position){

        // Set the proper getPageTitle to the adapter
        return pageTitles.get(position);
    }
    @Override
    public Fragment getItem(int position) {
        return null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Does nothing, so pages are never destroyed.
    }


    @Override
    public int getItemPosition(Object object) {
        // During notifyDataSetChanged, a ProductFragment page is refreshed by calling its onResume
        // directly.
        if(object instanceof ProductFragment){
            ((ProductFragment)object).onResume();
        }
        // A PreviouslyPurchasedFragment page gets onActivityResult(1, 1, null) and then onResume.
        // The result comes from the superclass, which reports the position as unchanged, so no
        // page is recreated.
        if(object instanceof PreviouslyPurchasedFragment){
            ((PreviouslyPurchasedFragment)object).onActivityResult(1,1,null);
            ((PreviouslyPurchasedFragment)object).onResume();
        }

        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        // Two pages more than dataCount.
        return dataCount + 2;
    }

}
