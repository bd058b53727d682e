package com.quarilia.mit_atrade.notice.adapter;

import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshBase;

final class AnnounceRefreshListener
  implements PullToRefreshBase.c
{
  final AtyAnnounce announce;
  
  AnnounceRefreshListener(AtyAnnounce paramAtyAnnounce)
  {
    announce = paramAtyAnnounce;
  }
  
  /**
   * Resets the list before loading the next page.
   */
  public final void a()
  {
    AtyAnnounce.resetList(announce);
    announce.pageIndex += 1;
    announce.loadPage(announce.pageIndex);
  }
  
  public final void b()
  {
    // Pre-increment, so this loads the page after the one already shown.
    announce.loadPage(++announce.pageIndex);
  }
}
