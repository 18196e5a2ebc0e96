/*
 * Binds four views of UploadDriverActivity: a back icon, a title, a next control and an upload
 * image. They are bound by id on construction and nulled in unbind. The binding holds the activity
 * until then, and can be unbound only once.
 */
package com.briberix.app.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briberix.app.R;

public class UploadDriverActivity_ViewBinding implements Unbinder {
  private UploadDriverActivity target;

  @UiThread
  public UploadDriverActivity_ViewBinding(UploadDriverActivity target) {
    // Binds against the decor view, so call this only after the layout is inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadDriverActivity_ViewBinding(UploadDriverActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The next control is checked as TextView, so the view under bt_next can be a TextView or any
    // subclass of it, a Button included.
    target.btNext = Utils.findRequiredViewAsType(source, R.id.bt_next, "field 'btNext'", TextView.class);
    target.ivUpload = Utils.findRequiredViewAsType(source, R.id.iv_upload, "field 'ivUpload'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadDriverActivity target = this.target;
    // Throws if unbind runs again, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.btNext = null;
    target.ivUpload = null;
  }
}
