/*
 * Exercises the merchant list and its category filter, a shop's categories and product pages,
 * keyword search, the product detail, favourites and buy again under Robolectric, one scenario per
 * test. Each test reaches its screen either through Shopper's navigation helpers or by building
 * the activity directly with the extras it reads. Wherever a screen depends on an answer from the
 * network, the test waits with Screens.until before it looks. Assertions read view text, the
 * resource a drawable came from, the intent a screen started, or the cart and search rows kept by
 * DataBaseQuery. Tests that need an account log in through Screens.logIn before opening their
 * screen.
 */
package jp.co.valvilio.shibuya.customer.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.volley.RequestQueue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import jp.co.valvilio.sdtd.user.AuthenticatorRoutingAccountManager;
import jp.co.valvilio.shibuya.customer.app.App;
import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.api.request.PartnerCategoryRequest;
import jp.co.valvilio.shibuya.customer.app.database.DataBaseQuery;
import jp.co.valvilio.shibuya.customer.app.model.ProductInfo;
import jp.co.valvilio.shibuya.customer.app.ui.cart.DeleteConfirmationDialog;
import jp.co.valvilio.shibuya.customer.app.ui.category.CategoryActivity;
import jp.co.valvilio.shibuya.customer.app.ui.category.CategoryDialog;
import jp.co.valvilio.shibuya.customer.app.ui.merchants.MerchantsActivity;
import jp.co.valvilio.shibuya.customer.app.ui.notice.NoticeCampaignDetailActivity;
import jp.co.valvilio.shibuya.customer.app.ui.product.FavoriteProductActivity;
import jp.co.valvilio.shibuya.customer.app.ui.product.PreviouslyPurchaseProductActivity;
import jp.co.valvilio.shibuya.customer.app.ui.product.ProductDetailActivity;
import jp.co.valvilio.shibuya.customer.app.ui.product.ProductSearchActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J13 and J16 to J21: the shops and their products, the product detail, favourites and buy again,
 * against the stand-in's catalogue (stubs/server/data.json). The screen is tall enough for a list
 * page to show at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp", shadows = AuthenticatorRoutingAccountManager.class)
public class ShoppingTest {

    /**
     * Runs before each test, so every test starts from the state that Screens.newProcess sets up
     * rather than from what the previous test left.
     */
    @Before
    public void newUser() throws Exception {
        Screens.newProcess();
    }

    /**
     * J13: the partner-category filter narrows the list to the liquor shop; the first banner opens
     * its campaign.
     */
    @Test
    public void merchantsFilterByCategoryAndABannerOpensItsTarget() throws Exception {
        MerchantsActivity merchants = Shopper.toMerchants();
        AdapterView<?> categories = openFilter(merchants);
        // 飲料 is a group: tapping it shows its sub categories, among them 酒店, and tapping that one
        // applies the filter.
        Shopper.tapRow(categories, "飲料");
        Shopper.tapRow(categories, "酒店");
        // The filter is applied asynchronously, so this polls until the count line equals the
        // string formatted with "1"; checking right away could still see the unfiltered count.
        Screens.until("the liquor shop alone", () -> Shopper.text(merchants, R.id.merchant_filter_count)
                .equals(merchants.getString(R.string.shop_filter_count, "1")));
        assertEquals("酒店", Shopper.text(merchants, R.id.merchant_filter));
        RecyclerView list = (RecyclerView) merchants.findViewById(R.id.merchants_list);
        Shopper.find(list, R.id.merchant_name, "宇田川酒店");

        ViewPager banners = (ViewPager) merchants.findViewById(R.id.view_pager);
        // The pager also keeps neighbouring pages as children; only the child whose left edge
        // equals the pager's scroll offset is the page in view, so only the visible banner gets
        // the click.
        for (int i = 0; i < banners.getChildCount(); i++) {
            if (banners.getChildAt(i).getLeft() == banners.getScrollX()) {
                banners.getChildAt(i).performClick();
            }
        }
        // Robolectric records a started activity instead of running it, so the test checks the
        // intent the banner's click produced.
        Intent campaign = Screens.nextStarted(merchants);
        assertEquals(NoticeCampaignDetailActivity.class.getName(), campaign.getComponent().getClassName());
        assertEquals("2", campaign.getStringExtra("notice_campaign_id"));
    }

