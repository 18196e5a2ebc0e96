/*
 * Binds the five views of PersonalModifyActivity: two labels, an edit field, a back icon and a
 * confirm text. They are bound on construction and released in unbind. The constructors must run
 * on the main thread after the layout is set. unbind may run only once per binding.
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

public class PersonalModifyActivity_ViewBinding implements Unbinder {
  private PersonalModifyActivity target;

  @UiThread
  public PersonalModifyActivity_ViewBinding(PersonalModifyActivity target) {
    // The one-argument form binds against the whole window, using the decor view as the search
    // root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalModifyActivity_ViewBinding(PersonalModifyActivity target, View source) {
    this.target = target;

    // title and hint are both plain TextViews, so if their ids were swapped in the layout, both
    // would still bind without error; the lookup checks only the id and the class, not which text
    // goes where.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", TextView.class);
    target.etModify = Utils.findRequiredViewAsType(source, R.id.et_modify, "field 'etModify'", EditText.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.sure = Utils.findRequiredViewAsType(source, R.id.sure, "field 'sure'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalModifyActivity target = this.target;
    // If a binding has already been cleared, this throws, so code that might unbind twice has to
    // keep track of it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.hint = null;
    target.etModify = null;
    target.back = null;
    target.sure = null;
  }
}
