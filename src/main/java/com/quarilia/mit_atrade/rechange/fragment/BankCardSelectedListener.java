/*
 * Reacts to a tap in the bank card list by copying that card's ACCOUNT_NO and BIND_KEY onto
 * OutMoneyFragment.
 */
package com.quarilia.mit_atrade.rechange.fragment;

import android.view.View;
import android.widget.AdapterView;


final class BankCardSelectedListener
  implements AdapterView.OnItemClickListener
{
  final ShowBankListTask task;
  
  BankCardSelectedListener(ShowBankListTask task)
  {
    this.task = task;
  }
  
  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // The list position indexes bankCards directly, the same list ShowBankListTask hands to the
    // adapter.
    this.task.owner.fragment.tvcard.setText(this.task.owner.fragment.bankCards.get(position).get("ACCOUNT_NO"));
    this.task.owner.fragment.bindKey = this.task.owner.fragment.bankCards.get(position).get("BIND_KEY");
  }
}
