/*
 * Feeds a view pager with one ActiveOrderDetailFragment per page, passing the page position and
 * that page's order details in the fragment arguments. The page count is supplied separately from
 * the details array. The selected position, set from outside, decides which existing fragment is
 * told to refresh when the pager re-queries item positions.
 */
package jp.co.valvilio.shibuya.customer.app.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import jp.co.valvilio.shibuya.customer.app.api.response.GetOrderDetailsResponse;
import jp.co.valvilio.shibuya.customer.app.ui.mypage.ActiveOrderDetailFragment;

/**
 * This adapter provides views of active orders to view
 */
public class ActiveOrderDetailsPageAdapter extends FragmentStatePagerAdapter {

   private GetOrderDetailsResponse[] details;
   private int pageCount;
   private int selectedPosition;

   public int getSelectedPosition() {
      return selectedPosition;
   }

   public void setSelectedPosition(int selectedPosition) {
      this.selectedPosition = selectedPosition;
   }

   public ActiveOrderDetailsPageAdapter(FragmentManager fm, int pageCount,
         GetOrderDetailsResponse[] details) {
      super(fm);
      this.details = details;
      // The pageCount value is kept separately from details.length, but getItem indexes
      // details[position], so pageCount must not exceed the array length.
      this.pageCount = pageCount;
   }

   @Override
   public Fragment getItem(int position) {
      Bundle args = new Bundle();
      args.putInt("arg.position", position);
      args.putParcelable("arg.details", details[position]);
      return ActiveOrderDetailFragment.newInstance(args);
   }

   /**
    * Lets the fragment at the selected position refresh its state.
    */
   @Override
   public int getItemPosition(Object object) {
      // The cast holds because getItem only ever creates ActiveOrderDetailFragment pages.
      ActiveOrderDetailFragment fragment = (ActiveOrderDetailFragment) object;
      // Only the fragment whose stored position matches the selected page reloads its details.
      if (fragment.getPosition() == getSelectedPosition())  {
         fragment.refreshOrderDetails();
      }
      // The base PagerAdapter answers POSITION_UNCHANGED, so the pager keeps every fragment and
      // the selected one refreshes in place instead of being recreated.
      return super.getItemPosition(object);
   }

   @Override
   public int getCount() {
      return pageCount;
   }
}
