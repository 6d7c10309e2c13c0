/*
 * Binds the list screen's views to their fields on the activity and returns an unbinder that
 * clears them again. bind looks up each required view in the source, casts it to the field's type
 * and assigns it. The list view also gets an item-click listener that forwards the tapped position
 * to onNewsItemClicked. InnerUnbinder keeps both the activity and the list view, so unbind can
 * null every field and detach the listener.
 */
package jp.co.valvilio.shibuya.customer.app.ui.notice;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import in.srain.cube.views.ptr.PtrFrameLayout;

import jp.co.valvilio.shibuya.customer.app.R;

public class NoticeCampaignActivity$$ViewBinder<T extends NoticeCampaignActivity>
  implements ViewBinder
{
  @Override
  public final Unbinder bind(Finder finder, Object target, Object source)
  {
    NoticeCampaignActivity activity = (NoticeCampaignActivity) target;
    InnerUnbinder unbinder = new InnerUnbinder<>(activity);
    // The description names both the field and the click method, so an error raised for a missing
    // view points at both.
    View view = (View)finder.findRequiredView(source, R.id.notice_campaign_list, "field 'mList' and method 'onNewsItemClicked'");
    activity.mList = ((ListView)finder.castView(view, R.id.notice_campaign_list, "field 'mList'"));
    // The raw list view is kept here because unbind must remove its click listener, and the
    // activity field is nulled first.
    unbinder.listView = view;
    ((AdapterView)view).setOnItemClickListener(new NewsItemClickListener(this, activity));
    activity.textNoItem = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.text_no_item, "field 'textNoItem'"), R.id.text_no_item, "field 'textNoItem'"));
    activity.mFrameRefresh = ((PtrFrameLayout)finder.castView((View)finder.findRequiredView(source, R.id.material_style_ptr_frame, "field 'mFrameRefresh'"), R.id.material_style_ptr_frame, "field 'mFrameRefresh'"));
    return unbinder;
  }

  /**
   * Holds the bound activity until unbind; after unbind, target is null and the unbinder cannot be
   * reused.
   */
  public static class InnerUnbinder<T extends NoticeCampaignActivity>
    implements Unbinder
  {
    View listView;
    private T target;

    protected InnerUnbinder(T target)
    {
      this.target = target;
    }

    @Override
    public final void unbind()
    {
      // A second unbind fails here with a clear message instead of a NullPointerException on the
      // null target.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target.mList = null;
      ((AdapterView)this.listView).setOnItemClickListener(null);
      this.listView = null;
      this.target.textNoItem = null;
      this.target.mFrameRefresh = null;
      this.target = null;
    }
  }

  /**
   * Adapts the list's click callback to the activity's one-argument handler.
   */
  private static final class NewsItemClickListener
    implements AdapterView.OnItemClickListener
  {
    final NoticeCampaignActivity$$ViewBinder binder;
    final NoticeCampaignActivity activity;

    NewsItemClickListener(NoticeCampaignActivity$$ViewBinder binder, NoticeCampaignActivity activity)
    {
      this.binder = binder;
      this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
      // Only the position is passed on; parent, view and id are dropped, so the handler must map
      // the position to its own data.
      this.activity.onNewsItemClicked(position);
    }
  }
}
