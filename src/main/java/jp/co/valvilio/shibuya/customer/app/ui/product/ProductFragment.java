/*
 * Shows one category's products as a paged list and turns taps on a product's cart icon into cart
 * changes. loadNextPage sends a request for the current page. onProductsLoaded or onError then
 * clear the loading state. Scrolling to the end of the list, pulling to refresh or calling
 * loadSubCategory starts the next load. onAddToCart checks for a delivery address and the
 * partner's plus-one state, then opens either a confirmation dialog or a quantity picker. Their
 * callbacks, onConfirm and onQuantitySelected, write the cart rows to DataBaseQuery and refresh
 * the adapter's cart map. The fields selectedProduct, inCart and partnerInfo carry state from
 * onAddToCart to those callbacks.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import java.util.ArrayList;
import java.util.HashMap;

import jp.co.valvilio.shibuya.customer.app.App;
import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.adapter.ProductAdapter;
import jp.co.valvilio.shibuya.customer.app.api.request.ProductByCategoryRequest;
import jp.co.valvilio.shibuya.customer.app.api.response.MerchantResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.ProductByCategoryResponse;
import jp.co.valvilio.shibuya.customer.app.controllers.address.AddressController;
import jp.co.valvilio.shibuya.customer.app.controllers.merchants.MerchantsController;
import jp.co.valvilio.shibuya.customer.app.controllers.products.IProductListner;
import jp.co.valvilio.shibuya.customer.app.controllers.products.ProductController;
import jp.co.valvilio.shibuya.customer.app.database.DataBaseQuery;
import jp.co.valvilio.shibuya.customer.app.model.ProductInfo;
import jp.co.valvilio.shibuya.customer.app.ui.BaseActivity;
import jp.co.valvilio.shibuya.customer.app.ui.BaseFragment;
import jp.co.valvilio.shibuya.customer.app.ui.address.AddressOptionsFragment;
import jp.co.valvilio.shibuya.customer.app.ui.cart.NumberPickerDialog;
import jp.co.valvilio.shibuya.customer.app.ui.common.AddressCartInfoFooterFragment;
import jp.co.valvilio.shibuya.customer.app.ui.info.ServiceErrorFragment;

/**
 * Fragment that also acts as the listener for the adapter, the product controller, the number
 * picker, the service-error dialog and the plus-one confirmation dialog.
 */
