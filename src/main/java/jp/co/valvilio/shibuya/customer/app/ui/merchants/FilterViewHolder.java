/*
 * Holds the list header row that has a search entry and a category filter. Tapping search starts
 * ProductSearchActivity. Tapping the filter opens PartnerCategoryDialogFragment on the fragment's
 * child fragment manager. The owner updates the label and the selected count through the setters.
 */
package jp.co.valvilio.shibuya.customer.app.ui.merchants;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.ui.category.PartnerCategoryDialogFragment;
import jp.co.valvilio.shibuya.customer.app.ui.product.ProductSearchActivity;

public class FilterViewHolder extends RecyclerView.ViewHolder {

    TextView filterText;
    TextView filterCountText;
    MerchantsActivity activity;
    MerchantsFragment fragment;
    private View rootView;
    private LinearLayout searchLayout = null;
    private RelativeLayout filterLayout = null;

    public FilterViewHolder(View itemView, final MerchantsActivity activity, final MerchantsFragment fragment) {
        super(itemView);
        this.rootView = itemView;
        this.activity = activity;
        this.fragment = fragment;
        searchLayout = (LinearLayout) itemView.findViewById(R.id.ll_search);
        filterText = (TextView) itemView.findViewById(R.id.merchant_filter);
        filterCountText = (TextView) itemView.findViewById(R.id.merchant_filter_count);
        filterLayout = (RelativeLayout) itemView.findViewById(R.id.rl_filter);

        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity,
                        ProductSearchActivity.class));
            }
        });

        filterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // fragment.category is read at tap time, so the dialog always receives the latest
                // selection. The tag "dialog.filter.list" identifies the dialog in the child
                // fragment manager.
                PartnerCategoryDialogFragment.newInstance(fragment.category).show(fragment.getChildFragmentManager(), "dialog.filter.list");
            }
        });

        // The count label starts at "0" until setFilterCountText is first called.
        filterCountText.setText(activity.getString(R.string.shop_filter_count, "0"));
    }

    public void setFilterCountText(int count) {
        // The count is passed as a String, matching the initial call. For example, 3 becomes "3"
        // inside the shop_filter_count format.
        filterCountText.setText(activity.getString(R.string.shop_filter_count, String.valueOf(count)));
    }

    public void setFilterText(String text) {
        filterText.setText(text);
    }

    public View getmItemView() {
        return rootView;
    }

    /**
     * If the row has not been measured yet (height 0), the 70dp dimension is returned instead.
     */
    public int getViewHeight() {
        return rootView.getMeasuredHeight() > 0
                ? rootView.getMeasuredHeight() : (int) activity.getResources().getDimension(R.dimen.dimen_70dp);
    }
}
