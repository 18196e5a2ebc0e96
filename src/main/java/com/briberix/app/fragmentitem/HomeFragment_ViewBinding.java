/*
 * ButterKnife binder for HomeFragment. The constructor fills fifteen fields from the inflated
 * layout: a grid, a banner, address, time and type text views, a marquee text view, several
 * layouts and the refresh layout. unbind clears all fifteen. Twelve lookups check the view type.
 * The two home layouts and the new-message view are taken as plain Views.
 */
package com.briberix.app.fragmentitem;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.briberix.app.R;
import com.briberix.app.views.AlwaysMarqueeTextView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // A typed lookup throws IllegalStateException, with the quoted field name, when the id is
    // absent or the view is another class.
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'mGridView'", GridView.class);
    target.mConvenientBannerView = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'mConvenientBannerView'", ConvenientBanner.class);
    // No type is checked for this view or the next, so any view class with these ids is accepted
    // and stored as a View.
    target.mHomeSetting_ll = Utils.findRequiredView(source, R.id.cf_fragment_home_setting_ll, "field 'mHomeSetting_ll'");
    target.mLl_homeMessage = Utils.findRequiredView(source, R.id.cf_fragment_home_message_ll, "field 'mLl_homeMessage'");
    target.rlytNewsThings = Utils.findRequiredViewAsType(source, R.id.rlyt_news_things, "field 'rlytNewsThings'", RelativeLayout.class);
    target.llytMore = Utils.findRequiredViewAsType(source, R.id.llyt_more, "field 'llytMore'", LinearLayout.class);
    target.tvStartAddress = Utils.findRequiredViewAsType(source, R.id.tv_start_address, "field 'tvStartAddress'", TextView.class);
    target.tvEndAddress = Utils.findRequiredViewAsType(source, R.id.tv_end_address, "field 'tvEndAddress'", TextView.class);
    target.tvApplyTime = Utils.findRequiredViewAsType(source, R.id.tv_apply_time, "field 'tvApplyTime'", TextView.class);
    target.tvHandleBtn = Utils.findRequiredViewAsType(source, R.id.tv_handle_btn, "field 'tvHandleBtn'", TextView.class);
    target.tvThingType = Utils.findRequiredViewAsType(source, R.id.tv_thing_type, "field 'tvThingType'", TextView.class);
    target.tvNewMsg = Utils.findRequiredViewAsType(source, R.id.tv_new_msg, "field 'tvNewMsg'", AlwaysMarqueeTextView.class);
    target.llytRight = Utils.findRequiredViewAsType(source, R.id.llyt_right, "field 'llytRight'", LinearLayout.class);
    // Also untyped, so this id may belong to any view class.
    target.mIv_messageNew = Utils.findRequiredView(source, R.id.message_new_iv, "field 'mIv_messageNew'");
    target.swipeRefreshWidget = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // This check makes a second unbind throw instead of running again, because target is nulled
    // just after it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridView = null;
    target.mConvenientBannerView = null;
    target.mHomeSetting_ll = null;
    target.mLl_homeMessage = null;
    target.rlytNewsThings = null;
    target.llytMore = null;
    target.tvStartAddress = null;
    target.tvEndAddress = null;
    target.tvApplyTime = null;
    target.tvHandleBtn = null;
    target.tvThingType = null;
    target.tvNewMsg = null;
    target.llytRight = null;
    target.mIv_messageNew = null;
    target.swipeRefreshWidget = null;
  }
}
