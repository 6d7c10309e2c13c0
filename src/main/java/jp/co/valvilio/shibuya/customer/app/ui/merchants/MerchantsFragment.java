/*
 * Hosts the merchant list screen: a pull-to-refresh frame around a RecyclerView, and a toolbar
 * container holding the banner, ETA bar and filter row that slides up as the list scrolls.
 * requestMerchants builds a MerchantRequest from the current category and delivery address and
 * registers this fragment as the MerchantsController listener. The controller then calls back
 * onMerchantsLoaded, onMerchant or onError. Loaded lists get an empty footer entry appended before
 * they reach MerchantsAdapter. After each load or error, refreshComplete recomputes the list's top
 * padding from the header heights and rebuilds the hiding scroll listener. The banner and ETA
 * holders are only added to the toolbar if their setters ran before onCreateView.
 */
package jp.co.valvilio.shibuya.customer.app.ui.merchants;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.api.request.MerchantRequest;
import jp.co.valvilio.shibuya.customer.app.api.response.AddressToGeoResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.BestETAResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.CategoryResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.GeoToAddressResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.GetAddressInfoResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.GetCustomerAddressesResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.GetMultipleProductResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.GetOrderDetailsResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.MerchantResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.NoticeCampaignResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.OperationHourResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.PartnerCategory;
import jp.co.valvilio.shibuya.customer.app.api.response.ShibuyaMapJsonResponse;
import jp.co.valvilio.shibuya.customer.app.controllers.address.AddressController;
import jp.co.valvilio.shibuya.customer.app.controllers.address.AddressItem;
import jp.co.valvilio.shibuya.customer.app.controllers.merchants.IMerchantsListener;
import jp.co.valvilio.shibuya.customer.app.controllers.merchants.MerchantsController;
import jp.co.valvilio.shibuya.customer.app.ui.BaseFragment;
import jp.co.valvilio.shibuya.customer.app.ui.category.CategoryActivity;
import jp.co.valvilio.shibuya.customer.app.ui.category.PartnerCategoryDialogFragment;
import jp.co.valvilio.shibuya.customer.app.ui.product.ProductActivity;

public class MerchantsFragment extends BaseFragment implements IMerchantsListener, PartnerCategoryDialogFragment.CategorySelectListener {

  /**
   * Set in onAttach by casting the host context; used for progress display, resources and the
   * banner and ETA initialisation hooks.
   */
  protected MerchantsActivity merchantsActivity = null;

  private ETAViewHolder etaHolder;
  private BannerHandler bannerHandler;

  private FilterViewHolder filterHolder;
  private RecyclerView recyclerView = null;
  private MerchantsAdapter adapter = null;
  private LinearLayoutManager layoutManager = null;
  private String partnerId = null;
  /**
   * The current filter. It starts as the all-category entry in onAttach, and its id is sent as the
   * partner sub-category id on each request.
   */
  PartnerCategory category;
  /**
   * Set only by a pick from the category dialog and cleared in onResume; it decides whether the
   * next load scrolls the list back to the top.
   */
  private boolean categorySelected = false;



  private PtrFrameLayout ptrFrame;

  private LinearLayout toolbarContainer;
  /**
   * How far the toolbar slides up when hidden. It starts at the 70dp dimension and is replaced by
   * the visible banner plus ETA heights in computeListPadding.
   */
  private int headerOffset;
  private boolean bannerShown;

  public static MerchantsFragment newInstance() {
    return new MerchantsFragment();
  }

  public MerchantsFragment() {

  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    try {
      this.merchantsActivity = (MerchantsActivity) context;
      // The default filter is looked up by the localized all-category name.
      this.category = PartnerCategory.fromName(merchantsActivity.getString(R.string.shop_filter_all_category));

    } catch (ClassCastException e) {
      // The host must be a MerchantsActivity; any other context fails here with a rethrown
      // ClassCastException.
      throw new ClassCastException(context.toString() + " must extend BaseActivity");
    }

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View rootView = inflater.inflate(R.layout.fragment_merchants, container, false);

    ptrFrame = (PtrFrameLayout) rootView.findViewById(R.id.material_style_ptr_frame);

    final MaterialHeader header = new MaterialHeader(getActivity());
    int[] colors = getResources().getIntArray(R.array.google_colors);
    header.setColorSchemeColors(colors);
    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
    header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
    header.setPadding(0, PtrLocalDisplay.dp2px(15), 0, PtrLocalDisplay.dp2px(10));
    header.setPtrFrameLayout(ptrFrame);

    // The spinner shows for at least 100 ms, and the header takes 500 ms to close once
    // refreshComplete is called.
    ptrFrame.setLoadingMinTime(100);
    ptrFrame.setDurationToCloseHeader(500);
    ptrFrame.setHeaderView(header);
    ptrFrame.addPtrUIHandler(header);
    ptrFrame.setVerticalScrollbarPosition(View.SCROLLBAR_POSITION_LEFT);
    ptrFrame.setPtrHandler(new PtrHandler() {

      @Override
      public void onRefreshBegin(final PtrFrameLayout frame) {
        // The reload runs 10 ms after the pull starts; the header closes later, when
        // onMerchantsLoaded or onError calls refreshComplete.
        frame.postDelayed(new Runnable() {

          @Override
          public void run() {
            requestMerchants();
            merchantsActivity.refreshMerchants();
          }
        }, 10);
      }

      @Override
      public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull is only allowed while the list content is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
      }
    });

