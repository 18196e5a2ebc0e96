/*
 * Binds the four views GaoDeMapTestActivity uses into its fields and nulls them on unbind: the
 * address text, the city text, the city selector and the location icon. The one-argument
 * constructor uses the window's decor view as the lookup root. Any missing id throws, and unbind
 * may be called only once.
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

public class GaoDeMapTestActivity_ViewBinding implements Unbinder {
  private GaoDeMapTestActivity target;

  @UiThread
  public GaoDeMapTestActivity_ViewBinding(GaoDeMapTestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GaoDeMapTestActivity_ViewBinding(GaoDeMapTestActivity target, View source) {
    this.target = target;

    target.mAddress_tv = Utils.findRequiredViewAsType(source, R.id.poi_search_tv, "field 'mAddress_tv'", TextView.class);
    target.mCityName_tv = Utils.findRequiredViewAsType(source, R.id.poi_search_city_tv, "field 'mCityName_tv'", TextView.class);
    // The city selector is taken as a plain View with no cast.
    target.mLl_citySelect = Utils.findRequiredView(source, R.id.poi_search_city_ll, "field 'mLl_citySelect'");
    target.mlocation_iv = Utils.findRequiredViewAsType(source, R.id.my_location_iv, "field 'mlocation_iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GaoDeMapTestActivity target = this.target;
    // Throws on a repeated call, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddress_tv = null;
    target.mCityName_tv = null;
    target.mLl_citySelect = null;
    target.mlocation_iv = null;
  }
}
