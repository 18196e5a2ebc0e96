/*
 * Binds the three ImageViews of PersonalCarMonitorActivity to their layout ids and clears them
 * again. When ButterKnife.bind(this) is called in the activity, the one-argument constructor
 * searches the window's decor view.
 */
package com.briberix.app.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briberix.app.R;

public class PersonalCarMonitorActivity_ViewBinding implements Unbinder {
    private PersonalCarMonitorActivity target;

    @UiThread
    public PersonalCarMonitorActivity_ViewBinding(PersonalCarMonitorActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonalCarMonitorActivity_ViewBinding(PersonalCarMonitorActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not an ImageView, and the string
        // names the field in that error.
        target.mlocation_iv = Utils.findRequiredViewAsType(source, R.id.car_monitor_my_location_iv, "field 'mlocation_iv'", ImageView.class);
        target.mUp_iv = Utils.findRequiredViewAsType(source, R.id.car_monitor_up_iv, "field 'mUp_iv'", ImageView.class);
        target.mDown_iv = Utils.findRequiredViewAsType(source, R.id.car_monitor_down_iv, "field 'mDown_iv'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonalCarMonitorActivity target = this.target;
        // unbind works only once: a second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mlocation_iv = null;
        target.mUp_iv = null;
        target.mDown_iv = null;
    }
}
