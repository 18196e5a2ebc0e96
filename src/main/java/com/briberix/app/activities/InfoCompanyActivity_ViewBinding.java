/*
 * Binds the views of an InfoCompanyActivity's layout to its fields. The constructor finds each id
 * under the source view and writes the result into the activity, and unbind writes null into the
 * same fields. The binding holds the activity in target only between these two calls. unbind can
 * succeed only once, because it clears target first and a second call throws.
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

public class InfoCompanyActivity_ViewBinding implements Unbinder {
  private InfoCompanyActivity target;

  @UiThread
  public InfoCompanyActivity_ViewBinding(InfoCompanyActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set with
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InfoCompanyActivity_ViewBinding(InfoCompanyActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class; the quoted
    // text names the field in that error.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.rlName = Utils.findRequiredViewAsType(source, R.id.rl_name, "field 'rlName'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.rlPart = Utils.findRequiredViewAsType(source, R.id.rl_part, "field 'rlPart'", RelativeLayout.class);
    target.tvPart = Utils.findRequiredViewAsType(source, R.id.tv_part, "field 'tvPart'", TextView.class);
    target.rlCode = Utils.findRequiredViewAsType(source, R.id.rl_code, "field 'rlCode'", RelativeLayout.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.unbind = Utils.findRequiredViewAsType(source, R.id.unbind, "field 'unbind'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoCompanyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.rlName = null;
    target.tvName = null;
    target.rlPart = null;
    target.tvPart = null;
    target.rlCode = null;
    target.tvCode = null;
    target.unbind = null;
  }
}
