/*
 * Binds the detail screen's five views to the activity's fields and returns an unbinder that nulls
 * them. bind finds each required view in the source, casts it to the field's type and assigns it;
 * no listeners are attached here. InnerUnbinder holds only the activity, clears every field in
 * unbind and rejects a second call.
 */
package jp.co.valvilio.shibuya.customer.app.ui.notice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import jp.co.valvilio.shibuya.customer.app.R;

public class NoticeCampaignDetailActivity$$ViewBinder<T extends NoticeCampaignDetailActivity>
  implements ViewBinder
{
  @Override
  public final Unbinder bind(Finder finder, Object target, Object source)
  {
    NoticeCampaignDetailActivity activity = (NoticeCampaignDetailActivity) target;
    InnerUnbinder unbinder = new InnerUnbinder<>(activity);
    // The same id is used for both finding and casting, and the field name in the text identifies
    // which view failed.
    activity.mImageView = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.image_view, "field 'mImageView'"), R.id.image_view, "field 'mImageView'"));
    activity.mActionBarTitle = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.title, "field 'mActionBarTitle'"), R.id.title, "field 'mActionBarTitle'"));
    activity.mTitle = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.notice_campaign_title, "field 'mTitle'"), R.id.notice_campaign_title, "field 'mTitle'"));
    activity.mDisplayDate = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.display_date, "field 'mDisplayDate'"), R.id.display_date, "field 'mDisplayDate'"));
    activity.mDescription = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.description, "field 'mDescription'"), R.id.description, "field 'mDescription'"));
    return unbinder;
  }

  public static class InnerUnbinder<T extends NoticeCampaignDetailActivity>
    implements Unbinder
  {
    private T target;

    protected InnerUnbinder(T target)
    {
      this.target = target;
    }

    @Override
    public final void unbind()
    {
      // A second unbind throws here because target was nulled by the first call.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target.mImageView = null;
      this.target.mActionBarTitle = null;
      this.target.mTitle = null;
      this.target.mDisplayDate = null;
      this.target.mDescription = null;
      this.target = null;
    }
  }
}
