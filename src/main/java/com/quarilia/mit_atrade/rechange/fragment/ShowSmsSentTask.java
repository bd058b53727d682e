/*
 * Toasts a fixed notice once a withdraw reply returns an ORDER_ID, which is kept for the SMS step.
 */
package com.quarilia.mit_atrade.rechange.fragment;

final class ShowSmsSentTask
  implements Runnable
{
  final WithdrawRequestTask task;
  
  ShowSmsSentTask(WithdrawRequestTask task)
  {
    this.task = task;
  }
  
  @Override
  public final void run()
  {
    this.task.fragment.showToast("短信验证码发送成功");
  }
}
