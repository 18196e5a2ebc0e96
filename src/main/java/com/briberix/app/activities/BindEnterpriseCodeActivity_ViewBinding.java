/*
 * Finds the enterprise-code screen's skip text, back button, code input, clear icon and next
 * button in the given root view, or in the window's decor view, stores them on the activity, and
 * nulls them on unbind.
 */
package com.briberix.app.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briberix.app.R;

public class BindEnterpriseCodeActivity_ViewBinding implements Unbinder {
  private BindEnterpriseCodeActivity target;

  @UiThread
  public BindEnterpriseCodeActivity_ViewBinding(BindEnterpriseCodeActivity target) {
    // The decor view is the search root, so this constructor works only after the activity's
    // layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindEnterpriseCodeActivity_ViewBinding(BindEnterpriseCodeActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view has a different type, and names the field
    // in the error message.
    target.ignore = Utils.findRequiredViewAsType(source, R.id.ignore, "field 'ignore'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.ivCodeClear = Utils.findRequiredViewAsType(source, R.id.iv_code_clear, "field 'ivCodeClear'", ImageView.class);
    target.btNext = Utils.findRequiredViewAsType(source, R.id.bt_next, "field 'btNext'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindEnterpriseCodeActivity target = this.target;
    // Guards against a second unbind. The target is cleared first, so a repeated call fails fast
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity stops referencing its views after unbind.
    target.ignore = null;
    target.back = null;
    target.etCode = null;
    target.ivCodeClear = null;
    target.btNext = null;
  }
}
