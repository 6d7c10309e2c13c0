/*
 * Shows a footer that either asks for a delivery address or shows the cart total, the minimum
 * order amount and a delivery error. Each onResume runs loadDeliveryInfo. When a delivery address
 * exists and the local product list is not empty, it starts a chain of three requests: best ETA,
 * then operation hours, then delivery options, each started from onResponse when the previous
 * reply arrives. The ETA status is kept in deliveryStatus, and the minimum order and free shipping
 * amounts are stored in CartController. After the last reply, updateFooterState redraws the footer
 * from that shared state, and request failures go to the host activity's error handler.
 */
package jp.co.valvilio.shibuya.customer.app.ui.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.List;

import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.api.response.BestETAResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.DeliveryOptionResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.OperationHourResponse;
import jp.co.valvilio.shibuya.customer.app.controllers.address.AddressController;
import jp.co.valvilio.shibuya.customer.app.controllers.address.AddressItem;
import jp.co.valvilio.shibuya.customer.app.controllers.cart.CartController;
import jp.co.valvilio.shibuya.customer.app.database.DataBaseQuery;
import jp.co.valvilio.shibuya.customer.app.ui.BaseActivity;
import jp.co.valvilio.shibuya.customer.app.ui.BaseFragment;
import jp.co.valvilio.shibuya.customer.app.ui.address.AddressOptionsFragment;
import jp.co.valvilio.shibuya.customer.app.ui.cart.AddToCartActivity;
import jp.co.valvilio.shibuya.customer.app.utils.AnimationUtility;

/**
 * AddressCartInfoFooterFragment displays delivery option and cart-information.
 *
 */
