/*
 * Binds GaodeMapSearchActivity's @BindView fields to views from its layout and nulls them again on
 * unbind. ButterKnife.bind(this) in onCreate runs after setContentView and reaches the
 * one-argument constructor, which uses the decor view as root. Each id must exist and have the
 * stated type, or construction throws naming the field. The clear-history layout is not among
 * them, because it lives in a separately inflated footer.
 */
package com.briberix.app.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briberix.app.R;

public class GaodeMapSearchActivity_ViewBinding implements Unbinder {
  private GaodeMapSearchActivity target;

  @UiThread
  public GaodeMapSearchActivity_ViewBinding(GaodeMapSearchActivity target) {
    // Works only once the content view is set, because all lookups search under the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GaodeMapSearchActivity_ViewBinding(GaodeMapSearchActivity target, View source) {
    this.target = target;

    target.mEt_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEt_search'", EditText.class);
    target.clearBtn = Utils.findRequiredViewAsType(source, R.id.iv_search_clear, "field 'clearBtn'", ImageView.class);
    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.tv_search_cancel, "field 'cancelBtn'", TextView.class);
    // This empty id is the history list's empty text; the activity changes it from loading to its
    // no-history message.
    target.mTv_historyEmpty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mTv_historyEmpty'", TextView.class);
    target.mLv_history = Utils.findRequiredViewAsType(source, R.id.history_lv, "field 'mLv_history'", ListView.class);
    target.mTv_searchEmpty = Utils.findRequiredViewAsType(source, R.id.search_empty_view_text_tv, "field 'mTv_searchEmpty'", TextView.class);
    target.mTv_searchEmptyTip = Utils.findRequiredViewAsType(source, R.id.search_empty_view_tip_tv, "field 'mTv_searchEmptyTip'", TextView.class);
    // Plain View lookups: these panels are only shown or hidden, so no cast is needed.
    target.mLl_historyView = Utils.findRequiredView(source, R.id.history_ll, "field 'mLl_historyView'");
    target.mLl_searchView = Utils.findRequiredView(source, R.id.search_ll, "field 'mLl_searchView'");
    target.mLv_search = Utils.findRequiredViewAsType(source, R.id.search_lv, "field 'mLv_search'", ListView.class);
    target.mHistoryEmptyView = Utils.findRequiredView(source, R.id.history_empty_view_rl, "field 'mHistoryEmptyView'");
    target.mSearchEmptyView = Utils.findRequiredView(source, R.id.search_empty_view_rl, "field 'mSearchEmptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GaodeMapSearchActivity target = this.target;
    // A second call fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEt_search = null;
    target.clearBtn = null;
    target.cancelBtn = null;
    target.mTv_historyEmpty = null;
    target.mLv_history = null;
    target.mTv_searchEmpty = null;
    target.mTv_searchEmptyTip = null;
    target.mLl_historyView = null;
    target.mLl_searchView = null;
    target.mLv_search = null;
    target.mHistoryEmptyView = null;
    target.mSearchEmptyView = null;
  }
}
