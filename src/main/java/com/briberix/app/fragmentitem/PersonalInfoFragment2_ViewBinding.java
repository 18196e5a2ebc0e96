package com.briberix.app.fragmentitem;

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

/**
 * Binds each annotated view of PersonalInfoFragment2 from its layout. Each lookup throws if the id
 * is missing or of the wrong type, so the layout must contain all twelve views.
 */
public class PersonalInfoFragment2_ViewBinding implements Unbinder {
  private PersonalInfoFragment2 target;

  @UiThread
  public PersonalInfoFragment2_ViewBinding(PersonalInfoFragment2 target, View source) {
    this.target = target;

    target.topNews = Utils.findRequiredViewAsType(source, R.id.top_news, "field 'topNews'", TextView.class);
    target.topSwitch = Utils.findRequiredViewAsType(source, R.id.top_switch, "field 'topSwitch'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.tel = Utils.findRequiredViewAsType(source, R.id.tel, "field 'tel'", TextView.class);
    target.mLav_Avatar = Utils.findRequiredViewAsType(source, R.id.user_head_iv, "field 'mLav_Avatar'", LoadingAvatarView.class);
    target.rlPerson = Utils.findRequiredViewAsType(source, R.id.rl_person, "field 'rlPerson'", RelativeLayout.class);
    target.rlDriveMsg = Utils.findRequiredViewAsType(source, R.id.rl_driver, "field 'rlDriveMsg'", RelativeLayout.class);
    target.rlCompany = Utils.findRequiredViewAsType(source, R.id.rl_company, "field 'rlCompany'", RelativeLayout.class);
    target.rlAbout = Utils.findRequiredViewAsType(source, R.id.rl_about, "field 'rlAbout'", RelativeLayout.class);
    target.rlFeedback = Utils.findRequiredViewAsType(source, R.id.rl_feedback, "field 'rlFeedback'", RelativeLayout.class);
    // rlMall is bound but not given a click listener by the fragment.
    target.rlMall = Utils.findRequiredViewAsType(source, R.id.rl_mall, "field 'rlMall'", RelativeLayout.class);
    target.btExit = Utils.findRequiredViewAsType(source, R.id.bt_exit, "field 'btExit'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalInfoFragment2 target = this.target;
    // A second unbind throws instead of passing silently, so the fragment must unbind exactly once
    // per bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so later calls fail fast.
    this.target = null;

    target.topNews = null;
    target.topSwitch = null;
    target.name = null;
    target.tel = null;
    target.mLav_Avatar = null;
    target.rlPerson = null;
    target.rlDriveMsg = null;
    target.rlCompany = null;
    target.rlAbout = null;
    target.rlFeedback = null;
    target.rlMall = null;
    target.btExit = null;
  }
}
