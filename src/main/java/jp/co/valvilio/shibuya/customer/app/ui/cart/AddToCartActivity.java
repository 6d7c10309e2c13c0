/*
 * Shows the locally stored cart, checks it against the server and decides whether checkout may go
 * ahead. Loading is a chain of requests: service status, then operation hours, then the cart
 * products; the product reply starts ValidateCartContentsTask, whose onResult rebuilds the list
 * and totals and, through checkLocation, asks for a best ETA. onResponse dispatches each reply by
 * its runtime type, and each step sets shared flags that updateCheckoutState reads. Error rows in
 * the list header are shown or hidden one by one, and errorCount, the number of visible rows,
 * gates the checkout button.
 */
package jp.co.valvilio.shibuya.customer.app.ui.cart;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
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
import java.util.Collections;
import java.util.Date;

import jp.co.valvilio.sdtd.user.LoginManager;
import jp.co.valvilio.shibuya.customer.app.App;
import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.adapter.AddToCartAdapter;
import jp.co.valvilio.shibuya.customer.app.api.response.BestETAResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.DeliveryOptionResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.GetMultipleProductResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.MerchantResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.OperationHourResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.ServiceStatusResponse;
import jp.co.valvilio.shibuya.customer.app.common.error.ErrorHandler;
import jp.co.valvilio.shibuya.customer.app.common.tools.AsyncListener;
import jp.co.valvilio.shibuya.customer.app.common.tools.BaseAsyntask;
import jp.co.valvilio.shibuya.customer.app.controllers.app.AppController;
import jp.co.valvilio.shibuya.customer.app.controllers.merchants.MerchantsController;
import jp.co.valvilio.shibuya.customer.app.database.DataBaseHelper;
import jp.co.valvilio.shibuya.customer.app.database.DataBaseQuery;
import jp.co.valvilio.shibuya.customer.app.model.ProductInfo;
import jp.co.valvilio.shibuya.customer.app.ui.BaseActivity;
import jp.co.valvilio.shibuya.customer.app.ui.category.CategoryActivity;
import jp.co.valvilio.shibuya.customer.app.ui.checkout.CheckoutActivity;
import jp.co.valvilio.shibuya.customer.app.ui.info.EtaInfoFragment;
import jp.co.valvilio.shibuya.customer.app.ui.login.LoginStatusChangedListener;
import jp.co.valvilio.shibuya.customer.app.ui.maps.ShibuyaHomeActivity;
import jp.co.valvilio.shibuya.customer.app.ui.merchants.MerchantsActivity;
import jp.co.valvilio.shibuya.customer.app.ui.product.ProductActivity;
import jp.co.valvilio.shibuya.customer.app.utils.CommonUtils;
import jp.co.valvilio.shibuya.customer.app.utils.LocationTracker;
import jp.co.valvilio.shibuya.customer.app.utils.PreferenceUtils;
import jp.co.valvilio.shibuya.customer.app.utils.UIUtilis;

/**
 * The activity is its own Volley listener and error listener, so every request it sends reports
 * back to onResponse and onErrorResponse. It is also the listener for the validation task, the
 * cart error and quantity dialogs, login changes and location updates.
 */
public class AddToCartActivity extends BaseActivity implements View.OnClickListener, Response.ErrorListener, Response.Listener, AsyncListener, CartErrorDialog.CartErrorDismissListener, NumberPickerDialog.NumberPickerListener, LoginStatusChangedListener, LocationTracker.LocationTrackerListener {

	public static ArrayList<Integer> selectedIds = new ArrayList<>();

	private TextView productCountView;
	private TextView etaTimeView;
	private TextView etaDateView;
	private ListView cartListView;
	private TextView totalView;
	private TextView totalActivityView;
	private TextView freeShippingView;
	private TextView spacerView;
	private ViewGroup footerView;
	private AddToCartAdapter cartAdapter;
	private Button checkoutButton;
	private TextView availabilityView;
	private View errorView;
	private LocationTracker locationTracker;
	private boolean hasLocation;
	private boolean etaAvailable;
	/**
	 * Set from the validation task's result, which is true when some cart product was missing from
	 * the server reply; while true, a checkout attempt opens the error dialog instead of
	 * proceeding.
	 */
	private boolean cartValidated;
	private boolean cartEmpty;
	/**
	 * Recomputed in updateCartTotal as the open-shop total compared with the minimum order saved
	 * in preferences.
	 */
	private boolean meetsMinimumOrder;
	/**
	 * Ids of the cart products at the time of the last product request. The validation task
	 * subtracts the returned ids from it, so afterwards it holds only the missing products.
	 */
	private ArrayList<String> productIdList = new ArrayList<>();
	/**
	 * Set by the checkout button and cleared when the next best-ETA reply or a successful login is
	 * handled; it decides whether that reply leads on to checkout.
	 */
	boolean checkoutRequested = false;
	/**
	 * Filled with the ids the product reply contained and emptied again at the end of each
	 * validation run.
	 */
	private ArrayList<String> pendingProductIds = new ArrayList<>();
	GetMultipleProductResponse products[];
	MerchantResponse merchant;
	private String startTime = "";
	private String endTime = "";
	boolean hasClosedShop = false;
	boolean hasAboutToClose = false;
	private static boolean etaShown = false; //indicates if the ETA view is first time shown. do not use for state check.

