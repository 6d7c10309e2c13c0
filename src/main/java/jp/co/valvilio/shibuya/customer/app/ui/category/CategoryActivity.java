/*
 * Hosts the category list for the selected partner, with header actions for search and cart, a
 * delivery-address footer and a shop-closed banner. When the merchants controller already holds
 * the selected partner and the launch is not a deep link, onCreate builds the screen at once.
 * Otherwise it shows progress and requests the partner by the Id extra, and onMerchantLoaded
 * either continues to the same build path or, when the partner has a single category, jumps
 * straight to its product screen. Both build paths call bindPartnerStatus and
 * addCategoryListAndFooter, which need merchant and categoryId set first.
 */
package jp.co.valvilio.shibuya.customer.app.ui.category;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import jp.co.valvilio.sdtd.user.LoginManager;
import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.ShibuyaNotificationManager;
import jp.co.valvilio.shibuya.customer.app.api.response.CategoryResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.MerchantResponse;
import jp.co.valvilio.shibuya.customer.app.controllers.address.AddressController;
import jp.co.valvilio.shibuya.customer.app.controllers.app.AppController;
import jp.co.valvilio.shibuya.customer.app.controllers.category.CategoryController;
import jp.co.valvilio.shibuya.customer.app.controllers.category.ICategoryListner;
import jp.co.valvilio.shibuya.customer.app.controllers.merchants.MerchantsController;
import jp.co.valvilio.shibuya.customer.app.database.DataBaseHelper;
import jp.co.valvilio.shibuya.customer.app.database.DataBaseQuery;
import jp.co.valvilio.shibuya.customer.app.ui.BaseActivity;
import jp.co.valvilio.shibuya.customer.app.ui.NaviFragment;
import jp.co.valvilio.shibuya.customer.app.ui.cart.AddToCartActivity;
import jp.co.valvilio.shibuya.customer.app.ui.common.AddressCartInfoFooterFragment;
import jp.co.valvilio.shibuya.customer.app.ui.login.LoginStatusChangedListener;
import jp.co.valvilio.shibuya.customer.app.ui.merchants.ServiceExpansionNotificationDialog;
import jp.co.valvilio.shibuya.customer.app.ui.product.ProductActivity;
import jp.co.valvilio.shibuya.customer.app.ui.product.ProductSearchActivity;
import jp.co.valvilio.shibuya.customer.app.utils.CommonUtils;
import jp.co.valvilio.shibuya.customer.app.utils.PreferenceUtils;

public class CategoryActivity extends BaseActivity implements ICategoryListner, LoginStatusChangedListener {

    private CategoriesListFragment categoriesFragment;
    private MerchantResponse merchant;
    private int categoryId;
    /**
     * Created eagerly, but replaced by the footer already in its container when the activity is
     * recreated, so loadDeliveryInfo reaches the attached instance.
     */
    public AddressCartInfoFooterFragment addressFooter = AddressCartInfoFooterFragment.newInstance();
    private boolean isBannerDeepLink = false;
    private boolean isFromDeepLinking = false;
    private LinearLayout partnerStatusLayout;
    private TextView partnerStatusText;
    /**
     * Read from IS_NAVIGATE_TO_MERCHANTS_SCREEN; when true, back opens the merchants screen
     * instead of the previous one.
     */
    private boolean isNavigateToMerchants = false;
    private Context context = this;
    private Animation cartAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate runs, so the content view exists during the base
        // class's onCreate.
        setContentView(R.layout.activity_category);
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        isNavigateToMerchants = intent.getBooleanExtra("IS_NAVIGATE_TO_MERCHANTS_SCREEN", false);
        if (intent != null) {
            isBannerDeepLink = intent.getBooleanExtra("isBannerDeepLink", false);
            isFromDeepLinking = intent.getBooleanExtra("isFromDeepLinking", false);
            merchant = MerchantsController.getInstance().getMerchantById(MerchantsController.getInstance().getSelectedPartnetId());
        }