public class AddressCartInfoFooterFragment extends BaseFragment implements View.OnClickListener,
        Response.ErrorListener, Response.Listener {
    /**
     * Set in onAttach and used as the context for the slide animations.
     */
    private Context context = null;
    /**
     * The host, which must be a BaseActivity; it is used to show fragments and to report request
     * errors.
     */
    private BaseActivity activity;
    private LinearLayout selectAddressLayout = null;
    private LinearLayout cartInfoLayout = null;
    private Button gotoCartButton = null;
    private LinearLayout errorInCartLayout = null;
    private TextView totalCartAmountView = null;
    private TextView orderInfoAmountView = null;
    private LinearLayout errorAddressLayout = null;
    /**
     * Status from the last best ETA reply; 0 hides the cart error layout and any other value shows
     * it.
     */
    private int deliveryStatus = 0;

    /**
     * <p>Instantiates a new instance of AddressCartInfoFooterFragment.</p>
     *
     * @return AddressCartInfoFooterFragment.
     */
    public static AddressCartInfoFooterFragment newInstance() {
        AddressCartInfoFooterFragment fragment = new AddressCartInfoFooterFragment();
        return fragment;
    }

    public AddressCartInfoFooterFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_address_cart_info_footer, container, false);
        selectAddressLayout = (LinearLayout) view.findViewById(R.id.select_address);
        selectAddressLayout.setOnClickListener(this);
        cartInfoLayout = (LinearLayout) view.findViewById(R.id.cart_info_layout);
        cartInfoLayout.setOnClickListener(this);
        gotoCartButton = (Button) view.findViewById(R.id.goto_cart_btn);
        gotoCartButton.setOnClickListener(this);
        errorInCartLayout = (LinearLayout) view.findViewById(R.id.error_in_cart);
        totalCartAmountView = (TextView) view.findViewById(R.id.total_cart_amount);
        orderInfoAmountView = (TextView) view.findViewById(R.id.order_info_amount);
        errorAddressLayout = (LinearLayout) view.findViewById(R.id.error_address_layout);
        errorAddressLayout.setOnClickListener(this);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        try {
            // Fails at attach time when the host is not a BaseActivity, with the host's
            // description added to the exception message.
            activity = (BaseActivity) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + "must extend BaseActivity");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_address:
                AddressOptionsFragment addressOptionsFragment = AddressOptionsFragment
                        .newInstance();
                // Opens the address choice screen through the host's showFragment.
                activity.showFragment(addressOptionsFragment);
                break;
            case R.id.goto_cart_btn:
                startActivity(new Intent(activity, AddToCartActivity.class));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadDeliveryInfo();
    }

    /**
     * loadDeliveryInfo loads the delivery information.
     */
    public final void loadDeliveryInfo() {
        // With no delivery address, no request is made and deliveryStatus keeps its previous
        // value; the footer then shows the address error in any case.
        AddressItem addressItem = AddressController.getInstance().getInsideDeliveryAddress();
        if (addressItem != null) {
            List<?> attractionsList = DataBaseQuery.getAllProducts();
            // An empty product list skips the requests and resets the status, so no cart error is
            // shown.
            if (attractionsList.size() != 0) {
                // Starts the chain; this fragment, which implements both Volley listeners, gets
                // the reply in onResponse or onErrorResponse.
                requests.add(shibuyaManager.getBestEta(this, this, addressItem.getLatitude(),
                        addressItem.getLongitude(), false, addressItem.getZipcode()));
            } else {
                deliveryStatus = 0;
            }
        }
        // Redraws at once with the current state; the chain redraws again after its last reply.
        updateFooterState();

    }

    /**
     * updateFooterState updates the footer state.
     */
    public final void updateFooterState() {
        // This local shadows the BaseActivity field and only checks that the fragment is still
        // attached, since getString needs an attached fragment.
        Activity activity = getActivity();
        if (activity != null) {
            if (AddressController.getInstance().getInsideDeliveryAddress() == null) {
                AnimationUtility.slideInView(context, errorAddressLayout);
                AnimationUtility.slideOutView(context, cartInfoLayout);
            } else {
                AnimationUtility.slideOutView(context, errorAddressLayout);
                AnimationUtility.slideInView(context, cartInfoLayout);
                if (deliveryStatus == 0) {
                    errorInCartLayout.setVisibility(View.GONE);
                } else {
                    errorInCartLayout.setVisibility(View.VISIBLE);
                }
                // Amounts come from CartController, which earlier replies fill. For example, a
                // cart amount of 1200 is formatted as the string "1200" into
                // merchant_total_cart_amount.
                int totalCartAmount = CartController.getInstance().getCartAmount();
                orderInfoAmountView.setText(getString(R.string.merchant_minimum_cart_amount,
                        String.valueOf(CartController.getInstance().getMinimumOrderAmount())));
                totalCartAmountView.setText(getString(R.string.merchant_total_cart_amount,
                        String.valueOf(totalCartAmount)));
            }
        }
    }

    @Override
    public final void onResponse(Object response) {
        // The raw Response.Listener passes an Object, so the reply's type picks the step. The ETA
        // reply leads to the operation hours request, that reply leads to the delivery options
        // request, and the options array ends the chain.
        if (response instanceof BestETAResponse) {
            deliveryStatus = ((BestETAResponse) response).getStatus();
            requests.add(shibuyaManager
                    .getOperationHours(this, this));
        }
        if (response instanceof OperationHourResponse) {
            OperationHourResponse operationHourResponse = (OperationHourResponse) response;
            CartController.getInstance().setMinimumOrderAmount(
                    operationHourResponse.getmMinimumOrderAmount());
            requests.add(shibuyaManager.getDeliveryOptions(this, this));
        }
        if (response instanceof DeliveryOptionResponse[]) {
            DeliveryOptionResponse[] responseArray = (DeliveryOptionResponse[]) response;
            CartController.getInstance().setFreeShippingAmount(responseArray);
            // Only this last step redraws, so the footer refreshes once per completed chain.
            updateFooterState();//updating UI after updating the data
        }

    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // A failed step stops the chain there, and the footer keeps its last drawn state.
        activity.errorHandler.handleError(error);
    }
}
