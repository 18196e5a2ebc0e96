/*
 * Binds 13 views of EnterpriseApplyDetailActivity2's layout onto that activity's fields by
 * resource id, and clears them again in unbind. The constructors must run after the layout is set,
 * and unbind may run only once per binding.
 */
package com.briberix.app.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briberix.app.R;

public class EnterpriseApplyDetailActivity2_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null afterwards marks the bindings as cleared.
   */
  private EnterpriseApplyDetailActivity2 target;

  @UiThread
  public EnterpriseApplyDetailActivity2_ViewBinding(EnterpriseApplyDetailActivity2 target) {
    // The one-argument form looks up every id in the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnterpriseApplyDetailActivity2_ViewBinding(EnterpriseApplyDetailActivity2 target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the layout or the
    // view has another type.
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.tvCar = Utils.findRequiredViewAsType(source, R.id.tv_car, "field 'tvCar'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.start = Utils.findRequiredViewAsType(source, R.id.start, "field 'start'", TextView.class);
    target.end = Utils.findRequiredViewAsType(source, R.id.end, "field 'end'", TextView.class);
    target.estimateDistance = Utils.findRequiredViewAsType(source, R.id.estimate_distance, "field 'estimateDistance'", TextView.class);
    target.estimateFee = Utils.findRequiredViewAsType(source, R.id.estimate_fee, "field 'estimateFee'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.estimateLayout = Utils.findRequiredViewAsType(source, R.id.estimate_layout, "field 'estimateLayout'", LinearLayout.class);
    target.llTrip = Utils.findRequiredViewAsType(source, R.id.ll_trip, "field 'llTrip'", LinearLayout.class);
    target.refuse = Utils.findRequiredViewAsType(source, R.id.refuse, "field 'refuse'", TextView.class);
    // "agree" is bound as an ImageView while "refuse" is a TextView, so the layout must declare
    // those exact view types.
    target.agree = Utils.findRequiredViewAsType(source, R.id.agree, "field 'agree'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterpriseApplyDetailActivity2 target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views.
    target.tvReason = null;
    target.tvCar = null;
    target.tvName = null;
    target.tvTime = null;
    target.start = null;
    target.end = null;
    target.estimateDistance = null;
    target.estimateFee = null;
    target.back = null;
    target.estimateLayout = null;
    target.llTrip = null;
    target.refuse = null;
    target.agree = null;
  }
}