        bindActionBarViews();

        partnerStatusLayout = (LinearLayout) findViewById(R.id.partnerStatusMessage);
        partnerStatusText = (TextView) findViewById(R.id.textPartnerStatusMsgTop);

        cartAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_cart);

        DataBaseHelper.init(this);

        // Deep links always go through the partner request, even when a merchant is cached, so the
        // Id extra decides which partner is shown.
        if (merchant == null || isBannerDeepLink || isFromDeepLinking) {
            showProgress();
            String partnerID = intent.getStringExtra("Id");
            // Id must be a decimal integer string, with surrounding spaces allowed; when it is
            // absent or empty, no request is sent.
            if (partnerID != null && !partnerID.isEmpty()) {
                categoryId = Integer.parseInt(partnerID.trim());
                CategoryController categoryController = CategoryController.getInstance();
                categoryController.listener = this;
                pendingRequests.add(shibuyaManager.getPartnerInfo(categoryController, categoryController, categoryId));
            }
        } else {
            // With a cached merchant, the category id is the merchant's own id.
            categoryId = merchant.getId();
            bindPartnerStatus();
            addCategoryListAndFooter();
        }
    }

    private void addCategoryListAndFooter() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Reuses a fragment found under the category tag, as after recreation, instead of adding a
        // second copy.
        categoriesFragment = (CategoriesListFragment) fm.findFragmentByTag("category");
        if (categoriesFragment == null) {
            categoriesFragment = CategoriesListFragment.newInstance(categoryId);
            ft.add(R.id.fragment_holder_category, categoriesFragment, "category");
        } else {
            ft.show(categoriesFragment);
        }
        // commitAllowingStateLoss lets the commit go through even if it runs after the activity
        // state has been saved, such as from onMerchantLoaded.
        ft.commitAllowingStateLoss();

        // The address footer is added only when none is already in its container.
        AddressCartInfoFooterFragment existingFooter = (AddressCartInfoFooterFragment) getSupportFragmentManager().findFragmentById(R.id.address_temp_layout);
        if (existingFooter != null) {
            addressFooter = existingFooter;
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.address_temp_layout, addressFooter).commitAllowingStateLoss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The badge shows the number of products stored in the local database and is hidden when
        // there are none.
        int count = DataBaseQuery.getAllProducts().size();
        if (count != 0) {
            cartCount.setVisibility(View.VISIBLE);
            cartCount.setText(String.valueOf(count));
            cartCount.setBackgroundResource(R.drawable.layout_circle);
        } else {
            cartCount.setVisibility(View.GONE);
        }
        // Registers for notifications only for a logged-in user with no stored device id.
        if (LoginManager.instance.getLoginService().isLoggedIn() && TextUtils.isEmpty(PreferenceUtils.getNotificationDeviceID(this))) {
            ShibuyaNotificationManager.INSTANCE.register();
        }

        if (AddressController.getInstance().getIsOutsideDeliveryAreaSelected()) {
            // The flag is cleared before the dialog is shown, so the dialog appears once per
            // selection.
            AddressController.getInstance().setIsOutsideDeliveryAreaSelected(false);
            ServiceExpansionNotificationDialog.newInstance().show(getSupportFragmentManager(), "dialog.service.expansion");
        }
    }

    @Override
    protected final void bindActionBarViews() {
        super.bindActionBarViews();
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        hamburgerButton.setVisibility(View.GONE);
        // Adds the navigation fragment only when the drawer container is empty, so recreation does
        // not stack copies.
        if (getSupportFragmentManager().findFragmentById(R.id.left_drawer) == null) {
            NaviFragment fragment = NaviFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.left_drawer, fragment).commitAllowingStateLoss();
        }
        activeOrderIcon.setVisibility(View.GONE);
        firstIcon.setVisibility(View.VISIBLE);
        firstIcon.setImageResource(R.drawable.icon_header_search);
        firstIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(CategoryActivity.this, ProductSearchActivity.class));
            }
        });
        secondIcon.setVisibility(View.VISIBLE);
        secondIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(CategoryActivity.this, AddToCartActivity.class));
            }
        });
        secondIcon.setImageResource(R.drawable.cart);
        cartCount.setVisibility(View.VISIBLE);
        cartCount.setBackgroundResource(R.drawable.layout_circle);
        titleView.setText(getString(R.string.menu_shopping));
        titleView.setVisibility(View.GONE);
        // This listener replaces the goBack one set above, so the header back button calls finish
        // while the system back key goes through goBack.
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Method to Bind Merchant/Partner Details
     */
    private void bindPartnerStatus() {

        // Shows the partner logo when its URL is non-empty, and otherwise the partner name as
        // title text.
        if (!(merchant.getmPartnerCategoryLogo() == null || merchant.getmPartnerCategoryLogo().isEmpty())) {
            partnerLogo.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(
                    merchant.getmPartnerCategoryLogo(), partnerLogo,
                    CommonUtils.getDefaultDisplayOptions());
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(merchant.getName());
        }

        MerchantResponse.eShopStatus status = MerchantResponse
                .getShopStatus(
                        merchant.roundTheClockService,
                        merchant.getStartTime(), merchant.getEndTime());
        // Show the shop-closed message when the partner is closed
        if (status == MerchantResponse.eShopStatus.eClosed) {
            // The closed message embeds the start and end hours and minutes extracted from the
            // partner's times.
            String time = String
                    .format(getString(R.string.merchant_shop_closed,
                            CommonUtils.extractHourMinute(merchant
                                            .getStartTime()),
                            CommonUtils.extractHourMinute(merchant
                                    .getEndTime())));
            // Only the closed status changes the banner; other statuses leave it as the layout
            // sets it.
            partnerStatusLayout.setVisibility(View.VISIBLE);
            partnerStatusText.setText(time);
        }
    }

    /**
     * This callback, along with onDismiss, onServiceUnavailable and onCategoriesLoaded below, has
     * an empty body, so those events change nothing on this screen.
     */
    @Override
    public final void onRetry() {
    }

    @Override
    public final void onDismiss() {
    }

    @Override
    public final void onLoginStatusChanged(boolean loggedIn, String email) {
        addressFooter.loadDeliveryInfo();
    }

    @Override
    public final void onError(VolleyError error) {
        // Hands the error to the inherited errorHandler.
        errorHandler.handleError(error);
    }

    @Override
    public final void onServiceUnavailable() {
    }

    @Override
    public final void onMerchantLoaded(MerchantResponse result) {
        // A partner with a single category skips the list: the product screen opens for that
        // category at position 1, with the partner id as a string and isBannerDeepLink true, and
        // this activity finishes.
        if (result.getmSingleCategory() != null) {
            CategoryResponse category = result.getmSingleCategory();
            Intent intent = new Intent(this, ProductActivity.class);
            intent.putExtra("category", category.getmId());
            intent.putExtra("category_name", category.getmName());
            intent.putExtra("category_position", 1);
            intent.putExtra("partnerId", String.valueOf(result.getId()));
            intent.putExtra("isBannerDeepLink", true);
            finish();
            startActivity(intent);
        } else {
            // Otherwise the fetched partner becomes the merchant and the screen is built as in the
            // cached path, keeping the categoryId parsed from the Id extra.
            this.merchant = result;
            bindPartnerStatus();
            hideProgress();
            addCategoryListAndFooter();
        }
    }

    @Override
    public final void onCategoriesLoaded(ArrayList<CategoryResponse> categories) {
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    private void goBack() {
        // Falls back to the default back behaviour unless the screen was opened with the merchants
        // flag.
        if (isNavigateToMerchants) {
            AppController.openMerchantsScreen(context);
        } else {
            super.onBackPressed();
        }
    }
}
