/*
 * Shows a map with the delivery polygon and a fixed center pin, and tells the user whether the
 * point under the pin can be delivered to and how soon. Camera moves update selectedLocation and
 * the saved latitude and longitude, then post delayed reverse-geocoding requests; the address
 * reply then updates the inside/outside layout and, when the cart has products, requests an ETA.
 * All network replies come back through the single onResponse, which dispatches on the reply type,
 * so setupMap starts a chain: customer addresses (only for a logged-in user who has not moved the
 * pin), then operating hours, then the map JSON that supplies the polygon, the default location
 * and the delay. An address-book address replaces the map with a static overlay, which geocodes
 * the address and asks for an ETA at that point. The confirm button copies the saved address and
 * coordinates into AddressController and either opens the merchant list or returns a result,
 * depending on the is_start argument.
 */
package jp.co.valvilio.shibuya.customer.app.ui.maps;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;

import java.util.ArrayList;

import jp.co.valvilio.sdtd.user.LoginManager;
import jp.co.valvilio.shibuya.customer.app.App;
import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.api.response.AddressToGeoResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.BestETAResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.GeoToAddressResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.GetCustomerAddressesResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.OperationHourResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.PositionResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.ShibuyaMapJsonResponse;
import jp.co.valvilio.shibuya.customer.app.controllers.ShibuyaMapController;
import jp.co.valvilio.shibuya.customer.app.controllers.address.AddressController;
import jp.co.valvilio.shibuya.customer.app.controllers.address.AddressItem;
import jp.co.valvilio.shibuya.customer.app.database.DataBaseQuery;
import jp.co.valvilio.shibuya.customer.app.ui.BaseActivity;
import jp.co.valvilio.shibuya.customer.app.ui.BaseFragment;
import jp.co.valvilio.shibuya.customer.app.ui.info.EtaInfoFragment;
import jp.co.valvilio.shibuya.customer.app.ui.info.ServiceErrorFragment;
import jp.co.valvilio.shibuya.customer.app.ui.merchants.MerchantsActivity;
import jp.co.valvilio.shibuya.customer.app.ui.web.WebViewActivity;
import jp.co.valvilio.shibuya.customer.app.utils.AnimationUtility;
import jp.co.valvilio.shibuya.customer.app.utils.CheckoutUtils;
import jp.co.valvilio.shibuya.customer.app.utils.CommonUtils;
import jp.co.valvilio.shibuya.customer.app.utils.LocationTracker;
import jp.co.valvilio.shibuya.customer.app.utils.LocationUtils;
import jp.co.valvilio.shibuya.customer.app.utils.PreferenceUtils;

/**
 * Fragment to display Shibuya Map
 */