    LayoutInflater ninja = LayoutInflater.from(merchantsActivity);
    View filterView = ninja.inflate(R.layout.merchant_options_parent, null);
    // A new filter row is built on every onCreateView, and this fragment is passed in as its
    // category listener.
    filterHolder = new FilterViewHolder(filterView, merchantsActivity, this);
    toolbarContainer = (LinearLayout) rootView.findViewById(R.id.toolbarContainer);

    recyclerView = (RecyclerView) rootView.findViewById(R.id.merchants_list);
    layoutManager = new LinearLayoutManager(recyclerView.getContext());
    recyclerView.setLayoutManager(layoutManager);

    // The order of addView sets the vertical order in the container: banner, then ETA, then
    // filter. Hiding by banner plus ETA height therefore leaves the filter row in view.
    if (bannerHandler!=null && bannerHandler.getmItemView()!=null)
      toolbarContainer.addView(bannerHandler.getmItemView());
    if (etaHolder!=null && etaHolder.getmItemView()!=null)
      toolbarContainer.addView(etaHolder.getmItemView());
    if (filterHolder!=null && filterHolder.getmItemView()!=null)
      toolbarContainer.addView(filterHolder.getmItemView());

    // Initial header offset
    headerOffset = (int) merchantsActivity.getResources().getDimension(R.dimen.dimen_70dp);

