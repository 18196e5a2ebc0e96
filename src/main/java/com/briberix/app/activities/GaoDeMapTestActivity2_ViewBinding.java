/*
 * Copies the views of GaoDeMapTestActivity2's layout into that activity's fields and later clears
 * them again. The one-argument constructor passes the window's decor view to the two-argument one.
 * That constructor looks up each id under the root and casts it wherever a concrete widget type is
 * named. A missing id or a wrong type fails construction with an exception naming the field. The
 * instance keeps the target only so that unbind can null the same fields, and unbind works just
 * once.
 */
package com.briberix.app.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.percent.PercentRelativeLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briberix.app.R;

public class GaoDeMapTestActivity2_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null here is how a second unbind is detected.
   */
  private GaoDeMapTestActivity2 target;

  @UiThread
  public GaoDeMapTestActivity2_ViewBinding(GaoDeMapTestActivity2 target) {
    // The decor view covers the whole window, so the activity's content view must already be set,
    // or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GaoDeMapTestActivity2_ViewBinding(GaoDeMapTestActivity2 target, View source) {
    this.target = target;

    // Each lookup takes the root, a layout id, a description used in the failure message and, for
    // typed fields, the class to cast to.
    target.mLv_history = Utils.findRequiredViewAsType(source, R.id.history_lv, "field 'mLv_history'", ListView.class);
    target.mAddress_tv = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mAddress_tv'", EditText.class);
    target.mCityName_tv = Utils.findRequiredViewAsType(source, R.id.poi_search_city_tv, "field 'mCityName_tv'", TextView.class);
    // Bound without a type, so the field receives the plain View found for this id.
    target.mLl_citySelect = Utils.findRequiredView(source, R.id.poi_search_city_ll, "field 'mLl_citySelect'");
    target.clearBtn = Utils.findRequiredViewAsType(source, R.id.iv_search_clear, "field 'clearBtn'", ImageView.class);
    target.mLl_historyView = Utils.findRequiredView(source, R.id.history_ll, "field 'mLl_historyView'");
    target.mLl_searchView = Utils.findRequiredView(source, R.id.search_ll, "field 'mLl_searchView'");
    target.mTv_searchEmpty = Utils.findRequiredViewAsType(source, R.id.search_empty_view_text_tv, "field 'mTv_searchEmpty'", TextView.class);
    target.mTv_searchEmptyTip = Utils.findRequiredViewAsType(source, R.id.search_empty_view_tip_tv, "field 'mTv_searchEmptyTip'", TextView.class);
    target.mLv_search = Utils.findRequiredViewAsType(source, R.id.search_lv, "field 'mLv_search'", ListView.class);
    target.mHistoryEmptyView = Utils.findRequiredView(source, R.id.history_empty_view_rl, "field 'mHistoryEmptyView'");
    target.mSearchEmptyView = Utils.findRequiredView(source, R.id.search_empty_view_rl, "field 'mSearchEmptyView'");
    target.cancer = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancer'", TextView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.sureBtn = Utils.findRequiredViewAsType(source, R.id.sure_btn, "field 'sureBtn'", TextView.class);
    target.place = Utils.findRequiredViewAsType(source, R.id.place, "field 'place'", PercentRelativeLayout.class);
    target.mapPikerLl = Utils.findRequiredViewAsType(source, R.id.map_piker_ll, "field 'mapPikerLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GaoDeMapTestActivity2 target = this.target;
    // A second call throws rather than nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so this binding keeps no hold
    // on the activity afterwards.
    this.target = null;

    target.mLv_history = null;
    target.mAddress_tv = null;
    target.mCityName_tv = null;
    target.mLl_citySelect = null;
    target.clearBtn = null;
    target.mLl_historyView = null;
    target.mLl_searchView = null;
    target.mTv_searchEmpty = null;
    target.mTv_searchEmptyTip = null;
    target.mLv_search = null;
    target.mHistoryEmptyView = null;
    target.mSearchEmptyView = null;
    target.cancer = null;
    target.empty = null;
    target.address = null;
    target.sureBtn = null;
    target.place = null;
    target.mapPikerLl = null;
  }
}
