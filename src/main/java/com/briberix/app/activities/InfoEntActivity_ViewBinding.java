/*
 * Binds the views of an InfoEntActivity's layout to its fields and later releases them. The
 * constructor looks each id up under the source view and stores the cast result straight into the
 * activity. unbind copies the activity out of target, clears target, then nulls every field the
 * constructor set. The two methods must stay paired: a field bound in one needs a null in the
 * other.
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
import com.briberix.app.views.LoadingAvatarView;

public class InfoEntActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null here marks the bindings as cleared.
   */
  private InfoEntActivity target;

  @UiThread
  public InfoEntActivity_ViewBinding(InfoEntActivity target) {
    // The decor view covers the whole window, so all ids below are searched in the layout set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InfoEntActivity_ViewBinding(InfoEntActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rlPerson = Utils.findRequiredViewAsType(source, R.id.rl_person, "field 'rlPerson'", RelativeLayout.class);
    target.rlName = Utils.findRequiredViewAsType(source, R.id.rl_name, "field 'rlName'", RelativeLayout.class);
    target.rlPhone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'rlPhone'", RelativeLayout.class);
    target.rlShort = Utils.findRequiredViewAsType(source, R.id.rl_short, "field 'rlShort'", RelativeLayout.class);
    target.rlTime = Utils.findRequiredViewAsType(source, R.id.rl_time, "field 'rlTime'", RelativeLayout.class);
    target.personalInfoNameArrow = Utils.findRequiredViewAsType(source, R.id.personal_info_name_arrow, "field 'personalInfoNameArrow'", ImageView.class);
    // The view under user_head_iv must be a LoadingAvatarView or a subclass, or the lookup throws.
    target.userHeadIv = Utils.findRequiredViewAsType(source, R.id.user_head_iv, "field 'userHeadIv'", LoadingAvatarView.class);
    target.loadingAvatarIv = Utils.findRequiredViewAsType(source, R.id.loading_avatar_iv, "field 'loadingAvatarIv'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvShort = Utils.findRequiredViewAsType(source, R.id.tv_short, "field 'tvShort'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoEntActivity target = this.target;
    // A second unbind finds target null and fails here instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.rlPerson = null;
    target.rlName = null;
    target.rlPhone = null;
    target.rlShort = null;
    target.rlTime = null;
    target.personalInfoNameArrow = null;
    target.userHeadIv = null;
    target.loadingAvatarIv = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvShort = null;
    target.tvTime = null;
  }
}
