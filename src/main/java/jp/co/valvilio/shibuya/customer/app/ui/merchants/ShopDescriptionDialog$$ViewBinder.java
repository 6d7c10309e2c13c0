package jp.co.valvilio.shibuya.customer.app.ui.merchants;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import jp.co.valvilio.shibuya.customer.app.R;

/**
 * Binds views and click handlers by id; every id must exist in the layout, or the finder raises an
 * error that names the field.
 */
public class ShopDescriptionDialog$$ViewBinder<T extends ShopDescriptionDialog> implements ViewBinder<T> {
  public static class InnerUnbinder<T extends ShopDescriptionDialog> implements Unbinder {
    private T target;

    /**
     * Holds the clickable views so their listeners can be cleared on unbind.
     */
    View crossView;

    View bottomView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }
  }

  @Override
  public final Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = new InnerUnbinder<T>(target);
    target.mTopImage = finder.a((View) finder.a(source, R.id.iv_top, "field 'mTopImage'"));
    target.mPartnerName = finder.a((View) finder.a(source, R.id.txt_partner_name, "field 'mPartnerName'"));
    target.mPartnerDescription = finder.a((View) finder.a(source, R.id.txt_partner_description, "field 'mPartnerDescription'"));
    target.mBusinessHours = finder.a((View) finder.a(source, R.id.txt_business_hour, "field 'mBusinessHours'"));
    target.mCloseDay = finder.a((View) finder.a(source, R.id.txt_close_day, "field 'mCloseDay'"));
    View view;
    // One lookup serves both the field and the click handler.
    view = (View) finder.a(source, R.id.iv_cross, "field 'mIvCross' and method 'onCrossClicked'");
    target.mIvCross = finder.a(view);
    unbinder.crossView = view;
    // The debouncing listener ignores rapid repeat taps, so dismiss or startActivity does not run
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void a() {
        target.onCrossClicked();
      }
    });
    view = (View) finder.a(source, R.id.ll_bottom, "field 'mLlBottom' and method 'onLayoutClicked'");
    target.mLlBottom = finder.a(view);
    unbinder.bottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void a() {
        target.onLayoutClicked();
      }
    });
    return unbinder;
  }
}