public class ShibuyaMapFragment extends BaseFragment implements View.OnClickListener, Response.ErrorListener, Response.Listener,
		ServiceErrorFragment.ServiceErrorDismissListener, LocationTracker.LocationTrackerListener {

	/**
	 * Static, so the value is shared by every instance for the life of the process. Once an
	 * outside-location or inside-area analytics event has fired, this flag stops either event from
	 * firing again; no shown code resets it.
	 */
	private static boolean hasTrackedLocation = false;
	/**
	 * Also static. It is set on the first confirm while the fragment runs as the start screen.
	 */
	private static boolean hasConfirmedLocation = false;
	BaseActivity hostActivity;
	private ShibuyaMap shibuyaMap;
	private GoogleMap googleMap;
	private TextView targetAreasText;
	private TextView underHouseText;
	private TextView mapsAddress;
	private View etaBar;
	private View confirmButton;
	private TextView etaResult;
	private View rootView;
	private ImageView gpsButtonInside;
	private ImageView gpsButtonOutside;
	private TextView outsideBar;
	private View outsideAreaLayout;
	private ImageView centerPin;
	private ImageView deliveryAreaLink;
	private String startTime = "";
	private String endTime = "";
	private boolean isStart;
	/**
	 * Zoom used when onLocationReady first positions the camera. moveCameraTo uses its own 12.5
	 * zoom instead.
	 */
	private static float defaultZoom = 17.0F;
	private Location defaultLocation;
	private long selectedContactId;
	private boolean hasServiceError;
	private boolean retryPending;
	private String defaultAddress;
	private boolean defaultAddressFlag;
	/**
	 * Comes from the map JSON. fetchEtaDelayed multiplies it by 1000 and passes the result to
	 * postDelayed in milliseconds, so 3 gives a 3000 ms wait. Zero falls back to 1000 ms.
	 */
	private int defaultDelayMinutes = 0;

	/**
	 * False until the first camera change after the view is created. That first change only
	 * requests an address; later changes run the outside check or the delayed lookup.
	 */
	private boolean cameraMoved;
	/**
	 * Filled by setLocationValues from a customer-address reply.
	 */
	private Location previousAddressLocation;
	/**
	 * Polygon vertices in the order the server sends them. Stays null until a map JSON reply
	 * arrives. isLocationOutsideArea and lookupAddress test points against it.
	 */
	private ArrayList<PositionResponse> deliverableAreas;

	/**
	 * Device position from LocationTracker. It is null until the first onLocationReady, which
	 * treats null as "camera not positioned yet". The GPS buttons animate to it.
	 */
	private Location lastLocation;
	/**
	 * Point under the center pin. It starts as a copy of the first device fix and is then changed
	 * in place by the camera listener, so runnables that hold this object read its coordinates
	 * when they run.
	 */
	private Location selectedLocation;
	/**
	 * True while the static overlay shows an address-book address. It blocks the customer-address
	 * fetch in setupMap and picks the analytics label on confirm.
	 */
	private boolean usingAddressBook;
	/**
	 * Set by every touch event from the map wrapper. While true, camera changes skip the outside
	 * check and the delayed lookup. moveCameraTo clears it, and so does a release outside the
	 * area.
	 */
	private boolean userDragging = false;

	private TextView unMappableAddressText = null;
	/**
	 * Address block
	 */
	private LinearLayout addressView = null;

	/**
	 * Instantiate the fragment
	 */
	public static ShibuyaMapFragment newInstance() {
		return new ShibuyaMapFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_map, container, false);

		mapsAddress = (TextView) rootView.findViewById(R.id.maps_address);
		addressView = (LinearLayout) rootView.findViewById(R.id.address_view);

		// Both GPS buttons get the same tint; only one of them is visible at a time.
		int toColor = ContextCompat.getColor(getContext(), R.color.rakuten_red);
		gpsButtonInside = (ImageView) rootView.findViewById(R.id.gps_btn_inside_delivery_area);
		gpsButtonInside.setColorFilter(toColor);
		gpsButtonOutside = (ImageView) rootView.findViewById(R.id.gps_btn_outside_delivery_area);
		gpsButtonOutside.setColorFilter(toColor);
		gpsButtonInside.setOnClickListener(this);
		gpsButtonOutside.setOnClickListener(this);
		etaBar = rootView.findViewById(R.id.eta_bar);
		etaBar.findViewById(R.id.eta_info).setOnClickListener(this);
		unMappableAddressText = (TextView) rootView.findViewById(R.id.previois_delivered_address_un_mappable);
		etaResult = (TextView) etaBar.findViewById(R.id.eta_result);
		confirmButton = rootView.findViewById(R.id.confirm_maps);
		outsideAreaLayout = rootView.findViewById(R.id.layout_outside_area);
		centerPin = (ImageView) rootView.findViewById(R.id.center_pin);
		outsideBar = (TextView) rootView.findViewById(R.id.outside_bar);

		underHouseText = (TextView) rootView.findViewById(R.id.uderMaptext);
		deliveryAreaLink = (ImageView) rootView.findViewById(R.id.delivery_area_linkID);
		targetAreasText = (TextView) rootView.findViewById(R.id.target_areas_text);
		targetAreasText.setOnClickListener(this);
		deliveryAreaLink.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		// Reset so the first camera change after the view is rebuilt again does only an address
		// lookup.
		cameraMoved = false;
		// is_start decides what confirm does: open the merchant list (or finish when opened from
		// search), or return RESULT_OK to the caller.
		if (getArguments() != null) {
			isStart = getArguments().getBoolean("is_start");
		}

		App.getInstance().getTracker().trackMapView(null, true);
		return rootView;
	}

	LocationTracker locationTracker;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (!(activity instanceof ShibuyaHomeActivity)) {
			throw new IllegalStateException("Shibuya Map not attached to ShibuyaHomeActivity");
		}
		hostActivity = (ShibuyaHomeActivity) activity;
		// The tracker gets the host twice plus this fragment as its listener. setup runs here,
		// before onStart calls connect.
		locationTracker = LocationTracker.getInstance(hostActivity, hostActivity, this);
		locationTracker.setup();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
		// The map child fragment and its drag listener are created and added only once per
		// fragment instance. A later onActivityCreated only commits an empty transaction.
		if (shibuyaMap == null) {
			shibuyaMap = new ShibuyaMap();
			shibuyaMap.setListener(new MapTouchWrapper.OnDragListener() {
				@Override
				public final void onDrag(MotionEvent motionEvent) {
					userDragging = true;
					switch (motionEvent.getAction()) {
						// On release, the check passes only while selectedLocation still equals
						// the saved latitude and longitude exactly. The camera listener writes
						// both together, so they match unless another writer changed the saved
						// values. Outside the area, dragging is cleared and the outside layout is
						// shown. Inside, dragging stays true and a delayed lookup is posted.
						case MotionEvent.ACTION_UP:
							if (selectedLocation != null) {
								if (selectedLocation.getLongitude() == PreferenceUtils.getLastLongitude(hostActivity)
										&& selectedLocation.getLatitude() == PreferenceUtils.getLastLatitude(hostActivity)) {
									if (isLocationOutsideArea()) {
										userDragging = false;
										updateDeliveryState(isLocationOutsideArea());
									} else {
										userDragging = true;
										fetchEtaDelayed(selectedLocation);
									}
								}
							}
							// Runs on every release, whether or not the check above passed. It
							// stops a later setupMap from refetching customer addresses over the
							// user's choice.
							ShibuyaMapController.INSTANCE.setIsUserChangedAddress(true);
							break;
						default:
							break;
					}
				}
			});
			fragmentTransaction.add(R.id.map_fragment, shibuyaMap);
		}
		// State loss is allowed, so committing after the host has saved its state does not throw.
		fragmentTransaction.commitAllowingStateLoss();
	}

	@Override
	public void onStart() {
		super.onStart();
		locationTracker.connect();
	}

	@Override
	public void onResume() {
		super.onResume();
		// setupMap runs again on each resume until a GoogleMap has been obtained.
		if (googleMap == null) {
			setupMap();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels pending requests. Setting requests to null afterwards makes fetchEta, onRetry
		// and the delayed runnables skip adding requests.
		if (requests != null) {
			for (Request request : requests) {
				request.cancel();
			}
		}
		requests = null;
	}

	@Override
	public void onStop() {
		locationTracker.disconnect();
		super.onStop();
	}

	/**
	 * Sets up the map with a default view
	 */
	private void setupMap() {
		// Progress is shown only on the call that first fetches the map. hideProgress in
		// onResponse closes it.
		if (googleMap == null) {
			googleMap = shibuyaMap.getMap();
			hostActivity.showProgress();
		}
		if (googleMap != null) {

			// Built-in zoom and my-location controls are turned off because the layout has its own
			// GPS buttons. onLocationReady enables the location dot later.
			googleMap.getUiSettings().setZoomControlsEnabled(false);
			googleMap.getUiSettings().setMyLocationButtonEnabled(false);
			googleMap.setMyLocationEnabled(false);

			googleMap.setOnCameraChangeListener(new MapCameraChangeListener());
		}

		// This request runs even while googleMap is still null. onResponse drops any reply that
		// arrives while googleMap is null.
		if (LoginManager.instance.getLoginService().isLoggedIn()
				&& !ShibuyaMapController.INSTANCE.userChangedAddress && !usingAddressBook) {
			requests.add(shibuyaManager.getCustomerAddresses(this, this));
		} else {
			requests.add(shibuyaManager.getOperationHours(this, this));
		}
	}


	/**
	 * Keeps selectedLocation and the saved latitude and longitude in step with the camera target.
	 * Changes are ignored until onLocationReady has created selectedLocation.
	 */
	class MapCameraChangeListener implements GoogleMap.OnCameraChangeListener {

		@Override
		public final void onCameraChange(CameraPosition cameraPosition) {
			if (selectedLocation != null) {
				if (!cameraMoved) {
					selectedLocation.setLatitude(cameraPosition.target.latitude);
					selectedLocation.setLongitude(cameraPosition.target.longitude);
					PreferenceUtils.setLastLatitude(hostActivity, selectedLocation.getLatitude());
					PreferenceUtils.setLastLongitude(hostActivity, selectedLocation.getLongitude());
					// The first change only looks up the address, 200 ms later. The GeoToAddress
					// reply then sets the inside/outside layout.
					requestAddressDelayed(selectedLocation);
					cameraMoved = true;
				} else {
					selectedLocation.setLatitude(cameraPosition.target.latitude);
					selectedLocation.setLongitude(cameraPosition.target.longitude);
					PreferenceUtils.setLastLatitude(hostActivity, selectedLocation.getLatitude());
					PreferenceUtils.setLastLongitude(hostActivity, selectedLocation.getLongitude());

					// While a drag is in progress, the work waits for the release handler in the
					// drag listener.
					if (!userDragging) {
						if (isLocationOutsideArea()) {
							updateDeliveryState(isLocationOutsideArea());
						} else {
							fetchEtaDelayed(selectedLocation);
						}
					}
				}
			}
		}
	}

	/**
	 * Precondition: deliverableAreas must be non-null, because the loop iterates it directly.
	 * onResponse calls this right after setLocationValues has stored the polygon from the map
	 * JSON. Each call adds one more polygon to the map.
	 */
	private Polygon createDeliveryPolygon() {
		PolygonOptions options = new PolygonOptions();
		for (PositionResponse poly : deliverableAreas) {
			LatLng vertex = new LatLng(poly.getLatitude(), poly.getLongitude());
			options.add(vertex);
		}

		options.strokeColor(getResources().getColor(R.color.red_stroke));
		options.strokeWidth(4.0f);
		options.fillColor(getResources().getColor(R.color.polygon_area));

		App.getInstance().getTracker().trackMapView(null, false);
		return googleMap.addPolygon(options);
	}

	private void moveCameraTo(Location location) {
		// Marking the address as user-changed keeps setupMap from replacing this position with the
		// first customer address.
		ShibuyaMapController.INSTANCE.setIsUserChangedAddress(true);
		userDragging = false;
		// Leaves address-book mode first, so the map becomes visible again before it animates.
		if (rootView.findViewById(R.id.static_eta_overlay).getVisibility() == View.VISIBLE) {
			showStaticOverlay(null, null, 0L);
		}
		if (location != null) {
			GoogleMap map = googleMap;
			LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
			CameraUpdate update = CameraUpdateFactory.newLatLngZoom(latLng, 12.5f);
			GoogleMap.CancelableCallback callback = new GoogleMap.CancelableCallback() {
				@Override
				public final void onFinish() {
					// When the animation finishes, the inside-area layout is applied without a
					// polygon test.
					updateDeliveryState(false);
				}

				@Override
				public final void onCancel() {
				}
			};

			map.animateCamera(update, callback);

			// The pin point is reset to defaultLocation, not to the location argument. Both
			// selectedLocation and defaultLocation must be non-null here.
			selectedLocation.setLatitude(defaultLocation.getLatitude());
			selectedLocation.setLongitude(defaultLocation.getLongitude());

		}
	}

	private void updateDeliveryState(boolean isOutside) {


		// A true argument shows the out-of-area layout: grey pin, GPS button outside, confirm
		// button hidden. Callers pass isLocationOutsideArea() or a literal true, so both decide
		// which layout appears.
		if (isOutside) {
			addressView.setVisibility(View.GONE);
			outsideBar.setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.relative_map_delivery).setVisibility(View.VISIBLE);
			etaBar.setVisibility(View.GONE);
			centerPin.setImageResource(R.drawable.icon_pin_map_off);
			mapsAddress.setTextColor(getResources().getColor(R.color.text_light));
			showOutsideDeliveryButton();

			showOutsideDeliveryMessage();
			((TextView) rootView.findViewById(R.id.static_address)).setTextColor(getResources().getColor(R.color.text_light));

		} else {
			addressView.setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.relative_map_delivery).setVisibility(View.GONE);
			outsideBar.setVisibility(View.GONE);
			AnimationUtility.slideOutView(hostActivity, outsideAreaLayout);
			// With an empty cart, no ETA is requested: confirm shows at once and the pin point is
			// saved. With products, confirm stays hidden until a status 0 ETA reply calls
			// showInsideDeliveryButton.
			if (DataBaseQuery.getProductCount() == 0) {
				etaBar.setVisibility(View.GONE);
				showInsideDeliveryButton();

				if (selectedLocation != null) {
					PreferenceUtils.setLocation(hostActivity, selectedLocation);
				}
			} else {
				etaBar.setVisibility(View.VISIBLE);
				refreshEta();
			}
			centerPin.setImageResource(R.drawable.icon_pin_map_on);
			mapsAddress.setTextColor(getResources().getColor(R.color.text_main));
			((TextView) rootView.findViewById(R.id.static_address)).setTextColor(getResources().getColor(R.color.text_main));

		}
	}

	/**
	 * Does nothing until onLocationReady has created selectedLocation. The same applies when
	 * onDismiss calls it.
	 */
	final void refreshEta() {
		if (selectedLocation != null) {
			fetchEta(selectedLocation);
		}
	}

	private void showOutsideDeliveryButton() {
		gpsButtonInside.setVisibility(View.GONE);
		gpsButtonOutside.setVisibility(View.VISIBLE);
		AnimationUtility.slideOutView(hostActivity, confirmButton);
	}

	private void showInsideDeliveryButton() {

		// Acts only while the outside-area panel is GONE. While that panel is in any other state,
		// the buttons and confirm stay as they are.
		if (outsideAreaLayout.getVisibility() == View.GONE) {
			gpsButtonInside.setVisibility(View.VISIBLE);
			gpsButtonOutside.setVisibility(View.GONE);
			AnimationUtility.slideInView(hostActivity, confirmButton);
		}
	}

	private void fetchEta(Location location) {
		// Confirm is hidden while the request is in flight. Only a status 0 BestETA reply shows it
		// again.
		showOutsideDeliveryButton();

		// After onDestroy, requests is null, so no new request is queued.
		if (requests != null && !hostActivity.isFinishing()) {
			etaBar.findViewById(R.id.eta_progress).setVisibility(View.VISIBLE);
			etaResult.setVisibility(View.GONE);

			// The point is saved before the request, so confirm later reads these coordinates.
			PreferenceUtils.setLocation(hostActivity, location);
			// The fifth argument is false when the cart has products and true when it is empty.
			if (DataBaseQuery.getAllProducts().size() > 0) {
				requests.add(shibuyaManager.getBestEta(this, this, location.getLatitude(), location.getLongitude(), false,
						PreferenceUtils.getSelectedZipCode(hostActivity)));
			} else {
				requests.add(shibuyaManager.getBestEta(this, this, location.getLatitude(), location.getLongitude(), true,
						PreferenceUtils.getSelectedZipCode(hostActivity)));
			}
		}
	}

	/**
	 * Tests the pin point, not the device location, against the stored polygon.
	 */
	final boolean isLocationOutsideArea() {
		return LocationUtils.isOutsidePolygon(deliverableAreas, selectedLocation);
	}

	@Override
	public final void onLocationReady() {
		// Only the first ready call, while lastLocation is null, positions the camera. Later calls
		// just update lastLocation for the GPS buttons.
		locationTracker.refreshLocation();
		if (locationTracker.locationAvailable) {
			if (lastLocation == null) {
				lastLocation = locationTracker.getLastLocation();
				selectedLocation = new Location(lastLocation);
				// A saved latitude of -1.0 is treated as "nothing saved", so the camera goes to
				// the device position. The start screen also takes that branch.
				if (!isStart && PreferenceUtils.getLatitude(hostActivity) != -1.0) {
					if (PreferenceUtils.getAddressBookUsed(hostActivity)) {
						// In address-book mode, the camera centers on the device position, but the
						// overlay shows the saved address, zip and contact id.
						googleMap.moveCamera(
								CameraUpdateFactory.newLatLngZoom(new LatLng(selectedLocation.getLatitude(),
										selectedLocation.getLongitude()),
										defaultZoom));
						showStaticOverlay(PreferenceUtils.getSelectedAddress(hostActivity),
								PreferenceUtils.getSelectedZipCode(hostActivity),
								PreferenceUtils.getSelectedContactId(hostActivity));
					} else {
						showStaticOverlay(null, null, 0L);
						// Otherwise the saved point is restored into selectedLocation, the camera
						// jumps there, its address is requested and the layout is set.
						selectedLocation.setLatitude(PreferenceUtils.getLatitude(hostActivity));
						selectedLocation.setLongitude(PreferenceUtils.getLongitude(hostActivity));

						googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(selectedLocation.getLatitude(), selectedLocation
								.getLongitude()), defaultZoom));
						requestAddressDelayed(selectedLocation);
						updateDeliveryState(isLocationOutsideArea());
					}
				} else {
					googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lastLocation.getLatitude(), lastLocation
							.getLongitude()), defaultZoom));
				}
				googleMap.setMyLocationEnabled(true);
			}
			lastLocation = locationTracker.getLastLocation();
		} else {
			// location not available
			hostActivity.errorHandler.handleError(hostActivity.errorHandler.createNetworkError(2003));
			// Besides showing the error, this flag makes onResponse ignore every later reply.
			hasServiceError = true;
		}
	}

	/**
	 * Default error listener for requests
	 */
	@Override
	public final void onErrorResponse(VolleyError volleyError) {
		// Hides both the map and overlay ETA spinners, so neither keeps spinning after a failure.
		etaBar.findViewById(R.id.eta_progress).setVisibility(View.GONE);
		rootView.findViewById(R.id.static_eta_progress).setVisibility(View.GONE);
		hostActivity.errorHandler.handleError(volleyError);
	}

	/**
	 * Default success listener for requests
	 */
	@Override
	public final void onResponse(Object object) {

		// Runs before the guard below, so finished requests are cleared even when a reply is
		// ignored.
		activity.removeFinishedRequests();
		hostActivity.hideProgress();
		// No reply is processed once a service error has been flagged, or while the map is
		// missing.
		if (!hostActivity.isFinishing() && object != null && googleMap != null && !hasServiceError) {

			if (object instanceof OperationHourResponse) {
				OperationHourResponse operationHourResponse = (OperationHourResponse) object;
				// Start and end times are kept for the status 2 error and the status 4 text. The
				// map JSON is requested next.
				startTime = operationHourResponse.getmStartTime();

				endTime = operationHourResponse.getmEndTime();
				defaultAddressFlag = operationHourResponse.roundTheClockService;
				requests.add(shibuyaManager.getShibuyaMapJson(this, this));
			}

			if (object instanceof ShibuyaMapJsonResponse) {
				ShibuyaMapJsonResponse response = (ShibuyaMapJsonResponse) object;
				setLocationValues(response);

				// Sets survey shown/answered state and Id
				if (PreferenceUtils.getSurveyId(hostActivity) != response.getmSurveyId()) {

					// A new survey has not been shown yet
					PreferenceUtils.setSurveyShownFlag(hostActivity, false);

					if (!response.getmSurveyFlag()) {
						PreferenceUtils.setSurveyShownFlag(getActivity(), false);
					}
				}
				PreferenceUtils.setSurveyFlag(hostActivity, response.getmSurveyFlag());
				PreferenceUtils.setSurveyId(hostActivity, response.getmSurveyId());
				PreferenceUtils.setSurveyTitle(hostActivity, response.getmSurveyTitle());
				PreferenceUtils.setSurveyUrl(hostActivity, response.getmSurveyUrl());

				// Create and show survey dialog if allowed
				if (PreferenceUtils.getSurveyFlag(hostActivity)
						&& (!PreferenceUtils.getSurveyShownFlag(hostActivity)
								|| CommonUtils.getElapsedDays(PreferenceUtils.getSurveyAnswerLaterDate(hostActivity)) > 0L)
						&& PreferenceUtils.getSurveyId(hostActivity) > 0 && PreferenceUtils.getSurveyUrl(hostActivity) != null
						&& !PreferenceUtils.getSurveyUrl(hostActivity).isEmpty()) {
					hostActivity.surveyDialog = SurveyDialog.newInstance();
					hostActivity.surveyDialog.show(hostActivity.getSupportFragmentManager(), "dialog.survey");
				}

				// Computed after setLocationValues has stored the new polygon, and before it is
				// drawn.
				boolean outside = isLocationOutsideArea();
				if (!hasTrackedLocation) {

					if (outside) {
						hasTrackedLocation = true;
						App.getInstance().getTracker().trackMapLocation(selectedLocation.getLatitude() + " " + selectedLocation
								.getLongitude());
					} else if (defaultAddressFlag && !hasServiceError) {
						hasTrackedLocation = true;
						App.getInstance()
								.getTracker()
								.trackMapInside(CommonUtils.getZipCodeFromAddress(response
										.getmDefaultAddress()));
					}
				}
				createDeliveryPolygon();
				updateDeliveryState(outside);
			}

			if (object instanceof GeoToAddressResponse) {
				GeoToAddressResponse addressResponse = (GeoToAddressResponse) object;
				String fullAddressString = CommonUtils.stripCountryName(hostActivity, addressResponse.getAddress());
				// While the address-book overlay is visible, the reverse-geocoded map center is
				// displayed but does not overwrite the saved address or zip.
				if (rootView.findViewById(R.id.static_eta_overlay).getVisibility() != View.VISIBLE) {
					PreferenceUtils.setSelectedAddress(hostActivity, fullAddressString);
					if (!TextUtils.isEmpty(addressResponse.getZip())) {
						PreferenceUtils.setSelectedZipCode(hostActivity, addressResponse.getZip());
					} else {
						// With no zip in the reply, the zip is derived from the default address in
						// the map JSON instead.
						PreferenceUtils.setSelectedZipCode(hostActivity, CommonUtils.getZipCodeFromAddress(CommonUtils
								.getZipCodeFromAddress(defaultAddress)));
					}
				}
				mapsAddress.setText(fullAddressString);
				// The layout update waits until the polygon is known.
				if (deliverableAreas != null) {

					updateDeliveryState(isLocationOutsideArea());
				}
			}

			if (object instanceof BestETAResponse) {
				Bundle arguments = new Bundle();

				BestETAResponse response = (BestETAResponse) object;
				// Results are written to both the map ETA bar and the overlay; only the views that
				// are visible are toggled.
				if (etaBar.getVisibility() == View.VISIBLE) {
					etaBar.findViewById(R.id.eta_progress).setVisibility(View.GONE);
					etaResult.setVisibility(View.VISIBLE);
				}
				if (rootView.findViewById(R.id.static_eta_overlay).getVisibility() == View.VISIBLE) {
					rootView.findViewById(R.id.static_outside_bar).setVisibility(View.GONE);
					rootView.findViewById(R.id.static_eta_text).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.static_eta_info).setVisibility(View.VISIBLE);
					deliveryAreaLink.setVisibility(View.GONE);
					underHouseText.setText(hostActivity.getResources().getString(R.string.under_house_text_inside_delivery));
					rootView.findViewById(R.id.relativeDeliveryAreaID).setVisibility(View.GONE);
					rootView.findViewById(R.id.static_eta_progress).setVisibility(View.GONE);
					rootView.findViewById(R.id.static_eta_info).setOnClickListener(this);
				}
				etaResult.setText("");

				// Status 0 shows the low estimate and enables confirm. Statuses 1 to 3 report
				// errors, and 2 and 3 also block later replies. Status 4 reuses the outside layout
				// with operating-hours text. Status 6 switches to the outside overlay. Other
				// values change nothing.
				switch (response.getStatus()) {
					case 0:
						if (!hasTrackedLocation && defaultAddressFlag && !hasServiceError) {
							hasTrackedLocation = true;
							App.getInstance().getTracker().trackMapInside(CommonUtils.getZipCodeFromAddress(defaultAddress));
						}
						App.getInstance().getTracker().trackMapView(response.getLow() + "-" + response.getHigh(), false);
						etaResult.setText(CommonUtils.formatEtaMinutes(hostActivity, response.getLow()));
						((TextView) rootView.findViewById(R.id.static_eta_result)).setText(CommonUtils.formatEtaMinutes(hostActivity,
								response.getLow()));
						showInsideDeliveryButton();
						break;
					case 1:
						hostActivity.errorHandler.handleError(hostActivity.errorHandler.createNetworkError(2000));
						break;
					case 2:
						hostActivity.errorHandler.handleErrorWithValues(
								hostActivity.errorHandler.createNetworkError(2001), startTime, endTime);
						hasServiceError = true;
						break;
					case 3:
						hostActivity.errorHandler.handleError(hostActivity.errorHandler.createNetworkError(2002));
						hasServiceError = true;
						break;
					case 4:
						// The outside layout is applied first, and then its texts and the button
						// are overwritten. showOutsideDeliveryMessage restores them the next time
						// it runs.
						updateDeliveryState(true);
						mapsAddress.setText(hostActivity.getResources().getString(R.string.out_of_service_map_balloon_1));
						outsideBar.setText(hostActivity.getResources().getString(R.string.out_of_service_map_balloon_2));
						((TextView) outsideAreaLayout.findViewById(R.id.text_maps_areas))
								.setText(String.format(hostActivity.getResources().getString(R.string.out_of_service_map_time),
										CommonUtils.extractHourMinute(startTime), CommonUtils.extractHourMinute(endTime)));
						((TextView) outsideAreaLayout.findViewById(R.id.go_to_deliver_area))
								.setText(hostActivity.getResources().getString(R.string.go_to_shopping));
						rootView.findViewById(R.id.go_to_deliver_area_parent).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								startActivity(new Intent(hostActivity, MerchantsActivity.class));
								hostActivity.finish();
							}
						});
						break;

					case 6:
						AddressItem insideDeliveryAddress = AddressController.getInstance().getInsideDeliveryAddress();
						if (insideDeliveryAddress != null) {
							// Points defaultLocation at the stored inside-delivery address, so "go
							// to area" moves the camera there.
							defaultLocation.setLatitude(insideDeliveryAddress.getLatitude());
							defaultLocation.setLongitude(insideDeliveryAddress.getLongitude());
						}
						updateDeliveryState(true);
						setStaticOverlayOutsideDelivery();
						break;
					default:
						break;
				}
				// Any ETA reply clears the retry flag set by onRetry.
				if (retryPending) {
					retryPending = false;
				}

				// The unmappable-address text appears only while the controller's mapEnabled is
				// true.
				setUnMappableAddressVisibility(View.VISIBLE);
			}

			if (object instanceof GetCustomerAddressesResponse[]) {
				GetCustomerAddressesResponse[] responses = (GetCustomerAddressesResponse[]) object;

				if (responses != null && responses.length != 0) {

					// Only the first customer address is used. The operating-hours request that
					// follows continues the chain even when the array is empty.
					setLocationValues(responses[0]);
					moveCameraTo(defaultLocation);

				}
				requests.add(shibuyaManager.getOperationHours(this, this));
			}
		}
	}

	private void showStaticOverlay(final String address, final String zipCode, long contactId) {
		// Address and contact id are persisted at the end in both branches. onLocationReady reads
		// them to restore address-book mode.
		selectedContactId = contactId;
		if (address == null) {
			usingAddressBook = false;
			rootView.findViewById(R.id.static_eta_overlay).setVisibility(View.GONE);
			rootView.findViewById(R.id.map_layout).setVisibility(View.VISIBLE);
			updateDeliveryState(isLocationOutsideArea());
		} else {
			usingAddressBook = true;
			rootView.findViewById(R.id.static_eta_overlay).setVisibility(View.VISIBLE);
			// The overlay consumes every touch, so the hidden map underneath cannot be dragged.
			rootView.findViewById(R.id.static_eta_overlay).setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent motionEvent) {
					return true;
				}
			});
			rootView.findViewById(R.id.map_layout).setVisibility(View.GONE);
			((TextView) rootView.findViewById(R.id.static_address)).setText(address);
			rootView.findViewById(R.id.static_outside_bar).setVisibility(View.GONE);
			rootView.findViewById(R.id.static_eta_bar).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.static_eta_progress).setVisibility(View.VISIBLE);
			((TextView) rootView.findViewById(R.id.static_address)).setTextColor(getResources().getColor(R.color.text_light));
			PreferenceUtils.setSelectedAddress(hostActivity, address);
			PreferenceUtils.setSelectedZipCode(hostActivity, zipCode);
			// With the polygon known, the address is geocoded at once. Otherwise the map JSON is
			// fetched first. That request is not added to requests, so onDestroy does not cancel
			// it.
			if (deliverableAreas != null) {
				lookupAddress(address, zipCode);
			} else {
				shibuyaManager.getShibuyaMapJson(new Response.Listener() {
					@Override
					public final void onResponse(Object o) {
						ShibuyaMapJsonResponse response = (ShibuyaMapJsonResponse) o;
						setLocationValues(response);
						// Requires selectedLocation to exist. The pin point is moved to the server
						// default before geocoding.
						selectedLocation.setLatitude(response.getDefaultLatitude());
						selectedLocation.setLongitude(response.getDefaultLongitude());
						deliverableAreas = response.getDeliverableArea();
						lookupAddress(address, zipCode);
					}
				}, new Response.ErrorListener() {
					@Override
					public final void onErrorResponse(VolleyError volleyError) {
						setStaticOverlayOutsideDelivery();
					}
				});
			}
		}
		PreferenceUtils.setSelectedContactId(hostActivity, selectedContactId);
		PreferenceUtils.setAddressBookUsed(hostActivity, usingAddressBook);
	}

	public final void lookupAddress(final String address, final String zipCode) {
		// The address is URL-encoded and the zip is passed unchanged. A null reply hides the
		// spinner and shows the unmappable text. A failed request shows the outside overlay and
		// hides that text.
		shibuyaManager.getAddressToGeo(
				new Response.Listener() {
					@Override
					public final void onResponse(Object o) {
						AddressToGeoResponse addressToGeoResponse = (AddressToGeoResponse) o;
						if (addressToGeoResponse == null) {
							rootView.findViewById(R.id.static_eta_progress).setVisibility(View.GONE);
							setUnMappableAddressVisibility(View.VISIBLE);
						} else {
							Location location = new Location("Default");
							location.setLatitude(addressToGeoResponse.getLatitude());
							location.setLongitude(addressToGeoResponse.getLongitude());

							// A point outside the polygon gets the outside-delivery overlay; any
							// other point gets an ETA request. This matches the true-means-outside
							// convention of updateDeliveryState.
							if (LocationUtils.isOutsidePolygon(deliverableAreas, location)) {
								setStaticOverlayOutsideDelivery();
							} else {
								// The layout follows the map pin (selectedLocation), while the ETA
								// is requested for the geocoded address point.
								updateDeliveryState(isLocationOutsideArea());
								AnimationUtility.slideOutView(hostActivity, outsideAreaLayout);
								fetchEta(location);
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public final void onErrorResponse(VolleyError volleyError) {
						setStaticOverlayOutsideDelivery();
						setUnMappableAddressVisibility(View.GONE);
					}
				}, CheckoutUtils.urlEncode(address), zipCode
		);
	}

	private void setStaticOverlayOutsideDelivery() {
		// Switches the overlay from ETA display to the outside-delivery message and link, and
		// hides confirm.
		rootView.findViewById(R.id.static_outside_bar).setVisibility(View.VISIBLE);
		rootView.findViewById(R.id.static_eta_text).setVisibility(View.GONE);
		rootView.findViewById(R.id.static_eta_info).setVisibility(View.GONE);
		rootView.findViewById(R.id.relativeDeliveryAreaID).setVisibility(View.VISIBLE);
		deliveryAreaLink.setVisibility(View.VISIBLE);
		underHouseText.setText(hostActivity.getResources().getString(R.string.under_house_text_outside_delivery));
		showOutsideDeliveryButton();

		showOutsideDeliveryMessage();
	}

	private void showOutsideDeliveryMessage() {
		AnimationUtility.slideOutView(hostActivity, confirmButton);
		// The texts are reset here because the status 4 handling in onResponse overwrites the same
		// views.
		AnimationUtility.slideInView(hostActivity, outsideAreaLayout);
		outsideBar.setText(getString(R.string.outside_delivery));
		((TextView) outsideAreaLayout.findViewById(R.id.text_maps_areas)).setText(getString(R.string.maps_area_names));
		((TextView) outsideAreaLayout.findViewById(R.id.go_to_deliver_area)).setText(getString(R.string.go_to_area));
		// Replaces any listener set earlier, including the merchant-list one from status 4. If no
		// default location is known yet, the map JSON is requested; its reply stores the default
		// location and redraws.
		rootView.findViewById(R.id.go_to_deliver_area_parent).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				if (defaultLocation == null) {
					requests.add(shibuyaManager.getShibuyaMapJson(ShibuyaMapFragment.this, ShibuyaMapFragment.this));
				} else {
					moveCameraTo(defaultLocation);
				}
			}
		});
	}

	@Override
	public final void onRetry() {
		// Only flags the retry and shows progress. The flag is cleared by the next BestETA reply.
		if (requests != null) {
			retryPending = true;
			hostActivity.showProgress();
		}
	}

	@Override
	public final void onDismiss() {
		refreshEta();
	}

	/**
	 * Click listener for the views
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.gps_btn_outside_delivery_area:
			case R.id.gps_btn_inside_delivery_area:
				// Leaves address-book mode, then pans to the device position at the current zoom.
				// Nothing pans if no fix has arrived yet.
				showStaticOverlay(null, null, 0L);
				if (lastLocation != null) {
					googleMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude())));
				}
				break;
			case R.id.confirm_maps:

				AddressController.getInstance().setAddressChanged(true);
				AddressController.getInstance().setAddressDeleted(false);
				AddressController.getInstance().setIsOutsideDeliveryAreaSelected(false);
				AddressItem insideDeliveryareaAddress = new AddressItem();
				insideDeliveryareaAddress.setIsPreviousAddress(false);
				// The item is built from saved preferences, that is, the last saved address,
				// coordinates and zip, not from the views.
				insideDeliveryareaAddress.setFullAddress(PreferenceUtils.getSelectedAddress(hostActivity));
				insideDeliveryareaAddress.setLatitude(PreferenceUtils.getLatitude(hostActivity));
				insideDeliveryareaAddress.setLongitude(PreferenceUtils.getLongitude(hostActivity));
				insideDeliveryareaAddress.setZipcode(PreferenceUtils.getSelectedZipCode(hostActivity));
				AddressController.getInstance().setInsideDeliveryAddress(insideDeliveryareaAddress);

				if (usingAddressBook) {
					App.getInstance().getTracker().trackLocationSelect("ADDRESS_BOOK");
				} else {
					App.getInstance().getTracker().trackLocationSelect("CURRENT_LOCATION");
				}
				if (isStart) {
					if (!hasConfirmedLocation) {
						hasConfirmedLocation = true;
					}
					// From search, confirm just closes the host. Otherwise the merchant list opens
					// and the host stays in the back stack.
					if (getArguments() != null && getArguments().getBoolean("IS_FROM_SEARCH")) {
						hostActivity.finish();
					} else {
						Intent intent = new Intent(hostActivity, MerchantsActivity.class);
						startActivity(intent);
					}
				} else {
					// A non-start use returns RESULT_OK to the caller.
					hostActivity.setResult(Activity.RESULT_OK);
					hostActivity.finish();
				}
				break;
			case R.id.go_to_deliver_area_parent:
				Intent intent = new Intent(hostActivity, MerchantsActivity.class);
				startActivity(intent);
				hostActivity.finish();
				break;
			case R.id.eta_info:
				EtaInfoFragment etaInfoFragment = EtaInfoFragment.newInstance();
				hostActivity.showFragment(etaInfoFragment);
				break;
			case R.id.static_eta_info:
				etaInfoFragment = EtaInfoFragment.newInstance();
				hostActivity.showFragment(etaInfoFragment);
				break;
			case R.id.delivery_area_linkID:
			case R.id.target_areas_text:
				Intent webIntent = new Intent(hostActivity, WebViewActivity.class);
				// Opens a fixed area-information page in the in-app web view.
				webIntent.putExtra("web_url", "https://delivery.example/faq/areas.html");
				webIntent.putExtra("web_title", hostActivity.getResources().getString(R.string.delivery_area_map));
				startActivity(webIntent);
				break;
			default:
				break;
		}
	}

	private void fetchEtaDelayed(final Location location) {
		// Despite the name, the runnable requests reverse geocoding. Its GeoToAddress reply calls
		// updateDeliveryState, which requests the ETA when the cart has products. The outside test
		// runs when the runnable fires, against the pin at that moment. Each call posts a new
		// runnable without cancelling earlier ones.
		Handler handler = new Handler(Looper.getMainLooper());
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				if (isLocationOutsideArea()) {
					updateDeliveryState(isLocationOutsideArea());
				} else {
					if (requests != null && !hostActivity.isFinishing()) {
						requests.add(shibuyaManager.getGeoToAddress(
								ShibuyaMapFragment.this, ShibuyaMapFragment.this, location.getLatitude(), location.getLongitude()));
					}
				}
			}
		};

		// A zero delay from the server, or no map JSON yet, gives a 1000 ms wait.
		if (defaultDelayMinutes != 0) {
			handler.postDelayed(runnable, defaultDelayMinutes * 1000);
		} else {
			handler.postDelayed(runnable, 1000);
		}
	}

	/**
	 * Requests the address of the given location after a short delay
	 */
	private void requestAddressDelayed(final Location location) {
		// The 200 ms wait lets the first camera change settle before the lookup. The requests
		// check skips the lookup after onDestroy.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				if (requests != null && !hostActivity.isFinishing()) {
					requests.add(shibuyaManager.getGeoToAddress(
							ShibuyaMapFragment.this, ShibuyaMapFragment.this, location.getLatitude(), location.getLongitude()));
				}
			}
		}, 200L);
	}


	/**
	 * A map JSON reply sets the defaults, delay and polygon. Any other object is cast to a
	 * customer-address reply, so only those two types may be passed.
	 */
	private void setLocationValues(Object object) {
		if (object instanceof ShibuyaMapJsonResponse) {
			defaultLocation = new Location("Default");
			ShibuyaMapJsonResponse response = (ShibuyaMapJsonResponse) object;
			defaultLocation.setLatitude(response.getDefaultLatitude());
			defaultLocation.setLongitude(response.getDefaultLongitude());
			defaultAddress = response.getmDefaultAddress();
			defaultDelayMinutes = response.getmDefaultDelayTime();
			deliverableAreas = response.getDeliverableArea();
		} else {
			previousAddressLocation = new Location("PrevioisAddressGeoStrign");
			GetCustomerAddressesResponse getCustomerAddressesResponse = (GetCustomerAddressesResponse) object;
			previousAddressLocation.setLatitude(getCustomerAddressesResponse.getmLatitude());
			previousAddressLocation.setLongitude(getCustomerAddressesResponse.getmLongitude());
		}
	}

	/**
	 * Show/Hide the Unmappable text
	 *
	 * @param visibility defines the visibility
	 */
	private void setUnMappableAddressVisibility(int visibility) {
		// Any value other than VISIBLE hides the text, and so does VISIBLE while the controller's
		// mapEnabled is false.
		if (visibility == View.VISIBLE && ShibuyaMapController.INSTANCE.mapEnabled) {
			unMappableAddressText.setVisibility(View.VISIBLE);
		} else {
			unMappableAddressText.setVisibility(View.GONE);
		}
	}
}