    return rootView;
  }

  public final void setBannerShown(boolean shown) {
    bannerShown = shown;
    updateListPadding();
  }

  public final void updateListPadding() {
    // Posted so that the header heights are read after layout has measured them.
    recyclerView.post(new Runnable() {
      @Override
      public void run() {
        // The padding and headerOffset are both updated by computeListPadding before the scroll
        // listener is rebuilt below, so the new listener gets the new offset.
        int iListPadding = computeListPadding();
        int imgTopPadding = iListPadding;
        recyclerView.setPadding(recyclerView.getPaddingLeft(), imgTopPadding,
            recyclerView.getPaddingRight(), recyclerView.getPaddingBottom());
        addHidingScrollListener();
      }
    });
  }

  private void addHidingScrollListener() {

    // Remove all scroll listeners of the list
    recyclerView.clearOnScrollListeners();

    HidingScrollListener scrollListener =
        new HidingScrollListener(headerOffset, filterHolder.getViewHeight()) {
          @Override
          public void onOffsetChanged(int offset) {
            // A positive scroll offset moves the toolbar up by the same amount.
            toolbarContainer.setTranslationY(-offset);
          }

          @Override
          public void onShow() {
            toolbarContainer.animate().translationY(0.0f)
                .setInterpolator(new DecelerateInterpolator(2.0f))
                .start();
          }

          @Override
          public void onHide() {
            // headerOffset is read when the hide animation starts, not when the listener was
            // built.
            toolbarContainer.animate().translationY(-headerOffset)
                .setInterpolator(new AccelerateInterpolator(2.0f))
                .start();
          }
        };
    recyclerView.addOnScrollListener(scrollListener);
    toolbarContainer.invalidate();
  }

  // Returns the list's top padding and stores the height of the hideable header part
  public final int computeListPadding() {

    // Example: filter 48 px, banner 120 px shown, ETA 40 px shown gives a top padding of 208 px
    // and a headerOffset of 160 px; the filter height is never part of the hide distance.
    int listPadding = 0;
    int controlPadding = 0;
    listPadding+=filterHolder.getViewHeight();
    if (bannerHandler.getmItemView()!=null) {
      if (bannerShown) {
        listPadding += bannerHandler.getViewHeight();
        controlPadding+=bannerHandler.getViewHeight();
      }
    }
    else {
      // While the banner view is missing, the activity is asked to build it and another padding
      // pass is posted; this pass returns without the banner height.
      merchantsActivity.initBanner();
      updateListPadding();
    }
    if (etaHolder.getmItemView()!=null) {
      // isShown is false if the ETA layout or any of its ancestors is not visible, so a hidden bar
      // adds no padding.
      if (etaHolder.mainLayout.isShown()) {
        listPadding += etaHolder.getViewHeight();
        controlPadding+=etaHolder.getViewHeight();
      }
    }
    else {
      merchantsActivity.initEtaBar();
      updateListPadding();
    }
    headerOffset = controlPadding;
    return listPadding;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Resetting the flag keeps the reload on resume from scrolling the list to the top.
    categorySelected = false;
    requestMerchants();
  }

  public void setmEtaViewHolder(ETAViewHolder aEtaViewHolder) {
    this.etaHolder = aEtaViewHolder;
  }

  public void setmBannerHandler(BannerHandler aHandler) { this.bannerHandler = aHandler; }

  public final void requestMerchants() {
    merchantsActivity.showProgress();
    AddressItem addressItem = AddressController.getInstance().getInsideDeliveryAddress();
    final double latitude;
    final double longitude;
    final String zipCode;
    // Without a delivery address, no zip code or coordinates are sent; -1 marks the missing
    // coordinates and becomes null below.
    if(addressItem != null) {
      zipCode = addressItem.getZipcode();
      latitude = addressItem.getLatitude();
      longitude = addressItem.getLongitude();
    }
    else {
      zipCode = null;
      latitude = -1;
      longitude = -1;
    }


    MerchantsController controller = MerchantsController.getInstance();
    // The controller is a shared singleton, so its callbacks go to whichever listener registered
    // last.
    controller.merchantsListener = this;
    final int categoryId = this.category.getId();
    // The controller's requestedCategoryId is set to the category id of this request.
    controller.requestedCategoryId = categoryId;

    MerchantRequest.Builder builder = new MerchantRequest.Builder();
    builder.setPartnerSubCategoryId(categoryId);
    builder.setZipCode(zipCode);
    builder.setLatitude(latitude == -1 ? null : String.valueOf(latitude));
    builder.setLongitude(longitude == -1 ? null : String.valueOf(longitude));
      // The controller is passed for both callback arguments of build.
      MerchantRequest merchantRequest = builder.build(controller, controller);

      // The enqueued request is kept in requests alongside the others this fragment has issued.
      requests.add(shibuyaManager.enqueue(merchantRequest));
  }

  private void setMerchantsAdapter(List<MerchantResponse> aResultSet) {

    // set number of merchants (the last item is the footer)
    int numMerchants = aResultSet.size() - 1;
    filterHolder.setFilterCountText(numMerchants);

    // The first load creates the adapter; later loads refill its list in place and rebind.
    if (adapter == null) {
      adapter = new MerchantsAdapter(merchantsActivity, aResultSet, this);
      adapter.setOnItemClickListener(itemClickListener);

      recyclerView.setAdapter(adapter);
      recyclerView.setItemAnimator(new DefaultItemAnimator());
    }
    else {
      adapter.merchants.clear();
      adapter.merchants.addAll(aResultSet);

      // The list scrolls back to the top only when this load came from a category pick and the
      // RecyclerView can scroll.
      if (categorySelected && !recyclerView.isLayoutFrozen()
          && (recyclerView.getLayoutManager() != null)) {
        recyclerView.smoothScrollToPosition(0);
      }
      addHidingScrollListener();
      adapter.notifyDataSetChanged();
    }
  }

  MerchantsAdapter.OnItemClickListener itemClickListener =
      new MerchantsAdapter.OnItemClickListener() {

        @SuppressWarnings("deprecation")
        @Override
        public final void onItemClick(int aPosition) {
          // The merchant is looked up in the controller's list, not the adapter's, and positions
          // at or past its size are ignored.
          List<MerchantResponse> merchantsList =
              MerchantsController.getInstance().getMerchantsList();
          int iPosition = aPosition + 0;
          if (iPosition < merchantsList.size()) {
            // The chosen merchant is stored in the controller before either screen opens;
            // CategoryActivity gets no extras and depends on this.
            MerchantsController.getInstance().setSelectedMerchant(merchantsList.get(iPosition).getId());
            // Go straight to the products when the merchant has a single category
            if (merchantsList.get(iPosition).getmSingleCategory() != null) {
              CategoryResponse response = merchantsList.get(iPosition).getmSingleCategory();
              Intent productsIntent = new Intent(merchantsActivity, ProductActivity.class);
              productsIntent.putExtra("category", response.getmId());
              productsIntent.putExtra("category_name",
                  response.getmName());
              // Opening products directly always passes category position 1, along with the
              // category id, its name and the merchant id as a string.
              productsIntent.putExtra("category_position", 1);
              productsIntent.putExtra("partnerId", String.valueOf(merchantsList.get(iPosition).getId()));
              startActivity(productsIntent);
            }
            else {
              Intent intent = new Intent(merchantsActivity, CategoryActivity.class);
              startActivity(intent);
            }
          }
        }
      };

  @Override
  public final void onMerchantsLoaded(List<MerchantResponse> merchants) {
    activity.removeFinishedRequests();
    merchantsActivity.hideProgress();

    // The passed list itself gets the empty footer entry, which the adapter renders as its last
    // row.
    merchants.add(new MerchantResponse());
    setMerchantsAdapter(merchants);

    refreshComplete();
  }

  @Override
  public final void onMerchant(MerchantResponse merchantResponse) {
    activity.removeFinishedRequests();
    merchantsActivity.hideProgress();
    ShopDescriptionDialog dialog = ShopDescriptionDialog.newInstance(merchantResponse);
    // partnerId is the id stored by the loadMerchantDetail call that started this request.
    dialog.setPartnerId(this.partnerId);
    dialog.show(merchantsActivity.getSupportFragmentManager(), null);
  }

  /**
   * The callbacks from here through onMapJson are part of IMerchantsListener and have no effect on
   * this screen.
   */
  @Override
  public final void onGeoToAddress(GeoToAddressResponse addressResponse) {

  }

  @Override
  public final void onAddressToGeo(AddressToGeoResponse addressResponse, String aUrl) {

  }

  @Override
  public final void onMultipleProducts(GetMultipleProductResponse[] multipleProductResponse) {
  }

  @Override
  public final void onCustomerAddresses(GetCustomerAddressesResponse[] customerAddressesResponse) {
  }


  @Override
  public final void onOrderDetails(GetOrderDetailsResponse[] orderDetailsResponse) {
  }

  @Override
  public final void onBestEta(BestETAResponse bestETAResponse) {
  }

  @Override
  public final void onNoticeCampaigns(NoticeCampaignResponse[] noticeCampaignResponses) {
  }

  @Override public final void onAddressFetched() {

  }

  @Override public final void onAddressInfo(GetAddressInfoResponse addressInfoResponse) {

  }

  @Override
  public final void onOperationHours(OperationHourResponse operationHourResponse) {

  }

  @Override
  public final void onMapJson(ShibuyaMapJsonResponse mapJsonResponse) {

  }

  @Override
  public final void onError(final VolleyError error) {
    // The pull header is closed and the error goes to the activity's errorHandler.
    refreshComplete();
    merchantsActivity.errorHandler.handleError(error);
  }

  @Override public final void onCategorySelected(PartnerCategory category) {
    // The filter label, the stored category and the scroll-to-top flag are all updated before the
    // new request reads them.
    filterHolder.setFilterText(category.getName());
    this.category = category;
    categorySelected = true;
    requestMerchants();
  }

  /**
   * The list's footer row depends on the delivery address, which a login can change.
   */
  public final void updateLoginState(boolean isLoggedIn, String username) {
    // Only rebinds; the footer row reads the delivery address again on its next bind.
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
  }

  public final void loadMerchantDetail(int aId) {
    // The id is kept as a string so onMerchant can pass it to the description dialog.
    this.partnerId = String.valueOf(aId);
    merchantsActivity.showProgress();

    MerchantsController controller = MerchantsController.getInstance();
    controller.merchantsListener = this;

    // The reply arrives in onMerchant, or in onError on failure.
    requests.add(shibuyaManager.getPartnerInfo(controller, controller, aId));
  }

  public final void refreshComplete() {
    // ptrFrame is null until onCreateView has run, so a callback before then does nothing.
    if(ptrFrame != null) {
      ptrFrame.refreshComplete();

      // After a refresh the header heights may have changed, so padding and the scroll listener
      // are recomputed on the next message-loop pass.
      new Handler().post(new Runnable() {
        @Override
        public void run() {
          updateListPadding();
        }
      });
    }
  }
}
