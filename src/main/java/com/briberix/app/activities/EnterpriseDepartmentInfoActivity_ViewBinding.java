/*
 * Binds five views of EnterpriseDepartmentInfoActivity (back, title, two row containers and the
 * delete label) by resource id; unbind nulls them and may run only once. The layout must be set
 * before construction.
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

public class EnterpriseDepartmentInfoActivity_ViewBinding implements Unbinder {
  private EnterpriseDepartmentInfoActivity target;

  @UiThread
  public EnterpriseDepartmentInfoActivity_ViewBinding(EnterpriseDepartmentInfoActivity target) {
    // Looks the ids up in the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnterpriseDepartmentInfoActivity_ViewBinding(EnterpriseDepartmentInfoActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type throws an exception naming the field.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The two rows are bound as RelativeLayouts, so their layout elements must be that type.
    target.rlInfo = Utils.findRequiredViewAsType(source, R.id.rl_info, "field 'rlInfo'", RelativeLayout.class);
    target.rlPerson = Utils.findRequiredViewAsType(source, R.id.rl_person, "field 'rlPerson'", RelativeLayout.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterpriseDepartmentInfoActivity target = this.target;
    // A repeated unbind throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.rlInfo = null;
    target.rlPerson = null;
    target.tvDelete = null;
  }
}
