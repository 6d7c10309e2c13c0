/*
 * Binds the category dialog's list view, progress layout and cancel button from the inflated view
 * into the fragment, and returns an unbinder that clears them again. The unbinder keeps the button
 * so that unbind can detach its click listener.
 */
package jp.co.valvilio.shibuya.customer.app.ui.category;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import jp.co.valvilio.shibuya.customer.app.R;

public class PartnerCategoryDialogFragment$$ViewBinder<T extends PartnerCategoryDialogFragment> implements ViewBinder {
  @Override public final Unbinder bind(Finder finder, Object target, Object source) {
    final PartnerCategoryDialogFragment fragment = (PartnerCategoryDialogFragment) target;
    InnerUnbinder unbinder = new InnerUnbinder<>(fragment);
    // findRequiredView throws if the layout lacks the id, so the layout must contain all three
    // views.
    fragment.mListView = (ExpandableListView) finder.castView(finder.findRequiredView(source, R.id.category_list_view, "field 'mListView'"), R.id.category_list_view, "field 'mListView'");
    fragment.mProgressBarLayout = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.progressbar_layout, "field 'mProgressBarLayout'"), R.id.progressbar_layout, "field 'mProgressBarLayout'");
    View view = finder.findRequiredView(source, R.id.btn_cancel, "method 'cancelBtnClicked'");
    unbinder.cancelButton = view;
    // The debouncing listener drops rapid repeated clicks, so a fast double tap calls
    // cancelBtnClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        fragment.cancelBtnClicked();
      }
    });
    return unbinder;
  }

  public static class InnerUnbinder<T extends PartnerCategoryDialogFragment> implements Unbinder {
    private T target;
    View cancelButton;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.mListView = null;
      target.mProgressBarLayout = null;
      // Removing the listener releases the anonymous listener that holds the fragment.
      cancelButton.setOnClickListener(null);
      cancelButton = null;
      target = null;
    }
  }
}
