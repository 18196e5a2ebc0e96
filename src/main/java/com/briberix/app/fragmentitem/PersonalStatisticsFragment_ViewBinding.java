/*
 * Fills PersonalStatisticsFragment's five annotated view fields with views looked up by id under
 * the given root, and sets them back to null on unbind.
 */
package com.briberix.app.fragmentitem;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briberix.app.R;

public class PersonalStatisticsFragment_ViewBinding implements Unbinder {
    private PersonalStatisticsFragment target;

    @UiThread
    public PersonalStatisticsFragment_ViewBinding(PersonalStatisticsFragment target, View source) {
        this.target = target;

        // A missing id or a view of the wrong type throws here, with the quoted field name in the
        // message.
        target.swipeRefreshWidget = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'", SwipeRefreshLayout.class);
        target.tvNoSum = Utils.findRequiredViewAsType(source, R.id.tv_no_sum, "field 'tvNoSum'", TextView.class);
        target.llytNoStatic = Utils.findRequiredViewAsType(source, R.id.llyt_no_static, "field 'llytNoStatic'", LinearLayout.class);
        target.tvHaveSum = Utils.findRequiredViewAsType(source, R.id.tv_have_sum, "field 'tvHaveSum'", TextView.class);
        target.llytHaveStatic = Utils.findRequiredViewAsType(source, R.id.llyt_have_static, "field 'llytHaveStatic'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonalStatisticsFragment target = this.target;
        // Only one unbind is allowed; a repeated call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any further call fails the check above.
        this.target = null;

        target.swipeRefreshWidget = null;
        target.tvNoSum = null;
        target.llytNoStatic = null;
        target.tvHaveSum = null;
        target.llytHaveStatic = null;
    }
}
