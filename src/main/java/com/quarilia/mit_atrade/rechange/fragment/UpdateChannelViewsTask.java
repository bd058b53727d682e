/*
 * Fills the pay channel row on the UI thread from filteredChannels, reached through
 * LoadPayTypesRunnable's callback fragment. For each of up to four channels, it makes the icon and
 * label visible, picks an icon by which fixed substring the channel name contains, and shows the
 * name as the label text. After the loop, the first box is highlighted and the other three are
 * reset to white.
 */
package com.quarilia.mit_atrade.rechange.fragment;

import android.view.View;

import com.quarilia.mit_atrade.R;
import com.quarilia.mit_atrade.commons.base.AppLogger;


final class UpdateChannelViewsTask
  implements Runnable
{
  final LoadPayTypesRunnable owner;
  
  UpdateChannelViewsTask(LoadPayTypesRunnable owner)
  {
    this.owner = owner;
  }
  
  @Override
  public final void run()
  {
    AppLogger.AppLog.log("RechangeFragment", "开始更新页面");
    // Shows at most four pay channels, each with an icon matching its name
    for (int i = 0; (i < this.owner.callback.fragment.filteredChannels.size()) && (i <= 3); i++)
    {
      this.owner.callback.fragment.payIcons.get(i).setVisibility(View.VISIBLE);
      String channelName = this.owner.callback.fragment.filteredChannels.get(i).get("CHANNEL_NAME");
      if (channelName.contains("微信")) {
        this.owner.callback.fragment.payIcons.get(i).setBackground(this.owner.callback.fragment.getResources().getDrawable(R.drawable.weixin_pay));
      } else if (channelName.contains("支付宝")) {
        this.owner.callback.fragment.payIcons.get(i).setBackground(this.owner.callback.fragment.getResources().getDrawable(R.drawable.ali_pay));
      } else if (channelName.contains("网关支付")) {
        this.owner.callback.fragment.payIcons.get(i).setBackground(this.owner.callback.fragment.getResources().getDrawable(R.drawable.bank_pay));
      } else if (channelName.contains("快捷支付")) {
        this.owner.callback.fragment.payIcons.get(i).setBackground(this.owner.callback.fragment.getResources().getDrawable(R.drawable.quick_pay));
      }
      this.owner.callback.fragment.payLabels.get(i).setVisibility(View.VISIBLE);
      this.owner.callback.fragment.payLabels.get(i).setText(this.owner.callback.fragment.filteredChannels.get(i).get("CHANNEL_NAME"));
    }
    this.owner.callback.fragment.rl1.setBackgroundResource(R.drawable.btn_yellow);
    this.owner.callback.fragment.rl2.setBackgroundResource(R.color.white);
    this.owner.callback.fragment.rl3.setBackgroundResource(R.color.white);
    this.owner.callback.fragment.rl4.setBackgroundResource(R.color.white);
  }
}
