/*
 * Runs the product search screen. It hosts the search fragment and an address and cart footer, and
 * it sends the user to pick an address first when no inside delivery address with a zip code is
 * set. The cart badge shows the number of products in the local database. onResume sets it, and
 * updateCartBadge can set it from any thread. Leaving the screen, by back or by a cancelled result
 * for request code 100, may open the merchants screen when the launching intent asked for it.
 */
package jp.co.valvilio.shibuya.customer.app.ui.product;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.controllers.address.AddressController;
import jp.co.valvilio.shibuya.customer.app.controllers.address.AddressItem;
import jp.co.valvilio.shibuya.customer.app.controllers.app.AppController;
import jp.co.valvilio.shibuya.customer.app.database.DataBaseHelper;
import jp.co.valvilio.shibuya.customer.app.database.DataBaseQuery;
import jp.co.valvilio.shibuya.customer.app.ui.BaseActivity;
import jp.co.valvilio.shibuya.customer.app.ui.address.AddressOptionsFragment;
import jp.co.valvilio.shibuya.customer.app.ui.cart.AddToCartActivity;
import jp.co.valvilio.shibuya.customer.app.ui.common.AddressCartInfoFooterFragment;
import jp.co.valvilio.shibuya.customer.app.ui.merchants.ServiceExpansionNotificationDialog;

/**
 * Search screen to find products
 */
public class ProductSearchActivity extends BaseActivity {
    private ProductSearchFragment searchFragment;
    private Animation cartAnimation;

    /**
     * Created when the activity is built, but replaced in onCreate by the footer already in its
     * container after a recreation.
     */
    private AddressCartInfoFooterFragment footerFragment = AddressCartInfoFooterFragment.newInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_product_search);
        super.onCreate(savedInstanceState);
        // Without a usable delivery address, the address options screen is shown first. It is
        // flagged as coming from search and given any extras from the launching intent.
        if (!hasInsideDeliveryAddress()) {
            Bundle mBundle = new Bundle();
            mBundle.putBoolean("IS_FROM_SEARCH", true);
            if (getIntent().getExtras() != null) {
                mBundle.putAll(getIntent().getExtras());
            }
            AddressOptionsFragment fragment = AddressOptionsFragment.newInstance();
            fragment.setArguments(mBundle);
            showFragment(fragment);
        }
        cartAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_cart);
        DataBaseHelper.init(this);
        bindActionBarViews();
        lockDrawer();
        final FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Reuses the search fragment found under the "search" tag after a recreation, so there is
        // never a second copy; otherwise it adds a new one.
        searchFragment = (ProductSearchFragment) fm.findFragmentByTag("search");
        if (searchFragment == null) {
            searchFragment = ProductSearchFragment.newInstance();
            transaction.add(R.id.fragment_holder_search, searchFragment, "search");
        } else {
            transaction.show(searchFragment);
        }
        transaction.commitAllowingStateLoss();
        // The footer already in its container is reused; otherwise the one made at field init is
        // added. This keeps getAddressCartInfoFooterFragment pointing at the footer on screen.
        if (fm.findFragmentById(R.id.address_temp_layout) instanceof AddressCartInfoFooterFragment) {
            footerFragment = (AddressCartInfoFooterFragment) fm.findFragmentById(R.id.address_temp_layout);
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.address_temp_layout, footerFragment).commitAllowingStateLoss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        int productCount;
        // The badge is hidden when the cart is empty and shows the stored product count otherwise.
        productCount = DataBaseQuery.getAllProducts().size();
        if (productCount == 0) {
            cartCount.setVisibility(View.GONE);
        } else {
            cartCount.setVisibility(View.VISIBLE);
            cartCount.setText(String.valueOf(productCount));
            cartCount.setBackgroundResource(R.drawable.layout_circle);
        }

        // The flag is cleared before the dialog is shown, so the service-expansion notice appears
        // only once for each time the flag is set.
        if (AddressController.getInstance().getIsOutsideDeliveryAreaSelected()) {
            AddressController.getInstance().setIsOutsideDeliveryAreaSelected(false);
            ServiceExpansionNotificationDialog serviceExpansionNotificationDialog = ServiceExpansionNotificationDialog.newInstance();
            serviceExpansionNotificationDialog.show(getSupportFragmentManager(), "dialog.service.expansion");
        }

    }

    @Override
    protected final void bindActionBarViews() {
        super.bindActionBarViews();
        backButton.setVisibility(View.VISIBLE);
        hamburgerButton.setVisibility(View.GONE);
        activeOrderIcon.setVisibility(View.GONE);
        /**
         * Cart icon and count
         */
        firstIcon.setVisibility(View.GONE);
        // The second action bar icon is the cart and opens the cart screen.
        secondIcon.setVisibility(View.VISIBLE);
        secondIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ProductSearchActivity.this, AddToCartActivity.class));
            }
        });
        cartCount.setVisibility(View.VISIBLE);
        titleView.setText(getString(R.string.search));
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }


    public final void updateCartBadge() {
        // Runs on the UI thread, so callers on other threads can ask for an update. The badge
        // animates only when the cart has products and is hidden when it is empty.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int productCount = DataBaseQuery.getAllProducts().size();
                if (productCount != 0) {
                    secondIcon.startAnimation(cartAnimation);
                    cartCount.startAnimation(cartAnimation);
                    cartCount.setBackgroundResource(R.drawable.layout_circle);
                    cartCount.setVisibility(View.VISIBLE);
                    cartCount.setText(String.valueOf(productCount));
                } else {
                    cartCount.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public final void onRetry() {
    }

    @Override
    public final void onDismiss() {

    }

    @Override
    public void onBackPressed() {
        // With the extra set, the merchants screen is opened before this screen finishes; without
        // it, the screen just finishes.
        final boolean isNavigateToMerchants = getIntent().getBooleanExtra("IS_NAVIGATE_TO_MERCHANTS_SCREEN", false);
        if (isNavigateToMerchants) {
            AppController.getInstance().openMerchantsScreen(this);
        }
        finish();
    }

    public AddressCartInfoFooterFragment getAddressCartInfoFooterFragment() {
        return footerFragment;
    }

    /**
     * A delivery address counts only when it exists and has a non-empty zip code.
     */
    protected static boolean hasInsideDeliveryAddress() {
        AddressItem addressItem = AddressController.getInstance().getInsideDeliveryAddress();
        return addressItem != null && !TextUtils.isEmpty(addressItem.getZipcode());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a cancelled result for request code 100 is handled. Then the merchants screen opens
        // if the intent asked for it, and otherwise the screen finishes.
        if (requestCode == 100 && resultCode == RESULT_CANCELED) {
            final boolean isNavigateToMerchants = getIntent().getBooleanExtra("IS_NAVIGATE_TO_MERCHANTS_SCREEN", false);
            if (isNavigateToMerchants) {
                AppController.getInstance().openMerchantsScreen(this);
            } else {
                finish();
            }
        }
    }
}
