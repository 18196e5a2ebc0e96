/*
 * Connects a FeedBackActivity's text input, save button and back icon to its fields, looking each
 * up by id under the window decor view or a given root, and nulls them again in unbind(). Each
 * lookup throws when the layout lacks the id or holds a different view class there. A second
 * unbind() throws because the first one drops the target reference.
 */
package com.briberix.app.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briberix.app.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target, View source) {
    this.target = target;

    target.applyCarReasonEt = Utils.findRequiredViewAsType(source, R.id.apply_car_reason_et, "field 'applyCarReasonEt'", EditText.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.applyCarReasonEt = null;
    target.save = null;
    target.back = null;
  }
}
