/*
 * Binds the navigation menu fragment's views and click handlers by resource id. bind looks up each
 * required view in source, casts it when the fragment field has a widget type, and stores it on
 * the fragment. Clickable views also get a debounced listener that calls the matching fragment
 * method, and they are recorded on the returned InnerUnbinder. unbind later uses those records to
 * detach every listener and null both the fragment fields and its own references. bind must run on
 * an inflated layout before any bound field is read, and unbind may run once per bind, since a
 * second call throws.
 */
package jp.co.valvilio.shibuya.customer.app.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import jp.co.valvilio.shibuya.customer.app.R;

/**
 * bind casts object straight to NaviFragment, so T only narrows the type callers declare and does
 * not change the lookups.
 */
public class NaviFragment$$ViewBinder<T extends NaviFragment> implements ViewBinder {
  @Override
  public final Unbinder bind(final Finder finder, final Object object, Object source) {
    NaviFragment target = (NaviFragment) object;
    // Created before any lookup so each clickable view can be recorded on it as soon as it is
    // found.
    NaviFragment$$ViewBinder.InnerUnbinder unbinder = new InnerUnbinder<>(target);
    View view;
    // menu_login is both a field and a click target, so the same view is cast into mMenuLogin,
    // recorded on the unbinder and given a listener.
    view = finder.findRequiredView(source, R.id.menu_login, "field 'mMenuLogin' and method 'loginMenuClicked'");
    // castView checks the view against Button. A layout that declares another widget type for this
    // id fails here, and the message names the field.
    target.mMenuLogin = (Button) finder.castView(view, R.id.menu_login, "field 'mMenuLogin'");
    unbinder.loginView = view;
    // Each listener receives this binder and the target fragment; the fragment is what its doClick
    // calls into.
    view.setOnClickListener(new LoginMenuClickListener(this, target));
    view = finder.findRequiredView(source, R.id.menu_create_account, "field 'mMenuCreateAccount' and method 'createAccountMenuClicked'");
    target.mMenuCreateAccount = (TextView) finder.castView(view, R.id.menu_create_account, "field 'mMenuCreateAccount'");
    unbinder.createAccountView = view;
    view.setOnClickListener(new CreateAccountMenuClickListener(this, target));
    view = finder.findRequiredView(source, R.id.my_page_layout, "field 'mMyPageLayout' and method 'myPageClicked'");
    target.mMyPageLayout = (LinearLayout) finder.castView(view, R.id.my_page_layout, "field 'mMyPageLayout'");
    unbinder.myPageView = view;
    view.setOnClickListener(new MyPageClickListener(this, target));
    view = finder.findRequiredView(source, R.id.logout_layout, "field 'mLogoutLayout' and method 'logoutClicked'");
    target.mLogoutLayout = (LinearLayout) finder.castView(view, R.id.logout_layout, "field 'mLogoutLayout'");
    unbinder.logoutView = view;
    view.setOnClickListener(new LogoutClickListener(this, target));
    // Field-only binding: no listener is attached and nothing is recorded on the unbinder, so
    // unbind only nulls mFingerprintLayout.
    view = finder.findRequiredView(source, R.id.fingerprint_layout, "field 'mFingerprintLayout'");
    target.mFingerprintLayout = (RelativeLayout) finder.castView(view, R.id.fingerprint_layout, "field 'mFingerprintLayout'");
    view = finder.findRequiredView(source, R.id.menu_username, "field 'mMenuUserName'");
    target.mMenuUserName = (TextView) finder.castView(view, R.id.menu_username, "field 'mMenuUserName'");
    view = finder.findRequiredView(source, R.id.fingerprint_line, "field 'mFingerprintLine'");
    // Plain View fields are assigned without a cast. Typed fields pass through finder.castView first.
    target.mFingerprintLine = view;
    view = finder.findRequiredView(source, R.id.logout_line, "field 'mLogoutLine'");
    target.mLogoutLine = view;
    view = finder.findRequiredView(source, R.id.discovery_divider_taller, "field 'mDiscoveryDividerTaller'");
    target.mDiscoveryDividerTaller = view;
    view = finder.findRequiredView(source, R.id.discovery_divider_shorter, "field 'mDiscoveryDividerShorter'");
    target.mDiscoveryDividerShorter = view;
    view = finder.findRequiredView(source, R.id.push_line, "field 'mPushLine'");
    target.mPushLine = view;
    // help is the one click target among the field-only bindings. Recording it as helpView makes
    // unbind clear its listener along with the others.
    view = finder.findRequiredView(source, R.id.help, "field 'mHelp' and method 'helpClicked'");
    target.mHelp = (TextView) finder.castView(view, R.id.help, "field 'mHelp'");
    unbinder.helpView = view;
    view.setOnClickListener(new HelpClickListener(this, target));
    // mFingerprintSwitch gets no listener here; its checked-change listener is set by the fragment
    // when it shows the logged-in menu.
    view = finder.findRequiredView(source, R.id.fingerprint_toggle, "field 'mFingerprintSwitch'");
    target.mFingerprintSwitch = (Switch) finder.castView(view, R.id.fingerprint_toggle, "field 'mFingerprintSwitch'");
    view = finder.findRequiredView(source, R.id.version, "field 'mVersionView'");
    target.mVersionView = (TextView) finder.castView(view, R.id.version, "field 'mVersionView'");
    // From here on the ids are method-only bindings with no fragment field. The unbinder field is
    // the only reference this code keeps to each view after bind returns.
    view = finder.findRequiredView(source, R.id.navi_shopping, "method 'naviShoppingClicked'");
    unbinder.naviShoppingView = view;
    view.setOnClickListener(new NaviShoppingClickListener(this, target));
    view = finder.findRequiredView(source, R.id.repurchase_layout, "method 'repurchaseClicked'");
    unbinder.repurchaseView = view;
    view.setOnClickListener(new RepurchaseClickListener(this, target));
    // feedback_layout is wired to closeMenuClicked, so changes to what the feedback row does
    // belong in that method.
    view = finder.findRequiredView(source, R.id.feedback_layout, "method 'closeMenuClicked'");
    unbinder.feedbackView = view;
    view.setOnClickListener(new FeedbackClickListener(this, target));
    view = finder.findRequiredView(source, R.id.tutorial_layout, "method 'tutorialClicked'");
    unbinder.tutorialView = view;
    view.setOnClickListener(new TutorialClickListener(this, target));
    view = finder.findRequiredView(source, R.id.faq_layout, "method 'faqClicked'");
    unbinder.faqView = view;
    view.setOnClickListener(new FaqClickListener(this, target));
    view = finder.findRequiredView(source, R.id.discovery_layout, "method 'discoveryClicked'");
    unbinder.discoveryView = view;
    view.setOnClickListener(new DiscoveryClickListener(this, target));
    view = finder.findRequiredView(source, R.id.tnc_layout, "method 'tncClicked'");
    unbinder.tncView = view;
    view.setOnClickListener(new TncClickListener(this, target));
    view = finder.findRequiredView(source, R.id.policy_layout, "method 'policyClicked'");
    unbinder.policyView = view;
    view.setOnClickListener(new PolicyClickListener(this, target));
    view = finder.findRequiredView(source, R.id.open_source_layout, "method 'openSourceClicked'");
    unbinder.openSourceView = view;
    view.setOnClickListener(new OpenSourceClickListener(this, target));
    view = finder.findRequiredView(source, R.id.tokushoho, "method 'tokushohoClicked'");
    unbinder.tokushohoView = view;
    view.setOnClickListener(new TokushohoClickListener(this, target));
    view = finder.findRequiredView(source, R.id.favorite_layout, "method 'favoriteClicked'");
    unbinder.favoriteView = view;
    view.setOnClickListener(new FavoriteClickListener(this, target));
    view = finder.findRequiredView(source, R.id.campaign_layout, "method 'campaignClicked'");
    unbinder.campaignView = view;
    view.setOnClickListener(new CampaignClickListener(this, target));
    view = finder.findRequiredView(source, R.id.notice_layout, "method 'noticeClicked'");
    unbinder.noticeView = view;
    view.setOnClickListener(new NoticeClickListener(this, target));
    // Returned so unbind can reverse exactly what this call set up.
    return unbinder;
  }

