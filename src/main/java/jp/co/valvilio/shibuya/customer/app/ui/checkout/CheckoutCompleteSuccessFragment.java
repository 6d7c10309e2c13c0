/*
 * Shows the order-completed screen. The fragment reads the finished order from its arguments,
 * shows the order number and the delivery ETA window, marks the current delivery address as
 * previous, and clears locally stored cart products. Each onResume decides whether to show a
 * like/dislike feedback prompt or a service image, based on preference flags. Click handling
 * covers rating in the store, opening the feedback screen, tracking the order, and continuing
 * shopping. The last two also clear the cart ID and finish the host. baseActivity is set in
 * onAttach and cleared in onDetach, and both setEta and onClick depend on it.
 */
package jp.co.valvilio.shibuya.customer.app.ui.checkout;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Date;

import javax.inject.Inject;

import jp.co.valvilio.shibuya.customer.app.App;
import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.ShibuyaManager;
import jp.co.valvilio.shibuya.customer.app.api.response.GetOrderDetailsResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.LineItemResponse;
import jp.co.valvilio.shibuya.customer.app.controllers.address.AddressController;
import jp.co.valvilio.shibuya.customer.app.controllers.address.AddressItem;
import jp.co.valvilio.shibuya.customer.app.database.DataBaseQuery;
import jp.co.valvilio.shibuya.customer.app.ui.BaseActivity;
import jp.co.valvilio.shibuya.customer.app.ui.BaseFragment;
import jp.co.valvilio.shibuya.customer.app.ui.feedback.FeedbackActivity;
import jp.co.valvilio.shibuya.customer.app.ui.merchants.MerchantsActivity;
import jp.co.valvilio.shibuya.customer.app.ui.mypage.ActiveOrderDetailsActivity;
import jp.co.valvilio.shibuya.customer.app.utils.CommonUtils;
import jp.co.valvilio.shibuya.customer.app.utils.PreferenceUtils;

