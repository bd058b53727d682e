/*
 * Pages the announcement list through the activity's shared pageIndex and loadPage. Pulling down
 * restarts at page 1, and pulling up loads the page after the current one.
 */
package com.quarilia.mit_atrade.notice.adapter;

import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshBase;

final class AnnounceRefreshListener
  implements PullToRefreshBase.OnRefreshListener
{
  final AtyAnnounce announce;
  
  AnnounceRefreshListener(AtyAnnounce announce)
  {
    this.announce = announce;
  }
  
  public final void onPullDownToRefresh()
  {
    // Setting the index to 0 and then incrementing it means a refresh always loads page 1.
    announce.pageIndex = 0;
    announce.pageIndex += 1;
    announce.loadPage(announce.pageIndex);
  }
  
  public final void onPullUpToRefresh()
  {
    // Pre-increment stores the new index before loading, so pageIndex 3 loads page 4 and keeps 4.
    announce.loadPage(++announce.pageIndex);
  }
}
