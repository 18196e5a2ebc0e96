/*
 * Binds the views of an InfoEntCompanyActivity's layout to its fields in the constructor and nulls
 * the same fields in unbind. The activity is kept in target only between those calls. unbind
 * clears target before touching the fields, so calling unbind twice throws.
 */
package com.briberix.app.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briberix.app.R;

public class InfoEntCompanyActivity_ViewBinding implements Unbinder {
  private InfoEntCompanyActivity target;

  @UiThread
  public InfoEntCompanyActivity_ViewBinding(InfoEntCompanyActivity target) {
    // The search root is the window's decor view, which holds the content only after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InfoEntCompanyActivity_ViewBinding(InfoEntCompanyActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.rlName = Utils.findRequiredViewAsType(source, R.id.rl_name, "field 'rlName'", RelativeLayout.class);
    target.rlPart = Utils.findRequiredViewAsType(source, R.id.rl_part, "field 'rlPart'", RelativeLayout.class);
    target.rlCode = Utils.findRequiredViewAsType(source, R.id.rl_code, "field 'rlCode'", RelativeLayout.class);
    // The view with id unbind goes into the activity's field named unbind, which is separate from
    // this class's unbind method.
    target.unbind = Utils.findRequiredViewAsType(source, R.id.unbind, "field 'unbind'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPart = Utils.findRequiredViewAsType(source, R.id.tv_part, "field 'tvPart'", TextView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Keeping a local copy lets the nulling below reach the activity after target itself is
    // cleared.
    InfoEntCompanyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.rlName = null;
    target.rlPart = null;
    target.rlCode = null;
    target.unbind = null;
    target.tvName = null;
    target.tvPart = null;
    target.tvCode = null;
  }
}
