/*
 * Finds the seven views of the car price template editor, namely save, back, title, delete, the
 * unit price input and the capacity row with its text, in the given root view or in the decor
 * view. It stores them on the activity and clears them on unbind.
 */
package com.briberix.app.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briberix.app.R;

public class EnterpiseEditPriceTemplateCarActivity_ViewBinding implements Unbinder {
  private EnterpiseEditPriceTemplateCarActivity target;

  @UiThread
  public EnterpiseEditPriceTemplateCarActivity_ViewBinding(EnterpiseEditPriceTemplateCarActivity target) {
    // Searches the whole window, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnterpiseEditPriceTemplateCarActivity_ViewBinding(EnterpiseEditPriceTemplateCarActivity target, View source) {
    this.target = target;

    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    // The unit price field is an EditText. Like every lookup here, it throws if the id is missing
    // or the view has a different type.
    target.carPriceUint = Utils.findRequiredViewAsType(source, R.id.car_price_uint, "field 'carPriceUint'", EditText.class);
    target.tvVehicleCapacity = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_capacity, "field 'tvVehicleCapacity'", TextView.class);
    target.rlytVehicleCapacity = Utils.findRequiredViewAsType(source, R.id.rlyt_vehicle_capacity, "field 'rlytVehicleCapacity'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterpiseEditPriceTemplateCarActivity target = this.target;
    // After the first unbind the target is null, so a repeated call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each of the seven fields is nulled, so the activity stops referencing its views.
    target.save = null;
    target.back = null;
    target.title = null;
    target.tvDelete = null;
    target.carPriceUint = null;
    target.tvVehicleCapacity = null;
    target.rlytVehicleCapacity = null;
  }
}
