/*
 * Shows one merchant's products. onCreate reads the category and deep-link extras from the intent,
 * looks up the cached merchant and wires the filter and sort buttons. It then either renders the
 * merchant at once or asks ProductController for partner info, with this activity set as that
 * controller's listener so onMerchantLoaded can finish the setup. Once merchant data is present,
 * updateMerchantInfo fills in the header and closed-shop banner, and showProductFragment attaches
 * the product list and the address/cart footer. The cart badge is redrawn from the local database
 * on resume and through updateCartBadge.
 */
package jp.co.valvilio.shibuya.customer.app.ui.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import jp.co.valvilio.shibuya.customer.app.App;
import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.ShibuyaNotificationManager;
import jp.co.valvilio.shibuya.customer.app.api.response.CategoryResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.MerchantResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.ProductByCategoryResponse;
import jp.co.valvilio.shibuya.customer.app.controllers.address.AddressController;
import jp.co.valvilio.shibuya.customer.app.controllers.app.AppController;
import jp.co.valvilio.shibuya.customer.app.controllers.merchants.MerchantsController;
import jp.co.valvilio.shibuya.customer.app.controllers.products.IProductListner;
import jp.co.valvilio.shibuya.customer.app.controllers.products.ProductController;
import jp.co.valvilio.shibuya.customer.app.database.DataBaseHelper;
import jp.co.valvilio.shibuya.customer.app.database.DataBaseQuery;
import jp.co.valvilio.shibuya.customer.app.ui.BaseActivity;
import jp.co.valvilio.shibuya.customer.app.ui.NaviFragment;
import jp.co.valvilio.shibuya.customer.app.ui.cart.AddToCartActivity;
import jp.co.valvilio.shibuya.customer.app.ui.category.CategoryDialog;
import jp.co.valvilio.shibuya.customer.app.ui.common.AddressCartInfoFooterFragment;
import jp.co.valvilio.shibuya.customer.app.ui.login.LoginStatusChangedListener;
import jp.co.valvilio.shibuya.customer.app.ui.merchants.ServiceExpansionNotificationDialog;
import jp.co.valvilio.shibuya.customer.app.utils.CommonUtils;
import jp.co.valvilio.shibuya.customer.app.utils.PreferenceUtils;

