package jp.co.valvilio.shibuya.customer.app.ui.notice;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Pull-to-refresh handler that ties the frame to this activity's list reload.
 */
class NoticeCampaignActivity$1
  implements PtrHandler
{
  final NoticeCampaignActivity activity;

  NoticeCampaignActivity$1(NoticeCampaignActivity paramNoticeCampaignActivity)
  {
    this.activity = paramNoticeCampaignActivity;
  }

  @Override
  public final boolean checkCanDoRefresh(PtrFrameLayout paramPtrFrameLayout, View paramView, View paramHeader)
  {
    // The pull decision is left to the library's default check on the content view.
    return PtrDefaultHandler.checkContentCanBePulledDown(paramPtrFrameLayout, paramView, paramHeader);
  }

  @Override
  public final void onRefreshBegin(PtrFrameLayout paramPtrFrameLayout)
  {
    // reload the list shortly after the pull gesture starts
    paramPtrFrameLayout.postDelayed(new NoticeCampaignActivity$1$1(this), 10L);
  }
}