public class ProductFragment extends BaseFragment implements
        ProductAdapter.AddToCartBrowsingListener,
        IProductListner,
        NumberPickerDialog.NumberPickerListener,
        ServiceErrorFragment.ServiceErrorDismissListener, ConfirmationDialog.OnConfirmListner {

    protected View rootView;
    public ListView productList;
    ImageButton scrollUpButton;
    ProductAdapter adapter;
    boolean scrollUpVisible;
    /**
     * Page number for the next request, starting at 1; the scroll listener raises it by one and
     * onError lowers it by one, never below 1.
     */
    int page = 1;
    /**
     * The page of the request in flight; a retried request that succeeds after onError stepped
     * page back puts it forward again.
     */
    int requestedPage = 1;
    /**
     * Set by loadNextPage and cleared by resetLoadingState, so only one page request runs at a
     * time.
     */
    boolean loading = false;
    /**
     * Progress row added to the bottom of the list while a page is loading and removed when the
     * load ends.
     */
    private View loadingFooter = null;
    /**
     * Set when a page comes back empty; loadNextPage returns at once while it is set, until a
     * refresh or a category change clears it.
     */
    boolean endOfList = false;
    private BaseActivity baseActivity;
    /**
     * Holds only the most recently loaded page; it is cleared and refilled in onProductsLoaded.
     */
    private ArrayList<ProductByCategoryResponse> products = new ArrayList<>();
    int categoryId;
    private String categoryName;
    private LinearLayout progressLayout = null;
    /**
     * Product from the last onAddToCart call; onQuantitySelected and onConfirm act on it, so they
     * must come after that call.
     */
    private ProductByCategoryResponse selectedProduct;
    /**
     * Plus-one state of the selected product's partner; onConfirm uses its partner id to clear
     * that partner's cart rows.
     */
    private RakubinPlusOneInfo partnerInfo;
    /**
     * True when the tapped product was already in the cart; it decides between adding a new cart
     * row and only updating the quantity.
     */
    private boolean inCart = false;
    private int partnerId = -1;
    private PtrFrameLayout ptrFrame;
    /**
     * Text to show when Product Availability is Empty
     */
    private TextView availabilityText;
    private ConfirmationDialog confirmDialog;
    private int selectedPosition = -1;
    /**
     * Tab index from the arguments; index 0 gets no pull-to-refresh header, and onProductsLoaded
     * does not fill its list.
     */
    int position;

    /**
     * Packs the arguments that onCreate reads back under the same keys; the fragment depends on
     * being built here, because onCreate reads getArguments without a null check.
     */
    public static ProductFragment newInstance(int position, int categoryId, String categoryName, int partnerId) {
        ProductFragment fragment = new ProductFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putInt("arg_cat_id", categoryId);
        bundle.putString("arg_cat_name", categoryName);
        bundle.putInt("partnerId", partnerId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position = getArguments().getInt("position");
        categoryId = getArguments().getInt("arg_cat_id");
        categoryName = getArguments().getString("arg_cat_name");
        partnerId = getArguments().getInt("partnerId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Two extra rows frame the list: a non-selectable header spacer and a bottom spacer
        // footer. Because of the header, ListView positions run one ahead of adapter positions.
        final View view = inflater.inflate(R.layout.fragment_product_list, container, false);
        productList = (ListView) view.findViewById(R.id.product_list);
        productList.setSmoothScrollbarEnabled(true);
        //space between first item and header
        View defaultHeader = inflater.inflate(R.layout.layout_list_header, productList, false);
        productList.addHeaderView(defaultHeader, null, false);
        //space below the last item
        View mfootercontainer = inflater.inflate(R.layout.list_layout_bottom_space, productList, false);
        productList.addFooterView(mfootercontainer);
        progressLayout = (LinearLayout) view.findViewById(R.id.progressBar);
        /**
         * Check Availability of Product in a Partner
         */
        availabilityText = (TextView) view.findViewById(R.id.text_product_availability);

        ptrFrame = (PtrFrameLayout) view.findViewById(R.id.material_style_ptr_frame);

        if (position == 0) {
            //log tracking event
            App.getInstance().getTracker().trackProductListView();
        }

        // Only tabs other than 0 get the material pull-to-refresh header, with its colours,
        // padding, a 1000 ms minimum loading time and a 1500 ms close animation.
        if (position != 0) {
            final MaterialHeader header = new MaterialHeader(getActivity());

            int[] colors = getResources().getIntArray(R.array.google_colors);
            header.setColorSchemeColors(colors);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, natural height.
            header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
            header.setPadding(0, PtrLocalDisplay.dp2px(15), 0, PtrLocalDisplay.dp2px(10));
            header.setPtrFrameLayout(ptrFrame);
            ptrFrame.setLoadingMinTime(1000);
            ptrFrame.setDurationToCloseHeader(1500);
            ptrFrame.setHeaderView(header);
            ptrFrame.addPtrUIHandler(header);
            ptrFrame.setVerticalScrollbarPosition(1);
            ptrFrame.setPtrHandler(new PtrHandler() {
                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    // A refresh may start only when the list is already scrolled to its top, so it
                    // can be pulled down.
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                }

                @Override
                public void onRefreshBegin(final PtrFrameLayout frame) {
                    // reload the list from the first page on pull to refresh
                    frame.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (position != 0) {
                                adapter = null;
                                endOfList = false;
                                page = 1;
                                loadNextPage();
                            }
                        }
                    }, 10);
                }
            });
        }
        // Inflated from baseActivity, which onAttach sets before onCreateView runs.
        loadingFooter = LayoutInflater.from(baseActivity).inflate(R.layout.layout_progress_bar_footer, null);
        scrollUpButton = (ImageButton) view.findViewById(R.id.scroll_up_btn);
        scrollUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View mView) {
                productList.post(new Runnable() {
                    @Override
                    public void run() {
                        productList.smoothScrollToPosition(0);
                    }
                });
            }
        });
        productList.setOnScrollListener(new AbsListView.OnScrollListener() {
            // True from a touch scroll until the list goes idle, so a fling that follows a drag
            // still counts. Layout-only scroll callbacks do not trigger paging.
            private boolean isScrolling;

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    isScrolling = true;
                } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    isScrolling = false;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The scroll-up button shows whenever the first row is off screen. scrollUpVisible
                // remembers this so onCartUpdateTapped can restore the button.
                if (firstVisibleItem == 0) {
                    scrollUpButton.setVisibility(View.GONE);
                    scrollUpVisible = false;
                } else {
                    scrollUpButton.setVisibility(View.VISIBLE);
                    scrollUpVisible = true;
                }

                // Reaching the last row during a user scroll asks for the next page. Example: 3
                // rows visible from index 17 of 20 gives 17 + 3 = 20, so page goes from 2 to 3 and
                // a load starts.
                if ((firstVisibleItem + visibleItemCount) == totalItemCount && isScrolling && !loading) {
                    page++;
                    loadNextPage();
                }
            }
        });
        // The first page is requested as soon as the view exists, with the full-screen progress
        // showing.
        showProgress();
        loadNextPage();
        rootView = view;
        return view;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // The host must be a BaseActivity. Otherwise the cast fails and is rethrown with a message
        // naming the requirement.
        try {
            baseActivity = (BaseActivity) context;
        } catch (ClassCastException castException) {
            throw new ClassCastException(context.toString() + "must extend BaseActivity");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the cart from the database on every resume, so the rows show the quantities now
        // stored; this is skipped before the first page has built the adapter.
        if (adapter != null) {
            adapter.setCartInfo(getCartDataMap());
            onCartUpdateTapped();
            adapter.setCartUpdate(false, 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels each request this fragment queued, so no callback arrives after destruction; the
        // list is then dropped.
        if (requests != null) {
            for (Request req : requests) {
                req.cancel();
            }
        }
        this.requests = null;
    }

    @Override
    public final void onProductsLoaded(ArrayList<ProductByCategoryResponse> productContent) {
        // page takes the value that was actually requested. If onError had stepped page back and a
        // retry of that request then succeeds, page points at the loaded page again. Example: page
        // 3 fails, page drops to 2, the retry returns page 3, and page becomes 3.
        resetLoadingState();
        page = requestedPage;
        activity.removeFinishedRequests();
        // A null result or a finishing activity only closes the progress and refresh indicators;
        // the list is left as it is.
        if (productContent == null || baseActivity.isFinishing()) {
            hideProgress();
            ptrFrame.refreshComplete();
            return;
        }
        if (position != 0) {
            // An empty page marks the end, so later scrolling sends no more requests.
            endOfList = productContent.size() == 0;
            products.clear();
            products.addAll(productContent);
            // adapter is null after the first load, a pull to refresh or a category change, so the
            // new page then replaces the list. Otherwise the page is appended to the adapter's own
            // list.
            if (adapter == null) {
                adapter = new ProductAdapter(getActivity(), products, categoryName, this, getCartDataMap());
                productList.setAdapter(adapter);
            } else {
                adapter.products.addAll(products);
                adapter.notifyDataSetChanged();
            }
            // With no rows at all, the list is hidden and the empty-availability text is shown in
            // its place.
            boolean hasData = adapter.products.size() != 0;
            if (hasData) {
                productList.setVisibility(View.VISIBLE);
                availabilityText.setVisibility(View.GONE);
            } else {
                productList.setVisibility(View.GONE);
                availabilityText.setVisibility(View.VISIBLE);
            }
        }
        ptrFrame.refreshComplete();
        hideProgress();
    }

    @Override
    public final void onMerchantLoaded(MerchantResponse data) {

    }

    /**
     * Builds a map from numeric product id to cart row, using every product stored in the
     * database. It returns null, not an empty map, when the cart is empty, so callers must check
     * for null. Integer.parseInt throws if a stored id is not numeric, and for a repeated id the
     * later row wins.
     */
    private HashMap<Integer, ProductInfo> getCartDataMap() {
        ArrayList<ProductInfo> list = DataBaseQuery.getAllProducts();
        HashMap<Integer, ProductInfo> productInfoArrayList = null;
        if (list.size() > 0) {
            productInfoArrayList = new HashMap<>();
            for (ProductInfo productInfo : list) {
                productInfoArrayList.put(Integer.parseInt(productInfo.getProductId()), productInfo);
            }
        }
        return productInfoArrayList;
    }

    @Override
    public final void onError(VolleyError error) {
        resetLoadingState();
        // Steps page back so that the next scroll to the end asks for the same page again; page 1
        // stays 1.
        if (page > 1) {
            page--;
        }
        ptrFrame.refreshComplete();
        hideProgress();
        // Showing the error is left to the activity's error handler.
        baseActivity.errorHandler.handleError(error);
    }

    @Override
    public final void onRetry() {
        baseActivity.showProgress();
    }

    @Override
    public final void onDismiss() {

    }

    /**
     * Function invoked when you click on Cart Icon while browsing Products
     */
    @Override
    public final void onAddToCart(boolean isUpdate, final int position, ProductByCategoryResponse productsDataList) {
        // Without an inside delivery address, the user gets a dialog offering to pick one instead
        // of the cart flow.
        if (AddressController.getInstance().getInsideDeliveryAddress() != null) {
            MerchantResponse merchantContent = MerchantsController.loadRakubinPartner(shibuyaManager);

            // Reads the plus-one state for this product's partner against the current merchant.
            // The tapped product, its cart state and its position are then kept for the dialog
            // callbacks.
            partnerInfo = DataBaseQuery.getRakubinPlusOneInfo(productsDataList.getmPartnerId(), merchantContent.getId(), productsDataList.isPartnerRakubinAssociated);
            selectedProduct = productsDataList;
            inCart = isUpdate;
            selectedPosition = position;
            // If the partner's plus-one condition is not met, a confirmation dialog is shown;
            // confirming clears that partner's cart items and adds this product (see
            // onConfirm).
            if (!partnerInfo.plusOneMet) {
                confirmDialog = ConfirmationDialog.newInstance();
                String partnerPopUp = String.format(baseActivity
                        .getString(R.string.rejected_popup_description), partnerInfo.getmPartnerName());
                confirmDialog.setmTextTitle(baseActivity.getString(R.string.rejected_popup_title));
                confirmDialog.setmTextMessage(partnerPopUp);
                confirmDialog.setmOkButtnText(baseActivity.getString(R.string.rejected_popup_move_button));
                confirmDialog.setmCancelButtoText(baseActivity.getString(R.string.cancel));
                confirmDialog.setmListner(this);
                confirmDialog.show(baseActivity.getSupportFragmentManager(), null);
            } else {
                Resources resources = baseActivity.getResources();
                //get height of my pager title for calculation
                float titleHeight = resources.getDimension(R.dimen.pager_title_parent_height);
                float pagerTitleY = resources.getDimension(R.dimen.pager_title_offset);
                //Required Offset to scroll up dismissing from top
                int yOffset = (int) ((int) titleHeight + pagerTitleY + resources.getDimension(R.dimen.dimen_70dp));
                productList.smoothScrollToPositionFromTop(position, -yOffset, 200);
                //scroll again once the list has been laid out
                productList.post(new Runnable() {
                    @Override
                    public void run() {
                        // Adds 1 for the header row, except when position equals the adapter's
                        // count, where position itself is used.
                        if (adapter.getCount() == position) {
                            productList.smoothScrollToPosition(position);
                        } else {
                            productList.smoothScrollToPosition(position + 1);
                        }
                    }
                });

                // The picker gets the product's max and available quantities, plus the position,
                // as starting bounds.
                Bundle intialValues = new Bundle();
                intialValues.putInt("max", productsDataList.getMaxQuantity());   //getMaxQuantity
                intialValues.putInt("available", productsDataList.getAvailableQuantity());  //getAvailableQuantity
                intialValues.putInt("position", position);
                NumberPickerDialog pickerDialog = NumberPickerDialog.newInstance(intialValues);
                pickerDialog.setmListener(this);
                // The picker opens at the quantity already in the cart for this product, or at 1
                // if it is not in the cart.
                if (getCartDataMap() != null && getCartDataMap().get(productsDataList.getId()) != null) {
                    pickerDialog.setValue(getCartDataMap().get(productsDataList.getId()).getQuantity());
                } else {
                    pickerDialog.setValue(1);
                }
                pickerDialog.show(baseActivity.getSupportFragmentManager(), "number.picker");
            }
        } else {
            final ConfirmationDialog dialog = ConfirmationDialog.newInstance();
            dialog.setmTextTitle(baseActivity.getString(R.string.address_reminder_dialog_title));
            dialog.setmTextMessage(baseActivity.getString(R.string.address_reminder_dialog_message));
            dialog.setmOkButtnText(baseActivity.getString(R.string.address_reminder_dialog_select));
            dialog.setmCancelButtoText(baseActivity.getString(R.string.cancel));
            dialog.setmListner(new ConfirmationDialog.OnConfirmListner() {

                @Override
                public void onConfirm() {
                    baseActivity.showFragment(AddressOptionsFragment.newInstance());

                }

                @Override
                public void onCancel() {
                    dialog.dismiss();
                }
            });
            dialog.show(baseActivity.getSupportFragmentManager(), null);
        }
    }

    @Override
    public final void onQuantitySelected(final int quantity) {
        // A quantity above 0 adds or updates the cart row; 0 removes the row if it exists. Both
        // paths end by refreshing the adapter's cart map and the footer's delivery info.
        if (quantity > 0) {
            if (!inCart) {
                // A new row is saved only when the product has stock and a positive maximum;
                // otherwise nothing is inserted, and the updateQuantity call below finds no row to
                // update.
                if (selectedProduct.getAvailableQuantity() > 0 && selectedProduct.getMaxQuantity() > 0) {
                    Toast.makeText(baseActivity, getString(R.string.product_add_to_cart_message), Toast.LENGTH_SHORT).show();
                    ProductInfo productInfo = new ProductInfo();
                    productInfo.setProductId(String.valueOf(selectedProduct.getId()));
                    productInfo.setQuantity(quantity);
                    productInfo.setProductPrice(selectedProduct.getPrice());
                    productInfo.setMaxQuantity(selectedProduct.getMaxQuantity());
                    productInfo.setProductName(selectedProduct.getName());   //getName
                    productInfo.setAvailableQuantity(selectedProduct.getAvailableQuantity());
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
                    productInfo.setmIsPartnerRakubinAssociated(selectedProduct.isPartnerRakubinAssociated);
                    productInfo.setmIsPartnerRakubinGrouped(selectedProduct.isProductRakubinGrouped);
                    // The first image URL is stored, or an empty string when the product has no
                    // images.
                    if (selectedProduct.getImageUrls().size() != 0) {  //getImageUrls
                        productInfo.setImageURL(selectedProduct.getImageUrls().get(0));
                    } else {
                        productInfo.setImageURL("");
                    }
                    DataBaseQuery.saveProduct(productInfo);

                    ((ProductActivity) baseActivity).updateCartBadge();
                    //log tracking event
                    App.getInstance().getTracker().trackAddToCart(categoryName);
                }
            } else {
                Toast.makeText(baseActivity, getString(R.string.product_update_in_cart_message), Toast.LENGTH_SHORT).show();
            }
            setCartCount(quantity);
            // Runs for new and existing rows alike, so the stored quantity is always the picked
            // one.
            DataBaseQuery.updateQuantity(selectedProduct.getmPartnerId(), selectedProduct.getId(), quantity);
            // Marks this product id as changed so the adapter can update its row; onResume and
            // onCartUpdateTapped's callers reset it with (false, 0).
            adapter.setCartUpdate(true, selectedProduct.getId());
        } else {
            if (DataBaseQuery.existsProduct(String.valueOf(selectedProduct.getId()))) {
                Toast.makeText(baseActivity, getString(R.string.product_delete_from_cart_message), Toast.LENGTH_SHORT).show();
                DataBaseQuery.deleteProduct(selectedProduct.getId());
                ((ProductActivity) baseActivity).updateCartBadge();
                adapter.setCartUpdate(true, selectedProduct.getId());
                setCartCount(quantity);
            }
        }
        adapter.setCartInfo(getCartDataMap());
        AddressCartInfoFooterFragment addressCartInfoFooterFragment = ((ProductActivity) baseActivity).getAddressCartInfoFooterFragment();
        if (addressCartInfoFooterFragment != null) {
            addressCartInfoFooterFragment.loadDeliveryInfo();
        }

    }

    @Override
    public final void onQuantitySelectedForProduct(int partnerId, int productId, int quantity) {

    }

    /**
     * Passes the picked quantity to the adapter for the selected row, with 0 after a removal.
     */
    private void setCartCount(int quantity) {
        adapter.setSelectedProductCartCount(quantity);

    }

    @Override
    public final void onCartUpdateTapped() {
        // Removes any touch listener on the list, refreshes the cart data and brings back the
        // scroll-up button if it was showing before.
        productList.setOnTouchListener(null);
        adapter.setCartInfo(getCartDataMap());
        if (scrollUpVisible) {
            scrollUpButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the tab becomes visible, the cart data is refreshed. Before the first page loads,
        // adapter is null, and the exception from these calls is caught and ignored.
        if (isVisibleToUser) {
            try {
                adapter.setCartInfo(getCartDataMap());
                onCartUpdateTapped();
                adapter.setCartUpdate(false, 0);
            } catch (Exception e) {
            }
        }
        if (adapter != null) {
            onCartUpdateTapped();
            adapter.setCartUpdate(false, 0);
        }
    }

    final void loadNextPage() {
        // Does nothing while a request is running or after an empty page has been seen.
        if (endOfList || loading) {
            return;
        }
        loading = true;
        // Records which page this request asks for, so onProductsLoaded can restore page after an
        // error has stepped it back.
        requestedPage = page;
        productList.addFooterView(loadingFooter, null, true);
        {
            ProductController controller = ProductController.getInstance();
            // The listener is set before each request, so the controller's success and error
            // callbacks reach this fragment's onProductsLoaded and onError.
            controller.listener = this;
            requests.add(shibuyaManager.enqueue(new ProductByCategoryRequest.Builder(String.valueOf(categoryId),
                    page).build(controller, controller, partnerId)));
        }
        // The scroll-up button is hidden for the duration of the load; resetLoadingState shows it
        // again.
        scrollUpButton.setVisibility(View.GONE);
    }

    /**
     * Shows the products of another category of the same shop; the list starts again from the
     * first page, as a pull to refresh does.
     */
    final void loadSubCategory(int subCategoryId) {
        categoryId = subCategoryId;
        adapter = null;
        endOfList = false;
        page = 1;
        showProgress();
        loadNextPage();
    }

    /**
     * Shared by the success and error paths: it removes the loading row and lets the next page
     * request through.
     */
    private void resetLoadingState() {
        scrollUpButton.setVisibility(View.VISIBLE);
        productList.removeFooterView(loadingFooter);
        loading = false;
    }

    final void showProgress() {
        progressLayout.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        progressLayout.setVisibility(View.GONE);
    }

    /**
     * What do to when dialog confirmed
     */
    @Override
    public final void onConfirm() {
        // Clears every cart row of the selected product's partner. Then the product goes in with
        // quantity 1 through the normal quantity path, which still uses the inCart value from
        // onAddToCart.
        DataBaseQuery.deletePartnerProducts(partnerInfo.getmPartnerId());
        ((ProductActivity) baseActivity).updateCartBadge();
        onQuantitySelected(1);
    }

    /**
     * What do todo when user select negative button
     */
    @Override
    public final void onCancel() {
        // Closes the plus-one dialog; the cart is left unchanged.
        confirmDialog.dismiss();
    }
}
