/*
 * Wires the shop description dialog's views and click handlers to its fields through a Butter
 * Knife Finder, and returns an Unbinder that undoes that wiring. bind looks up each required view
 * by id in the source, casts it to the field's type and stores it on the target. The close icon
 * and the bottom area also get click listeners that forward to the dialog's onCrossClicked and
 * onLayoutClicked. The Unbinder keeps those two views so that unbind can detach their listeners,
 * and it may be used only once per bind.
 */
package jp.co.valvilio.shibuya.customer.app.ui.merchants;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import jp.co.valvilio.shibuya.customer.app.R;

public class ShopDescriptionDialog$$ViewBinder<T extends ShopDescriptionDialog> implements ViewBinder<T> {
  /**
   * Holds the target and the two clickable views, because unbind must reach the views after the
   * target's own fields are cleared.
   */
  public static class InnerUnbinder<T extends ShopDescriptionDialog> implements Unbinder {
    private T target;

    View crossView;

    View bottomView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first unbind the target is null, so a second call throws instead of silently
      // doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.mTopImage = null;
      target.mPartnerName = null;
      target.mPartnerDescription = null;
      target.mBusinessHours = null;
      target.mCloseDay = null;
      target.mIvCross = null;
      // Removing the listener drops the anonymous listener's reference to target, so the view no
      // longer holds the dialog.
      crossView.setOnClickListener(null);
      crossView = null;
      target.mLlBottom = null;
      bottomView.setOnClickListener(null);
      bottomView = null;
      target = null;
    }
  }

  @Override
  public final Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = new InnerUnbinder<T>(target);
    // findRequiredView fails when the id is absent from source, and the quoted description names
    // the field in that error.
    target.mTopImage = finder.castView((View) finder.findRequiredView(source, R.id.iv_top, "field 'mTopImage'"), R.id.iv_top, "field 'mTopImage'");
    target.mPartnerName = finder.castView((View) finder.findRequiredView(source, R.id.txt_partner_name, "field 'mPartnerName'"), R.id.txt_partner_name, "field 'mPartnerName'");
    target.mPartnerDescription = finder.castView((View) finder.findRequiredView(source, R.id.txt_partner_description, "field 'mPartnerDescription'"), R.id.txt_partner_description, "field 'mPartnerDescription'");
    target.mBusinessHours = finder.castView((View) finder.findRequiredView(source, R.id.txt_business_hour, "field 'mBusinessHours'"), R.id.txt_business_hour, "field 'mBusinessHours'");
    target.mCloseDay = finder.castView((View) finder.findRequiredView(source, R.id.txt_close_day, "field 'mCloseDay'"), R.id.txt_close_day, "field 'mCloseDay'");
    View view;
    // One lookup serves both the field and the click listener, which is why the description names
    // both.
    view = (View) finder.findRequiredView(source, R.id.iv_cross, "field 'mIvCross' and method 'onCrossClicked'");
    target.mIvCross = finder.castView(view, R.id.iv_cross, "field 'mIvCross'");
    unbinder.crossView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onCrossClicked();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_bottom, "field 'mLlBottom' and method 'onLayoutClicked'");
    target.mLlBottom = finder.castView(view, R.id.ll_bottom, "field 'mLlBottom'");
    unbinder.bottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onLayoutClicked();
      }
    });
    return unbinder;
  }
}
