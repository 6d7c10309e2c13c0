/*
 * Shows the user's favorite products as a paged list with pull-to-refresh, and lets the user put a
 * listed product into the local cart. Pages are fetched one at a time by loadNextPage. It marks
 * loading, records requestedPage and enqueues a request whose answer arrives in onResponse or
 * onErrorResponse; those append rows to favoriteProducts, mirror them into the adapter and clear
 * the loading state. An add-to-cart tap goes through onAddToCart, which saves the product as
 * pendingProduct and opens either a quantity picker or a confirmation dialog; their callbacks,
 * onQuantitySelected and onConfirm, then write the cart database. The cart is reread from the
 * database into a map keyed by product id whenever the adapter needs it.
 */
package jp.co.valvilio.shibuya.customer.app.ui.product;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import jp.co.valvilio.sdtd.user.LoginManager;
import jp.co.valvilio.shibuya.customer.app.App;
import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.adapter.FavoriteProductAdapter;
import jp.co.valvilio.shibuya.customer.app.api.request.GetFavoriteProductRequest;
import jp.co.valvilio.shibuya.customer.app.api.response.AddFavoriteProductResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.GetFavoriteProductResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.MerchantResponse;
import jp.co.valvilio.shibuya.customer.app.controllers.address.AddressController;
import jp.co.valvilio.shibuya.customer.app.controllers.merchants.MerchantsController;
import jp.co.valvilio.shibuya.customer.app.database.DataBaseQuery;
import jp.co.valvilio.shibuya.customer.app.model.ProductInfo;
import jp.co.valvilio.shibuya.customer.app.ui.BaseActivity;
import jp.co.valvilio.shibuya.customer.app.ui.BaseFragment;
import jp.co.valvilio.shibuya.customer.app.ui.address.AddressOptionsFragment;
import jp.co.valvilio.shibuya.customer.app.ui.cart.NumberPickerDialog;
import jp.co.valvilio.shibuya.customer.app.ui.common.AddressCartInfoFooterFragment;
import jp.co.valvilio.shibuya.customer.app.ui.info.ServiceErrorFragment;

/**
 * Serves as the Volley listener for its own requests, so onResponse tells page results from
 * favorite-removal results by the response's runtime type.
 */
