/*
 * Binds PersonalNavigationActivity's view fields to views found by id, and clears them again. The
 * one-argument constructor searches the activity window's decor view. The two-argument one looks
 * up each required view by id and casts it to the field's declared type, and the quoted field name
 * goes into the error when a view is missing or has the wrong type. unbind nulls the stored target
 * and every bound field, and works only once.
 */
package com.briberix.app.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.briberix.app.R;

public class PersonalNavigationActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; null after unbind, which marks the bindings as cleared.
   */
  private PersonalNavigationActivity target;

  @UiThread
  public PersonalNavigationActivity_ViewBinding(PersonalNavigationActivity target) {
    // The decor view is the root of the whole window, so any id in the activity's content layout
    // can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalNavigationActivity_ViewBinding(PersonalNavigationActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class, so a layout
    // lacking any of these ids fails here.
    target.itemFromTv = Utils.findRequiredViewAsType(source, R.id.item_from_tv, "field 'itemFromTv'", TextView.class);
    target.itemToTv = Utils.findRequiredViewAsType(source, R.id.item_to_tv, "field 'itemToTv'", TextView.class);
    target.rlNav = Utils.findRequiredViewAsType(source, R.id.rl_nav, "field 'rlNav'", RelativeLayout.class);
    target.llytContent = Utils.findRequiredViewAsType(source, R.id.llyt_content, "field 'llytContent'", LinearLayout.class);
    target.llDot = Utils.findRequiredViewAsType(source, R.id.ll_dot, "field 'llDot'", LinearLayout.class);
    target.btnLeft = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'btnLeft'", ImageView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", ImageView.class);
    // The map view is bound the same way as the plain widgets; only its declared type differs.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    target.carNo = Utils.findRequiredViewAsType(source, R.id.car_no, "field 'carNo'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.driveTime = Utils.findRequiredViewAsType(source, R.id.drive_time, "field 'driveTime'", TextView.class);
    target.driveFee = Utils.findRequiredViewAsType(source, R.id.drive_fee, "field 'driveFee'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalNavigationActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first means any later unbind call fails the null check above.
    this.target = null;

    // Nulling every field stops the activity from keeping references to the views after unbind.
    target.itemFromTv = null;
    target.itemToTv = null;
    target.rlNav = null;
    target.llytContent = null;
    target.llDot = null;
    target.btnLeft = null;
    target.btnRight = null;
    target.mapView = null;
    target.carNo = null;
    target.time = null;
    target.driveTime = null;
    target.driveFee = null;
    target.back = null;
    target.title = null;
  }
}
