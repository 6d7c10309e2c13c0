/*
 * Drives a product search screen: it runs keyword searches against a paged server endpoint, shows
 * the results with sort and category filter choices, and lets the user put found products into a
 * cart kept in a local database. Typing, the search button, the keyboard search action, a tapped
 * recent keyword, a launch keyword or a new sort or filter each lead to performSearch, which
 * resets paging and calls requestProducts; onResponse or onErrorResponse then update the list.
 * Scrolling to the bottom asks for the next page, 20 rows further on, and pageOffset,
 * requestedOffset, loadingMore and noResults keep that paging consistent. Adding to the cart runs
 * through onAddToCart, then a quantity picker or a confirmation dialog, then onQuantitySelected.
 */
package jp.co.valvilio.shibuya.customer.app.ui.product;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import jp.co.valvilio.shibuya.customer.app.App;
import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.adapter.ProductSearchAdapter;
import jp.co.valvilio.shibuya.customer.app.adapter.RecentSearchAdapter;
import jp.co.valvilio.shibuya.customer.app.api.request.ProductSearchRequest;
import jp.co.valvilio.shibuya.customer.app.api.response.CategoryResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.MerchantResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.ProductSearchResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.SearchMainResponse;
import jp.co.valvilio.shibuya.customer.app.controllers.address.AddressController;
import jp.co.valvilio.shibuya.customer.app.controllers.address.AddressItem;
import jp.co.valvilio.shibuya.customer.app.controllers.merchants.MerchantsController;
import jp.co.valvilio.shibuya.customer.app.database.DataBaseQuery;
import jp.co.valvilio.shibuya.customer.app.model.ProductInfo;
import jp.co.valvilio.shibuya.customer.app.ui.BaseFragment;
import jp.co.valvilio.shibuya.customer.app.ui.address.AddressOptionsFragment;
import jp.co.valvilio.shibuya.customer.app.ui.cart.NumberPickerDialog;
import jp.co.valvilio.shibuya.customer.app.ui.common.AddressCartInfoFooterFragment;
import jp.co.valvilio.shibuya.customer.app.ui.info.ServiceErrorFragment;

/**
 * Registers itself as the listener for Volley responses and errors, adapter add-to-cart taps, the
 * empty recent list, the quantity picker, service errors, confirmation dialogs and the sort and
 * filter option dialogs, so most user results come back through the overridden methods below.
 */