  /**
   * Holds the target and every view that received a click listener in bind. The target field
   * doubles as the "already cleared" marker and is null only after unbind.
   */
  public static class InnerUnbinder<T extends NaviFragment> implements Unbinder {
    /**
     * Non-null from construction until unbind completes; unbind checks it to reject a second call.
     */
    private T target;

    /**
     * The view fields are package-private so the outer bind can fill them. Only views that had a
     * listener attached are recorded.
     */
    View loginView;

    View createAccountView;

    View myPageView;

    View logoutView;

    View naviShoppingView;

    View repurchaseView;

    /**
     * Holds the feedback_layout view, whose listener calls closeMenuClicked.
     */
    View feedbackView;

    View tutorialView;

    View faqView;

    /**
     * The help view is also bound to mHelp on the fragment, so unbind clears it in both places.
     */
    View helpView;

    View discoveryView;

    View tncView;

    View policyView;

    View openSourceView;

    View tokushohoView;

    View favoriteView;

    View campaignView;

    View noticeView;

    /**
     * Takes the fragment being bound; the view fields stay null until bind assigns them.
     */
    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind fails here with a clear message instead of dereferencing fields that are
      // already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Delegates to the overridable unbind(T) before dropping target, so an override still
      // receives the fragment.
      unbind(target);
      // Marks the bindings as cleared and drops the unbinder's reference to the fragment.
      target = null;
    }