public class CheckoutCompleteSuccessFragment extends BaseFragment implements
        View.OnClickListener {

    /**
     * Non-null only between onAttach and onDetach. onAttach rejects any host that is not a
     * BaseActivity.
     */
    private BaseActivity baseActivity;

    /**
     * Stays null when the arguments hold no "order_response_data" parcelable. In that case the
     * order fields below also stay null.
     */
    private GetOrderDetailsResponse orderResponse = null;
    private TextView etaDateText, etaCheckoutText, orderNumberText ;
    private ProgressBar etaProgress;
    private String orderNumber;
    private String orderDateTime ;
    /**
     * Raw ETA string taken from the response. setEta parses it.
     */
    private String lastEta;
    public static CheckoutCompleteSuccessFragment newInstance(Bundle arguments) {
        CheckoutCompleteSuccessFragment fragment = new CheckoutCompleteSuccessFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Inject
    ShibuyaManager shibuyaManager;

    private RelativeLayout feedbackLayout;
    private ImageView likeImage,dislikeImage,serviceErrorImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fragment_checkout_complete_success, container, false);
        /*
         * Read the completed order from the arguments.
         */
        orderResponse = getArguments().getParcelable(
                "order_response_data");
        // The checkout-completed event is tracked only when an order was passed in.
        if (orderResponse != null) {
            lastEta = orderResponse.getLastEta();
            orderNumber = orderResponse.getOrderNumber();
            orderDateTime = orderResponse.getOrderDateTime() ;
            App.getInstance().getTracker().trackCheckoutCompletedEvent(orderResponse.getZipCode());
        }
        etaProgress = (ProgressBar) view.findViewById(R.id.progress_eta);
        orderNumberText = (TextView) view.findViewById(R.id.order_number);
        etaCheckoutText = (TextView) view.findViewById(R.id.eta_checkout);
        etaDateText = (TextView) view.findViewById(R.id.eta_date);
        feedbackLayout = (RelativeLayout) view.findViewById(R.id.feedback_layout);
        likeImage = (ImageView) view.findViewById(R.id.like_rakubin);
        dislikeImage = (ImageView) view.findViewById(R.id.dislike_rakubin);
        serviceErrorImage = (ImageView) view.findViewById(R.id.service_error_image);
        // Inserts the order number into the formatted string resource.
        orderNumberText.setText(String.format(getString(R.string
                .order_number_checkout_complete), orderNumber));
        view.findViewById(R.id.checkout_success_active)
                .setOnClickListener(this);
        view.findViewById(R.id.confirm_go_to_shopping).setOnClickListener(this);

        // Tints the indeterminate spinner with the rakuten_red colour.
        etaProgress.getIndeterminateDrawable().setColorFilter(getResources()
                .getColor(R.color.rakuten_red), PorterDuff.Mode.MULTIPLY);
        // Show the progress until the ETA is set
        etaCheckoutText.setVisibility(View.GONE);
        etaProgress.setVisibility(View.VISIBLE);
        // setEta runs synchronously right after the spinner is shown, so the spinner is hidden
        // again within the same call.
        setEta();
        AddressItem addressItem = AddressController.getInstance()
                .getInsideDeliveryAddress();
        // Stores the current inside-delivery address back with its previous-address flag set, and
        // flags the address as changed. The deleted flag is reset whether or not an address
        // exists.
        if (addressItem != null) {
            AddressController.getInstance().setAddressChanged(true);
            addressItem.setIsPreviousAddress(true);
            AddressController.getInstance().setInsideDeliveryAddress(
                    addressItem);
        }
        AddressController.getInstance().setAddressDeleted(false);

        // Clears the cart products kept in the local database. CheckoutResultActivity reads these
        // products for tracking before it adds this fragment.
        DataBaseQuery.deleteAllProducts();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        /*
         * On the first launch after an app update, feedback is requested again.
         */
        if (CommonUtils.isAppUpdated(getContext()) && PreferenceUtils
                .getIsAppLaunchedFirstTimeAfterUpdate(getContext())){
            PreferenceUtils.setIsFeedbackNeeded(getContext(), true);
            PreferenceUtils.setIsAppLaunchedFirstTimeAfterUpdate(getContext(), false);
        }

        if (PreferenceUtils.getIsFeedbackNeeded(getContext())){
            serviceErrorImage.setVisibility(View.GONE);
            feedbackLayout.setVisibility(View.VISIBLE);
            // Like and dislike clicks are wired only while the feedback layout is visible.
            likeImage.setOnClickListener(this);
            dislikeImage.setOnClickListener(this);
        }else {
            feedbackLayout.setVisibility(View.GONE);
            serviceErrorImage.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            this.baseActivity = (BaseActivity) activity;
        } catch (ClassCastException e) {
            // Rethrows with the activity's description, so a wrong host fails at attach time
            // rather than later in a click.
            throw new ClassCastException(activity.toString()
                    + " must extend BaseActivity");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        baseActivity = null;

    }


    /**
     * When the ETA parses, or an order is present, CommonUtils.formatEtaWindow applies the order's
     * padding before and after. Its result fills etaCheckoutText from element 0 and etaDateText
     * from element 1. With no order at all, the raw lastEta string and a weekday-formatted date
     * are shown instead.
     */
    private void setEta() {
        Date mEta = CommonUtils.parseDateTime(lastEta);
        String[] mArrEta = null;
        if (mEta != null) {
            mArrEta = CommonUtils.formatEtaWindow(baseActivity, mEta,
                    orderResponse.getPaddingBefore(), orderResponse.getPaddingAfter());

            etaCheckoutText.setText(mArrEta[0]);
            etaDateText.setText(mArrEta[1]);
        } else if (orderResponse != null) {

            mArrEta = CommonUtils.formatEtaWindow(baseActivity, mEta,
                    orderResponse.getPaddingBefore(), orderResponse.getPaddingAfter());

            etaCheckoutText.setText(mArrEta[0]);
            etaDateText.setText(mArrEta[1]);
        } else {
            etaCheckoutText.setText(lastEta);
            etaDateText.setText(CommonUtils.formatDateWithWeekday(mEta));
        }
        // Every branch ends here: the text is revealed, the spinner is hidden, and whatever text
        // was displayed is tracked as the ETA.
        etaCheckoutText.setVisibility(View.VISIBLE);
        etaProgress.setVisibility(View.GONE);
        App.getInstance().getTracker().trackAddDeliveryEta(etaCheckoutText.getText().toString());
    }

    /**
     * Converts the float total with String.valueOf. For example, a total of 1500 gives "1500.0".
     */
    private String getGrandTotalPrice() {
        float mGrandTotal = orderResponse.getGrandTotal();
        String mStringPaymentDetailsTotal = String.valueOf(mGrandTotal);
        return  mStringPaymentDetailsTotal;
}

    /**
     * Sums getmQuantity over the order's line items. For example, items with quantities 2 and 3
     * give "5", and an empty list gives "0".
     */
    private String getItemQtyInSku() {
        int skuQuantity = 0;
        for (LineItemResponse lineItemResponse : orderResponse.getmItems()) {
           int mSkuQuantity = lineItemResponse.getmQuantity() ;
           skuQuantity = skuQuantity + mSkuQuantity ;
        }
        String mSkuQuantityVal = String.valueOf(skuQuantity);
         return mSkuQuantityVal;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.like_rakubin: {
                App.getInstance().getTracker().trackThumbsUpEvent();
                // The flag is cleared before leaving, so the next onResume hides the prompt.
                PreferenceUtils.setIsFeedbackNeeded(getContext(), false);
                Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store screen out of the back stack. NEW_DOCUMENT with
                // MULTIPLE_TASK opens it in a separate task.
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(marketIntent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" +
                                    getActivity().getPackageName())));

                }
                break;
            }

            case R.id.dislike_rakubin: {
                App.getInstance().getTracker().trackThumbsDownEvent();
                // Clears the flag so the prompt is not shown again when the user returns. This
                // branch does not finish the host.
                PreferenceUtils.setIsFeedbackNeeded(getContext(), false);
                 //Navigate To Feedback Screen
                Intent intent = new Intent(getContext(), FeedbackActivity.class);
                intent.putExtra("IS_NAVIGATE_TO_MERCHANTS_SCREEN",true);
                baseActivity.startActivity(intent);
                break;

            }

            case R.id.checkout_success_active: {
                    // An empty cart ID drops the completed cart before the host is finished. The
                    // transition override follows startActivity so that it applies to this launch.
                    PreferenceUtils.setCartID(baseActivity, "");
                    App.getInstance().getTracker().trackTrackOrderStatusEvent();
                    Intent intentOrder = new Intent(baseActivity, ActiveOrderDetailsActivity.class);
                    intentOrder.putExtra("is_checkout_success", true);
                    startActivity(intentOrder);
                    baseActivity.overridePendingTransition(R.anim.activity_slide_up_in, R.anim.activity_slide_up_out);
                    baseActivity.finish();
                    break;
            }
            case R.id.confirm_go_to_shopping: {

                    PreferenceUtils.setCartID(baseActivity, "");
                    App.getInstance().getTracker().trackKeepShoppingEvent();
                    Intent merchantsIntent = new Intent(baseActivity, MerchantsActivity.class);
                    // CLEAR_TOP brings an existing MerchantsActivity forward and removes the
                    // activities above it.
                    merchantsIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    baseActivity.startActivity(merchantsIntent);
                    baseActivity.finish();
                    break;
            }

        }
    }
}
