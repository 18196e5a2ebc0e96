/*
 * Butter Knife binding for CarMonitorBottomSheetFragment: it assigns the four labelled TextViews
 * from the inflated view by id and clears them in unbind(). The phone button is not part of this
 * binding.
 */
package com.briberix.app.fragmentitem;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briberix.app.R;

public class CarMonitorBottomSheetFragment_ViewBinding implements Unbinder {
  private CarMonitorBottomSheetFragment target;

  @UiThread
  public CarMonitorBottomSheetFragment_ViewBinding(CarMonitorBottomSheetFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or not a TextView, so the layout must contain all
    // four.
    target.mTv_platenumber = Utils.findRequiredViewAsType(source, R.id.platenumber_tv, "field 'mTv_platenumber'", TextView.class);
    target.mTv_name = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mTv_name'", TextView.class);
    target.mTv_phone = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'mTv_phone'", TextView.class);
    target.mTv_state = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'mTv_state'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarMonitorBottomSheetFragment target = this.target;
    // Guards against unbinding twice, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv_platenumber = null;
    target.mTv_name = null;
    target.mTv_phone = null;
    target.mTv_state = null;
  }
}