    /**
     * J13: the filter cancelled before its categories come (held on their way here) closes
     * without them.
     */
    @Test
    public void theFilterCancelledBeforeItsCategoriesComeClosesQuietly() throws Exception {
        MerchantsActivity merchants = Shopper.toMerchants();
        CountDownLatch closed = new CountDownLatch(1);
        // Volley reports this event from its network dispatcher thread, so awaiting the latch here
        // holds the category request back for up to 20 seconds while the test cancels the dialog
        // on the main thread.
        merchants.shibuyaManager.requestQueue.addRequestEventListener((request, event) -> {
            if (request instanceof PartnerCategoryRequest
                    && event == RequestQueue.RequestEvent.REQUEST_NETWORK_DISPATCH_STARTED) {
                try {
                    closed.await(20, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag so the dispatcher thread can still see that it
                    // was interrupted.
                    Thread.currentThread().interrupt();
                }
            }
        });
        // Made before the filter opens, so that the untilAnswered call at the end of the test
        // waits on the request the filter starts.
        OpenRequests requests = new OpenRequests(merchants);
        merchants.findViewById(R.id.rl_filter).performClick();
        Screens.until("the filter", () -> filter(merchants) != null);
        // Lets the dialog draw before Cancel is tapped, the way a user sees it before tapping.
        Shopping.look();
        filter(merchants).getDialog().findViewById(R.id.btn_cancel).performClick();
        Screens.until("the filter closed", () -> filter(merchants) == null);
        // The held request is released only after the dialog has gone, so its answer arrives with
        // no filter open; untilAnswered then lets that late answer be handled before the test
        // ends.
        closed.countDown();
        requests.untilAnswered();
    }

    /**
     * J13: a group opened while the group opened before waits for its sub categories shows its
     * own alone.
     */
    @Test
    public void aGroupOpenedWhileAnotherWaitsShowsItsOwnSubCategoriesAlone() throws Exception {
        MerchantsActivity merchants = Shopper.toMerchants();
        AdapterView<?> categories = openFilter(merchants);
        // Both rows are taken before any tap, since opening a group changes which rows the list
        // shows.
        View food = Shopper.row(categories, "食料品");
        View drinks = Shopper.row(categories, "飲料");
        OpenRequests requests = new OpenRequests(merchants);
        // The two taps come back to back, so the drinks group opens while the food group's request
        // may still be out.
        Shopper.tapRow(categories, food);
        Shopper.tapRow(categories, drinks);
        requests.untilAnswered();
        // 酒店 belongs to drinks and ベーカリー to food; seeing only the former shows that the food
        // answer did not add its sub categories to the list.
        Shopper.find(categories, 0, "酒店");
        assertFalse(Shopper.shows(categories, "ベーカリー"));
    }

    /**
     * The filter lives in the merchants fragment's child fragment manager under this tag; null
     * means it is not open, which the waits in the tests rely on.
     */
    private static DialogFragment filter(final MerchantsActivity merchants) {
        return (DialogFragment) merchants.merchantsFragment.getChildFragmentManager()
                .findFragmentByTag("dialog.filter.list");
    }

    /**
     * Taps the merchants' filter and returns its list of categories once it shows them.
     */
    private static AdapterView<?> openFilter(final MerchantsActivity merchants) {
        merchants.findViewById(R.id.rl_filter).performClick();
        Screens.until("the filter", () -> filter(merchants) != null);
        // The list is inside the dialog's own window, not the activity's, so it is looked up from
        // the dialog's decor view.
        AdapterView<?> categories = (AdapterView<?>) filter(merchants).getDialog().getWindow()
                .getDecorView().findViewById(R.id.category_list_view);
        // Finding 飲料 before returning means callers get the list once its categories have come.
        Shopper.find(categories, 0, "飲料");
        return categories;
    }

    /**
     * J16: a shop of several categories shows them with their product counts.
     */
    @Test
    public void aShopShowsItsCategories() throws Exception {
        CategoryActivity shop = openTheMarket();
        View grid = shop.findViewById(R.id.categories_grid);
        // Each label carries its category's product count in brackets; お菓子(21) is the count paged
        // in the next test as 20 on the first page and 1 on the second.
        Shopper.find(grid, R.id.grid_item_label, "野菜・果物(4)");
        Shopper.find(grid, R.id.grid_item_label, "お菓子(21)");
        Shopper.find(grid, R.id.grid_item_label, "飲み物(2)");
    }

    /**
     * J17: a category's second page follows its first at the list's end; the filter shows another
     * category of the shop, with a tag line that has no colour.
     */
    @Test
    public void aCategoryPagesAndFilters() throws Exception {
        CategoryActivity shop = openTheMarket();
        // Tapping a category in the shop's grid starts that category's product screen, which
        // Shopper.next returns.
        Shopper.tapRow((AdapterView<?>) shop.findViewById(R.id.categories_grid), "お菓子");
        FragmentActivity sweets = Shopper.next(shop);
        ListView products = (ListView) sweets.findViewById(R.id.product_list);
        // The list holds a header and a footer besides the products.
        Screens.until("the first page", () -> products.getCount() == 20 + 2);
        // Each pass drags the list toward its end, which asks for the next page; the count reaches
        // 21 products plus header and footer once the second page is in.
        Screens.until("the second page at the end", () -> {
            Shopper.drag(products);
            return products.getCount() == 21 + 2;
        });

        sweets.findViewById(R.id.product_filter_ll).performClick();
        // The category dialog is added asynchronously, so the test waits for it before reading its
        // view.
        Screens.until("the filter", () -> sweets.getSupportFragmentManager().getFragments().stream()
                .anyMatch(fragment -> fragment instanceof CategoryDialog));
        View filter = sweets.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof CategoryDialog).findFirst().get().getView();
        Shopper.tapRow((AdapterView<?>) filter.findViewById(R.id.category_list), "飲み物");
        filter.findViewById(R.id.category_done).performClick();
        // The drinks category holds 2 products, so the list settles at 2 + 2 with the header and
        // footer.
        Screens.until("the drinks", () -> products.getCount() == 2 + 2);
        Shopper.find(products, R.id.productName, "緑茶 ペットボトル");
        // The tea's tag line comes without a colour.
        Shopper.find(products, R.id.productTagBU, "[新発売]");
    }

