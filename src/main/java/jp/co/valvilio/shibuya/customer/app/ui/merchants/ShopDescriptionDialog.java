/*
 * Shows one merchant's banner, name, description and hours in a dialog with no title bar, with a
 * close icon and a bottom area that leads into the merchant's catalogue. newInstance puts the
 * merchant in the argument bundle, and onCreate reads it back. onCreateView then inflates the
 * layout, binds the views and fills them, so setLayout relies on both steps having run. A tap on
 * the bottom area records the merchant in MerchantsController, opens either the product list for
 * its single category or the category list, and closes the dialog. setPartnerId only has an effect
 * if it is called before that tap.
 */
package jp.co.valvilio.shibuya.customer.app.ui.merchants;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;

import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.api.response.CategoryResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.MerchantResponse;
import jp.co.valvilio.shibuya.customer.app.controllers.merchants.MerchantsController;
import jp.co.valvilio.shibuya.customer.app.ui.BaseActivity;
import jp.co.valvilio.shibuya.customer.app.ui.category.CategoryActivity;
import jp.co.valvilio.shibuya.customer.app.ui.product.ProductActivity;
import jp.co.valvilio.shibuya.customer.app.utils.CommonUtils;

public class ShopDescriptionDialog extends DialogFragment {
    @BindView(R.id.iv_top)
    ImageView mTopImage;
    @BindView(R.id.txt_partner_name)
    TextView mPartnerName;
    /**
     * The constant MERCHANT_ARG_KEY.
     */
    private static String MERCHANT_ARG_KEY = "merchant_object";
    /**
     * The M partner description.
     */
    @BindView(R.id.txt_partner_description)
    TextView mPartnerDescription;
    /**
     * The M business hours.
     */
    @BindView(R.id.txt_business_hour)
    TextView mBusinessHours;
    /**
     * The M close day.
     */
    @BindView(R.id.txt_close_day)
    TextView mCloseDay;
    /**
     * The M iv cross.
     */
    @BindView(R.id.iv_cross)
    ImageView mIvCross;
    /**
     * The M ll bottom.
     */
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    private MerchantResponse merchant;
    private BaseActivity activity;
    /**
     * Stays null unless setPartnerId is called, and is passed unchanged as the "partnerId" extra.
     */
    private String partnerId = null;

    /**
     * New instance fragment.
     *
     * @param merch the merch
     * @return the fragment
     */
    public static ShopDescriptionDialog newInstance(MerchantResponse merch) {
        ShopDescriptionDialog fragment = new ShopDescriptionDialog();
        Bundle args = new Bundle();
        // Keeping the merchant in the arguments rather than only in a field lets it survive when
        // the system recreates the fragment.
        args.putParcelable(MERCHANT_ARG_KEY, merch);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        merchant = getArguments().getParcelable(MERCHANT_ARG_KEY);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_shop_description, container);
        ButterKnife.bind(this, view);
        // This cast fails with ClassCastException if the hosting activity is not a BaseActivity.
        this.activity = (BaseActivity) getActivity();
        setLayout();
        // The title feature is requested here, after the dialog object exists but before it shows
        // its content.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    /**
     * Sets layout.
     */
    private void setLayout() {
        ImageLoader.getInstance().displayImage(merchant.getBannerImageUrl(), mTopImage, CommonUtils.getDefaultDisplayOptions());
        mPartnerName.setText(merchant.getName());
        // A null or empty description hides the text view entirely, so no blank gap is left in the
        // layout.
        if (merchant.getmDescription() == null || merchant.getmDescription().isEmpty()) {
            mPartnerDescription.setVisibility(View.GONE);
        } else {
            mPartnerDescription.setText(merchant.getmDescription());
        }
        // A merchant open all day gets a fixed string; otherwise the hour and minute of the start
        // and end times are joined with "~".
        if (merchant.roundTheClockService) {
            mBusinessHours.setText(getString(R.string.hours_24_7));
        } else {
            mBusinessHours.setText(new StringBuilder().append(CommonUtils.extractHourMinute(merchant.getStartTime())).append("~").append(CommonUtils.extractHourMinute(merchant.getEndTime())));
        }
        mCloseDay.setText(merchant.getName());
    }

    /**
     * On cross clicked.
     */
    @OnClick(R.id.iv_cross)
    public void onCrossClicked() {
        dismiss();
    }

    /**
     * On layout clicked.
     */
    @OnClick(R.id.ll_bottom)
    public void onLayoutClicked() {
        // The selection is stored in the controller before either screen starts.
        MerchantsController.getInstance().setSelectedMerchant(merchant.getId());
        // A merchant with a single category skips the category list and opens its product list
        // directly, at category position 1.
        if (merchant.getmSingleCategory() != null) {
            CategoryResponse categoryData = merchant.getmSingleCategory();
            Intent intent = new Intent(getActivity(), ProductActivity.class);
            intent.putExtra("category", categoryData.getmId());
            intent.putExtra("category_name", categoryData.getmName());
            intent.putExtra("category_position", 1);
            intent.putExtra("partnerId", partnerId);
            startActivity(intent);
        } else {
            startActivity(new Intent(activity, CategoryActivity.class));
        }
        // The dialog is dismissed after startActivity, so it is not still showing when the user
        // comes back.
        dismiss();
    }

    /**
     * Sets partner id.
     *
     * @param partnerId the partner id
     */
    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }
}
