/*
 * Screen that lists previously purchased products for a logged-in user, or shows a login prompt
 * otherwise. onCreate finds the views, calls updateLoginState and attaches (or reuses) the address
 * and cart footer fragment. Login callbacks and logout switch between the login layout and a
 * PreviouslyPurchasedFragment tagged "RePurchase" in the fragment holder. onResume re-checks login
 * only while loggedOut is true, refreshes the cart badge from the local product database, and
 * shows the service-expansion dialog once when AddressController has flagged it. The header icons
 * lead to the merchant list, product search and the cart.
 */
package jp.co.valvilio.shibuya.customer.app.ui.product;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.valvilio.sdtd.user.LoginManager;
import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.controllers.address.AddressController;
import jp.co.valvilio.shibuya.customer.app.database.DataBaseHelper;
import jp.co.valvilio.shibuya.customer.app.database.DataBaseQuery;
import jp.co.valvilio.shibuya.customer.app.ui.BaseActivity;
import jp.co.valvilio.shibuya.customer.app.ui.cart.AddToCartActivity;
import jp.co.valvilio.shibuya.customer.app.ui.common.AddressCartInfoFooterFragment;
import jp.co.valvilio.shibuya.customer.app.ui.login.LoginStatusChangedListener;
import jp.co.valvilio.shibuya.customer.app.ui.merchants.MerchantsActivity;
import jp.co.valvilio.shibuya.customer.app.ui.merchants.ServiceExpansionNotificationDialog;

