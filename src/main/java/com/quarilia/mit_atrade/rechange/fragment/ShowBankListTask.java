/*
 * Displays the loaded bank cards on the UI thread: it gives bankCards to bankCardAdapter,
 * refreshes it, and installs the tap listener that lets the user pick a card from mListView.
 */
package com.quarilia.mit_atrade.rechange.fragment;

import com.quarilia.mit_atrade.commons.base.AppLogger;

final class ShowBankListTask
  implements Runnable
{
  final OutMoneyFragment.BankCardListTask owner;
  
  ShowBankListTask(OutMoneyFragment.BankCardListTask owner)
  {
    this.owner = owner;
  }
  
  @Override
  public final void run()
  {
    this.owner.fragment.bankCardAdapter.setItems(this.owner.fragment.bankCards);
    this.owner.fragment.bankCardAdapter.notifyDataSetChanged();
    AppLogger.AppLog.log("OutMoneyFragment", "开始显示银行卡列表222");
    this.owner.fragment.mListView.setOnItemClickListener(new BankCardSelectedListener(this));
  }
}
