/*
 * Fills HomeFragment's view fields from the inflated layout and attaches click handling to eight
 * of them. Each required lookup throws an exception naming the field if the id is missing or the
 * view has the wrong type. Clickable views are fetched untyped into the shared local view, cast
 * into the fragment field and saved in a private field here, and each gets its own
 * HomeBindClickAction built from this binding and the fragment. unbind clears all 23 fragment
 * fields, then detaches and drops the eight listeners, and it throws if called twice.
 */
package com.quarilia.mit_atrade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarilia.mit_atrade.commons.widget.AutoScrollTextView;
import com.quarilia.mit_atrade.commons.widget.CustomScrollView;
import com.quarilia.mit_atrade.commons.widget.CustomViewPagerForScrollView;
import com.quarilia.mit_atrade.commons.widget.NewWidgetPagerSlidingTabStrip;
import com.quarilia.mit_atrade.commons.widget.WidgetGridView;
import com.quarilia.mit_atrade.commons.widget.XCircleIndicator;
import com.quarilia.mit_atrade.third.autoscrollviewpager.AutoScrollViewPager;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first in unbind, so it marks whether the bindings are still
   * live.
   */
  private HomeFragment target;

  /**
   * These eight fields exist so that unbind can remove the click listeners, because the matching
   * fragment fields are already cleared by then.
   */
  private View noticeView;

  private View newUserEducateView;

  private View hotEventsView;

  private View discountCouponView;

  private View liveView;

  private View serviceView;

  private View moreCommodityView;

  private View billboardView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Reused for every clickable lookup, so each view must be copied into a field before the next
    // lookup overwrites it.
    View view;
    // Views without a click handler are looked up and cast in a single call and get no listener.
    target.autoScrollViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'autoScrollViewPager'", AutoScrollViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.xCircleIndicator, "field 'indicator'", XCircleIndicator.class);
    target.flayoutAdNews = Utils.findRequiredViewAsType(source, R.id.flayout_ad_news, "field 'flayoutAdNews'", RelativeLayout.class);
    target.btnMoreNews = Utils.findRequiredViewAsType(source, R.id.btn_more_news, "field 'btnMoreNews'", ImageView.class);
    // The description names both the field and onViewClicked, so a failed lookup reports
    // everything that depends on this view.
    view = Utils.findRequiredView(source, R.id.ll_notice, "field 'llNotice' and method 'onViewClicked'");
    target.llNotice = Utils.castView(view, R.id.ll_notice, "field 'llNotice'", LinearLayout.class);
    noticeView = view;
    // Each clickable view gets its own HomeBindClickAction instance, all built from the same
    // binding and fragment.
    view.setOnClickListener(new HomeBindClickAction(this, target));
    target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
    target.mLlTitleBar = Utils.findRequiredViewAsType(source, R.id.rlayout_title_bar, "field 'mLlTitleBar'", RelativeLayout.class);
    target.mGvRecommend = Utils.findRequiredViewAsType(source, R.id.gv_recommend, "field 'mGvRecommend'", WidgetGridView.class);
    target.tvProfitBroadcast = Utils.findRequiredViewAsType(source, R.id.tv_profit_broadcast, "field 'tvProfitBroadcast'", AutoScrollTextView.class);
    // The field name ibntNewUserEducate differs from the id ibtn_new_user_educate; the lookup goes
    // by the id.
    view = Utils.findRequiredView(source, R.id.ibtn_new_user_educate, "field 'ibntNewUserEducate' and method 'onViewClicked'");
    target.ibntNewUserEducate = Utils.castView(view, R.id.ibtn_new_user_educate, "field 'ibntNewUserEducate'", RelativeLayout.class);
    newUserEducateView = view;
    view.setOnClickListener(new HomeBindClickAction(this, target));
    view = Utils.findRequiredView(source, R.id.ibtn_hot_events, "field 'ibntHotEvents' and method 'onViewClicked'");
    target.ibntHotEvents = Utils.castView(view, R.id.ibtn_hot_events, "field 'ibntHotEvents'", RelativeLayout.class);
    hotEventsView = view;
    view.setOnClickListener(new HomeBindClickAction(this, target));
    view = Utils.findRequiredView(source, R.id.rl_discount_coupon, "field 'mDiscountCoupon' and method 'onViewClicked'");
    target.mDiscountCoupon = Utils.castView(view, R.id.rl_discount_coupon, "field 'mDiscountCoupon'", RelativeLayout.class);
    discountCouponView = view;
    view.setOnClickListener(new HomeBindClickAction(this, target));
    view = Utils.findRequiredView(source, R.id.ibtn_live, "field 'ibntLive' and method 'onViewClicked'");
    target.ibntLive = Utils.castView(view, R.id.ibtn_live, "field 'ibntLive'", RelativeLayout.class);
    liveView = view;
    view.setOnClickListener(new HomeBindClickAction(this, target));
    target.mTopTabViewLayout = Utils.findRequiredViewAsType(source, R.id.ll_tabTopView, "field 'mTopTabViewLayout'", LinearLayout.class);
    target.mTabViewLayout = Utils.findRequiredViewAsType(source, R.id.ll_tabView, "field 'mTabViewLayout'", LinearLayout.class);
    target.mTopView = Utils.findRequiredViewAsType(source, R.id.tv_topView, "field 'mTopView'", RelativeLayout.class);
    target.customScrollView = Utils.findRequiredViewAsType(source, R.id.custom_view_sv_content, "field 'customScrollView'", CustomScrollView.class);
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'mTabs'", NewWidgetPagerSlidingTabStrip.class);
    target.mNewsViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_news_container, "field 'mNewsViewPager'", CustomViewPagerForScrollView.class);
    // This is the same tv_service_hotline id that BusinessFragment binds, here cast to ImageView
    // and stored as ivService.
    view = Utils.findRequiredView(source, R.id.tv_service_hotline, "field 'ivService' and method 'onViewClicked'");
    target.ivService = Utils.castView(view, R.id.tv_service_hotline, "field 'ivService'", ImageView.class);
    serviceView = view;
    view.setOnClickListener(new HomeBindClickAction(this, target));
    view = Utils.findRequiredView(source, R.id.tv_more_commodity, "field 'tv_more_commodity' and method 'onViewClicked'");
    target.tv_more_commodity = Utils.castView(view, R.id.tv_more_commodity, "field 'tv_more_commodity'", TextView.class);
    moreCommodityView = view;
    view.setOnClickListener(new HomeBindClickAction(this, target));
    view = Utils.findRequiredView(source, R.id.ibtn_new_billboard, "field 'rlBillboard' and method 'onViewClicked'");
    target.rlBillboard = Utils.castView(view, R.id.ibtn_new_billboard, "field 'rlBillboard'", RelativeLayout.class);
    billboardView = view;
    view.setOnClickListener(new HomeBindClickAction(this, target));
    // mGvCommodity is bound by type only, and this class attaches no listener to it.
    target.mGvCommodity = Utils.findRequiredViewAsType(source, R.id.gv_commodity, "field 'mGvCommodity'", GridView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // target is nulled before the fields are cleared, so the binding counts as cleared even if a
    // later step in this method fails.
    this.target = null;

    // The fragment fields are cleared in the same order they were assigned, covering all 23 bound
    // views.
    target.autoScrollViewPager = null;
    target.indicator = null;
    target.flayoutAdNews = null;
    target.btnMoreNews = null;
    target.llNotice = null;
    target.mLlEmpty = null;
    target.mLlTitleBar = null;
    target.mGvRecommend = null;
    target.tvProfitBroadcast = null;
    target.ibntNewUserEducate = null;
    target.ibntHotEvents = null;
    target.mDiscountCoupon = null;
    target.ibntLive = null;
    target.mTopTabViewLayout = null;
    target.mTabViewLayout = null;
    target.mTopView = null;
    target.customScrollView = null;
    target.mTabs = null;
    target.mNewsViewPager = null;
    target.ivService = null;
    target.tv_more_commodity = null;
    target.rlBillboard = null;
    target.mGvCommodity = null;

    // Listeners are detached through the saved views, not through the fragment fields, which are
    // already null at this point.
    noticeView.setOnClickListener(null);
    noticeView = null;
    newUserEducateView.setOnClickListener(null);
    newUserEducateView = null;
    hotEventsView.setOnClickListener(null);
    hotEventsView = null;
    discountCouponView.setOnClickListener(null);
    discountCouponView = null;
    liveView.setOnClickListener(null);
    liveView = null;
    serviceView.setOnClickListener(null);
    serviceView = null;
    moreCommodityView.setOnClickListener(null);
    moreCommodityView = null;
    billboardView.setOnClickListener(null);
    // After this the binding holds no view references, and any further unbind call throws at the
    // target check.
    billboardView = null;
  }
}
