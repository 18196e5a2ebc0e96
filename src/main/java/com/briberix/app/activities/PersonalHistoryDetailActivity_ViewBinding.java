/*
 * Binds the detail activity's twelve view fields from a root view and clears them again. The
 * one-argument constructor uses the activity's window decor view as the root.
 * findRequiredViewAsType looks up each id and casts it to the field's type, and the quoted field
 * name labels the failure if the view is missing. unbind drops the target first and then nulls
 * every field.
 */
package com.briberix.app.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briberix.app.R;

public class PersonalHistoryDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null to mark the bindings as cleared.
   */
  private PersonalHistoryDetailActivity target;

  @UiThread
  public PersonalHistoryDetailActivity_ViewBinding(PersonalHistoryDetailActivity target) {
    // Binding against the decor view covers every view in the activity's content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalHistoryDetailActivity_ViewBinding(PersonalHistoryDetailActivity target,
      View source) {
    this.target = target;

    target.itemCarNumberTv = Utils.findRequiredViewAsType(source, R.id.item_car_number_tv, "field 'itemCarNumberTv'", TextView.class);
    target.itemStateTv = Utils.findRequiredViewAsType(source, R.id.item_state_tv, "field 'itemStateTv'", TextView.class);
    target.viewRoute = Utils.findRequiredViewAsType(source, R.id.view_route, "field 'viewRoute'", RelativeLayout.class);
    target.itemTimeTv = Utils.findRequiredViewAsType(source, R.id.item_time_tv, "field 'itemTimeTv'", TextView.class);
    target.itemFromTv = Utils.findRequiredViewAsType(source, R.id.item_from_tv, "field 'itemFromTv'", TextView.class);
    target.itemToTv = Utils.findRequiredViewAsType(source, R.id.item_to_tv, "field 'itemToTv'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvCarNum = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'tvCarNum'", TextView.class);
    target.tvRoundtrip = Utils.findRequiredViewAsType(source, R.id.tv_roundtrip, "field 'tvRoundtrip'", TextView.class);
    target.viewRecycler = Utils.findRequiredViewAsType(source, R.id.view_recycler, "field 'viewRecycler'", RecyclerView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", Button.class);
    target.swipeRefreshWidget = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalHistoryDetailActivity target = this.target;
    // A second unbind call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity holding view references after unbinding.
    target.itemCarNumberTv = null;
    target.itemStateTv = null;
    target.viewRoute = null;
    target.itemTimeTv = null;
    target.itemFromTv = null;
    target.itemToTv = null;
    target.tvUserName = null;
    target.tvCarNum = null;
    target.tvRoundtrip = null;
    target.viewRecycler = null;
    target.btnRight = null;
    target.swipeRefreshWidget = null;
  }
}
