/*
 * Connects InfoDriverActivity's view fields to the views in its layout and clears them again. The
 * one-argument constructor searches from the window's decor view; the two-argument one looks up
 * each id and casts it to the field's type, failing when a view is missing or has another type.
 * unbind works once: it drops the target and nulls every field, and a second call throws
 * IllegalStateException.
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

public class InfoDriverActivity_ViewBinding implements Unbinder {
  private InfoDriverActivity target;

  @UiThread
  public InfoDriverActivity_ViewBinding(InfoDriverActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InfoDriverActivity_ViewBinding(InfoDriverActivity target, View source) {
    this.target = target;

    // Each lookup names its field in the failure message, so a missing id points to the field that
    // needs it.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.tvPic = Utils.findRequiredViewAsType(source, R.id.tv_pic, "field 'tvPic'", TextView.class);
    target.rlPic = Utils.findRequiredViewAsType(source, R.id.rl_pic, "field 'rlPic'", RelativeLayout.class);
    target.etId = Utils.findRequiredViewAsType(source, R.id.et_id, "field 'etId'", EditText.class);
    target.rlId = Utils.findRequiredViewAsType(source, R.id.rl_id, "field 'rlId'", RelativeLayout.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
    target.rlStart = Utils.findRequiredViewAsType(source, R.id.rl_start, "field 'rlStart'", RelativeLayout.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", TextView.class);
    target.rlEnd = Utils.findRequiredViewAsType(source, R.id.rl_end, "field 'rlEnd'", RelativeLayout.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoDriverActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity object from holding the views after unbinding.
    target.back = null;
    target.tvPic = null;
    target.rlPic = null;
    target.etId = null;
    target.rlId = null;
    target.tvStart = null;
    target.rlStart = null;
    target.tvEnd = null;
    target.rlEnd = null;
    target.save = null;
  }
}
