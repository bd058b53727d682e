/*
 * Holds the binding and the fragment. Every click that the base class lets through goes straight
 * to the fragment's onViewClicked, together with the clicked view.
 */
package com.quarilia.mit_atrade.rechange.fragment;

import android.view.View;

/**
 * Passes the clicked view to onViewClicked. The Butter Knife base class drops rapid repeat clicks.
 */
final class OutMoneyClickListener
  extends butterknife.internal.DebouncingOnClickListener
{
  final OutMoneyFragment_ViewBinding binding;
  final OutMoneyFragment fragment;
  
  OutMoneyClickListener(OutMoneyFragment_ViewBinding binding, OutMoneyFragment fragment)
  {
    this.binding = binding;
    this.fragment = fragment;
  }
  
  @Override
  public final void doClick(View view)
  {
    this.fragment.onViewClicked(view);
  }
}
