/*
 * Binds three text views of SubmitSuccessTipActivity, named title, logout and save, on
 * construction, and nulls them in unbind. It keeps the activity until unbind, and a second unbind
 * throws.
 */
package com.briberix.app.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briberix.app.R;

public class SubmitSuccessTipActivity_ViewBinding implements Unbinder {
  private SubmitSuccessTipActivity target;

  @UiThread
  public SubmitSuccessTipActivity_ViewBinding(SubmitSuccessTipActivity target) {
    // Searches the window's decor view, which holds the content layout once setContentView has
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubmitSuccessTipActivity_ViewBinding(SubmitSuccessTipActivity target, View source) {
    this.target = target;

    // All three fields are checked only as TextView, so any TextView subclass under these ids
    // binds.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.logout = Utils.findRequiredViewAsType(source, R.id.logout, "field 'logout'", TextView.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubmitSuccessTipActivity target = this.target;
    // Rejects an unbind after the binding is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.logout = null;
    target.save = null;
  }
}
