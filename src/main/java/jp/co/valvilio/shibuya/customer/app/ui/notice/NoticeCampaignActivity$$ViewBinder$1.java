package jp.co.valvilio.shibuya.customer.app.ui.notice;

import android.view.View;
import android.widget.AdapterView;

/**
 * Sends list item clicks on to onNewsItemClicked, passing only the adapter position.
 */
class NoticeCampaignActivity$$ViewBinder$1
  implements AdapterView.OnItemClickListener
{
  final NoticeCampaignActivity$$ViewBinder binder;
  final NoticeCampaignActivity activity;

  NoticeCampaignActivity$$ViewBinder$1(NoticeCampaignActivity$$ViewBinder paramViewBinder, NoticeCampaignActivity paramNoticeCampaignActivity)
  {
    this.binder = paramViewBinder;
    this.activity = paramNoticeCampaignActivity;
  }

  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    this.activity.onNewsItemClicked(paramInt);
  }
}
