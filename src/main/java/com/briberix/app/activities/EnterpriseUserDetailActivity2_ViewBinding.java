/*
 * Looks up fifteen views of an EnterpriseUserDetailActivity2 layout by id and stores each in the
 * activity's field of the same name, then nulls them all in unbind(). The one-argument constructor
 * searches the window's decor view, so the content view must already be set. The two-argument form
 * takes any root view, such as an inflated layout. Every field bound here is cleared in unbind(),
 * so both lists must change together when a view is added or removed.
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
import de.hdodenhof.circleimageview.CircleImageView;

import com.briberix.app.R;

public class EnterpriseUserDetailActivity2_ViewBinding implements Unbinder {
  private EnterpriseUserDetailActivity2 target;

  @UiThread
  public EnterpriseUserDetailActivity2_ViewBinding(EnterpriseUserDetailActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnterpriseUserDetailActivity2_ViewBinding(EnterpriseUserDetailActivity2 target, View source) {
    this.target = target;

    // Each lookup throws when source lacks the id or the view there is not of the named class, so
    // the layout must hold all fifteen views; the quoted text only names the field in that error
    // message.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.refuse = Utils.findRequiredViewAsType(source, R.id.refuse, "field 'refuse'", TextView.class);
    // CircleImageView is a third-party ImageView subclass, so the layout must declare exactly that
    // class at iv_head for the typed lookup to pass.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvShort = Utils.findRequiredViewAsType(source, R.id.tv_short, "field 'tvShort'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.rlDepartment = Utils.findRequiredViewAsType(source, R.id.rl_department, "field 'rlDepartment'", RelativeLayout.class);
    target.lineHead = Utils.findRequiredViewAsType(source, R.id.line_head, "field 'lineHead'", ImageView.class);
    target.lineShort = Utils.findRequiredViewAsType(source, R.id.line_short, "field 'lineShort'", ImageView.class);
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
    target.rlPerson = Utils.findRequiredViewAsType(source, R.id.rl_person, "field 'rlPerson'", RelativeLayout.class);
    target.rlDriverPic = Utils.findRequiredViewAsType(source, R.id.rl_driver_pic, "field 'rlDriverPic'", RelativeLayout.class);
    target.tvDriverPic = Utils.findRequiredViewAsType(source, R.id.tv_driver_pic, "field 'tvDriverPic'", TextView.class);
    target.agree = Utils.findRequiredViewAsType(source, R.id.agree, "field 'agree'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterpriseUserDetailActivity2 target = this.target;
    // this.target is nulled before the fields, so a second unbind() always throws here rather than
    // clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.refuse = null;
    target.ivHead = null;
    target.tvPhone = null;
    target.tvShort = null;
    target.tvName = null;
    target.tvTime = null;
    target.rlDepartment = null;
    target.lineHead = null;
    target.lineShort = null;
    target.tvDepartment = null;
    target.rlPerson = null;
    target.rlDriverPic = null;
    target.tvDriverPic = null;
    target.agree = null;
  }
}