public class FavoriteProductFragment extends BaseFragment implements
        Response.ErrorListener, Response.Listener,
        FavoriteProductAdapter.AddToCartBrowsingListener, NumberPickerDialog.NumberPickerListener,
        ServiceErrorFragment.ServiceErrorDismissListener,
        ConfirmationDialog.OnConfirmListner {

    /**
     * Set from onResponse and cleared by a pull-to-refresh; while it is true loadNextPage sends
     * nothing.
     */
    boolean lastPageReached = false;
    private ListView productList;
    private View loadingFooter = null;
    /**
     * True from the moment loadNextPage enqueues a request until hideLoadingFooter runs on its
     * answer; the scroll listener checks it so scrolling does not start a second page request
     * meanwhile.
     */
    boolean loading = false;
    /**
     * Every row loaded since the last refresh, page after page, in the order received; onResponse
     * copies it into the adapter's list.
     */
    ArrayList<GetFavoriteProductResponse> favoriteProducts = new ArrayList<>();
    FavoriteProductAdapter adapter;
    /**
     * Page number for the next request, starting at 1; the scroll listener increments it,
     * onErrorResponse steps it back and a refresh resets it.
     */
    int page = 1;
    /**
     * The page of the request in flight; a retried request that succeeds after onErrorResponse
     * stepped page back puts it forward again.
     */
    int requestedPage = 1;
    private PtrFrameLayout ptrFrame;
    private BaseActivity baseActivity;
    private RelativeLayout productListLayout;
    /**
     * The product from the latest onAddToCart, read later by onQuantitySelected and onConfirm; it
     * is null until the first add-to-cart tap.
     */
    private GetFavoriteProductResponse pendingProduct;
    /**
     * Whether pendingProduct was already in the cart when tapped, as passed in by the adapter; it
     * chooses between saving a new cart row and only updating a quantity.
     */
    private boolean inCart = false;
    /**
     * Index in favoriteProducts that is removed when an AddFavoriteProductResponse reports
     * success.
     */
    public int selectedPosition = -1;
    /**
     * Row position given to the latest onAddToCart.
     */
    private int selectedIndex = -1;

    /**
     * scroll to Top button
     */
    ImageButton scrollUpButton;
    /**
     * Whether the last scroll event left the list away from its first row, so
     * onCartUpdateRequested can show the button again.
     */
    boolean showScrollUp;

    private FavoriteProductActivity productActivity;
    /**
     * Read from the arguments; newInstance always stores 0, the only value for which responses
     * fill the list and a pull-to-refresh reloads it.
     */
    int position;
    /**
     * Partner rules looked up for pendingProduct; plusOneMet picks the dialog in onAddToCart and
     * the partner id drives onConfirm.
     */
    private RakubinPlusOneInfo partnerInfo;
    private ConfirmationDialog confirmationDialog;

    /**
     * The list position travels in the arguments Bundle, which Android keeps when it recreates the
     * fragment, and onCreate reads it back.
     */
    public static FavoriteProductFragment newInstance() {
        FavoriteProductFragment fragment = new FavoriteProductFragment();
        Bundle args = new Bundle();
        args.putInt("position", 0);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position = getArguments().getInt("position");
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View productLayout = inflater.inflate(R.layout.favorite_product_fragment, container, false);
        productList = (ListView) productLayout.findViewById(R.id.product_list);
        productList.setSmoothScrollbarEnabled(true);

        /**
         * list header should be passed with addHeaderView to the list before setAdapter is called.*
         */
        View header = inflater.inflate(R.layout.layout_list_header, productList, false);
        // Passing false for isSelectable keeps the header from being clicked or selected, and the
        // header shifts every list position by one.
        productList.addHeaderView(header, null, false);

        View footer = inflater.inflate(R.layout.list_layout_bottom_space, productList, false);
        // This bottom-space footer stays for the life of the list; only loadingFooter is added and
        // removed for each request.
        productList.addFooterView(footer);

        ptrFrame = (PtrFrameLayout)productLayout.findViewById(R.id.material_style_ptr_frame);
        productListLayout = (RelativeLayout)productLayout.findViewById(R.id.rl_product_list);

        // Inflated once with no parent so the same view can be added and removed as a footer for
        // every page request; it needs baseActivity, which onAttach has already set.
        loadingFooter = LayoutInflater.from(baseActivity).inflate(R.layout.layout_progress_bar_footer, null);
        scrollUpButton = (ImageButton) productLayout.findViewById(R.id.scroll_up_btn);
        scrollUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posting runs the smooth scroll after any work already queued on the list's UI
                // thread.
                productList.post(new Runnable() {
                    @Override
                    public void run() {
                        productList.smoothScrollToPosition(0);
                    }
                });
            }
        });
        // Pull-to-refresh and the first page load are set up only for a logged-in user; otherwise
        // nothing is requested here.
        if (LoginManager.instance.getLoginService().isLoggedIn()) {
            MaterialHeader materialHeader = new MaterialHeader(getActivity());
            int[] colors =  getResources().getIntArray(R.array.google_colors);
            materialHeader.setColorSchemeColors(colors);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, and as tall as the header
            // needs.
            materialHeader.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
            materialHeader.setPadding(0, PtrLocalDisplay.dp2px(15.0F), 0, PtrLocalDisplay.dp2px(10.0F));
            materialHeader.setPtrFrameLayout(ptrFrame);

            // The spinner stays for at least 1000 ms even if the reload answers sooner, and the
            // header takes 1500 ms to close.
            ptrFrame.setLoadingMinTime(1000);
            ptrFrame.setDurationToCloseHeader(1500);
            ptrFrame.setHeaderView(materialHeader);
            ptrFrame.addPtrUIHandler(materialHeader);
            ptrFrame.setVerticalScrollbarPosition(View.SCROLLBAR_POSITION_LEFT);
            ptrFrame.setPtrHandler(new PtrHandler() {
                @Override
                public void onRefreshBegin(final PtrFrameLayout frame) {
                    // A 10 ms delay runs the reload from the message queue instead of inside the
                    // library's callback. Setting adapter to null makes onResponse build a fresh
                    // adapter from the refilled list. lastPageReached must be cleared first, or
                    // loadNextPage would send nothing.
                    frame.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (position == 0) {
                                adapter = null;
                                lastPageReached = false;
                                page = 1;
                                if (favoriteProducts != null) {
                                    favoriteProducts.clear();
                                }
                                loadNextPage();
                            }
                        }
                    }, 10L);
                }

                @Override
                public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
                    // A refresh can start only when the list is scrolled to its very top, as
                    // judged by the library's default check.
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                }
            });
            baseActivity.showProgress();
            loadNextPage();
        }
        productList.setOnScrollListener(new AbsListView.OnScrollListener() {

            // True after a finger drag starts and false once the list is idle; a fling keeps the
            // previous value, so a fling begun by a drag still counts.
            boolean scrolling = false;

            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    scrolling = true;
                }else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    scrolling = false;
                }
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The scroll-up button shows whenever the first visible row is not the header at
                // position 0.
                if (firstVisibleItem == 0) {
                    scrollUpButton.setVisibility(View.GONE);
                    showScrollUp = false;
                } else {
                    scrollUpButton.setVisibility(View.VISIBLE);
                    showScrollUp = true;
                }

                /** check for last item && enable scrolling */
                if (firstVisibleItem + visibleItemCount == totalItemCount && scrolling && !loading) {
                    new StringBuilder("totalItemCount---->").append(totalItemCount)
                            .append("---- List Size--->").append(favoriteProducts.size());
                    // totalItemCount counts the header and footer rows too. Example: on page 1, 20
                    // products plus the header and the bottom-space footer give 22, which exceeds
                    // 1 × 20, so page becomes 2 and that page is requested; on page 2 the list
                    // needs more than 40 rows.
                    if (totalItemCount > page * 20) {
                        page++;
                        loadNextPage();
                    }
                }

            }
        });
        return productLayout;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both casts must succeed, and a host that is not a FavoriteProductActivity fails here
        // with a ClassCastException carrying the host's text. onAttach runs before onCreateView,
        // which relies on baseActivity.
        try {
            baseActivity = (BaseActivity) activity;
            productActivity = (FavoriteProductActivity) activity;
        } catch (final ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + "must extend BaseActivity");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is null until the first page arrives. Once it exists, the cart map is reread
        // from the database so each row matches the stored cart, the adapter's cart-update flag is
        // cleared, and the list is redrawn.
        if (adapter != null) {
            adapter.setCartInfo(getCartDataMap());
            onCartUpdateRequested();
            adapter.setCartUpdate(false, 0);
            adapter.notifyDataSetChanged();
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Cancelling each queued request stops Volley from delivering its answer to this destroyed
        // fragment; the list is then set to null.
        if(requests != null) {
            for(Request request : requests) {
                request.cancel();
            }
        }
        requests = null;
    }

    @Override final public void onErrorResponse(final VolleyError volleyError) {
        // This check must run before hideLoadingFooter, which clears loading. Example: a scroll
        // sets page to 2 and that request fails, so page returns to 1 and the next scroll to the
        // end asks for page 2 again; requestedPage still holds 2.
        if (loading && page > 1) {
            page--;
        }
        hideLoadingFooter();
        ptrFrame.refreshComplete();
        baseActivity.errorHandler.handleError(volleyError);
        return;
    }

    @Override final public void onResponse(final Object response) {
        hideLoadingFooter();
        activity.removeFinishedRequests();
        // A null response or a finishing activity only clears the progress and refresh indicators.
        if (response != null && !baseActivity.isFinishing()) {
            if (response instanceof GetFavoriteProductResponse[]) {
                // Restores the page of the request that answered, which undoes any step-back made
                // by onErrorResponse.
                page = requestedPage;
                GetFavoriteProductResponse[] productResponses = (GetFavoriteProductResponse[])response;
                if (position == 0) {
                    // An empty later page returns here, so lastPageReached stays false and the
                    // rows already shown are left untouched.
                    if (page > 1 && productResponses.length == 0) {
                        return;
                    }

                    // Because an empty later page returned above, this becomes true only when page
                    // 1 comes back empty.
                    lastPageReached = (productResponses.length == 0);
                    baseActivity.showProgress();
                    favoriteProducts.addAll(Arrays.asList(productResponses));
                    // The adapter is null on the first response and after a pull-to-refresh;
                    // otherwise its list is cleared and refilled with the whole accumulated
                    // favoriteProducts, not just the new page.
                    if (adapter == null) {
                        adapter = new FavoriteProductAdapter(this, productActivity, favoriteProducts,
                                baseActivity.getResources().getString(R.string.favorite), this, getCartDataMap());
                        productList.setAdapter(adapter);
                    } else {
                        adapter.favoriteProducts.clear();
                        adapter.favoriteProducts.addAll(favoriteProducts);
                        adapter.notifyDataSetChanged();
                    }

                    // When the adapter holds no rows, the activity's no-record view replaces the
                    // list.
                    boolean favoritesAdded = adapter.favoriteProducts.size() != 0;
                    if (favoritesAdded) {
                        productList.setVisibility(View.VISIBLE);
                    } else {
                        productActivity.showNoRecord();
                        productList.setVisibility(View.GONE);
                    }
                }
                this.ptrFrame.refreshComplete();
            } else if (response instanceof AddFavoriteProductResponse) {
                AddFavoriteProductResponse addFavoriteProductResponse = ((AddFavoriteProductResponse)response);
                // Only the exact status text Success removes a row; any other status leaves both
                // lists as they are.
                if (addFavoriteProductResponse.getStatus().equals("Success")) {
                    if (favoriteProducts.size() > 0) {
                        favoriteProducts.remove(selectedPosition);
                    }
                    if (favoriteProducts.size() == 0) {
                        productActivity.showNoRecord();
                        productListLayout.setVisibility(View.GONE);
                    }
                    // The adapter keeps its own copy of the items, so the deleted row is removed
                    // there as well. Nothing happens while selectedPosition is -1.
                    if (adapter.selectedPosition != -1) {
                        adapter.favoriteProducts.remove(adapter.selectedPosition);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            baseActivity.hideProgress();
            return;
        } else {
            baseActivity.hideProgress();
            this.ptrFrame.refreshComplete();
            return;
        }
    }

    /**
     * Reads every cart row from the local database into a map keyed by the numeric product id. It
     * returns null, not an empty map, when the cart is empty, so callers must check for null. A
     * repeated id keeps the last row read, and a non-numeric id makes Integer.parseInt throw
     * NumberFormatException.
     */
    private HashMap<Integer, ProductInfo> getCartDataMap() {
        final ArrayList<ProductInfo> productInfoDBs = DataBaseQuery.getAllProducts();
        HashMap<Integer, ProductInfo> productMap = null;
        if (productInfoDBs.size() > 0) {
            productMap = new HashMap<>();
            for (ProductInfo db : productInfoDBs)
                productMap.put(Integer.parseInt(db.getProductId()), db);
        }
        return productMap;
    }

    @Override
    public void onRetry() {
        baseActivity.showProgress();
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onAddToCart(boolean inCart, int position, GetFavoriteProductResponse favoriteProduct) {
        // Adding to the cart needs a delivery address; without one, a reminder dialog offers to
        // open AddressOptionsFragment. pendingProduct, inCart and selectedIndex are saved before
        // either partner dialog opens, because the dialog callbacks read them later.
        if (AddressController.getInstance().getInsideDeliveryAddress() != null) {
            MerchantResponse merchantResponse = MerchantsController.loadRakubinPartner(shibuyaManager);
            partnerInfo = DataBaseQuery.getRakubinPlusOneInfo(favoriteProduct.getmPartnerId(), merchantResponse.getId(), favoriteProduct.isPartnerRakubinAssociated);
            pendingProduct = favoriteProduct;
            this.inCart = inCart;
            selectedIndex = position;
            // plusOneMet picks the path: true opens the quantity picker, while false asks for
            // confirmation first, and confirming runs onConfirm.
            if (partnerInfo.plusOneMet) {

                /** calculate the height to scroll the list to show the info msg */
                Resources resources = baseActivity.getResources();
                int pagerTitleParentHeight = (int) resources.getDimension(R.dimen.pager_title_parent_height);
                float pagerTitleOffset = resources.getDimension(R.dimen.pager_title_offset);
                float pagerTitleTotalHeight = pagerTitleParentHeight + pagerTitleOffset;
                float infoMsgHeightScroll = resources.getDimension(R.dimen.dimen_70dp);
                float totalHeight = pagerTitleTotalHeight + infoMsgHeightScroll;
                // Example: with a parent height of 48 px, an offset of 8 px and 70 px for the
                // message, the total is 126, so the chosen row ends 126 px above the list's top
                // after 200 ms.
                int HIGHT_DELTHA = (int) totalHeight;
                productList.smoothScrollToPositionFromTop(position, (-HIGHT_DELTHA), 200);
                productList.post(new Runnable() {
                    @Override
                    public void run() {
                        // The posted step then scrolls to the row itself when position equals the
                        // adapter's count, otherwise to the row after it.
                        if (adapter.getCount() == position)
                            productList.smoothScrollToPosition(position);
                        else
                            productList.smoothScrollToPosition(position + 1);
                    }
                });
                Bundle args = new Bundle();
                args.putInt("max", favoriteProduct.getMaxQuantity());
                args.putInt("available", favoriteProduct.getAvailableQuantity());
                args.putInt("position", position);
                final NumberPickerDialog numberPickerDialog = NumberPickerDialog.newInstance(args);
                numberPickerDialog.setmListener(this);
                // The picker opens at the quantity already in the cart for this product, or at 1
                // when the product is not there; each getCartDataMap call queries the database
                // again.
                if (getCartDataMap() != null && getCartDataMap().get(favoriteProduct.getId()) != null) {
                    numberPickerDialog.setValue(getCartDataMap().get(favoriteProduct.getId()).getQuantity());
                } else {
                    numberPickerDialog.setValue(1);
                }
                numberPickerDialog.show(baseActivity.getSupportFragmentManager(), "number.picker");
            } else {
                // Confirming this dialog calls onConfirm on this fragment; cancelling calls the
                // empty onCancel.
                confirmationDialog = ConfirmationDialog.newInstance();
                String mgs = String.format(baseActivity.getString(R.string.rejected_popup_description), partnerInfo.getmPartnerName());
                confirmationDialog.setmTextTitle(baseActivity.getString(R.string.rejected_popup_title));
                confirmationDialog.setmTextMessage(mgs);
                confirmationDialog.setmOkButtnText(baseActivity.getString(R.string.rejected_popup_move_button));
                confirmationDialog.setmCancelButtoText(baseActivity.getString(R.string.cancel));
                confirmationDialog.setmListner(this);
                confirmationDialog.show(baseActivity.getSupportFragmentManager(), null);
            }
        } else {
            final ConfirmationDialog dialog = ConfirmationDialog.newInstance();
            dialog.setmTextTitle(baseActivity.getString(R.string.address_reminder_dialog_title));
            dialog.setmTextMessage(baseActivity.getString(R.string.address_reminder_dialog_message));
            dialog.setmOkButtnText(baseActivity.getString(R.string.address_reminder_dialog_select));
            dialog.setmCancelButtoText(baseActivity.getString(R.string.cancel));
            dialog.setmListner((new ConfirmationDialog.OnConfirmListner() {
                @Override
                public final void onConfirm() {
                    baseActivity.showFragment(AddressOptionsFragment.newInstance());
                }

                @Override
                public final void onCancel() {
                    dialog.dismiss();
                }
            }));
            dialog.show(baseActivity.getSupportFragmentManager(), null);
        }
    }

    @Override
    public void onQuantitySelected(final int newQuantity) {
        // A positive quantity adds or updates the cart row; zero or less removes the row if the
        // product is stored.
        if (newQuantity > 0) {
            if (!inCart) {
                // A product not yet in the cart is saved only when both its available and maximum
                // quantities are above zero. It is stored as a new ProductInfo that copies the
                // product's price, partner and delivery fields.
                if (pendingProduct.getAvailableQuantity() > 0 && pendingProduct.getMaxQuantity() > 0) {
                    Toast.makeText(baseActivity, getString(R.string.product_add_to_cart_message),
                            Toast.LENGTH_SHORT).show();
                    ProductInfo productInfo = new ProductInfo();
                    productInfo.setProductId(String.valueOf(pendingProduct.getId()));
                    productInfo.setQuantity(newQuantity);
                    productInfo.setProductPrice(pendingProduct.getPrice());
                    productInfo.setMaxQuantity(pendingProduct.getMaxQuantity());
                    productInfo.setProductName(pendingProduct.getName());
                    productInfo.setAvailableQuantity(pendingProduct.getAvailableQuantity());
                    productInfo.setSku(pendingProduct.getmSku());
                    productInfo.setCategoryID(pendingProduct.getCategoryId());
                    productInfo.setmAlcohol(pendingProduct.getmAlcohol());
                    productInfo.setmPartnerId(pendingProduct.getmPartnerId());
                    productInfo.setmPartnerCutOff(pendingProduct.getmPartnerCutOff());
                    productInfo.setmPartnerStartTime(pendingProduct.getmPartnerStartTime());
                    productInfo.setmPartnerEndTime(pendingProduct.getmPartnerEndTime());
                    productInfo.setmPartnerHasRoundTheClockService(pendingProduct.partnerHasRoundTheClockService);
                    productInfo.setmPartnerLogo(pendingProduct.getmPartnerLogo());
                    productInfo.setmPartnerName(pendingProduct.getmPartnerName());
                    productInfo.setmIsPartnerRakubinAssociated(pendingProduct.isPartnerRakubinAssociated);
                    productInfo.setmIsPartnerRakubinGrouped(pendingProduct.isProductRakubinGrouped);
                    // Only the first image URL is stored, or an empty string when the product has
                    // none.
                    if (pendingProduct.getImageUrls().size() != 0)
                        productInfo.setImageURL(pendingProduct.getImageUrls().get(0));
                    else
                        productInfo.setImageURL("");
                    DataBaseQuery.saveProduct(productInfo);

                    App.getInstance().getTracker().trackEventClick(getString(R.string.favorite));
                    ((FavoriteProductActivity)baseActivity).refreshCartBadge();
                }

            } else {
                Toast.makeText(baseActivity, getString(R.string.product_update_in_cart_message),
                        Toast.LENGTH_SHORT).show();
            }


            // These steps run whether the row was just saved, was already in the cart or was
            // skipped for lacking stock, so updateQuantity is asked to set newQuantity for the
            // product under its partner in each case.
            updateCartCount(newQuantity);

            DataBaseQuery.updateQuantity(pendingProduct.getmPartnerId(),
                    pendingProduct.getId(),
                    newQuantity);
            adapter.setCartUpdate(true, pendingProduct.getId());
        } else {
            // Removal happens only for a product the database holds; otherwise nothing changes
            // apart from the refresh below.
            if (DataBaseQuery.existsProduct(String.valueOf(pendingProduct.getId()))) {
                Toast.makeText(baseActivity, getString(R.string.product_delete_from_cart_message),
                        Toast.LENGTH_SHORT).show();
                DataBaseQuery.deleteProduct(pendingProduct.getId());
                ((FavoriteProductActivity)baseActivity).refreshCartBadge();
                adapter.setCartUpdate(true, pendingProduct.getId());
                updateCartCount(newQuantity);
            }
        }
        // Every path ends by rereading the cart into the adapter and, when the activity has its
        // address-and-cart footer, reloading that footer's delivery info.
        adapter.setCartInfo(getCartDataMap());
        AddressCartInfoFooterFragment fragment = ((FavoriteProductActivity) baseActivity).getAddressCartInfoFooterFragment();
        if (fragment != null) fragment.loadDeliveryInfo();
    }

    @Override
    public void onQuantitySelectedForProduct(int productId, int quantity, int position) {
    }

    private void updateCartCount(int newQuantity) {
        adapter.setSelectedProductCartCount(newQuantity);
    }

    @Override
    public void onCartUpdateRequested() {
        // The list's touch listener is cleared and the cart map reread. The scroll-up button comes
        // back if the list was away from the top, since loadNextPage hides it.
        productList.setOnTouchListener(null);
        adapter.setCartInfo(getCartDataMap());
        if ( showScrollUp){
            scrollUpButton.setVisibility(View.VISIBLE);
        }
    }

    final void loadNextPage() {
        // The button is hidden while a page loads and shown again by hideLoadingFooter. The
        // loading footer adds one row to the list's count until it is removed, the request joins
        // requests so onDestroy can cancel it, and requestedPage records its page for onResponse.
        scrollUpButton.setVisibility(View.GONE);
        if (!lastPageReached) {
            loading = true;
            requestedPage = page;
            productList.addFooterView(loadingFooter, null, true);
            this.requests.add(this.shibuyaManager.enqueue(new GetFavoriteProductRequest
                    .Builder(page).build(this, this)));
        }
    }

    private void hideLoadingFooter() {
        // Runs on both success and error answers, so loading is cleared and another scroll can
        // load a page; the scroll-up button becomes visible even at the top of the list.
        scrollUpButton.setVisibility(View.VISIBLE);
        productList.removeFooterView(loadingFooter);
        loading = false;
    }

    @Override
    public void onConfirm() {
        // Reached when the user accepts the partner dialog from onAddToCart. The partner's cart
        // rows are deleted through deletePartnerProducts and the badge is refreshed.
        // pendingProduct then goes through onQuantitySelected with quantity 1, using the inCart
        // value saved by onAddToCart.
        DataBaseQuery.deletePartnerProducts(partnerInfo.getmPartnerId());
        ((FavoriteProductActivity) baseActivity).refreshCartBadge();
        onQuantitySelected(1);
    }

    @Override
    public void onCancel() {

    }
}
