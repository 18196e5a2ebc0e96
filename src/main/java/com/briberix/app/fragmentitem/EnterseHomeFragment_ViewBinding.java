/*
 * ButterKnife binder for EnterseHomeFragment. It fills a banner, two linear layouts, a recycler,
 * the refresh layout, a marquee text view and one untyped view from the inflated layout. unbind
 * clears every one of them, so the fragment keeps no view references after unbinding.
 */
package com.briberix.app.fragmentitem;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.briberix.app.R;
import com.briberix.app.views.AlwaysMarqueeTextView;

public class EnterseHomeFragment_ViewBinding implements Unbinder {
  private EnterseHomeFragment target;

  @UiThread
  public EnterseHomeFragment_ViewBinding(EnterseHomeFragment target, View source) {
    this.target = target;

    // A missing id or a wrong view type makes the lookup throw IllegalStateException, with the
    // quoted field name in the message.
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'convenientBanner'", ConvenientBanner.class);
    target.cfFragmentHomeSettingLl = Utils.findRequiredViewAsType(source, R.id.cf_fragment_home_setting_ll, "field 'cfFragmentHomeSettingLl'", LinearLayout.class);
    target.cfFragmentHomeMessageLl = Utils.findRequiredViewAsType(source, R.id.cf_fragment_home_message_ll, "field 'cfFragmentHomeMessageLl'", LinearLayout.class);
    target.functionRecycler = Utils.findRequiredViewAsType(source, R.id.function_recycler, "field 'functionRecycler'", RecyclerView.class);
    target.swipeRefreshWidget = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'", SwipeRefreshLayout.class);
    target.tvNewMsg = Utils.findRequiredViewAsType(source, R.id.tv_new_msg, "field 'tvNewMsg'", AlwaysMarqueeTextView.class);
    // Looked up with no type check, so any view class with this id is accepted and kept as a plain
    // View.
    target.mIv_entNewMsg = Utils.findRequiredView(source, R.id.ent_new_msg_iv, "field 'mIv_entNewMsg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterseHomeFragment target = this.target;
    // Because target is nulled before the fields, a second unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.convenientBanner = null;
    target.cfFragmentHomeSettingLl = null;
    target.cfFragmentHomeMessageLl = null;
    target.functionRecycler = null;
    target.swipeRefreshWidget = null;
    target.tvNewMsg = null;
    target.mIv_entNewMsg = null;
  }
}