    private static CategoryActivity openTheMarket() throws Exception {
        MerchantsActivity merchants = Shopper.toMerchants();
        // The click goes to the row's parent view, the one that opens the shop.
        Shopper.find(merchants.findViewById(R.id.merchants_list), R.id.merchant_item_parent,
                "渋谷マーケット").performClick();
        return Shopper.next(merchants);
    }

    /**
     * J18: a keyword search is stored in the recent searches, and tapping it searches again.
     */
    @Test
    public void aSearchIsKeptAndRunsAgainFromTheRecentSearches() {
        // A delivery address is set first; the search screen is then built directly rather than
        // reached by taps.
        Shopper.deliverToAPreviousAddress();
        ProductSearchActivity search = Robolectric.buildActivity(ProductSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.edt_search_box)).setText("チョコ");
        search.findViewById(R.id.btn_search_click).performClick();
        ListView products = (ListView) search.findViewById(R.id.product_list);
        Shopper.find(products, R.id.productName, "チョコレート ミルク");
        assertEquals(search.getString(R.string.search_count, "2"), Shopper.text(search, R.id.txt_search_length));
        // The single search must be the only keyword stored, so the list equals one element.
        assertEquals(Collections.singletonList("チョコ"), DataBaseQuery.getSearchKeywords(""));

