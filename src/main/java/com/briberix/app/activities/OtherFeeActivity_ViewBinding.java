/*
 * Binds the views of an OtherFeeActivity's layout, including four EditText inputs, to its fields
 * in the constructor and nulls the same fields in unbind. The activity is held in target only
 * until unbind, which throws when called twice.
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

public class OtherFeeActivity_ViewBinding implements Unbinder {
  private OtherFeeActivity target;

  @UiThread
  public OtherFeeActivity_ViewBinding(OtherFeeActivity target) {
    // Uses the window's decor view as the root, so setContentView must have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherFeeActivity_ViewBinding(OtherFeeActivity target, View source) {
    this.target = target;

    target.sure = Utils.findRequiredViewAsType(source, R.id.sure, "field 'sure'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    // Each et_ id must be an EditText or a subclass; any other view class makes the lookup throw
    // with this field's name.
    target.etStop = Utils.findRequiredViewAsType(source, R.id.et_stop, "field 'etStop'", EditText.class);
    target.etRoad = Utils.findRequiredViewAsType(source, R.id.et_road, "field 'etRoad'", EditText.class);
    target.etOther = Utils.findRequiredViewAsType(source, R.id.et_other, "field 'etOther'", EditText.class);
    target.etReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'etReason'", EditText.class);
    target.tvReasonNumber = Utils.findRequiredViewAsType(source, R.id.tv_reason_number, "field 'tvReasonNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the fields be nulled after target is cleared.
    OtherFeeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sure = null;
    target.back = null;
    target.etStop = null;
    target.etRoad = null;
    target.etOther = null;
    target.etReason = null;
    target.tvReasonNumber = null;
  }
}
