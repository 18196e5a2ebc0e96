/*
 * Binds the views of a MyCarActivity's layout to its fields and nulls them in unbind, holding the
 * activity in target until then.
 */
package com.briberix.app.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briberix.app.R;

public class MyCarActivity_ViewBinding implements Unbinder {
  private MyCarActivity target;

  @UiThread
  public MyCarActivity_ViewBinding(MyCarActivity target) {
    // Looks the ids up from the window's decor view, which needs the layout already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCarActivity_ViewBinding(MyCarActivity target, View source) {
    this.target = target;

    target.add = Utils.findRequiredViewAsType(source, R.id.add, "field 'add'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    // Field names and ids differ here: mLv_myCar comes from id list and mTv_normalEmpty from id
    // empty, so a renamed id in the layout must be matched on these lines.
    target.mLv_myCar = Utils.findRequiredViewAsType(source, R.id.list, "field 'mLv_myCar'", ListView.class);
    target.mTv_normalEmpty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mTv_normalEmpty'", TextView.class);
    // SwipeRefreshLayout is the support-library class; the layout element must be that class or a
    // subclass.
    target.swipeRefreshWidget = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.add = null;
    target.back = null;
    target.mLv_myCar = null;
    target.mTv_normalEmpty = null;
    target.swipeRefreshWidget = null;
  }
}
