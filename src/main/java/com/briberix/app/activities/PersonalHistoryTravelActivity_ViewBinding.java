/*
 * Binds the history-trip activity's list and empty-state text by id under the given root view, or
 * under the window decor view for the one-argument constructor. unbind nulls both fields again.
 */
package com.briberix.app.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briberix.app.R;

public class PersonalHistoryTravelActivity_ViewBinding implements Unbinder {
  private PersonalHistoryTravelActivity target;

  @UiThread
  public PersonalHistoryTravelActivity_ViewBinding(PersonalHistoryTravelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalHistoryTravelActivity_ViewBinding(PersonalHistoryTravelActivity target,
      View source) {
    this.target = target;

    target.mLv_myTravel = Utils.findRequiredViewAsType(source, R.id.list, "field 'mLv_myTravel'", ListView.class);
    target.mTv_normalEmpty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mTv_normalEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalHistoryTravelActivity target = this.target;
    // Calling unbind a second time throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLv_myTravel = null;
    target.mTv_normalEmpty = null;
  }
}
