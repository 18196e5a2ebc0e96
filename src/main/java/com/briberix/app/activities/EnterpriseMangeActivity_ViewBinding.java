/*
 * Binds EnterpriseMangeActivity's five view fields to their layout views by id, failing if any
 * view is missing or of another class. unbind nulls them again, and a second unbind throws
 * IllegalStateException.
 */
package com.briberix.app.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briberix.app.R;

public class EnterpriseMangeActivity_ViewBinding implements Unbinder {
  private EnterpriseMangeActivity target;

  @UiThread
  public EnterpriseMangeActivity_ViewBinding(EnterpriseMangeActivity target) {
    // Searches under the activity's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnterpriseMangeActivity_ViewBinding(EnterpriseMangeActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.rlytAddminManger = Utils.findRequiredViewAsType(source, R.id.rlyt_addmin_manger, "field 'rlytAddminManger'", RelativeLayout.class);
    target.rlytUseCar = Utils.findRequiredViewAsType(source, R.id.rlyt_use_car, "field 'rlytUseCar'", RelativeLayout.class);
    target.rlytSubmitFlow = Utils.findRequiredViewAsType(source, R.id.rlyt_submit_flow, "field 'rlytSubmitFlow'", RelativeLayout.class);
    target.rlytPriceTemplate = Utils.findRequiredViewAsType(source, R.id.rlyt_price_template, "field 'rlytPriceTemplate'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterpriseMangeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail instead of clearing the fields twice.
    this.target = null;

    target.back = null;
    target.rlytAddminManger = null;
    target.rlytUseCar = null;
    target.rlytSubmitFlow = null;
    target.rlytPriceTemplate = null;
  }
}
