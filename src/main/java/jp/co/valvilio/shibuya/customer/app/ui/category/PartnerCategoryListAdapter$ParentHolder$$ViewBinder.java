/*
 * Binds a group row's name text view and arrow image into a ParentHolder and returns an unbinder
 * that clears both fields. Both views are required, so a missing id makes the bind throw.
 */
package jp.co.valvilio.shibuya.customer.app.ui.category;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import jp.co.valvilio.shibuya.customer.app.R;

public final class PartnerCategoryListAdapter$ParentHolder$$ViewBinder<T extends PartnerCategoryListAdapter.ParentHolder>
        implements ViewBinder {
  @Override public final Unbinder bind(Finder finder, Object target, Object source) {
    PartnerCategoryListAdapter.ParentHolder holder = (PartnerCategoryListAdapter.ParentHolder) target;
    InnerUnbinder unbinder = new InnerUnbinder<>(holder);
    holder.mCategoryName = (TextView) finder.castView(finder.findRequiredView(source, R.id.category_name, "field 'mCategoryName'"), R.id.category_name, "field 'mCategoryName'");
    // The arrow is bound because getGroupView toggles its visibility and swaps its image.
    holder.mIndicator = (ImageView) finder.castView(finder.findRequiredView(source, R.id.indicator_arrow, "field 'mIndicator'"), R.id.indicator_arrow, "field 'mIndicator'");
    return unbinder;
  }

  public static final class InnerUnbinder<T extends PartnerCategoryListAdapter.ParentHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding twice throws, since the first call sets target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.mCategoryName = null;
      target.mIndicator = null;
      target = null;
    }
  }
}