    /**
     * Clears the bound fields and detaches the click listeners set in bind.
     */
    protected void unbind(T target) {
      // The fourteen fragment fields that bind assigned are nulled first, covering click targets
      // and field-only views alike.
      target.mMenuLogin = null;
      target.mMenuCreateAccount = null;
      target.mMyPageLayout = null;
      target.mLogoutLayout = null;
      target.mFingerprintLayout = null;
      target.mMenuUserName = null;
      target.mFingerprintLine = null;
      target.mLogoutLine = null;
      target.mDiscoveryDividerTaller = null;
      target.mDiscoveryDividerShorter = null;
      target.mPushLine = null;
      target.mHelp = null;
      target.mFingerprintSwitch = null;
      target.mVersionView = null;
      // Each recorded view has its listener removed before the reference is dropped. The listener
      // holds the fragment, so a view that kept it would keep the fragment reachable.
      loginView.setOnClickListener(null);
      loginView = null;
      createAccountView.setOnClickListener(null);
      createAccountView = null;
      myPageView.setOnClickListener(null);
      myPageView = null;
      logoutView.setOnClickListener(null);
      logoutView = null;
      naviShoppingView.setOnClickListener(null);
      naviShoppingView = null;
      repurchaseView.setOnClickListener(null);
      repurchaseView = null;
      feedbackView.setOnClickListener(null);
      feedbackView = null;
      tutorialView.setOnClickListener(null);
      tutorialView = null;
      faqView.setOnClickListener(null);
      faqView = null;
      helpView.setOnClickListener(null);
      helpView = null;
      discoveryView.setOnClickListener(null);
      discoveryView = null;
      tncView.setOnClickListener(null);
      tncView = null;
      policyView.setOnClickListener(null);
      policyView = null;
      openSourceView.setOnClickListener(null);
      openSourceView = null;
      tokushohoView.setOnClickListener(null);
      tokushohoView = null;
      favoriteView.setOnClickListener(null);
      favoriteView = null;
      campaignView.setOnClickListener(null);
      campaignView = null;
      noticeView.setOnClickListener(null);
      noticeView = null;
    }
  }

  /**
   * Debounced click listener for the login button. doClick forwards to loginMenuClicked on the bound
   * fragment.
   */
  private static final class LoginMenuClickListener extends DebouncingOnClickListener {
    final NaviFragment$$ViewBinder binder;

    /**
     * Captured when bind runs; after unbind the view no longer holds this listener, so this
     * reference is dropped with it.
     */
    final NaviFragment fragment;

    LoginMenuClickListener(NaviFragment$$ViewBinder binder, NaviFragment fragment) {
      super();
      this.binder = binder;
      this.fragment = fragment;
    }

    /**
     * DebouncingOnClickListener's onClick calls doClick only while clicks are enabled. That flag
     * is shared by every instance, so a second tap on any bound menu row before clicks are
     * re-enabled is dropped.
     */
    @Override
    public final void doClick(View view) {
      fragment.loginMenuClicked();
    }
  }

  /**
   * Debounced click listener for create account. doClick forwards to createAccountMenuClicked on the
   * bound fragment.
   */
  private static final class CreateAccountMenuClickListener extends DebouncingOnClickListener {
    final NaviFragment$$ViewBinder binder;

    final NaviFragment fragment;

    CreateAccountMenuClickListener(NaviFragment$$ViewBinder binder, NaviFragment fragment) {
      super();
      this.binder = binder;
      this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
      fragment.createAccountMenuClicked();
    }
  }

  /**
   * Debounced click listener for My Page. doClick forwards to myPageClicked on the bound fragment.
   */
  private static final class MyPageClickListener extends DebouncingOnClickListener {
    final NaviFragment$$ViewBinder binder;

    final NaviFragment fragment;

    MyPageClickListener(NaviFragment$$ViewBinder binder, NaviFragment fragment) {
      super();
      this.binder = binder;
      this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
      // myPageClicked may start login instead of opening the page, depending on the current login
      // state.
      fragment.myPageClicked();
    }
  }

  /**
   * Debounced click listener for logout. doClick forwards to logoutClicked on the bound fragment.
   */
  private static final class LogoutClickListener extends DebouncingOnClickListener {
    final NaviFragment$$ViewBinder binder;

    final NaviFragment fragment;

    LogoutClickListener(NaviFragment$$ViewBinder binder, NaviFragment fragment) {
      super();
      this.binder = binder;
      this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
      // logoutClicked clears delivery addresses and shows a dialog; it does not change login state
      // directly.
      fragment.logoutClicked();
    }
  }

  /**
   * Debounced click listener for help. doClick forwards to helpClicked on the bound fragment.
   */
  private static final class HelpClickListener extends DebouncingOnClickListener {
    final NaviFragment$$ViewBinder binder;

    final NaviFragment fragment;

    HelpClickListener(NaviFragment$$ViewBinder binder, NaviFragment fragment) {
      super();
      this.binder = binder;
      this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
      fragment.helpClicked();
    }
  }

  /**
   * Debounced click listener for shopping. doClick forwards to naviShoppingClicked on the bound
   * fragment.
   */
  private static final class NaviShoppingClickListener extends DebouncingOnClickListener {
    final NaviFragment$$ViewBinder binder;

    final NaviFragment fragment;

    NaviShoppingClickListener(NaviFragment$$ViewBinder binder, NaviFragment fragment) {
      super();
      this.binder = binder;
      this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
      // naviShoppingClicked also finishes the hosting activity, so this click ends the screen the
      // drawer belongs to.
      fragment.naviShoppingClicked();
    }
  }

  /**
   * Debounced click listener for repurchase. doClick forwards to repurchaseClicked on the bound
   * fragment.
   */
  private static final class RepurchaseClickListener extends DebouncingOnClickListener {
    final NaviFragment$$ViewBinder binder;

    final NaviFragment fragment;

    RepurchaseClickListener(NaviFragment$$ViewBinder binder, NaviFragment fragment) {
      super();
      this.binder = binder;
      this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
      // repurchaseClicked starts nothing when the host already is the repurchase screen.
      fragment.repurchaseClicked();
    }
  }

  /**
   * Debounced click listener for the feedback row. doClick forwards to closeMenuClicked on the bound
   * fragment.
   */
  private static final class FeedbackClickListener extends DebouncingOnClickListener {
    final NaviFragment$$ViewBinder binder;

    final NaviFragment fragment;

    FeedbackClickListener(NaviFragment$$ViewBinder binder, NaviFragment fragment) {
      super();
      this.binder = binder;
      this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
      // Reached from feedback_layout even though the handler is named closeMenuClicked.
      fragment.closeMenuClicked();
    }
  }

  /**
   * Debounced click listener for tutorial. doClick forwards to tutorialClicked on the bound fragment.
   */
  private static final class TutorialClickListener extends DebouncingOnClickListener {
    final NaviFragment$$ViewBinder binder;

    final NaviFragment fragment;

    TutorialClickListener(NaviFragment$$ViewBinder binder, NaviFragment fragment) {
      super();
      this.binder = binder;
      this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
      fragment.tutorialClicked();
    }
  }

  /**
   * Debounced click listener for FAQ. doClick forwards to faqClicked on the bound fragment.
   */
  private static final class FaqClickListener extends DebouncingOnClickListener {
    final NaviFragment$$ViewBinder binder;

    final NaviFragment fragment;

    FaqClickListener(NaviFragment$$ViewBinder binder, NaviFragment fragment) {
      super();
      this.binder = binder;
      this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
      fragment.faqClicked();
    }
  }

  /**
   * Debounced click listener for discovery. doClick forwards to discoveryClicked on the bound fragment.
   */
  private static final class DiscoveryClickListener extends DebouncingOnClickListener {
    final NaviFragment$$ViewBinder binder;

    final NaviFragment fragment;

    DiscoveryClickListener(NaviFragment$$ViewBinder binder, NaviFragment fragment) {
      super();
      this.binder = binder;
      this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
      // discoveryClicked starts its activity without checking the host type, unlike the repurchase
      // and My Page handlers.
      fragment.discoveryClicked();
    }
  }

  /**
   * Debounced click listener for terms. doClick forwards to tncClicked on the bound fragment.
   */
  private static final class TncClickListener extends DebouncingOnClickListener {
    final NaviFragment$$ViewBinder binder;

    final NaviFragment fragment;

    TncClickListener(NaviFragment$$ViewBinder binder, NaviFragment fragment) {
      super();
      this.binder = binder;
      this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
      fragment.tncClicked();
    }
  }

  /**
   * Debounced click listener for the policy row. doClick forwards to policyClicked on the bound
   * fragment.
   */
  private static final class PolicyClickListener extends DebouncingOnClickListener {
    final NaviFragment$$ViewBinder binder;

    final NaviFragment fragment;

    PolicyClickListener(NaviFragment$$ViewBinder binder, NaviFragment fragment) {
      super();
      this.binder = binder;
      this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
      fragment.policyClicked();
    }
  }

  /**
   * Debounced click listener for open source licences. doClick forwards to openSourceClicked on the
   * bound fragment.
   */
  private static final class OpenSourceClickListener extends DebouncingOnClickListener {
    final NaviFragment$$ViewBinder binder;

    final NaviFragment fragment;

    OpenSourceClickListener(NaviFragment$$ViewBinder binder, NaviFragment fragment) {
      super();
      this.binder = binder;
      this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
      // openSourceClicked shows a fragment through the activity instead of starting a new
      // activity.
      fragment.openSourceClicked();
    }
  }

  /**
   * Debounced click listener for the tokushoho row. doClick forwards to tokushohoClicked on the bound
   * fragment.
   */
  private static final class TokushohoClickListener extends DebouncingOnClickListener {
    final NaviFragment$$ViewBinder binder;

    final NaviFragment fragment;

    TokushohoClickListener(NaviFragment$$ViewBinder binder, NaviFragment fragment) {
      super();
      this.binder = binder;
      this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
      fragment.tokushohoClicked();
    }
  }

  /**
   * Debounced click listener for favorites. doClick forwards to favoriteClicked on the bound fragment.
   */
  private static final class FavoriteClickListener extends DebouncingOnClickListener {
    final NaviFragment$$ViewBinder binder;

    final NaviFragment fragment;

    FavoriteClickListener(NaviFragment$$ViewBinder binder, NaviFragment fragment) {
      super();
      this.binder = binder;
      this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
      fragment.favoriteClicked();
    }
  }

  /**
   * Debounced click listener for campaign. doClick forwards to campaignClicked on the bound fragment.
   */
  private static final class CampaignClickListener extends DebouncingOnClickListener {
    final NaviFragment$$ViewBinder binder;

    final NaviFragment fragment;

    CampaignClickListener(NaviFragment$$ViewBinder binder, NaviFragment fragment) {
      super();
      this.binder = binder;
      this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
      // campaignClicked and noticeClicked both target NoticeCampaignActivity and differ only in
      // the mode extra they pass.
      fragment.campaignClicked();
    }
  }

  /**
   * Debounced click listener for notice. doClick forwards to noticeClicked on the bound fragment.
   */
  private static final class NoticeClickListener extends DebouncingOnClickListener {
    final NaviFragment$$ViewBinder binder;

    final NaviFragment fragment;

    NoticeClickListener(NaviFragment$$ViewBinder binder, NaviFragment fragment) {
      super();
      this.binder = binder;
      this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
      // noticeClicked only restarts an existing NoticeCampaignActivity when its current mode is
      // non-null and not "notice".
      fragment.noticeClicked();
    }
  }
}