	/**
	 * Count of visible error rows, kept current by updateErrorCount; any nonzero value blocks the
	 * checkout click, and the value is handed to each new cart adapter.
	 */
	private int errorCount = 0;
	private PtrFrameLayout refreshLayout;
	/**
	 * Makes sure the cart view is tracked with an ETA window at most once per activity instance.
	 */
	private boolean etaReported;
	/**
	 * Comes from an intent extra; when set, both the close icon and the back key lead to the
	 * merchants screen.
	 */
	private boolean navigateToMerchants = false;
	private int merchantId = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_add_to_cart);
		super.onCreate(savedInstanceState);
		navigateToMerchants = getIntent().getBooleanExtra("IS_NAVIGATE_TO_MERCHANTS_SCREEN", false);
		bindActionBarViews();
		refreshLayout = (PtrFrameLayout) this.findViewById(R.id.material_style_ptr_frame);

		// header
		MaterialHeader header = new MaterialHeader(this);
		int[] colors = this.getResources().getIntArray(R.array.google_colors);
		header.setColorSchemeColors(colors);
		header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
		header.setPadding(0, PtrLocalDisplay.dp2px(15), 0, PtrLocalDisplay.dp2px(10));
		header.setPtrFrameLayout(refreshLayout);
		// A refresh shows its spinner for at least 1000 ms, and the header then takes 1500 ms to
		// close.
		refreshLayout.setLoadingMinTime(1000);
		refreshLayout.setDurationToCloseHeader(1500);
		refreshLayout.setHeaderView(header);
		refreshLayout.addPtrUIHandler(header);
		refreshLayout.setVerticalScrollbarPosition(1);
		refreshLayout.setPtrHandler(new PtrHandler() {

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// A pull starts a refresh only when the list content is scrolled to its top.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// The reload runs 10 ms later on the frame's message queue, not inside the refresh
				// callback itself; refreshComplete is called when the resulting replies arrive.
				frame.postDelayed(new Runnable() {
					@Override
					public void run() {
						reloadCart();
					}
				}, 10);
			}
		});

		lockDrawer();
		//TextViews
		availabilityView = (TextView) findViewById(R.id.text_product_availability_cart);
		//Buttons
		checkoutButton = (Button) findViewById(R.id.addTocart_checkoutID);
		freeShippingView = (TextView) findViewById(R.id.freeshipping_text);

		checkoutButton.setOnClickListener(this);


		//ListView
		cartListView = (ListView) findViewById(R.id.addtoCartList);
		cartListView.setSmoothScrollbarEnabled(true);
		LayoutInflater inflater = getLayoutInflater();
		ViewGroup headerView = (ViewGroup) inflater.inflate(R.layout.cart_add_header, cartListView, false);
		productCountView = (TextView) headerView.findViewById(R.id.addToCartProductCount);

		spacerView = new TextView(this);
		// The spacer is a 20-pixel-high footer below the totals footer.
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 20);
		spacerView.setLayoutParams(layoutParams);

		footerView = (ViewGroup) inflater.inflate(R.layout.cart_add_footer, cartListView, false);
		errorView = inflater.inflate(R.layout.cart_errors_layout, cartListView, false);
		footerView.findViewById(R.id.info_iconID).setOnClickListener(this);
		etaTimeView = (TextView) footerView.findViewById(R.id.eta_time);
		etaDateView = (TextView) footerView.findViewById(R.id.eta_date);

		totalView = (TextView) footerView.findViewById(R.id.text_add_to_cart_total);
		totalActivityView = (TextView) findViewById(R.id.text_add_to_cart_total_activity);
		// The count header is added first and is not selectable; the error block follows as the
		// second header, so errors show above the products.
		cartListView.addHeaderView(headerView, null, false);
		cartListView.addHeaderView(errorView);
		cartListView.addFooterView(footerView, null, false);
		cartListView.addFooterView(spacerView, null, false);
		cartListView.setDividerHeight(0);

		// The database helper must be initialised before the product count and product queries
		// below.
		DataBaseHelper.init(this);

        // merchantId stays -1 until this runs, and reloadCartFromDatabase does nothing while it is
        // -1.
        merchant = MerchantsController.loadRakubinPartner(shibuyaManager);
		merchantId = merchant.getId();
		// With no stored products the empty state is shown and no request is sent; otherwise the
		// request chain starts with the progress indicator showing.
		if (DataBaseQuery.getProductCount() == 0) {
			showEmptyCart();
		} else {
			// onCreate already runs on the UI thread, so runOnUiThread executes this block at
			// once.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showProgress();
					enqueueCartRequest();
				}
			});
		}

		// The first cart-view event carries no ETA; a later best-ETA reply with status 0 reports
		// one with its low-high window.
		App.getInstance().getTracker().trackCartView(null);


	}

	@Override
	protected void onStart() {
		super.onStart();
		App.getInstance().setForeGroundActivityCtx(this);
	}

	@Override
	protected final void bindActionBarViews() {
		// Only the close icon stays visible in the action bar; its clicks reach onClick through
		// this activity.
		super.bindActionBarViews();
		// override actionbar views
		backButton.setVisibility(View.GONE);
		hamburgerButton.setVisibility(View.GONE);
		firstIcon.setVisibility(View.GONE);
		activeOrderIcon.setVisibility(View.GONE);

		secondIcon.setVisibility(View.VISIBLE);
		secondIcon.setImageResource(R.drawable.icon_close);
		secondIcon.setOnClickListener(this);
		cartCount.setVisibility(View.GONE);
		titleView.setText(getString(R.string.cart_name));

		titleView.setPadding(10, 0, 0, 0);

	}

	@Override
	protected void onStop() {
		super.onStop();
		// The tracker is null until the first onResume, since it is created there.
		if (locationTracker != null) {
			locationTracker.disconnect();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// On each resume the error count is recomputed from the current views and a tracker is
		// obtained and connected again, matching the disconnect in onStop.
		updateErrorCount();
		locationTracker = LocationTracker.getInstance(this, this, this);
		locationTracker.setup();
		locationTracker.connect();
		updateCheckoutState();
	}

	/**
	 * First step of the load chain; the ServiceStatusResponse branch of onResponse continues it.
	 * The checkout button, the error dialog's dismissal and pull-to-refresh all restart the chain
	 * here.
	 */
	final void enqueueCartRequest() {
		Request request = shibuyaManager.getServiceStatus(this, this);
		pendingRequests.add(request);
	}

	/**
	 * Builds the comma-separated id list for the multi-product request and counts only products
	 * whose shop is open right now; for example three stored products with one closed shop give
	 * ids "4,7,9" and a count of 2. An empty database shows the empty cart and sends nothing.
	 */
	private void requestCartProducts() {
		ArrayList<ProductInfo> dataBaseResultList = DataBaseQuery.getAllProducts();

		final StringBuilder productListTmp = new StringBuilder();

		productIdList.clear();
		int count = 0;
		if (dataBaseResultList.size() != 0) {
			for (ProductInfo info : dataBaseResultList) {
				productIdList.add(info.getProductId());
				// A comma is written only before the second and later ids, so the list has no
				// leading separator.
				if (!TextUtils.isEmpty(productListTmp)) {
					productListTmp.append(",");
				}
				productListTmp.append(info.getProductId());
				if (CommonUtils.getShopStatus(info.partnerHasRoundTheClockService, info.getmPartnerStartTime(), info.getmPartnerEndTime()) == MerchantResponse.eShopStatus.eOpen) {
					count++;
				}
			}
			productCountView.setText(String.format(getString(R.string.units_format), String.valueOf(count)));

			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Request request = shibuyaManager.getMultipleProducts(AddToCartActivity.this, AddToCartActivity.this, productListTmp.toString());
					enqueueRequest(request);
				}
			});
		} else {
			showEmptyCart();
		}
	}

	// queues the request on a later pass of the message loop
	public final void enqueueRequest(final Request request) {
		// The Handler is created on the calling thread, the UI thread in every call shown, so the
		// add happens on a later message of that thread's loop.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				pendingRequests.add(request);
			}
		});
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		// Closes the pull header on failure too, so a failed refresh does not leave the spinner
		// running.
		refreshLayout.refreshComplete();
		errorHandler.handleError(error);
	}

	@Override
	public final void onResponse(Object response) {
		// Once the activity is finishing, any reply only hides the progress indicator and is
		// otherwise ignored.
		removeFinishedRequests();
		if (isFinishing()) {
			hideProgress();
			return;
		}
		// Operation hours give the times used in the out-of-hours messages and the minimum order
		// that updateCartTotal later reads from preferences; then the cart products are requested.
		if (response instanceof OperationHourResponse) {
			OperationHourResponse castResponse = (OperationHourResponse) response;
			startTime = castResponse.getmStartTime();
			endTime = castResponse.getmEndTime();
			int minimumOrder = castResponse.getmMinimumOrderAmount();
			PreferenceUtils.setMinimumOrder(this, minimumOrder);
			freeShippingView.setVisibility(View.VISIBLE);
			freeShippingView.setText(String.format(getString(R.string.free_shipping_msg), String.valueOf(minimumOrder)));

			requestCartProducts();
		}
		if (response instanceof ServiceStatusResponse) {
			ServiceStatusResponse castResponse = (ServiceStatusResponse) response;
			// Only a status of "1", compared without case, continues the chain; any other value
			// ends it with a 503 network error and hides progress.
			if (castResponse.getmServiceStatus().equalsIgnoreCase("1")) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Request request = shibuyaManager.getOperationHours(AddToCartActivity.this, AddToCartActivity.this);
						enqueueRequest(request);
					}
				});
			} else {
				hideProgress();
				errorHandler.handleError(ErrorHandler.createNetworkError(503));
			}
		}

		// The returned product ids are collected for the validation task, which syncs the database
		// off the UI thread and reports back through onResult.
		if (response instanceof GetMultipleProductResponse[]) {
			products = (GetMultipleProductResponse[]) response;
			for (GetMultipleProductResponse product : products) {
				pendingProductIds.add(String.valueOf(product.getmId()));
			}
			new ValidateCartContentsTask(this, this).execute();
		}
		if (response instanceof BestETAResponse) {
			hideProgress();
			BestETAResponse castResponse = (BestETAResponse) response;
			etaTimeView.setText("");
			String errorText = "";
			mECartErrors errorType;
			// Status 0 shows the ETA window, 1 reports a 503 error and returns before the checkout
			// and refresh handling, 2 and 4 are both out-of-hours with different texts, 3 is an
			// invalid cart, 5 a partner limit, 6 no partner and 7 delivery ended. Any other code
			// leaves etaAvailable as it was.
			switch (castResponse.getStatus()) {
				case 0:
					etaAvailable = true;
					errorType = mECartErrors.eNoError;
					if (!etaReported) {
						etaReported = true;
						App.getInstance().getTracker().trackCartView(castResponse.getLow() + "-" + castResponse.getHigh());
					}
					// The returned array holds the time text at index 0 and the date text at index
					// 1.
					String newEtaWindow[] = CommonUtils.formatEtaWindow(this, new Date(), -castResponse.getLow(), castResponse.getHigh());
					etaTimeView.setText(newEtaWindow[0]);
					etaDateView.setText(newEtaWindow[1]);
					break;
				case 1:
					etaAvailable = false;
					errorHandler.handleError(ErrorHandler.createNetworkError(503));
					return;
				case 2:
					etaAvailable = false;
					errorType = mECartErrors.eOutOfHours;
					errorText = String.format(getString(R.string.error_full_queue), CommonUtils.extractHourMinute(startTime), CommonUtils.extractHourMinute(endTime));
					break;
				case 3:
					etaAvailable = false;
					errorType = mECartErrors.eCartError;
					errorText = getInvalidCartMessage();
					break;
				case 4:
					etaAvailable = false;
					errorType = mECartErrors.eOutOfHours;
					errorText = String.format(getString(R.string.error_out_of_hours), CommonUtils.extractHourMinute(startTime), CommonUtils.extractHourMinute(endTime));
					break;
				case 5:
					etaAvailable = false;
					errorType = mECartErrors.eExceedThirdPartyPartnerLimit;
					// The bold part is wrapped in HTML tags because showCartErrors renders every
					// error text through Html.fromHtml.
					String bold = "<b>" + UIUtilis.colorText(AddToCartActivity.this, getString(R.string.error_exceed_third_party_partner_limit_text_bold)) + "</b>";
					errorText = String.format(getString(R.string.error_exceed_third_party_partner_limit_text), bold);
					break;
				case 6:
					etaAvailable = false;
					errorType = mECartErrors.eNoPartnerAvailable;
					String boldNoPartner = "<b>" + UIUtilis.colorText(AddToCartActivity.this, getString(R.string.error_partner_not_available_bold)) + "</b>";
					errorText = String.format(getString(R.string.error_partner_not_available_description), boldNoPartner);
					break;
				case 7:
					etaAvailable = false;
					errorType = mECartErrors.eDeliveryEnded;
					errorText = getDeliveryEndedMessage();
					break;

				default:
					errorType = mECartErrors.eNoError;
					break;
			}
			showCartErrors(!etaAvailable, errorText, errorType);
			//recalculate state

			updateCheckoutState();
			// A pending checkout stops at the error dialog when products were missing, no ETA is
			// available or the minimum order is not met. Otherwise a logged-in user goes to
			// checkout and this screen closes; a guest starts login, and a later login arrives at
			// onLoginStatusChanged.
			if (checkoutRequested) {
				checkoutRequested = false;

				if ((cartValidated || !etaAvailable) || !meetsMinimumOrder) {
					CartErrorDialog cartErrorDialog = CartErrorDialog.newInstance();
					cartErrorDialog.show(getSupportFragmentManager(), "dialog.cart.error");
				} else {
					if (LoginManager.instance.getLoginService().isLoggedIn()) {
						startActivity(new Intent(this, CheckoutActivity.class));
						finish();
					} else {
						startLogin(this, "cart", "cart", false);
					}
				}
			}
			refreshLayout.refreshComplete();
		}
		if (response instanceof DeliveryOptionResponse[]) {
			DeliveryOptionResponse[] deliveryOptionResponses = (DeliveryOptionResponse[]) response;
			ArrayList<Integer> minOrderValues = new ArrayList<>();
			for (DeliveryOptionResponse deliveryOptionResponse : deliveryOptionResponses) {
				// Only free, active options with an active discount count, and the smallest of
				// their minimum amounts is shown; for example 3000 and 5000 show 3000. With no
				// such option the text keeps its earlier value.
				if (deliveryOptionResponse.getmFees() == 0 && deliveryOptionResponse.isActive && deliveryOptionResponse.isDiscountActive) {
					minOrderValues.add(deliveryOptionResponse.getMinOrderDiscount());
				}
			}
			if (minOrderValues.size() > 0) {
				freeShippingView.setText(String.format(getString(R.string.free_shipping_msg), String.valueOf(Collections.min(minOrderValues))));
				freeShippingView.setVisibility(View.VISIBLE);
			}
		}
		// A merchant reply selects that merchant and opens its category list, or its product list
		// directly when it has a single category; CLEAR_TOP removes screens above the target in
		// the back stack.
		if (response instanceof MerchantResponse) {
			MerchantResponse castResponse = (MerchantResponse) response;
			MerchantsController.getInstance().setSelectedMerchant(castResponse.getId());
			Intent next;
			if (castResponse.getmSingleCategory() == null) {
				next = new Intent(this, CategoryActivity.class);
				next.putExtra("Id", String.valueOf(castResponse.getId()));
			} else {
				next = new Intent(this, ProductActivity.class);
				next.putExtra("category_name", castResponse.getmSingleCategory().getmName());
				next.putExtra("category", castResponse.getmSingleCategory().getmId());
				next.putExtra("partnerId", String.valueOf(castResponse.getId()));
			}
			next.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(next);
			finish();
		}
	}

	private void updateCheckoutState() {

		// Any blocking condition shows the error block and recounts its rows; only when none holds
		// are the ETA block and the red checkout background shown.
		if (!hasLocation || !etaAvailable || cartEmpty || !meetsMinimumOrder || hasClosedShop || hasAboutToClose) {
			errorView.findViewById(R.id.cart_error_layout).setVisibility(View.VISIBLE);
			updateErrorCount();
		} else{
			footerView.findViewById(R.id.cart_eta_layout).setVisibility(View.VISIBLE);
			checkoutButton.setBackgroundResource(R.drawable.layout_rounded_red_solid);
			if(!etaShown){
				etaShown = true;
			}
		}
	}

	private void showEmptyCart() {
		hideProgress();
		// cartEmpty is set here and is one of the conditions updateCheckoutState treats as
		// blocking.
		cartEmpty = true;
		findViewById(R.id.cart_checkout_layout).setVisibility(View.GONE);
		checkoutButton.setVisibility(View.GONE);
		checkoutButton.setEnabled(false);
		cartListView.setAdapter(null);
		cartListView.setVisibility(View.INVISIBLE);
		findViewById(R.id.cart_parent).setBackgroundColor(ContextCompat.getColor(AddToCartActivity.this, R.color.color_e6e6e6));
		availabilityView.setVisibility(View.VISIBLE);


	}

	private String getInvalidCartMessage() {
		String bold = "<b>" + UIUtilis.colorText(AddToCartActivity.this, getString(R.string.error_cart_invalid_bolded)) + "</b>";
		return String.format(getString(R.string.error_cart_invalid), bold);
	}

	private String getDeliveryEndedMessage() {
		String bold = "<b>" + UIUtilis.colorText(AddToCartActivity.this, getString(R.string.error_delivery_end_text_bold)) + "</b>";
		return String.format(getString(R.string.error_delivery_end_text), bold);
	}

	/**
	 * When showError is true, the ETA block is hidden, the row matching errorType is filled and
	 * shown, and the adapter is rebuilt so it receives the new error count. eNoError and
	 * eShopClosed show no specific row. When false, only the ETA-cart row and the whole block are
	 * hidden; the other rows keep their visibility.
	 */
	private void showCartErrors(boolean showError, String errorText, final mECartErrors errorType) {
		if (showError) {
			footerView.findViewById(R.id.cart_eta_layout).setVisibility(View.GONE);
			errorView.findViewById(R.id.cart_error_layout).setVisibility(View.VISIBLE);

			if (errorType == mECartErrors.eOutOfHours) {
				errorView.findViewById(R.id.error_eta_cart_layout).setVisibility(View.VISIBLE);
				((TextView) errorView.findViewById(R.id.error_eta_cart_title)).setText(R.string.error_out_of_hours_title);
				((TextView) errorView.findViewById(R.id.error_eta_cart)).setText(Html.fromHtml(errorText));
			} else if (errorType == mECartErrors.eNoPartnerAvailable) {
				errorView.findViewById(R.id.error_no_partner_available).setVisibility(View.VISIBLE);
				((TextView) errorView.findViewById(R.id.no_partner_available_textview)).setText(Html.fromHtml(errorText));
			} else if (errorType == mECartErrors.eDeliveryEnded) {
				errorView.findViewById(R.id.error_delivery_ended).setVisibility(View.VISIBLE);
				((TextView) errorView.findViewById(R.id.delivery_ended_textview)).setText(Html.fromHtml(errorText));
			} else if (errorType == mECartErrors.eNotServableZipCode) {
				errorView.findViewById(R.id.error_not_servable_zipcode).setVisibility(View.VISIBLE);
				((TextView) errorView.findViewById(R.id.not_servable_zipcode_textview)).setText(Html.fromHtml(errorText));
			} else if (errorType == mECartErrors.eExceedThirdPartyPartnerLimit) {
				errorView.findViewById(R.id.error_exceed_third_party_partner_limit).setVisibility(View.VISIBLE);
				((TextView) errorView.findViewById(R.id.exceed_partner_limit_textview)).setText(Html.fromHtml(errorText));
			} else if (errorType == mECartErrors.eCartError) {
				errorView.findViewById(R.id.cart_error_layout).setVisibility(View.VISIBLE);
				errorView.findViewById(R.id.error_eta_cart_layout).setVisibility(View.VISIBLE);
				((TextView) errorView.findViewById(R.id.error_eta_cart)).setText(Html.fromHtml(errorText));
			}

			updateErrorCount();
			// The list is rebuilt from the database for the current merchant each time an error is
			// shown.
			ArrayList<ProductInfo> dataBaseResultList = DataBaseQuery.getOrderedProducts(merchantId, shibuyaManager);

			cartAdapter = new AddToCartAdapter(this, this, dataBaseResultList, merchantId, errorCount);
			cartListView.setAdapter(cartAdapter);
			cartAdapter.notifyDataSetChanged();
		} else {
			errorView.findViewById(R.id.error_eta_cart_layout).setVisibility(View.GONE);
			errorView.findViewById(R.id.cart_error_layout).setVisibility(View.GONE);
			updateErrorCount();
		}
	}

	/**
	 * Shows or hides the minimum-order row alone; hiding it leaves the other rows and the block as
	 * they were.
	 */
	private void showTotalError(boolean showError, String errorText) {
		if (showError) {
			footerView.findViewById(R.id.cart_eta_layout).setVisibility(View.GONE);
			errorView.findViewById(R.id.cart_error_layout).setVisibility(View.VISIBLE);
			errorView.findViewById(R.id.error_total_layout).setVisibility(View.VISIBLE);
			((TextView) errorView.findViewById(R.id.error_total)).setText(Html.fromHtml(errorText));
		} else {
			errorView.findViewById(R.id.error_total_layout).setVisibility(View.GONE);
		}
		updateErrorCount();
	}


	@Override
	public void onClick(View view) {
		// The close icon opens the merchants list when the intent asked for "open_browsing";
		// otherwise, with navigateToMerchants set, it goes through onBackPressed. Either way this
		// screen then closes.
		switch (view.getId()) {

			case R.id.icon2: {
				if (getIntent().getBooleanExtra("open_browsing", false)) {
					Intent merchantsIntent = new Intent(this, MerchantsActivity.class);
					startActivity(merchantsIntent);
				} else if (navigateToMerchants) {
					onBackPressed();
				}
				finish();
				break;
			}

			case R.id.addTocart_checkoutID: {
				// Any visible error row blocks checkout with a toast and sends no request.
				if (errorCount != 0) {

					Toast.makeText(this, getString(R.string.error_proceed_toast), Toast.LENGTH_SHORT).show();
					return;
				}
				Animation contentAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_alpha_checkout_button);
				checkoutButton.startAnimation(contentAnimation);
				// The flag is read when the next best-ETA reply arrives and is also passed to each
				// product sync in the validation task.
				checkoutRequested = true;

				enqueueCartRequest();
				break;
			}
			case R.id.info_iconID: {
				EtaInfoFragment etaInfoFragment = EtaInfoFragment.newInstance();
				showFragment(etaInfoFragment);
				break;
			}

		}

	}

	@Override
	public final void onLoginStatusChanged(boolean isLoggedIn, String userToken) {
		// A successful login during a pending checkout goes straight to checkout and clears the
		// pending flag; a logout does nothing here.
		if (isLoggedIn) {
			checkoutRequested = false;
			startActivity(new Intent(this, CheckoutActivity.class));
			finish();
		}
	}

	@Override
	public final void onQuantitySelected(int quantity) {
		// NOOP
	}

	@Override
	public final void onQuantitySelectedForProduct(int quantity, int productId, int partnerId) {
		AddToCartAdapter adapter = cartAdapter;
		if (quantity == 0) {
			adapter.deleteDialog.setmId(productId);
			adapter.deleteDialog.setPartnerId(partnerId);
			adapter.deleteDialog.show(adapter.activity.getSupportFragmentManager(), null);
		}
		if (quantity > 0) {
			DataBaseQuery.updateQuantity(partnerId, productId, quantity);
			reloadCartFromDatabase();
		}
	}

	public final void reloadCartFromDatabase() {

        // While merchantId is -1, nothing is reloaded.
        if(merchantId!=-1) {
            final ArrayList<ProductInfo> dataBaseResultList = DataBaseQuery.getOrderedProducts(merchantId, shibuyaManager);

            if (DataBaseQuery.getProductCount() == 0) {
                showEmptyCart();
            } else {
                // The rows that checkLocation and updateCartTotal recompute are hidden first, so
                // stale errors do not survive a reload.
                errorView.findViewById(R.id.error_no_partner_available).setVisibility(View.GONE);
                errorView.findViewById(R.id.error_not_servable_zipcode).setVisibility(View.GONE);
                errorView.findViewById(R.id.error_exceed_third_party_partner_limit).setVisibility(View.GONE);
                errorView.findViewById(R.id.error_delivery_ended).setVisibility(View.GONE);
                errorView.findViewById(R.id.error_shop_closed_layout).setVisibility(View.GONE);
                // checkLocation runs before hasClosedShop is cleared, so its ETA decision uses the
                // flag from the previous total computation; updateCartTotal then sets the flag
                // afresh.
                checkLocation();
                hasClosedShop = false;
                updateCartTotal();
                cartAdapter = new AddToCartAdapter(this, this, dataBaseResultList, merchantId, errorCount);
                cartListView.setAdapter(cartAdapter);
                cartAdapter.notifyDataSetChanged();
            }
        }
    }

	private void checkLocation() {
		double latitude = PreferenceUtils.getLatitude(this);
		// A stored latitude of -1 means no location has been chosen.
		hasLocation = latitude != -1;
		if (!hasLocation) {
			// hide eta error and show error
			footerView.findViewById(R.id.cart_eta_layout).setVisibility(View.GONE);
			errorView.findViewById(R.id.cart_error_layout).setVisibility(View.VISIBLE);
			errorView.findViewById(R.id.error_location_incorrect).setVisibility(View.VISIBLE);
			String bold = "<b>" + UIUtilis.colorText(AddToCartActivity.this, getString(R.string.error_location_incorrect_text_bold)) + "</b>";
			String errorText = String.format(getString(R.string.error_location_incorrect_text), bold);
			((TextView) errorView.findViewById(R.id.location_incorrect_textview)).setText(Html.fromHtml(errorText));
			// Tapping the location row opens the home screen with request code 101, which
			// onActivityResult handles by checking the location again.
			errorView.findViewById(R.id.error_location_incorrect).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(AddToCartActivity.this, ShibuyaHomeActivity.class);
					startActivityForResult(intent, 101);
				}
			});
		} else {
			//hide
			errorView.findViewById(R.id.error_location_incorrect).setVisibility(View.GONE);
		}
		updateErrorCount();
		updateCheckoutState();
		// The best ETA is requested only with a location and no closed shop in the cart; its reply
		// arrives in the BestETAResponse branch.
		if (hasLocation && !hasClosedShop) {
			//Show progress and enqueue request
			showProgress();
			pendingRequests.add(shibuyaManager.getBestEta(this, this, PreferenceUtils.getLatitude(this), PreferenceUtils.getLongitude(this), false, PreferenceUtils.getSelectedZipCode(this)));
		}
	}

	@Override
	public final void onResult(Boolean result) {

		reloadCartFromDatabase();

		updateCartTotal();
		cartValidated = result;
		showCartErrors(cartValidated, getInvalidCartMessage(), mECartErrors.eCartError);
		updateCheckoutState();
		hideProgress();
		checkLocation();
	}

	/**
	 * Sums quantity times price over products whose shop is open or about to close; products from
	 * closed shops add nothing but set hasClosedShop. For example one line of 2 at 500 in an open
	 * shop plus one line of 1 at 300 in a closed shop give a count of 1 and a total of 1000.
	 */
	private void updateCartTotal() {
		ArrayList<ProductInfo> dataBaseResultList = DataBaseQuery.getAllProducts();
		int total = 0;
		int count = 0;
		hasAboutToClose = false;
		hasClosedShop = false;
		if (dataBaseResultList.size() != 0) {
			for (int countList = 0; countList < dataBaseResultList.size(); countList++) {
				ProductInfo info = dataBaseResultList.get(countList);
				// The about-to-close check, which also uses the cut-off, comes first; such a
				// product still counts toward the total but shows the delivery-ended row.
				if (CommonUtils.getShopStatusWithMargin(info.partnerHasRoundTheClockService, info.getmPartnerStartTime(), info.getmPartnerEndTime(), info.getmPartnerCutOff()) == MerchantResponse.eShopStatus.eAboutToClose) {
					count++;
					int price = dataBaseResultList.get(countList).getProductPrice();
					total += (dataBaseResultList.get(countList).getQuantity()) * price;
					hasAboutToClose = true;
				} else if (CommonUtils.getShopStatus(info.partnerHasRoundTheClockService, info.getmPartnerStartTime(), info.getmPartnerEndTime()) == MerchantResponse.eShopStatus.eOpen) {
					count++;
					int price = dataBaseResultList.get(countList).getProductPrice();
					total += (dataBaseResultList.get(countList).getQuantity()) * price;
				} else {
					hasClosedShop = true;
				}

			}
		}
		if (hasAboutToClose) {
			footerView.findViewById(R.id.cart_eta_layout).setVisibility(View.GONE);
			errorView.findViewById(R.id.cart_error_layout).setVisibility(View.VISIBLE);
			errorView.findViewById(R.id.error_delivery_ended).setVisibility(View.VISIBLE);
			((TextView) errorView.findViewById(R.id.delivery_ended_textview)).setText(Html.fromHtml(getDeliveryEndedMessage()));
		} else {
			errorView.findViewById(R.id.error_delivery_ended).setVisibility(View.GONE);
		}
		updateErrorCount();

		if (hasClosedShop) {
			errorView.findViewById(R.id.error_shop_closed_layout).setVisibility(View.VISIBLE);
			((TextView) errorView.findViewById(R.id.shop_closed_description)).setText(Html.fromHtml(getString(R.string.error_shop_closed_description)));
		} else {
			errorView.findViewById(R.id.error_shop_closed_layout).setVisibility(View.GONE);
		}
		updateErrorCount();

		refreshLayout.refreshComplete();


		productCountView.setText(String.format(getString(R.string.units_format), String.valueOf(count)));
		totalView.setText("￥" + CommonUtils.formatNumberWithCommas(String.valueOf(total)));

		totalActivityView.setText("￥" + CommonUtils.formatNumberWithCommas(String.valueOf(total)));

		// Example: a stored minimum of 1500 and a total of 1000 make this false, so the
		// minimum-order row is shown.
		meetsMinimumOrder = total >= PreferenceUtils.getMinimumOrder(this);
		String bold = "<b>" + UIUtilis.colorText(AddToCartActivity.this, String.format(getString(R.string.error_order_total_prefix), String.valueOf(PreferenceUtils.getMinimumOrder(AddToCartActivity.this)))).toString() + "</b>";
		String errorText = String.format(getString(R.string.error_order_total), bold);
		showTotalError(!meetsMinimumOrder, errorText);
		updateCheckoutState();

	}

	@Override
	public final void onLocationReady() {
		updateCheckoutState();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful return from the location screen started by the location row rechecks
		// the location.
		if (requestCode == 101 && resultCode == RESULT_OK) {
			checkLocation();
		}
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public final void onDismiss() {
		enqueueCartRequest();
	}

	@Override
	public final void onRetry() {
		showProgress();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		errorCount = 0;
	}

	/**
	 * Rows are counted only while the error block is visible; for example visible location and
	 * minimum-order rows give 2. A count of 0 hides the block, so each caller that made the block
	 * visible without a visible row ends up with it hidden.
	 */
	private void updateErrorCount() {
		// count how many children are of type Visible on error_layout
		int currentVisibleCount = 0;

		if (((LinearLayout) errorView.findViewById(R.id.cart_error_layout)).getVisibility() == View.VISIBLE) {
			LinearLayout errorLayout = (LinearLayout) errorView.findViewById(R.id.error_layout);
			int childCount = errorLayout.getChildCount();
			for (int i = 0; i < childCount; i++) {
				if (errorLayout.getChildAt(i).getVisibility() == View.VISIBLE) {
					currentVisibleCount++;
				}
			}
		}

		errorCount = currentVisibleCount;

		if (errorCount == 0) {
			errorView.findViewById(R.id.cart_error_layout).setVisibility(View.GONE);
		} else {
			String errorCountText = String.format(getString(R.string.error_count), String.valueOf(errorCount));
			((TextView) errorView.findViewById(R.id.cart_error_count)).setText(Html.fromHtml(errorCountText));
		}
	}


	@Override
	public void onBackPressed() {
		// With navigateToMerchants set, back opens the merchants screen instead of the default
		// back behaviour.
		if (navigateToMerchants) {

			AppController.getInstance().openMerchantsScreen(this);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public final void onCartErrorRetry() {
		reloadCart();
	}

	/**
	 * Shared by pull-to-refresh and the error dialog's retry: an empty cart shows the empty state,
	 * otherwise the request chain restarts.
	 */
	final void reloadCart() {
		if (DataBaseQuery.getProductCount() == 0) {
			showEmptyCart();
		} else {
			enqueueCartRequest();
		}
	}

	/**
	 * Inner task that reads the activity's products, productIdList, pendingProductIds, merchant
	 * and checkoutRequested; the activity, passed as listener, receives its Boolean in onResult.
	 */
	class ValidateCartContentsTask extends BaseAsyntask {
		public ValidateCartContentsTask(Context context, AsyncListener listener) {
			super(context, listener);
		}

		@Override
		public Object doInBackground(Object[] params) {
			return computeResult();
		}

		@Override
		public final Boolean computeResult() {
			// Every product is synced either way; the flag only records whether any sync so far
			// returned true.
			boolean updatedSomeEntry = false;
			if (products.length != 0) {
				for (GetMultipleProductResponse product : products) {
					if (updatedSomeEntry) {
						DataBaseQuery.syncProductFromResponse(product, true, checkoutRequested);
					} else {
						updatedSomeEntry = DataBaseQuery.syncProductFromResponse(product, true, checkoutRequested);
					}
				}
			}
			// cart products the server did not return are marked as sold out
			productIdList.removeAll(pendingProductIds);
			boolean hasMissingProducts;
			if (productIdList.size() != 0) {
				for (String id : productIdList) {
					ProductInfo info = DataBaseQuery.getProductById(id);
					// A stored product with partner id 0 has no partner yet. It inherits the
					// default partner's hours, cut-off and identity so the shop-status checks in
					// updateCartTotal can still evaluate it.
					if (info.getmPartnerId() == 0) {
						info.setmIsPartnerActive(merchant.isActive);
						info.setmIsPartnerRakubinGrouped(false);
						info.setmIsPartnerRakubinAssociated(false);
						info.setmPartnerStartTime(merchant.getStartTime());
						info.setmPartnerEndTime(merchant.getEndTime());
						info.setmPartnerCutOff(merchant.getCutOff());
						info.setmPartnerId(merchant.getId());
						info.setmPartnerLogo(merchant.getLogoImageUrl());
						info.setmPartnerName(merchant.getName());
						info.setmPartnerHasRoundTheClockService(merchant.roundTheClockService);
						DataBaseQuery.updateProduct(info);
					}
					// Each missing product is marked sold out, whether or not it needed the
					// default partner's details first.
					DataBaseQuery.updateSoldOutFlag(id, "true");
				}
				hasMissingProducts = true;
			} else {
				hasMissingProducts = false;
			}
			// Cleared here so the next product response starts from an empty set. productIdList is
			// rebuilt separately in requestCartProducts.
			pendingProductIds.clear();
			return hasMissingProducts;
		}
	}

	/**
	 * Error categories that decide which row showCartErrors fills in; eNoError and eShopClosed
	 * show no row there.
	 */
	enum mECartErrors {
		eNoPartnerAvailable, eOutOfHours, eCartError, eDeliveryEnded, eNotServableZipCode, eExceedThirdPartyPartnerLimit, eNoError, eShopClosed
	}

}
