package jp.co.valvilio.shibuya.customer.app.ui.merchants.banner;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * The Base circular view pager adapter.
 *
 * @param <Item> the type parameter
 */
public abstract class BaseCircularViewPagerAdapter<Item> extends FragmentStatePagerAdapter {

    /**
     * The last item is duplicated before the first and the first item after the last, so swiping
     * wraps around.
     */
    private List<Item> items;

    /**
     * Instantiates a new Base circular view pager adapter.
     *
     * @param fm       the fm
     * @param serverItems the server items
     */
    public BaseCircularViewPagerAdapter(FragmentManager fm, List<Item> serverItems) {
        super(fm);
        this.items = serverItems;
    }

    @Override
    public final Fragment getItem(int position) {
        // Throws on an empty list. getCount returns 0 then, so the pager never asks.
        final int itemsCount = items.size();
        if (position == 0) {
            return createFragment(items.get(itemsCount - 1)); // Stand on first page -> Render last Item
        } else if (position == (itemsCount + 1)) {
            return createFragment(items.get(0)); // Stand on last page -> Render first Item
        } else {
            // Example with 3 items: positions 0..4 map to items 2,0,1,2,0.
            return createFragment(items.get(position - 1)); // Stand on any other page, return corresponding item
        }
    }

    @Override
    public int getCount() {
        final int totalCount = items.size();
        // With a single item there are no fake pages, so no wrapping happens.
        return totalCount > 1 ? (totalCount + 2) : totalCount;
    }

    /**
     * Gets count without fake pages.
     *
     * @return the count without fake pages
     */
    public int getCountWithoutFakePages() {
        return items.size();
    }

    /**
     * Sets items.
     *
     * @param items the items
     */
    public void setItems(List<Item> items) {
        this.items = items;
        // Count changes, so the pager must be told to rebuild its pages.
        notifyDataSetChanged();
    }

    /**
     * Create fragment fragment.
     *
     * @param item the item
     * @return the fragment
     */
    protected abstract Fragment createFragment(final Item item);
}
