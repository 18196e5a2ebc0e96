/*
 * Fills the list, side bar and back fields of PersonalMailListActivity from its layout when the
 * binding is built, and nulls them in unbind. The binding keeps the activity in target until
 * unbind, and unbind throws if it is called again afterwards.
 */
package com.briberix.app.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briberix.app.R;
import com.briberix.app.views.WaveSideBarView;

public class PersonalMailListActivity_ViewBinding implements Unbinder {
  private PersonalMailListActivity target;

  @UiThread
  public PersonalMailListActivity_ViewBinding(PersonalMailListActivity target) {
    // Searches from the window's decor view, so this must run after the activity has set its
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalMailListActivity_ViewBinding(PersonalMailListActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // The layout must hold a WaveSideBarView, or a subclass of it, under this id; any other class
    // makes the typed lookup throw.
    target.mSideBarView = Utils.findRequiredViewAsType(source, R.id.side_view, "field 'mSideBarView'", WaveSideBarView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalMailListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated unbind reaches the check above and throws, instead of
    // nulling the fields twice.
    this.target = null;

    target.mRecyclerView = null;
    target.mSideBarView = null;
    target.back = null;
  }
}
