/*
 * Connects EnterpriseInfoFragment2's view fields to the views of an inflated layout and
 * disconnects them again. The constructor looks up each view by its resource id and assigns it to
 * the matching field. unbind nulls those same fields and forgets the fragment, so a binding can be
 * released only once. ButterKnife.bind in the fragment's onCreateView returns this object, and the
 * fragment's onDestroyView calls unbind.
 */
package com.briberix.app.fragmentitem;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briberix.app.R;
import com.briberix.app.views.LoadingAvatarView;

public class EnterpriseInfoFragment2_ViewBinding implements Unbinder {
	/**
	 * Set by the constructor and cleared by unbind; null means the bindings have already been
	 * released.
	 */
	private EnterpriseInfoFragment2 target;

	@UiThread
	public EnterpriseInfoFragment2_ViewBinding(EnterpriseInfoFragment2 target, View source) {
		this.target = target;

		// Each lookup throws if the id is missing from the layout or the view is not of the given
		// class; the quoted field name goes into that error message.
		target.topNews = Utils.findRequiredViewAsType(source, R.id.top_news, "field 'topNews'", TextView.class);
		target.topSwitch = Utils.findRequiredViewAsType(source, R.id.top_switch, "field 'topSwitch'", TextView.class);
		target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
		target.tel = Utils.findRequiredViewAsType(source, R.id.tel, "field 'tel'", TextView.class);
		target.loadingAvatarIv = Utils.findRequiredViewAsType(source, R.id.loading_avatar_iv, "field 'loadingAvatarIv'", ImageView.class);
		// loadingCoverView is declared as a plain View, so only its presence is required.
		target.loadingCoverView = Utils.findRequiredView(source, R.id.loading_cover_view, "field 'loadingCoverView'");
		target.loadingAvatarProgress = Utils.findRequiredViewAsType(source, R.id.loading_avatar_progress, "field 'loadingAvatarProgress'", ProgressBar.class);
		target.mLav_Avatar = Utils.findRequiredViewAsType(source, R.id.user_head_iv, "field 'mLav_Avatar'", LoadingAvatarView.class);
		target.rlPerson = Utils.findRequiredViewAsType(source, R.id.rl_person, "field 'rlPerson'", RelativeLayout.class);
		target.rlDriver = Utils.findRequiredViewAsType(source, R.id.rl_driver, "field 'rlDriver'", RelativeLayout.class);
		target.rlCompany = Utils.findRequiredViewAsType(source, R.id.rl_company, "field 'rlCompany'", RelativeLayout.class);
		target.rlAbout = Utils.findRequiredViewAsType(source, R.id.rl_about, "field 'rlAbout'", RelativeLayout.class);
		target.rlFeedback = Utils.findRequiredViewAsType(source, R.id.rl_feedback, "field 'rlFeedback'", RelativeLayout.class);
		target.rlMall = Utils.findRequiredViewAsType(source, R.id.rl_mall, "field 'rlMall'", RelativeLayout.class);
		target.btExit = Utils.findRequiredViewAsType(source, R.id.bt_exit, "field 'btExit'", ImageView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		EnterpriseInfoFragment2 target = this.target;
		// Reading and clearing target first makes a second unbind fail with an exception instead
		// of nulling the fields again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling the fields drops the fragment's references to the destroyed view hierarchy while
		// the fragment itself may live on.
		target.topNews = null;
		target.topSwitch = null;
		target.name = null;
		target.tel = null;
		target.loadingAvatarIv = null;
		target.loadingCoverView = null;
		target.loadingAvatarProgress = null;
		target.mLav_Avatar = null;
		target.rlPerson = null;
		target.rlDriver = null;
		target.rlCompany = null;
		target.rlAbout = null;
		target.rlFeedback = null;
		target.rlMall = null;
		target.btExit = null;
	}
}