public class ProductSearchFragment extends BaseFragment implements Response.Listener<Object>,
        Response.ErrorListener, ProductSearchAdapter.AddToCartBrowsingListener,
        RecentSearchAdapter.OnResentSearchEmptyListner, NumberPickerDialog.NumberPickerListener,
        ServiceErrorFragment.ServiceErrorDismissListener, ConfirmationDialog.OnConfirmListner,
        OptionListDialogFragment.OptionListSelectListener {
    /**
     * Category sent with every request; -1 until onCategorySelected stores a chosen category's id.
     */
    private int categoryId = -1;
    /**
     * onAddToCart stores the tapped product here, and later onQuantitySelected and onConfirm read
     * it, so it must be set before either of those runs.
     */
    private ProductSearchResponse selectedProduct;
    public ListView productList;
    /**
     * Index of the chosen filter row; it is passed back to the filter dialog so that row shows as
     * selected.
     */
    private int filterPosition = 0;
    public ListView recentSearchList;
    EditText searchBox;
    Button searchButton;
    private PtrFrameLayout refreshLayout;
    private ProductSearchActivity searchActivity;
    /**
     * Row offset of the current page, in steps of 20: a search resets it to 0, a scroll to the
     * bottom adds 20, and a failed next-page request takes 20 off again.
     */
    int pageOffset = 0;
    /**
     * The offset of the request in flight; a retried next page that succeeds after
     * onErrorResponse stepped pageOffset back puts it forward again.
     */
    int requestedOffset = 0;
    /**
     * True while a next-page request with its progress footer is outstanding; it stops the scroll
     * listener from asking for further pages until a response or error clears it.
     */
    boolean loadingMore = false;
    /**
     * Footer view with a progress bar, added to the product list only while a next page is
     * loading.
     */
    private View progressFooter = null;
    /**
     * Set when the last received page held no products; while it is true, requestProducts adds no
     * progress footer for further pagination.
     */
    private boolean noResults = false;
    /**
     * Whether the picked product was already in the cart when tapped; it decides between the add
     * path and the update path in onQuantitySelected.
     */
    private boolean inCart = false;
    private int position = -1;
    private ProductSearchAdapter productAdapter;
    ImageButton scrollUpButton;
    boolean scrollUpVisible;
    private TextView sortText;
    private TextView filterText;
    private TextView countText;
    private LinearLayout sortLayout;
    private RelativeLayout filterLayout;
    ImageView clearButton;
    RecentSearchAdapter recentAdapter;
    ArrayList<String> recentSearches;
    LinearLayout bottomLayout;
    String query;
    /**
     * Display labels and server sort values are read from two parallel string arrays in
     * onCreateView, so an index chosen in the sort dialog must be valid in both.
     */
    private String[] sortOptions = new String[0];
    private String[] sortValues = new String[0];
    /**
     * Server sort key; null means the default order, which is what sort row 0 selects.
     */
    private String sortValue = null;
    private int sortPosition = 0;
    private LinearLayout searchBoxLayout;
    private TextView availabilityText;
    /**
     * Result of the partner check made in onAddToCart; onConfirm reads its partner id to clear
     * that partner's products from the cart.
     */
    private RakubinPlusOneInfo rakubinInfo;
    private ConfirmationDialog rejectedDialog;


    /**
     * Takes no arguments; the search keyword, if any, comes from the hosting activity's intent
     * instead.
     */
    public static ProductSearchFragment newInstance() {
        return new ProductSearchFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Finds every view first, because the listeners and the start-up checks at the end of this
        // method use them.
        View inflatedView = inflater.inflate(R.layout.fragment_product_search, container, false);
        productList = (ListView) inflatedView.findViewById(R.id.product_list);
        searchButton = (Button) inflatedView.findViewById(R.id.btn_search_click);
        recentSearchList = (ListView) inflatedView.findViewById(R.id.list_recent_search);
        searchBox = (EditText) inflatedView.findViewById(R.id.edt_search_box);
        sortLayout = (LinearLayout) inflatedView.findViewById(R.id.search_sort_ll);
        filterLayout = (RelativeLayout) inflatedView.findViewById(R.id.search_filter_ll);
        sortText = (TextView) inflatedView.findViewById(R.id.txt_selected_sort);
        filterText = (TextView) inflatedView.findViewById(R.id.txt_selected_filter);
        countText = (TextView) inflatedView.findViewById(R.id.txt_search_length);
        clearButton = (ImageView) inflatedView.findViewById(R.id.iv_delete_text);
        productList.setSmoothScrollbarEnabled(true);
        View headerLayout = inflater.inflate(R.layout.layout_list_header, productList, false);
        // The header is added as non-selectable, so it occupies list position 0 and every adapter
        // row sits one list position further down.
        productList.addHeaderView(headerLayout, null, false);
        View bottomPadding = inflater
                .inflate(R.layout.list_layout_bottom_space, productList, false);
        // Adds blank space below the last row; the same kind of footer is added to the recent
        // keyword list.
        productList.addFooterView(bottomPadding);
        recentSearchList.addFooterView(inflater
                .inflate(R.layout.list_layout_bottom_space, recentSearchList, false));
        availabilityText = (TextView) inflatedView.findViewById(R.id.text_product_availability);

        // Bind the xml views to java object
        refreshLayout = (PtrFrameLayout) inflatedView.findViewById(R.id.material_style_ptr_frame);
        bottomLayout = (LinearLayout) inflatedView.findViewById(R.id.ll_bottom);
        searchBoxLayout = (LinearLayout) inflatedView.findViewById(R.id.mainLinearSearchBox);
        // Inflated with the activity's inflater and no parent; searchActivity is already set here
        // because onAttach runs before onCreateView.
        progressFooter = LayoutInflater.from(searchActivity).inflate(R.layout.layout_progress_bar_footer, null);
        scrollUpButton = (ImageButton) inflatedView.findViewById(R.id.scroll_up_btn);
        sortOptions = searchActivity.getResources().getStringArray(R.array.search_sort_option);
        sortValues = searchActivity.getResources().getStringArray(R.array.search_sort_option_value);

        scrollUpButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                // Posting the scroll to the list's queue lets it run after any pending layout
                // pass.
                productList.post(new Runnable() {
                    @Override
                    public void run() {
                        productList.smoothScrollToPosition(0);
                    }
                });
            }
        });

        /**
         * Override the AbsListView scroll listener to handle the scroll up
         * button and pagination
         */
        productList.setOnScrollListener(new AbsListView.OnScrollListener() {
            // True from the moment a finger drags the list until it comes to rest, so that layout
            // changes and fling-free scrolls don't trigger page loads.
            boolean userScrolling;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    userScrolling = true;
                } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    userScrolling = false;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
                // The scroll-up button only shows once the first row is off screen;
                // scrollUpVisible remembers this so onBrowsingCartRequested can show the button
                // again.
                if (firstVisibleItem == 0) {
                    scrollUpButton.setVisibility(View.GONE);
                    scrollUpVisible = false;
                } else {
                    scrollUpButton.setVisibility(View.VISIBLE);
                    scrollUpVisible = true;
                }
                // Asks for the next page when the last visible row is the last list item during a
                // touch scroll. For example, after the first page pageOffset goes from 0 to 20 and
                // the request asks for page "20"; while loadingMore is true, later scroll events
                // add nothing.
                if (firstVisibleItem + visibleItemCount == totalItemCount && userScrolling) {
                    if (!loadingMore) {
                        pageOffset += 20;
                        requestProducts(true);
                    }
                }
            }
        });
        // Bind listener when search button clicked
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the shown count to zero before the new query is read; an empty box runs
                // no search.
                setItemCount(0);
                query = searchBox.getText().toString();
                setItemCount(0);
                if (!query.isEmpty()) {
                    performSearch();
                }
            }
        });
        // Bind listener when clear button clicked
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchBox.setText("");
                searchBox.setError(null);
                productList.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                // After the box is cleared, the recent keywords list shows only if there are saved
                // keywords; otherwise both lists are hidden.
                if (recentSearches.size() == 0) {
                    hideResultLists();
                } else {
                    recentSearchList.setVisibility(View.VISIBLE);
                }
            }
        });

        searchBox.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the keyboard's search action is consumed; any other editor action returns
                // false so the system handles it.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    query = searchBox.getText().toString();
                    performSearch();
                    handled = true;
                }
                return handled;
            }
        });
        // Bind sort button listener
        sortLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current sort row so the dialog can mark it; the choice comes back
                // through onSortOptionSelected.
                OptionListDialogFragment sortFragment = OptionListDialogFragment.newInstance(OptionListDialogFragment.sortSearch);
                sortFragment.setmSelectedSortOptionPosition(sortPosition);
                sortFragment.show(getChildFragmentManager(), "dialog.sort.list");
            }
        });
        // Bind filter button listener
        filterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current filter row; the choice comes back through onCategorySelected.
                OptionListDialogFragment filterFragment = OptionListDialogFragment.newInstance(OptionListDialogFragment.filterSearch);
                filterFragment.setmSelectedFilterOption(filterPosition);
                filterFragment.show(getChildFragmentManager(), "dialog.filter.list");
            }
        });

        // Action when clicked recent search item
        recentSearchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reloads the keywords from the database before indexing, because the list may
                // have changed since it was shown. The bounds check also ignores the bottom spacer
                // footer: with 3 keywords the footer is position 3, and 3 - 1 >= 3 is false.
                recentSearches = DataBaseQuery.getSearchKeywords("");
                if (recentSearches.size() - 1 >= position) {
                    query = recentSearches.get(position);
                    searchBox.setText(query);
                    searchBox.setSelection(query.length());
                    setItemCount(0);
                    performSearch();
                }
            }
        });

        searchBox.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // When the box becomes empty, the recent keyword adapter is refreshed, or created if
            // it doesn't exist yet, and the result views are hidden.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().isEmpty()) {
                    recentSearches = DataBaseQuery.getSearchKeywords("");
                    if (recentAdapter != null) {
                        recentAdapter.setData(recentSearches);
                    } else {
                        recentAdapter = new RecentSearchAdapter(getActivity(), recentSearches, ProductSearchFragment.this);
                        recentSearchList.setAdapter(recentAdapter);
                    }
                    if (recentSearches.size() == 0) {
                        hideResultLists();
                    } else {
                        recentSearchList.setVisibility(View.VISIBLE);
                    }
                    productList.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.GONE);
                }

                // The search button's style and the clear icon follow whether the box holds text,
                // so they update on every keystroke.
                if (searchBox.getText().toString().isEmpty()) {
                    searchButton.setBackgroundResource(R.drawable.layout_search_btn_inactive);
                    clearButton.setVisibility(View.GONE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                    searchButton.setBackgroundResource(R.drawable.layout_search_btn_active);
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });

        searchBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping a non-empty box brings back the cursor that onResponse hid and sets the
                // active styles again.
                if (!searchBox.getText().toString().isEmpty()) {
                    searchBox.setCursorVisible(true);
                    if (searchBox.getText().toString().isEmpty()) {
                        searchButton.setBackgroundResource(R.drawable.layout_search_btn_inactive);
                        clearButton.setVisibility(View.GONE);
                    } else {
                        clearButton.setVisibility(View.VISIBLE);
                        searchButton.setBackgroundResource(R.drawable.layout_search_btn_active);
                    }
                }
            }
        });

        // The initial state shows the recent keywords, or hides both lists when there are none,
        // together with an empty product list and a count of 0.
        recentSearches = DataBaseQuery.getSearchKeywords("");

        if (recentSearches.size() == 0) {
            hideResultLists();
        } else {
            recentSearchList.setVisibility(View.VISIBLE);
        }

        recentAdapter = new RecentSearchAdapter(getActivity(), recentSearches, ProductSearchFragment.this);

        recentSearchList.setAdapter(recentAdapter);
        productList.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        setItemCount(0);

        // Runs a search at once only when the activity reports a delivery address and its intent
        // carries a non-empty keyword; in that case the keyword also fills the box.
        if (ProductSearchActivity.hasInsideDeliveryAddress()) {
            final String searchKey = getKey();

            if (!TextUtils.isEmpty(searchKey)) {
                searchBox.setText(searchKey);
                query = searchKey;
                performSearch();
            }
        }

        return inflatedView;
    }

    /**
     * Returns the "search_keyword" intent extra, or null when the activity has no intent or the
     * extra is absent.
     */
    private String getKey() {
        Intent productIntent = searchActivity.getIntent();
        return productIntent != null ? productIntent.getStringExtra("search_keyword") : null;
    }

    /**
     * Hides only the two lists; the bottom bar and the empty-result text keep their current
     * visibility.
     */
    public final void hideResultLists() {
        productList.setVisibility(View.GONE);
        recentSearchList.setVisibility(View.GONE);
    }

    /**
     * Perform search and hide all unwanted list views
     */
    final void performSearch() {
        // Dropping the adapter makes the next onResponse build a new adapter instead of appending
        // to the old results, and pageOffset 0 asks for the first page.
        productAdapter = null;
        pageOffset = 0;
        recentSearchList.setVisibility(View.GONE);
        productList.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        productList.setVisibility(View.GONE);
        // Runs only when the search box has text, so programmatic calls with an empty box change
        // the views but send no request.
        if (!TextUtils.isEmpty(searchBox.getText())) {
            if (query != null) {
                if (!query.isEmpty()) {
                    // The keyword is saved to the recent keyword table, and the value that call
                    // returns becomes the query sent to the server.
                    this.query = DataBaseQuery.saveSearchKeyword(query);
                }
            }

            InputMethodManager imm = (InputMethodManager) searchActivity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden only when some view has focus, since its window token is
            // needed.
            if (searchActivity.getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(searchActivity.getCurrentFocus()
                        .getWindowToken(), 0);
            }

            requestProducts(false);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The fragment relies on the host being a ProductSearchActivity; any other host fails
            // here with a ClassCastException.
            searchActivity = (ProductSearchActivity) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + "must extend BaseActivity");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Before the first results arrive there is no adapter; once there is one, cart quantities
        // are re-read from the database so the rows match the current cart.
        if (productAdapter != null) {
            productAdapter.setCartInfo(getCartDataMap());
            onBrowsingCartRequested();
            productAdapter.setCartUpdate(false, 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // On destroy, every tracked request is cancelled, and then the list is dropped.
        if (requests != null) {
            // Cancelling keeps responses from reaching this fragment's listener methods after the
            // fragment is gone.
            for (Request req : requests) {
                req.cancel();
            }
        }
        requests = null;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Undoes the page step only for a pagination request: the footer is removed and the offset
        // goes back 20, so the next scroll to the bottom asks for the same page again.
        if (loadingMore) {
            productList.removeFooterView(progressFooter);
            pageOffset -= 20;
            loadingMore = false;
        }
        // Stops the pull-to-refresh indicator and the full-screen progress in every case, then
        // hands the error to the activity's error handler.
        refreshLayout.refreshComplete();
        searchActivity.hideProgress();
        searchActivity.errorHandler.handleError(error);
    }

    @Override
    public final void onResponse(Object response) {
        // A visible progress footer marks a pagination response, whose footer is removed;
        // otherwise the full-screen progress from a new search is hidden.
        if (progressFooter.getVisibility() == View.VISIBLE) {
            productList.removeFooterView(progressFooter);
        } else {
            searchActivity.hideProgress();
        }

        scrollUpButton.setVisibility(View.VISIBLE);
        loadingMore = false;
        // The offset is taken from the request that was actually sent, which the requestedOffset
        // note describes.
        pageOffset = requestedOffset;

        searchActivity.removeFinishedRequests();

        searchActivity.hideProgress();

        if (response != null && !searchActivity.isFinishing()) {
            // Only SearchMainResponse is handled; any other non-null response type changes nothing
            // beyond the shared steps above.
            if (response instanceof SearchMainResponse) {

                SearchMainResponse responses = (SearchMainResponse) response;

                ProductSearchResponse[] pageProducts = responses.getmValue();

                // An empty page sets noResults, which stops further pagination footers until a new
                // sort or filter resets it.
                noResults = pageProducts.length == 0;

                ArrayList<ProductSearchResponse> responseList = new ArrayList<ProductSearchResponse>(
                        Arrays.asList(pageProducts));

                // The first page of a search creates the adapter with the current cart map; each
                // later page is appended to the adapter's list, followed by notifyDataSetChanged.
                if (productAdapter == null) {
                    productAdapter = new ProductSearchAdapter(getActivity(),
                            responseList, searchActivity.getResources().getString(R.string.search), this, getCartDataMap());
                    productList.setAdapter(productAdapter);
                } else {
                    productAdapter.productResponses.addAll(responseList);
                    productAdapter.notifyDataSetChanged();
                }
                searchButton.setBackgroundResource(R.drawable.layout_search_btn_inactive);
                searchBoxLayout.setVisibility(View.VISIBLE);
                productList.setVisibility(View.VISIBLE);
                clearButton.setVisibility(View.GONE);
                searchBox.setCursorVisible(false);
                searchButton.setBackgroundResource(R.drawable.layout_search_btn_inactive);
                searchActivity.titleView.setText(getString(R.string.search_result));

                // Checks the whole accumulated list, not just this page, so an empty later page
                // still leaves earlier results on screen; with no results at all the availability
                // text shows instead of the list.
                boolean productAvailable = productAdapter.productResponses.size() != 0;

                if (productAvailable) {
                    searchBoxLayout.setVisibility(View.VISIBLE);
                    productList.setVisibility(View.VISIBLE);
                    availabilityText.setVisibility(View.GONE);
                } else {
                    productList.setVisibility(View.GONE);
                    availabilityText.setVisibility(View.VISIBLE);
                }

                // Shows the total count the server reports, not the number of rows loaded so far.
                setItemCount(responses.getmCount());
                refreshLayout.refreshComplete();
            }

        } else {
            refreshLayout.refreshComplete();
        }
    }

    final void setItemCount(int count) {
        // Fills the count string resource with the number given as text, for example 0 before any
        // results.
        String cnt = String.format(searchActivity.getResources().getString(R.string.search_count),
                String.valueOf(count));
        countText.setText(cnt);
    }

    /**
     * Get all cart products from data base and create a hash map.
     */
    private HashMap<Integer, ProductInfo> getCartDataMap() {
        ArrayList<ProductInfo> cartdata = DataBaseQuery
                .getAllProducts();
        HashMap<Integer, ProductInfo> map = null;
        // Returns null, not an empty map, when the cart is empty, so callers must check for null.
        // Keys come from parsing each product id string, so a non-numeric id throws
        // NumberFormatException, and duplicate ids keep the last product read.
        if (cartdata.size() > 0) {
            map = new HashMap<Integer, ProductInfo>();
            for (ProductInfo product : cartdata) {
                map.put(Integer.parseInt(product.getProductId()), product);
            }
        }
        return map;
    }

    @Override
    public final void onRetry() {
        searchActivity.showProgress();
    }

    @Override
    public final void onDismiss() {
        // Do nothing...
    }

    @Override
    public final void onAddToCart(final boolean isInCart, final int selectedPosition,
                                  final ProductSearchResponse product) {
        // Adding needs an inside delivery address; without one a reminder dialog offers to open
        // the address options screen instead.
        AddressItem item = AddressController.getInstance().getInsideDeliveryAddress();
        if (item != null) {
            // The partner check compares the product's partner with the loaded Rakubin partner's
            // id and the product's association flag; plusOneMet decides between the quantity
            // picker and the rejection dialog.
            MerchantResponse response = MerchantsController
                    .loadRakubinPartner(shibuyaManager);
            rakubinInfo = DataBaseQuery.getRakubinPlusOneInfo(product.getmPartnerId(), response.getId(), product.partnerRakubinAssociated);
            // The product, its in-cart flag and its position are kept for onQuantitySelected,
            // which runs after the user picks a quantity.
            this.selectedProduct = product;
            inCart = isInCart;
            position = selectedPosition;
            if (rakubinInfo.plusOneMet) {
                Resources resources = searchActivity.getResources();
                int height = (int) resources.getDimension(R.dimen.pager_title_parent_height);
                // Adds three dimensions into one pixel distance and negates it, so the row ends up
                // that far above the list top in a scroll lasting 200 ms.
                int totalPixels = (int) (height + resources
                        .getDimension(R.dimen.pager_title_offset) + resources
                        .getDimension(R.dimen.dimen_70dp));
                productList.smoothScrollToPositionFromTop(selectedPosition, -totalPixels, 200);
                productList.post(new Runnable() {
                    @Override
                    public void run() {
                        // The follow-up scroll targets the next list position, which covers the
                        // header's offset, except when the position equals the adapter's count.
                        if (productAdapter.getCount() == selectedPosition) {
                            productList.smoothScrollToPosition(selectedPosition);
                        } else {
                            productList.smoothScrollToPosition(selectedPosition + 1);
                        }
                    }
                });
                Bundle bundle = new Bundle();
                // The picker receives the product's maximum quantity, available stock and row
                // position as bundle arguments.
                bundle.putInt("max", product.getMaxQuantity());
                bundle.putInt("available", product.getAvailableQuantity());
                bundle.putInt("position", selectedPosition);

                NumberPickerDialog picker = NumberPickerDialog.newInstance(bundle);
                picker.setmListener(this);

                // The picker starts at the quantity already in the cart for this product, or at 1
                // when the cart is empty or lacks it.
                if (getCartDataMap() != null && getCartDataMap().get(product.getId()) != null) {
                    int value = getCartDataMap().get(product.getId()).getQuantity();
                    picker.setValue(value);
                } else {
                    picker.setValue(1);
                }

                picker.show(searchActivity.getSupportFragmentManager(), "number.picker");
            } else {
                // The rejection dialog names the partner from rakubinInfo; confirming it leads to
                // onConfirm, which clears that partner's cart items and then adds this product.
                rejectedDialog = ConfirmationDialog.newInstance();
                String dialogDescription = String.format(searchActivity.getString(R.string.rejected_popup_description), rakubinInfo.getmPartnerName());
                rejectedDialog.setmTextTitle(searchActivity.getString(R.string.rejected_popup_title));
                rejectedDialog.setmTextMessage(dialogDescription);
                rejectedDialog.setmOkButtnText(searchActivity.getString(R.string.rejected_popup_move_button));
                rejectedDialog.setmCancelButtoText(searchActivity.getString(R.string.cancel));
                rejectedDialog.setmListner(this);
                rejectedDialog.show(searchActivity.getSupportFragmentManager(), null);
            }
        } else {
            final ConfirmationDialog dialog = ConfirmationDialog.newInstance();
            dialog.setmTextTitle(searchActivity.getString(R.string.address_reminder_dialog_title));
            dialog.setmTextMessage(searchActivity.getString(R.string.address_reminder_dialog_message));
            dialog.setmOkButtnText(searchActivity.getString(R.string.address_reminder_dialog_select));
            dialog.setmCancelButtoText(searchActivity.getString(R.string.cancel));
            dialog.setmListner(new ConfirmationDialog.OnConfirmListner() {
                @Override
                public final void onConfirm() {
                    searchActivity.showFragment(
                            AddressOptionsFragment.newInstance());
                }

                @Override
                public final void onCancel() {
                    dialog.dismiss();
                }
            });

            dialog.show(searchActivity.getSupportFragmentManager(), null);
        }
    }

    @Override
    public final void onQuantitySelected(int quantity) {
        // A positive quantity adds or updates; zero or less removes the product, but only if the
        // database already holds it.
        if (quantity > 0) {
            if (!inCart) {
                // A new product is saved only when both available stock and maximum quantity are
                // above zero; the quantity update and row refresh below run either way.
                if (selectedProduct.getAvailableQuantity() > 0
                        && selectedProduct.getMaxQuantity() > 0) {
                    Toast.makeText(searchActivity,
                            getString(R.string.product_add_to_cart_message),
                            Toast.LENGTH_SHORT).show();

                    // Copies every product and partner field the cart needs from the search
                    // result; a null or empty image URL is stored as an empty string.
                    ProductInfo productInfo = new ProductInfo();
                    productInfo
                            .setProductId(String.valueOf(selectedProduct.getId()));
                    productInfo.setQuantity(quantity);
                    productInfo.setProductPrice(selectedProduct.getPrice());
                    productInfo.setMaxQuantity(selectedProduct
                            .getMaxQuantity());
                    productInfo.setProductName(selectedProduct.getName());
                    productInfo.setAvailableQuantity(selectedProduct
                            .getAvailableQuantity());
                    productInfo.setSku(selectedProduct.getmSku());
                    productInfo.setCategoryID(selectedProduct.getCategoryId());
                    productInfo.setmAlcohol(selectedProduct.getmAlcohol());
                    productInfo.setmPartnerId(selectedProduct.getmPartnerId());
                    productInfo.setmPartnerCutOff(selectedProduct.getmPartnerCutOff());
                    productInfo.setmPartnerStartTime(selectedProduct.getmPartnerStartTime());
                    productInfo.setmPartnerEndTime(selectedProduct.getmPartnerEndTime());
                    productInfo.setmPartnerHasRoundTheClockService(selectedProduct.partnerHasRoundTheClockService);
                    productInfo.setmPartnerLogo(selectedProduct.getmPartnerLogo());
                    productInfo.setmPartnerName(selectedProduct.getmPartnerName());
                    productInfo.setmIsPartnerRakubinAssociated(selectedProduct.partnerRakubinAssociated);
                    productInfo.setmIsPartnerRakubinGrouped(selectedProduct.productRakubinGrouped);
                    if (selectedProduct.getImageUrl() != null
                            && !selectedProduct.getImageUrl().isEmpty()) {
                        productInfo.setImageURL(selectedProduct.getImageUrl());
                    } else {
                        productInfo.setImageURL("");
                    }
                    DataBaseQuery.saveProduct(productInfo);
                    searchActivity.updateCartBadge();
                    App.getInstance().getTracker().trackScreen(searchActivity.getResources().getString(R.string.search));
                }
            } else {
                Toast.makeText(searchActivity,
                        getString(R.string.product_update_in_cart_message),
                        Toast.LENGTH_SHORT).show();
            }
            updateSelectedCartCount(quantity);
            // Writes the chosen quantity by partner and product id, which also sets the quantity
            // of a product saved just above.
            DataBaseQuery.updateQuantity(selectedProduct.getmPartnerId(), selectedProduct.getId(),
                    quantity);
            productAdapter.setCartUpdate(true, selectedProduct.getId());
        } else {
            if (DataBaseQuery.existsProduct(String.valueOf(selectedProduct
                    .getId()))) {
                Toast.makeText(searchActivity,
                        getString(R.string.product_delete_from_cart_message),
                        Toast.LENGTH_SHORT).show();
                DataBaseQuery.deleteProduct(
                        selectedProduct.getId());
                searchActivity.updateCartBadge();
                productAdapter.setCartUpdate(true, selectedProduct.getId());
                updateSelectedCartCount(quantity);
            }
        }
        // Re-reads the whole cart into the adapter and reloads the footer's delivery info, if the
        // activity has that footer, after every add, update or remove.
        productAdapter.setCartInfo(getCartDataMap());
        AddressCartInfoFooterFragment fragment = searchActivity.getAddressCartInfoFooterFragment();
        if (fragment != null) {
            fragment.loadDeliveryInfo();
        }
    }

    @Override
    public final void onQuantitySelectedForProduct(int quantity, int position, int partnerId) {

    }

    private void updateSelectedCartCount(int quantity) {
        productAdapter.setSelectedProductCartCount(quantity);
    }

    @Override
    public final void onBrowsingCartRequested() {
        // Clears any touch listener on the list and brings back the scroll-up button when the list
        // was scrolled away from the top.
        productList.setOnTouchListener(null);
        productAdapter.setCartInfo(getCartDataMap());
        if (scrollUpVisible) {
            scrollUpButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // May run before the view exists or before any results do; whatever the refresh throws is
        // caught and ignored.
        if (isVisibleToUser) {
            try {
                productAdapter.setCartInfo(getCartDataMap());
                onBrowsingCartRequested();
                productAdapter.setCartUpdate(false, 0);
            } catch (Exception ex) {

            }
        }
    }

    /**
     * Search product from server
     *
     * @param pagination if true, pagination case will execute else search will execute
     */
    private void requestProducts(boolean pagination) {
        // A pagination request shows only the list footer and hides the scroll-up button, while a
        // new search shows the activity's full-screen progress.
        if (pagination) {
            if (!loadingMore && !noResults) {
                loadingMore = true;
                productList.addFooterView(progressFooter, null, true);
                scrollUpButton.setVisibility(View.GONE);
            }
        } else {
            searchActivity.showProgress();
        }
        // With no inside delivery address, zip code, latitude and longitude stay null or -1, and
        // -1 coordinates are sent as null.
        String zipCode = null;
        double latitude = -1, longitude = -1;

        AddressItem address = AddressController.getInstance().getInsideDeliveryAddress();
        if (address != null) {
            zipCode = address.getZipcode();
            latitude = address.getLatitude();
            longitude = address.getLongitude();
        }
        // Records the offset of this request before it is built, so onResponse can restore it.
        requestedOffset = pageOffset;
        ProductSearchRequest.Builder builder = new ProductSearchRequest.Builder()
                .setSearch(query)
                .setPage(String.valueOf(pageOffset))
                .setZipcode(zipCode)
                .setCategory(categoryId)
                .setSort(sortValue);
        if (latitude == -1) {
            builder.setLatitude(null);
        } else {
            builder.setLatitude(String.valueOf(latitude));
        }
        if (longitude == -1) {
            builder.setLongitude(null);
        } else {
            builder.setLongitude(String.valueOf(longitude));
        }
        // The enqueued request is kept in the requests list, so that onDestroy can cancel it.
        requests.add(shibuyaManager.enqueue(builder.build(this, this)));
    }

    /**
     * Clears paging flags so that a new sort or filter starts at the first page with pagination
     * enabled again.
     */
    private void resetSearchState() {
        this.loadingMore = false;
        this.noResults = false;
        this.pageOffset = 0;
    }

    @Override
    public final void onConfirm() {
        // Clears the conflicting partner's products from the cart, updates the badge, then adds
        // the stored product with quantity 1 through the normal selection path.
        DataBaseQuery.deletePartnerProducts(rakubinInfo.getmPartnerId());
        searchActivity.updateCartBadge();
        onQuantitySelected(1);
    }

    @Override
    public final void onCancel() {
        //do nothing...
    }

    @Override
    public final void onSortOptionSelected(int position) {
        sortPosition = position;
        sortText.setText(sortOptions[position]);
        if (position > 0) {
            sortValue = sortValues[position];
        } else {
            sortValue = null;
        }
        resetSearchState();
        performSearch();
    }

    @Override
    public final void onCategorySelected(CategoryResponse category, int position) {
        filterText.setText(category.getmName());
        categoryId = category.getmId();
        filterPosition = position;
        resetSearchState();
        performSearch();
    }

    @Override
    public final void onSearchEmpty() {
        hideResultLists();
    }
}
