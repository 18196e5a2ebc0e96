/*
 * Binds and releases the views of EnterpriseCarExamineDetailActivity2: the constructor looks up
 * each field's id under a root view and assigns it, and unbind clears them so the activity stops
 * holding the views. It must be created after the layout is set, and unbind can run only once.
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

public class EnterpriseCarExamineDetailActivity2_ViewBinding implements Unbinder {
  private EnterpriseCarExamineDetailActivity2 target;

  @UiThread
  public EnterpriseCarExamineDetailActivity2_ViewBinding(
      EnterpriseCarExamineDetailActivity2 target) {
    // This form uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnterpriseCarExamineDetailActivity2_ViewBinding(EnterpriseCarExamineDetailActivity2 target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is absent or has another view type, naming the
    // field in its message.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.refuse = Utils.findRequiredViewAsType(source, R.id.refuse, "field 'refuse'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvCarNo = Utils.findRequiredViewAsType(source, R.id.tv_car_no, "field 'tvCarNo'", TextView.class);
    target.tvDisplacement = Utils.findRequiredViewAsType(source, R.id.tv_displacement, "field 'tvDisplacement'", TextView.class);
    target.tvCarImg = Utils.findRequiredViewAsType(source, R.id.tv_car_img, "field 'tvCarImg'", TextView.class);
    target.rlCarImg = Utils.findRequiredViewAsType(source, R.id.rl_car_img, "field 'rlCarImg'", RelativeLayout.class);
    target.agree = Utils.findRequiredViewAsType(source, R.id.agree, "field 'agree'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterpriseCarExamineDetailActivity2 target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.refuse = null;
    target.tvUserName = null;
    target.tvCarNo = null;
    target.tvDisplacement = null;
    target.tvCarImg = null;
    target.rlCarImg = null;
    target.agree = null;
  }
}
