/*
 * Binds the views of RefuseActivity when the binding is built. These are a back icon, a refuse
 * text, a radio group with four radio buttons, a reason edit field and a text next to it. The
 * constructor finds each view by id and writes it into the activity. unbind nulls all nine fields
 * and releases the activity, and may run once per binding.
 */
package com.briberix.app.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briberix.app.R;

public class RefuseActivity_ViewBinding implements Unbinder {
  private RefuseActivity target;

  @UiThread
  public RefuseActivity_ViewBinding(RefuseActivity target) {
    // The decor-view root means the content layout must be set before this constructor is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefuseActivity_ViewBinding(RefuseActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.refuse = Utils.findRequiredViewAsType(source, R.id.refuse, "field 'refuse'", TextView.class);
    // The group and each of its buttons are bound as separate fields. Binding the RadioGroup does
    // not fill rb1 to rb4, so each button needs its own required id in the layout.
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.etReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'etReason'", EditText.class);
    target.tvReasonNumber = Utils.findRequiredViewAsType(source, R.id.tv_reason_number, "field 'tvReasonNumber'", TextView.class);
    // All four ids rb1 to rb4 must exist and be RadioButtons. Removing one from the layout makes
    // binding throw at that line.
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb1, "field 'rb1'", RadioButton.class);
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb2, "field 'rb2'", RadioButton.class);
    target.rb3 = Utils.findRequiredViewAsType(source, R.id.rb3, "field 'rb3'", RadioButton.class);
    target.rb4 = Utils.findRequiredViewAsType(source, R.id.rb4, "field 'rb4'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefuseActivity target = this.target;
    // Throws on a second unbind. Clearing target first turns any later call into this error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.refuse = null;
    target.rg = null;
    target.etReason = null;
    target.tvReasonNumber = null;
    target.rb1 = null;
    target.rb2 = null;
    target.rb3 = null;
    target.rb4 = null;
  }
}