        // Clearing the box hides the results, leaving the recent searches list to tap.
        search.findViewById(R.id.iv_delete_text).performClick();
        assertFalse(products.isShown());
        Shopper.tapRow((AdapterView<?>) search.findViewById(R.id.list_recent_search), "チョコ");
        // Tapping a recent keyword fills the box and searches again asynchronously, so the test
        // waits for the results before checking the box's text.
        Screens.until("the results again", () -> products.isShown());
        assertEquals("チョコ", Shopper.text(search, R.id.edt_search_box));
        Shopper.find(products, R.id.productName, "チョコレート ミルク");
    }

    /**
     * The detail reads the product id from "product_key" and also gets a "Category" extra; the
     * name view is filled once the product has loaded, which the wait uses as its sign.
     */
    private static ProductDetailActivity openTheDetail(final String productId) {
        Intent intent = new Intent(App.getInstance(), ProductDetailActivity.class);
        intent.putExtra("product_key", productId);
        intent.putExtra("Category", "");
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, intent)
                .setup().get();
        Screens.until("the product", () -> !Shopper.text(detail, R.id.product_detail_name).isEmpty());
        return detail;
    }

    /**
     * J19: the first add to cart of a new install, from the detail that a product row opens.
     */
    @Test
    public void productDetailAddsToTheCart() {
        Shopper.deliverToAPreviousAddress();
        ProductDetailActivity detail = openTheDetail("5");
        assertEquals("チョコレート ミルク", Shopper.text(detail, R.id.product_detail_name));

        detail.findViewById(R.id.product_detail_add_to_cart).performClick();
        Shopper.pickQuantity(detail, 2);

        // The add is kept in the local database, so the cart is read from there: one row for
        // product 5 with quantity 2.
        List<ProductInfo> cart = DataBaseQuery.getAllProducts();
        assertEquals(1, cart.size());
        assertEquals("5", cart.get(0).getProductId());
        assertEquals(2, cart.get(0).getQuantity());
        assertEquals(1, cart.get(0).getmPartnerId());
        // The count line must equal the string formatted with the quantity 2 just chosen.
        assertEquals(detail.getString(R.string.product_detail_in_cart, 2),
                Shopper.text(detail, R.id.product_detail_cart_count));
    }

    /**
     * J20: the favourite toggle on the detail adds the product, and the favourites list shows it
     * first.
     */
    @Test
    public void aFavouriteIsAddedAndListed() throws Exception {
        // Screens.logIn is given an activity to run from; a bare Activity serves, since the
        // screens under test are built afterwards.
        Screens.logIn(Robolectric.buildActivity(Activity.class).setup().get(), "taro", "pass1234");
        ProductDetailActivity detail = openTheDetail("28");
        ImageView favourite = (ImageView) detail.findViewById(R.id.product_detail_favorite);
        // getCreatedFromResId tells which drawable resource the icon came from: the off icon
        // before the tap, the on icon after it.
        assertEquals(R.drawable.icon_favorite_off, shadowOf(favourite.getDrawable()).getCreatedFromResId());
        favourite.performClick();
        Screens.until("the favourite on", () -> shadowOf(favourite.getDrawable()).getCreatedFromResId()
                == R.drawable.icon_favorite_on);

        Activity favourites = Robolectric.buildActivity(FavoriteProductActivity.class).setup().get();
        ListView list = (ListView) favourites.findViewById(R.id.product_list);
        Shopper.find(list, R.id.productName, "メロンパン");
        // The child right after the header views is the first product row, so the new favourite
        // must be listed first.
        assertTrue(Shopper.shows(list.getChildAt(list.getHeaderViewsCount()), "メロンパン"));
    }

    /**
     * J20: two quick taps on a favourite's delete ask once, and OK takes it off the list.
     */
    @Test
    public void aFavouriteIsRemovedOnceForTwoQuickTaps() throws Exception {
        Screens.logIn(Robolectric.buildActivity(Activity.class).setup().get(), "taro", "pass1234");
        FragmentActivity favourites = Robolectric.buildActivity(FavoriteProductActivity.class).setup().get();
        ListView list = (ListView) favourites.findViewById(R.id.product_list);
        View row = Shopper.find(list, R.id.productName, "りんご");
        // Climbs from the name text to the row view that is a direct child of the list, so the
        // delete button is looked up in that one row.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        View delete = row.findViewById(R.id.text_delete_favorite);
        // Both clicks land before the main looper runs, as with a quick double tap; look then lets
        // the screen draw, and tapInDialog finds and confirms the dialog.
        delete.performClick();
        delete.performClick();
        Shopping.look();
        Shopping.tapInDialog(favourites, DeleteConfirmationDialog.class, R.id.btn_ok);
        Screens.until("the apple off the list", () -> !Shopper.shows(list, "りんご"));
    }

    /**
     * J21: buy again lists the products of the user's delivered order (data.json).
     */
    @Test
    public void buyAgainListsTheProductsOfAPlacedOrder() throws Exception {
        Screens.logIn(Robolectric.buildActivity(Activity.class).setup().get(), "taro", "pass1234");
        // Built after the login, so buy again lists the products of the delivered order that
        // data.json gives this user.
        Activity buyAgain = Robolectric.buildActivity(PreviouslyPurchaseProductActivity.class).setup().get();
        View list = buyAgain.findViewById(R.id.product_list);
        Shopper.find(list, R.id.productName, "りんご");
        Shopper.find(list, R.id.productName, "チョコレート ミルク");
    }
}