public class ProductActivity extends BaseActivity implements View.OnClickListener, IProductListner,
        CategoryDialog.OnCategorySelectListner, LoginStatusChangedListener,
        OptionListDialogFragment.OptionListSelectListener {

    private TextView partnerStatusMessageText;
    private ProductFragment productFragment;
    /**
     * Tag used both to add the product fragment and to find it again after the activity is
     * recreated.
     */
    private String productFragmentTag = "product";
    /**
     * Stays -1 until the partnerId extra is parsed in onCreate.
     */
    private int partnerId = -1;
    /**
     * Created eagerly, but showProductFragment replaces it with a restored footer when the
     * container already holds one, so callers should go through this field after that point.
     */
    public AddressCartInfoFooterFragment addressCartInfoFooterFragment
            = AddressCartInfoFooterFragment.newInstance();
    private Animation cartAnimation;
    private MerchantResponse merchant;
    private LinearLayout partnerStatusLayout;
    private LinearLayout filterLayout;
    private LinearLayout sortLayout;

    /**
     * The three category fields seed ProductFragment.newInstance; categoryId and categoryPosition
     * default to -1 when the extras are absent.
     */
    private int categoryId;
    private String categoryName;
    private int categoryPosition;
    private boolean isBannerDeepLink = false;
    private boolean isFromDeepLinking = false;
    private boolean navigateToMerchantsScreen = false;

    private Context activityContext = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the base class setup already runs with these
        // views inflated.
        setContentView(R.layout.activity_product);
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        navigateToMerchantsScreen = intent.getBooleanExtra("IS_NAVIGATE_TO_MERCHANTS_SCREEN", false);

        if (intent != null) {
            isBannerDeepLink = intent.getBooleanExtra("isBannerDeepLink", false);
            isFromDeepLinking = intent.getBooleanExtra("isFromDeepLinking", false);
            categoryId = intent.getIntExtra("category", -1);
            categoryPosition = intent.getIntExtra("category_position", -1);
            categoryName = intent.getStringExtra("category_name");
        }

        // Null when the selected partner is not cached yet, which sends onCreate down the fetch
        // path below.
        merchant = MerchantsController.getInstance()
                .getMerchantById(MerchantsController.getInstance().getSelectedPartnetId());
        bindActionBarViews();
        // Initialised before onResume, which counts cart rows through DataBaseQuery.
        DataBaseHelper.init(this);

        partnerStatusLayout = (LinearLayout)findViewById(R.id.partnerStatusMessage);
        partnerStatusMessageText = (TextView) findViewById(R.id.textPartnerStatusMsgTop);

        cartAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_cart);

        filterLayout = (LinearLayout) findViewById(R.id.product_filter_ll);
        sortLayout = (LinearLayout) findViewById(R.id.product_sort_ll);

        filterLayout.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CategoryDialog categoryDialog = CategoryDialog.newInstance();
                    categoryDialog.show(getSupportFragmentManager() , null);
                }
            }
        );

        sortLayout.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OptionListDialogFragment newFragment = OptionListDialogFragment
                            .newInstance(OptionListDialogFragment.sortSearch);
                    newFragment.show(ProductActivity.this.getSupportFragmentManager(),
                            "dialog.sort.list");
                }
            }
        );

        // The partner id arrives as a string extra and is trimmed before parsing, so " 42 "
        // becomes 42.
        partnerId = Integer.parseInt(intent.getStringExtra("partnerId").trim());

        // Merchant info is fetched from the server for deep links or when it is not cached yet
        if (isBannerDeepLink || isFromDeepLinking) {
            showProgress();
            // The listener is set before the request is queued, so the response reaches
            // onMerchantLoaded on this activity.
            ProductController.getInstance().listener = ProductActivity.this;
            // Kept in pendingRequests until onMerchantLoaded calls removeFinishedRequests.
            pendingRequests.add(
                    shibuyaManager.getPartnerInfo(ProductController.getInstance(),
                            ProductController.getInstance(), partnerId));
        } else {
            if (merchant == null) {
                ProductController.getInstance().listener = ProductActivity.this;
                pendingRequests.add(
                        shibuyaManager.getPartnerInfo(ProductController.getInstance(),
                                ProductController.getInstance(), partnerId));
            } else {
                updateMerchantInfo();
                showProductFragment();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        App.getInstance().setForeGroundActivityCtx(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The badge shows the number of stored cart rows: with 3 rows it reads "3", and with none
        // it is hidden.
        int cartCountNumber = DataBaseQuery.getAllProducts().size();
        if (cartCountNumber != 0) {
            cartCount.setVisibility(View.VISIBLE);
            cartCount.setText(String.valueOf(cartCountNumber));
            cartCount.setBackgroundResource(R.drawable.layout_circle);
        } else {
            cartCount.setVisibility(View.GONE);
        }

        // Registers for push notifications only when the user is logged in and no device id has
        // been saved yet.
        if(LoginManager.instance.getLoginService().isLoggedIn() &&
                TextUtils.isEmpty(PreferenceUtils.getNotificationDeviceID(this))) {
            ShibuyaNotificationManager.INSTANCE.register();
        }

        // The flag is cleared before the dialog is shown, so the expansion notice appears once per
        // selection rather than on every resume.
        if(AddressController.getInstance().getIsOutsideDeliveryAreaSelected()) {
            AddressController.getInstance().setIsOutsideDeliveryAreaSelected(false);
            ServiceExpansionNotificationDialog.newInstance().show(getSupportFragmentManager(),
                    "dialog.service.expansion");
        }
    }

    private void showProductFragment() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        // A fragment restored under the same tag is shown again instead of adding a second list on
        // top of it.
        productFragment = (ProductFragment) manager.findFragmentByTag(productFragmentTag);

        if (productFragment == null) {
            productFragment = ProductFragment.newInstance(categoryPosition, categoryId,
                    categoryName, partnerId);
            transaction.add(R.id.fragment_holder_product, productFragment, productFragmentTag);
        } else {
            transaction.show(productFragment);
        }

        // Allows the commit even after state has been saved, as can happen when the merchant
        // response arrives late; such a transaction is not kept across a state restore.
        transaction.commitAllowingStateLoss();

        // The footer fragment is added only when its container does not already hold one; a
        // restored footer is reused.
        Fragment footer = manager.findFragmentById(R.id.address_temp_layout);
        if (footer instanceof AddressCartInfoFooterFragment) {
            addressCartInfoFooterFragment = (AddressCartInfoFooterFragment) footer;
        } else {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.address_temp_layout, addressCartInfoFooterFragment)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
    }

    @Override
    protected final void bindActionBarViews() {
        super.bindActionBarViews();

        backButton.setVisibility(View.VISIBLE);
        hamburgerButton.setVisibility(View.GONE);

        // A new drawer fragment is added only when the drawer container does not already hold one.
        if (getSupportFragmentManager().findFragmentById(R.id.left_drawer) == null) {
            NaviFragment fragment = NaviFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.left_drawer, fragment)
                    .commitAllowingStateLoss();
        }

        activeOrderIcon.setVisibility(View.GONE);

        firstIcon.setVisibility(View.VISIBLE);
        firstIcon.setImageResource(R.drawable.icon_header_search);
        firstIcon.setOnClickListener(this);

        secondIcon.setVisibility(View.VISIBLE);
        secondIcon.setImageResource(R.drawable.cart);
        secondIcon.setOnClickListener(this);

        cartCount.setVisibility(View.VISIBLE);
        cartCount.setBackgroundResource(R.drawable.layout_circle);

        titleView.setText(getString(R.string.menu_shopping));
        // The title stays hidden here; updateMerchantInfo later chooses between the partner logo
        // and the merchant name.
        titleView.setVisibility(View.GONE);

        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                navigateBack();
            }
        });
    }

    @Override
    public final void onCategorySelected(CategoryResponse category) {
        // The name is stored in every case; the id either goes straight to the existing fragment
        // or waits in categoryId for showProductFragment.
        categoryName = category.getmName();
        // Before the merchant has loaded there is no product fragment yet; it is then built with
        // the chosen category.
        if (productFragment != null) {
            productFragment.loadSubCategory(category.getmId());
        } else {
            categoryId = category.getmId();
        }
    }

    @Override
    public final void onCategorySelected(CategoryResponse category, int position) {
    }

    @Override
    public final void onSortOptionSelected(int position) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Search and cart each open their own activity; any other view id is ignored.
            case R.id.icon1:
                startActivity(new Intent(this, ProductSearchActivity.class));
                break;
            case R.id.icon2:
                startActivity(new Intent(this, AddToCartActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Called only after merchant has been assigned, from onCreate's cached branch or from
     * onMerchantLoaded.
     */
    private void updateMerchantInfo() {

        // A non-empty logo URL replaces the title with an image; a null or empty one falls back to
        // the merchant name as text.
        if (merchant.getmPartnerCategoryLogo() != null
                && !merchant.getmPartnerCategoryLogo().isEmpty()) {
            titleView.setVisibility(View.GONE);
            partnerLogo.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(
                    merchant.getmPartnerCategoryLogo(),
                    partnerLogo,
                    CommonUtils.getDefaultDisplayOptions());
        } else {
            titleView.setVisibility(View.VISIBLE);
            partnerLogo.setVisibility(View.GONE);
            titleView.setText(merchant.getName());
        }

        // The status comes from the active flag plus the opening and closing times; only eClosed
        // changes the banner.
        MerchantResponse.eShopStatus status = CommonUtils.getShopStatus(merchant.isActive,
                merchant.getStartTime(), merchant.getEndTime());

        if (status == MerchantResponse.eShopStatus.eClosed) {

            // The closed message embeds the hour-minute form of both times, and the banner is made
            // visible but never hidden again by this method.
            String startTime = CommonUtils
                    .extractHourMinute(merchant.getStartTime());
            String endTime = CommonUtils
                    .extractHourMinute(merchant.getEndTime());
            String partnerMessage = String.format(getString(R.string.merchant_shop_closed,
                    startTime, endTime));

            partnerStatusLayout.setVisibility(View.VISIBLE);
            partnerStatusMessageText.setText(partnerMessage);
        }
    }

    @Override
    public final void onProductsLoaded(ArrayList<ProductByCategoryResponse> products) {

    }

    @Override
    public final void onError(VolleyError error) {
        // Network failures are passed to the shared error handler from the base class.
        errorHandler.handleError(error);
    }

    @Override
    public final void onRetry() {
        // A retry only shows the progress indicator again; onMerchantLoaded hides it.
        showProgress();
    }

    @Override
    public final void onDismiss() {

    }

    @Override
    public final void onLoginStatusChanged(boolean status, String message) {
        // A login or logout changes what the footer shows, so its delivery info is reloaded.
        addressCartInfoFooterFragment.loadDeliveryInfo();
    }

    public final void updateCartBadge() {
        // Posted to the UI thread so it can be called from background callbacks; the icon and
        // badge animate only when the cart is non-empty.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int cartCountNumber = DataBaseQuery.getAllProducts().size();

                if (cartCountNumber != 0) {
                    secondIcon.startAnimation(cartAnimation);
                    cartCount.startAnimation(cartAnimation);
                    cartCount.setBackgroundResource(R.drawable.layout_circle);
                    cartCount.setVisibility(View.VISIBLE);
                    cartCount.setText(String.valueOf(cartCountNumber));
                } else {
                    cartCount.setVisibility(View.GONE);
                }
            }
        });
    }

    public AddressCartInfoFooterFragment getAddressCartInfoFooterFragment() {
        return addressCartInfoFooterFragment;
    }

    @Override
    public final void onMerchantLoaded(MerchantResponse merchant) {
        // The order matters: the header is filled before the fragment is built, and the fragment
        // picks up any category chosen while loading.
        hideProgress();
        this.merchant = merchant;
        updateMerchantInfo();
        removeFinishedRequests();
        showProductFragment();
    }

    @Override
    public void onBackPressed() {
        navigateBack();
    }

    private void navigateBack() {
        // When the intent asked for it, back opens the merchants screen instead of running the
        // base back behaviour.
        if (navigateToMerchantsScreen) {
            AppController.getInstance().openMerchantsScreen(activityContext);
        } else {
            super.onBackPressed();
        }
    }
}
