/*
 * ButterKnife binder for GaodeMapBottomSheetFragment. It fills the three place text views from the
 * inflated layout, and unbind clears them again.
 */
package com.briberix.app.fragmentitem;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briberix.app.R;

public class GaodeMapBottomSheetFragment_ViewBinding implements Unbinder {
  private GaodeMapBottomSheetFragment target;

  @UiThread
  public GaodeMapBottomSheetFragment_ViewBinding(GaodeMapBottomSheetFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field if the id is missing or is not a TextView.
    target.mTv_searchAddress = Utils.findRequiredViewAsType(source, R.id.poi_search_address_tv, "field 'mTv_searchAddress'", TextView.class);
    target.mTv_searchLocation = Utils.findRequiredViewAsType(source, R.id.poi_search_location_tv, "field 'mTv_searchLocation'", TextView.class);
    target.mTv_searchDistance = Utils.findRequiredViewAsType(source, R.id.poi_search_distance_tv, "field 'mTv_searchDistance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GaodeMapBottomSheetFragment target = this.target;
    // A second unbind throws here, since target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv_searchAddress = null;
    target.mTv_searchLocation = null;
    target.mTv_searchDistance = null;
  }
}
