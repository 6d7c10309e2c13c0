package jp.co.valvilio.shibuya.customer.app.ui.notice;

/**
 * Posted by the pull handler. It reloads the list using the mode that is current when it runs.
 */
class NoticeCampaignActivity$1$1
  implements Runnable
{
  final NoticeCampaignActivity$1 refreshHandler;

  NoticeCampaignActivity$1$1(NoticeCampaignActivity$1 paramRefreshHandler)
  {
    this.refreshHandler = paramRefreshHandler;
  }

  @Override
  public void run()
  {
    this.refreshHandler.activity.loadNoticeCampaigns();
  }
}
