/*
 * Loads previously bought products page by page through GetPreviouslyPurchasedRequest. They appear
 * in a ListView with a header, a bottom spacer and a progress footer shown while a request runs.
 * loadNextPage requests the current page, onResponse builds the adapter or appends rows, and
 * onErrorResponse steps the page back; pull to refresh drops the adapter and starts again from
 * page 1. Adding to cart starts in onAddToCart, passes through an address reminder, a shop-switch
 * confirmation or the number picker, and ends in onQuantitySelected. That method writes the cart
 * database and refreshes the adapter, badge and delivery footer. The host must be a
 * PreviouslyPurchaseProductActivity.
 */
package jp.co.valvilio.shibuya.customer.app.ui.product;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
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

import jp.co.valvilio.shibuya.customer.app.App;
import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.adapter.PreviouslyPurchasedAdapter;
import jp.co.valvilio.shibuya.customer.app.api.request.GetPreviouslyPurchasedRequest;
import jp.co.valvilio.shibuya.customer.app.api.response.GetPreviouslyPurchasedResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.MerchantResponse;
import jp.co.valvilio.shibuya.customer.app.controllers.address.AddressController;
import jp.co.valvilio.shibuya.customer.app.controllers.merchants.MerchantsController;
import jp.co.valvilio.shibuya.customer.app.database.DataBaseQuery;
import jp.co.valvilio.shibuya.customer.app.model.ProductInfo;
import jp.co.valvilio.shibuya.customer.app.ui.BaseFragment;
import jp.co.valvilio.shibuya.customer.app.ui.address.AddressOptionsFragment;
import jp.co.valvilio.shibuya.customer.app.ui.cart.NumberPickerDialog;
import jp.co.valvilio.shibuya.customer.app.ui.common.AddressCartInfoFooterFragment;
import jp.co.valvilio.shibuya.customer.app.ui.info.ServiceErrorFragment;

/**
 * "Buy again" list: the products the user bought before, 20 a page, with pull to refresh and the
 * same add-to-cart flow as the other product lists. Hosted by PreviouslyPurchaseProductActivity.
 */