public class PreviouslyPurchaseProductActivity extends BaseActivity implements
  LoginStatusChangedListener {
  private PreviouslyPurchasedFragment previouslyPurchasedFragment;
  LinearLayout loginLayout;
  FrameLayout fragmentHolder;
  TextView logoutDescriptionText, loginLinkText;
  /**
   * Starts true and is set by updateLoginState; onResume re-runs that method only while it is
   * still true, so a login completed elsewhere is picked up on return.
   */
  private boolean loggedOut = true;
  /**
   * Created when the field is initialised; onCreate swaps it for a footer restored by the fragment
   * manager when one is present.
   */
  private AddressCartInfoFooterFragment addressCartInfoFooterFragment = AddressCartInfoFooterFragment.newInstance();
  private Animation cartAnimation;
  /**
   * Holds this activity so the anonymous click listeners can pass it to startLogin as the
   * login-status listener.
   */
  LoginStatusChangedListener loginListener;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    setContentView(R.layout.activity_previously_purchase_product);
    super.onCreate(savedInstanceState);
    cartAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_cart);
    // The database is initialised here, before onResume reads the cart contents through
    // DataBaseQuery.
    DataBaseHelper.init(this);
    bindActionBarViews();

    setCommonNavigation();
    loginListener = this;

    loginLayout = (LinearLayout) findViewById(R.id.ll_login);
    fragmentHolder = (FrameLayout) findViewById(R.id.fragment_holder_product);
    loginLinkText = (TextView) findViewById(R.id.text_login_link);
    logoutDescriptionText = (TextView) findViewById(R.id.text_logout_description);

    // Runs after the views above are found, because both of its branches change their visibility.
    updateLoginState();

    // The state-loss commit lets the footer be added even if the state has already been saved.
    // A footer restored with the activity is reused.
    if (getSupportFragmentManager().findFragmentById(R.id.address_temp_layout) instanceof AddressCartInfoFooterFragment) {
      addressCartInfoFooterFragment = (AddressCartInfoFooterFragment) getSupportFragmentManager().findFragmentById(R.id.address_temp_layout);
    } else {
      getSupportFragmentManager().beginTransaction()
        .add(R.id.address_temp_layout, addressCartInfoFooterFragment)
        .commitAllowingStateLoss();
    }

  }

  /**
   * This method is responsible for showing the fragments of previously purchased when user logged
   * in else showing the logout text.
   */
  private void updateLoginState() {
    // When logged in, the fragment tagged "RePurchase" is added to the holder and the holder is
    // shown; otherwise the login layout is shown with a link that starts login for the "rebuy"
    // flow.
    if (LoginManager.instance.getLoginService().isLoggedIn()) {
      FragmentManager fm = getSupportFragmentManager();
      FragmentTransaction transaction = fm.beginTransaction();

      previouslyPurchasedFragment = (PreviouslyPurchasedFragment) fm.findFragmentByTag("RePurchase");
      previouslyPurchasedFragment = PreviouslyPurchasedFragment.newInstance();
      transaction.add(R.id.fragment_holder_product, previouslyPurchasedFragment, "RePurchase");
      fragmentHolder.setVisibility(View.VISIBLE);
      loginLayout.setVisibility(View.GONE);

      transaction.commitAllowingStateLoss();
      loggedOut = false;
    } else {
      loggedOut = true;
      loginLayout.setVisibility(View.VISIBLE);
      fragmentHolder.setVisibility(View.GONE);
      loginLinkText.setVisibility(View.VISIBLE);
      logoutDescriptionText.setText(getString(R.string.previously_purchased_logout_text));
      loginLinkText.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          startLogin(loginListener, "rebuy", "rebuy", false);
        }
      });
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (loggedOut) {
      updateLoginState();
    }

    // The badge shows the number of stored products, for example 3 products show "3"; with none it
    // is hidden.
    int bagdesCount = DataBaseQuery.getAllProducts().size();
    if (bagdesCount != 0) {
      cartCount.setVisibility(View.VISIBLE);
      cartCount.setText(String.valueOf(bagdesCount));
      cartCount.setBackgroundResource(R.drawable.layout_circle);
    } else {
      cartCount.setVisibility(View.GONE);
    }
    // The flag is cleared before the dialog is shown, so the dialog appears once for each time the
    // flag is set.
    if (AddressController.getInstance().getIsOutsideDeliveryAreaSelected()) {
      AddressController.getInstance().setIsOutsideDeliveryAreaSelected(false);
      ServiceExpansionNotificationDialog.newInstance().show(getSupportFragmentManager(),
        "dialog.service.expansion");
    }
  }

  /**
   * Set the icons in navigation view visible or invisible according to requirement.
   */
  @Override
  protected final void bindActionBarViews() {
    // Header setup: back hidden, hamburger shown, and icons for the merchant list, search and
    // cart. The cart badge starts visible until onResume sets it from the product count.
    super.bindActionBarViews();

    backButton.setVisibility(View.GONE);
    hamburgerButton.setVisibility(View.VISIBLE);
    activeOrderIcon.setVisibility(View.VISIBLE);
    activeOrderIcon.setImageResource(R.drawable.icon_header_shoplist);
    activeOrderIcon.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        Intent intent = new Intent(PreviouslyPurchaseProductActivity.this, MerchantsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(new Intent(PreviouslyPurchaseProductActivity.this, MerchantsActivity.class));
        // Finishing removes this screen, so going back from the merchant list does not return
        // here.
        finish();
      }
    });
    firstIcon.setImageResource(R.drawable.icon_header_search);
    firstIcon.setVisibility(View.VISIBLE);
    firstIcon.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        Intent intent = new Intent(PreviouslyPurchaseProductActivity.this, ProductSearchActivity.class);
        startActivity(intent);
      }
    });

    secondIcon.setVisibility(View.VISIBLE);
    secondIcon.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        startActivity(new Intent(PreviouslyPurchaseProductActivity.this, AddToCartActivity.class));
      }
    });

    cartCount.setVisibility(View.VISIBLE);
    titleView.setText(getString(R.string.previously_purchased_text_title));
    backButton.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });
  }

  @Override
  public void onBackPressed() {
    // Back closes this screen directly instead of using the base activity's handling.
    finish();
  }

  @Override
  public final void onLoginStatusChanged(boolean loginStatus, String status) {
    // Delivery info in the footer is reloaded for both login and logout before the views are
    // switched.
    addressCartInfoFooterFragment.loadDeliveryInfo();
    if (loginStatus) {

      // On login the navigation menu is refreshed, if present, and a new purchase fragment is
      // added under the "RePurchase" tag; the early return skips the login-prompt setup below.
      if (naviFragment != null) {
        naviFragment.refreshMenu();
      }
      loginLayout.setVisibility(View.GONE);
      fragmentHolder.setVisibility(View.VISIBLE);
      FragmentManager fm = getSupportFragmentManager();
      FragmentTransaction transaction = fm.beginTransaction();
      previouslyPurchasedFragment = (PreviouslyPurchasedFragment) fm.findFragmentByTag("RePurchase");
      previouslyPurchasedFragment = PreviouslyPurchasedFragment.newInstance();
      transaction.add(R.id.fragment_holder_product, previouslyPurchasedFragment, "RePurchase");
      transaction.commitAllowingStateLoss();
      return;
    }

    loginLayout.setVisibility(View.VISIBLE);
    fragmentHolder.setVisibility(View.GONE);
    loginLinkText.setVisibility(View.VISIBLE);
    logoutDescriptionText.setText(getString(R.string.previously_purchased_logout_text));
    loginLinkText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        startLogin(loginListener, "rebuy", "rebuy", false);
      }
    });
  }

  @Override
  public final void logout() {
    // After the base logout, the same login prompt as in updateLoginState is shown.
    super.logout();
    loginLayout.setVisibility(View.VISIBLE);
    fragmentHolder.setVisibility(View.GONE);
    loginLinkText.setVisibility(View.VISIBLE);
    logoutDescriptionText.setText(getString(R.string.previously_purchased_logout_text));
    loginLinkText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        startLogin(loginListener, "rebuy", "rebuy", false);
      }
    });
  }

  @Override
  public final void onAuthResult(String authToken, boolean success) {
    super.onAuthResult(authToken, success);
    // Only an unsuccessful result changes the views here: the login layout is hidden and a
    // purchase fragment is added to the holder.
    if (!success) {
      loginLayout.setVisibility(View.GONE);
      fragmentHolder.setVisibility(View.VISIBLE);
      FragmentManager fm = getSupportFragmentManager();
      FragmentTransaction transaction = fm.beginTransaction();
      previouslyPurchasedFragment = (PreviouslyPurchasedFragment) fm.findFragmentByTag("RePurchase");
      previouslyPurchasedFragment = PreviouslyPurchasedFragment.newInstance();
      transaction.add(R.id.fragment_holder_product, previouslyPurchasedFragment, "RePurchase");
      transaction.commitAllowingStateLoss();
    }
  }

  public final void updateCartBadge() {
    // The work is posted to the UI thread, so this method can be called from any thread. A nonzero
    // count also plays the cart animation on both the cart icon and the badge.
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

  /**
   * Gives other components access to the footer attached in onCreate.
   */
  public AddressCartInfoFooterFragment getAddressCartInfoFooterFragment() {
    return addressCartInfoFooterFragment;
  }

  /**
   * Both callbacks are overridden with empty bodies, so dismiss and retry events cause no action
   * on this screen.
   */
  @Override
  public final void onDismiss() {
  }

  @Override
  public final void onRetry() {
  }
}
