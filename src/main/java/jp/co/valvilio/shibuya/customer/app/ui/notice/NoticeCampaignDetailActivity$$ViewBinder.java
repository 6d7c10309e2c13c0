package jp.co.valvilio.shibuya.customer.app.ui.notice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import jp.co.valvilio.shibuya.customer.app.R;

/**
 * Binds the image, the action bar title, the item title, the date and the description views by
 * their ids. No listeners are attached here.
 */
public class NoticeCampaignDetailActivity$$ViewBinder<T extends NoticeCampaignDetailActivity>
  implements ViewBinder
{
  @Override
  public final Unbinder bind(Finder paramFinder, Object paramTarget, Object paramObject)
  {
    NoticeCampaignDetailActivity localActivity = (NoticeCampaignDetailActivity) paramTarget;
    InnerUnbinder localInnerUnbinder = new InnerUnbinder<>(localActivity);
    localActivity.mImageView = ((ImageView)Finder.a((View)paramFinder.a(paramObject, R.id.image_view, "field 'mImageView'")));
    localActivity.mActionBarTitle = ((TextView)Finder.a((View)paramFinder.a(paramObject, R.id.title, "field 'mActionBarTitle'")));
    localActivity.mTitle = ((TextView)Finder.a((View)paramFinder.a(paramObject, R.id.notice_campaign_title, "field 'mTitle'")));
    localActivity.mDisplayDate = ((TextView)Finder.a((View)paramFinder.a(paramObject, R.id.display_date, "field 'mDisplayDate'")));
    localActivity.mDescription = ((TextView)Finder.a((View)paramFinder.a(paramObject, R.id.description, "field 'mDescription'")));
    return localInnerUnbinder;
  }

  /**
   * Keeps only the target activity and holds no views.
   */
  public static class InnerUnbinder<T extends NoticeCampaignDetailActivity>
    implements Unbinder
  {
    private T target;

    protected InnerUnbinder(T paramT)
    {
      this.target = paramT;
    }
  }
}