public class PreviouslyPurchasedFragment extends BaseFragment implements Response.Listener,
        Response.ErrorListener, PreviouslyPurchasedAdapter.AddToCartBrowsingListener,
        NumberPickerDialog.NumberPickerListener, ServiceErrorFragment.ServiceErrorDismissListener,
        ConfirmationDialog.OnConfirmListner {

    private ListView productList;
    private View loadingFooter;
    private PtrFrameLayout ptrFrame;
    private ImageButton scrollUpButton;
    private TextView availabilityText;
    /**
     * Null until the first page arrives and again after a pull to refresh; in both cases
     * onResponse builds a new adapter instead of appending.
     */
    private PreviouslyPurchasedAdapter adapter;
    /**
     * Set in onAttach by casting the activity, so this fragment only works inside
     * PreviouslyPurchaseProductActivity.
     */
    private PreviouslyPurchaseProductActivity hostActivity;
    /**
     * onAddToCart stores the product, its shop's plus-one info and whether the product was already
     * in the cart, for the picker or confirmation callbacks that follow.
     */
    private GetPreviouslyPurchasedResponse pendingProduct;
    private RakubinPlusOneInfo partnerInfo;
    private boolean inCart = false;
    /**
     * True from loadNextPage until hideLoading; while it is set no second request starts, so at
     * most one page is in flight.
     */
    boolean loading = false;
    /**
     * Set when a page comes back empty; no further page is requested until a refresh resets it.
     */
    boolean lastPageReached = false;
    /**
     * The 1-based page most recently asked for. The scroll listener raises it before loadNextPage,
     * and onErrorResponse lowers it after a failure.
     */
    int page = 1;
    /**
     * The page of the request in flight; a retried request that succeeds after onErrorResponse
     * stepped page back puts it forward again.
     */
    int requestedPage = 1;

    public static PreviouslyPurchasedFragment newInstance() {
        return new PreviouslyPurchasedFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_list, container, false);
        productList = (ListView) view.findViewById(R.id.product_list);
        // The header and footers count in the list's totalItemCount, so the bottom test in
        // onScroll is met only when the last footer is on screen.
        productList.addHeaderView(inflater.inflate(R.layout.layout_list_header, productList, false), null, false);
        productList.addFooterView(inflater.inflate(R.layout.list_layout_bottom_space, productList, false));
        availabilityText = (TextView) view.findViewById(R.id.text_product_availability);
        // The progress footer is inflated once; loadNextPage adds it and hideLoading removes it.
        loadingFooter = inflater.inflate(R.layout.layout_progress_bar_footer, null);
        scrollUpButton = (ImageButton) view.findViewById(R.id.scroll_up_btn);
        scrollUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                productList.smoothScrollToPosition(0);
            }
        });

        ptrFrame = (PtrFrameLayout) view.findViewById(R.id.material_style_ptr_frame);
        MaterialHeader header = new MaterialHeader(getActivity());
        header.setColorSchemeColors(getResources().getIntArray(R.array.google_colors));
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        header.setPadding(0, PtrLocalDisplay.dp2px(15), 0, PtrLocalDisplay.dp2px(10));
        header.setPtrFrameLayout(ptrFrame);
        ptrFrame.setHeaderView(header);
        ptrFrame.addPtrUIHandler(header);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull reloads the list from the first page.
                adapter = null;
                // Without an adapter, onResponse builds a fresh one holding only page 1 instead of
                // appending to the old rows.
                lastPageReached = false;
                page = 1;
                loadNextPage();
            }
        });

        productList.setOnScrollListener(new AbsListView.OnScrollListener() {
            boolean scrolling = false;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only a finger-driven scroll counts; during a fling or the scroll-up button's
                // smooth scroll, no page is loaded.
                scrolling = scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The scroll-up button appears once the first row, the header, has left the
                // screen.
                scrollUpButton.setVisibility(firstVisibleItem == 0 ? View.GONE : View.VISIBLE);
                // The next page is asked for when the last row is reached and the list holds a
                // full page for every page loaded so far.
                if (firstVisibleItem + visibleItemCount == totalItemCount && scrolling && !loading
                        && adapter != null && adapter.products.size() >= page * 20) {
                    // Example: with page 2 and 40 rows, 40 >= 40 holds, so page becomes 3 and is
                    // requested. With 35 rows, 35 >= 40 fails and nothing more loads.
                    page++;
                    loadNextPage();
                }
            }
        });
        // The first page is requested as soon as the view exists; hideLoading hides the host's
        // progress again.
        hostActivity.showProgress();
        loadNextPage();
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        hostActivity = (PreviouslyPurchaseProductActivity) activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Quantities changed on other screens show up when coming back.
        if (adapter != null) {
            adapter.setCartInfo(getCartDataMap());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the outstanding requests keeps their listeners from touching this fragment
        // after it is destroyed.
        if (requests != null) {
            for (Request request : requests) {
                request.cancel();
            }
        }
    }

    final void loadNextPage() {
        // A call during a load or after an empty page does nothing, so a pull to refresh during a
        // load starts no second request.
        if (lastPageReached || loading) {
            return;
        }
        loading = true;
        requestedPage = page;
        // hideLoading removes this footer again after both success and error.
        productList.addFooterView(loadingFooter, null, true);
        // The request is kept in requests so onDestroy can cancel it; this fragment is both its
        // success and error listener.
        requests.add(shibuyaManager.enqueue(new GetPreviouslyPurchasedRequest.Builder(page)
                .build(this, this)));
    }

    private void hideLoading() {
        // Runs first for both outcomes: it clears loading, removes the footer, ends the
        // pull-to-refresh animation and the host's progress, and lets the host drop finished
        // requests.
        loading = false;
        productList.removeFooterView(loadingFooter);
        ptrFrame.refreshComplete();
        hostActivity.hideProgress();
        hostActivity.removeFinishedRequests();
    }

    @Override
    public final void onResponse(Object response) {
        hideLoading();
        // Any other response type, or a host that is finishing, is ignored after the loading state
        // has been cleared.
        if (!(response instanceof GetPreviouslyPurchasedResponse[]) || hostActivity.isFinishing()) {
            return;
        }
        page = requestedPage;
        GetPreviouslyPurchasedResponse[] products = (GetPreviouslyPurchasedResponse[]) response;
        // An empty page ends paging. A short but non-empty page also stops further loads, through
        // the row-count test in onScroll.
        lastPageReached = products.length == 0;
        // The array is copied into an ArrayList so that later pages can be appended to
        // adapter.products.
        if (adapter == null) {
            adapter = new PreviouslyPurchasedAdapter(hostActivity,
                    new ArrayList<>(Arrays.asList(products)),
                    getString(R.string.previously_purchased_text_title), this, getCartDataMap());
            productList.setAdapter(adapter);
        } else {
            adapter.products.addAll(Arrays.asList(products));
            adapter.notifyDataSetChanged();
        }
        // With no rows at all, the list is hidden and the empty-state text is shown.
        boolean hasProducts = adapter.products.size() != 0;
        productList.setVisibility(hasProducts ? View.VISIBLE : View.GONE);
        availabilityText.setVisibility(hasProducts ? View.GONE : View.VISIBLE);
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // A failed next page is asked for again by the next scroll to the bottom.
        if (loading && page > 1) {
            page--;
        }
        hideLoading();
        // The error is passed to the host's errorHandler only after the loading state has been
        // cleared.
        hostActivity.errorHandler.handleError(error);
    }

    /**
     * Cart rows keyed by product id, or null when the cart is empty (the adapters expect that).
     */
    private HashMap<Integer, ProductInfo> getCartDataMap() {
        // Each cart row's product id string is parsed as an int to match the response ids; a
        // non-numeric id throws NumberFormatException.
        ArrayList<ProductInfo> list = DataBaseQuery.getAllProducts();
        HashMap<Integer, ProductInfo> map = null;
        if (list.size() > 0) {
            map = new HashMap<>();
            for (ProductInfo productInfo : list) {
                // Rows with the same product id overwrite each other, so the last one is kept.
                map.put(Integer.parseInt(productInfo.getProductId()), productInfo);
            }
        }
        return map;
    }

    @Override
    public final void onAddToCart(boolean productExistInCart, int position, GetPreviouslyPurchasedResponse product) {
        // Without an inside-delivery address the user is asked to pick one first.
        if (AddressController.getInstance().getInsideDeliveryAddress() == null) {
            final ConfirmationDialog dialog = ConfirmationDialog.newInstance();
            dialog.setmTextTitle(getString(R.string.address_reminder_dialog_title));
            dialog.setmTextMessage(getString(R.string.address_reminder_dialog_message));
            dialog.setmOkButtnText(getString(R.string.address_reminder_dialog_select));
            dialog.setmCancelButtoText(getString(R.string.cancel));
            dialog.setmListner(new ConfirmationDialog.OnConfirmListner() {
                @Override
                public void onConfirm() {
                    hostActivity.showFragment(AddressOptionsFragment.newInstance());
                }

                @Override
                public void onCancel() {
                }
            });
            dialog.show(hostActivity.getSupportFragmentManager(), null);
            return;
        }
        // The plus-one rule is looked up for this product's shop against the partner returned by
        // MerchantsController.loadRakubinPartner.
        MerchantResponse partner = MerchantsController.loadRakubinPartner(shibuyaManager);
        partnerInfo = DataBaseQuery.getRakubinPlusOneInfo(product.getmPartnerId(), partner.getId(),
                product.isPartnerRakubinAssociated);
        // The state for the follow-up callbacks is stored before any dialog opens, because
        // onConfirm and onQuantitySelected read it later.
        pendingProduct = product;
        inCart = productExistInCart;
        if (!partnerInfo.plusOneMet) {
            ConfirmationDialog dialog = ConfirmationDialog.newInstance();
            dialog.setmTextTitle(getString(R.string.rejected_popup_title));
            dialog.setmTextMessage(String.format(getString(R.string.rejected_popup_description),
                    partnerInfo.getmPartnerName()));
            dialog.setmOkButtnText(getString(R.string.rejected_popup_move_button));
            dialog.setmCancelButtoText(getString(R.string.cancel));
            // With this fragment as the listener, confirming runs onConfirm below and cancelling
            // does nothing.
            dialog.setmListner(this);
            dialog.show(hostActivity.getSupportFragmentManager(), null);
            return;
        }
        Bundle args = new Bundle();
        // The picker receives the limits and the row position. It opens on the cart quantity when
        // the product is already in the cart, otherwise on 1.
        args.putInt("max", product.getMaxQuantity());
        args.putInt("available", product.getAvailableQuantity());
        args.putInt("position", position);
        NumberPickerDialog picker = NumberPickerDialog.newInstance(args);
        picker.setmListener(this);
        HashMap<Integer, ProductInfo> cart = getCartDataMap();
        if (cart != null && cart.get(product.getId()) != null) {
            picker.setValue(cart.get(product.getId()).getQuantity());
        } else {
            picker.setValue(1);
        }
        picker.show(hostActivity.getSupportFragmentManager(), "number.picker");
    }

    @Override
    public final void onQuantitySelected(int quantity) {
        if (quantity > 0) {
            if (!inCart) {
                // A product not yet in the cart is saved as a full row only when both its
                // available and maximum quantities are positive.
                if (pendingProduct.getAvailableQuantity() > 0 && pendingProduct.getMaxQuantity() > 0) {
                    Toast.makeText(hostActivity, getString(R.string.product_add_to_cart_message),
                            Toast.LENGTH_SHORT).show();
                    ProductInfo productInfo = new ProductInfo();
                    productInfo.setProductId(String.valueOf(pendingProduct.getId()));
                    productInfo.setQuantity(quantity);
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
                    // The first image URL is stored, or an empty string when the product has none.
                    if (pendingProduct.getImageUrls() != null && pendingProduct.getImageUrls().size() != 0) {
                        productInfo.setImageURL(pendingProduct.getImageUrls().get(0));
                    } else {
                        productInfo.setImageURL("");
                    }
                    DataBaseQuery.saveProduct(productInfo);
                    App.getInstance().getTracker().trackAddToCart(
                            getString(R.string.previously_purchased_text_title));
                }
            } else {
                Toast.makeText(hostActivity, getString(R.string.product_update_in_cart_message),
                        Toast.LENGTH_SHORT).show();
            }
            // Runs for new and existing products alike: the chosen quantity is written to the row
            // for this shop and product, and the adapter marks that product as updated.
            adapter.setSelectedProductCartCount(quantity);
            DataBaseQuery.updateQuantity(pendingProduct.getmPartnerId(), pendingProduct.getId(), quantity);
            adapter.setCartUpdate(true, pendingProduct.getId());
        } else if (DataBaseQuery.existsProduct(String.valueOf(pendingProduct.getId()))) {
            Toast.makeText(hostActivity, getString(R.string.product_delete_from_cart_message),
                    Toast.LENGTH_SHORT).show();
            DataBaseQuery.deleteProduct(pendingProduct.getId());
            adapter.setCartUpdate(true, pendingProduct.getId());
            adapter.setSelectedProductCartCount(quantity);
        }
        // These run after every selection, 0 included, refreshing the badge, the adapter's cart
        // map and the host's delivery footer (when present) from the database.
        hostActivity.updateCartBadge();
        adapter.setCartInfo(getCartDataMap());
        AddressCartInfoFooterFragment footer = hostActivity.getAddressCartInfoFooterFragment();
        if (footer != null) {
            footer.loadDeliveryInfo();
        }
    }

    @Override
    public final void onQuantitySelectedForProduct(int quantity, int productId, int partnerId) {
    }

    @Override
    public final void onCartUpdateTapped() {
        adapter.setCartInfo(getCartDataMap());
    }

    /**
     * Moving the cart to this product's shop: that shop's rows are removed, then the product is
     * added with quantity 1.
     */
    @Override
    public final void onConfirm() {
        DataBaseQuery.deletePartnerProducts(partnerInfo.getmPartnerId());
        // onQuantitySelected(1) reuses the picker path with the stored pendingProduct and inCart,
        // so the usual toast, database write and badge refresh follow.
        onQuantitySelected(1);
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onRetry() {
        // A retry from the error overlay only shows the progress; no request is started here.
        hostActivity.showProgress();
    }

    @Override
    public final void onDismiss() {
    }
}
