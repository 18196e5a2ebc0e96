/*
 * Connects the view fields of EnterpriseInfoFragment to a layout and releases them again. The
 * constructor finds each view by resource id, requiring it to exist and, for typed fields, to be
 * of the stated class. unbind clears the fields and the stored fragment, so it works once and
 * throws on a repeat call.
 */
package com.briberix.app.fragmentitem;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briberix.app.R;
import com.briberix.app.views.LoadingAvatarView;

public class EnterpriseInfoFragment_ViewBinding implements Unbinder {
	/**
	 * Non-null only between construction and the first unbind.
	 */
	private EnterpriseInfoFragment target;

	@UiThread
	public EnterpriseInfoFragment_ViewBinding(EnterpriseInfoFragment target, View source) {
		this.target = target;

		// The four row containers are stored as plain View, so only their presence is checked; the
		// avatar and text fields are also cast to their declared class.
		target.mRl_head = Utils.findRequiredView(source, R.id.personal_info_head_rl, "field 'mRl_head'");
		target.mLav_Avatar = Utils.findRequiredViewAsType(source, R.id.user_head_iv, "field 'mLav_Avatar'", LoadingAvatarView.class);
		target.mRl_name = Utils.findRequiredView(source, R.id.personal_info_name_rl, "field 'mRl_name'");
		target.mRl_phone = Utils.findRequiredView(source, R.id.personal_info_phone_rl, "field 'mRl_phone'");
		target.mRl_shortPhone = Utils.findRequiredView(source, R.id.personal_short_phone_rl, "field 'mRl_shortPhone'");
		target.mTv_registerTime = Utils.findRequiredViewAsType(source, R.id.personal_info_register_time_tv, "field 'mTv_registerTime'", TextView.class);
		target.mTv_phone = Utils.findRequiredViewAsType(source, R.id.personal_info_phone_tv, "field 'mTv_phone'", TextView.class);
		target.mTv_name = Utils.findRequiredViewAsType(source, R.id.personal_info_name_tv, "field 'mTv_name'", TextView.class);
		target.mTv_shortPhone = Utils.findRequiredViewAsType(source, R.id.personal_short_phone_tv, "field 'mTv_shortPhone'", TextView.class);
		target.mTv_companyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'mTv_companyName'", TextView.class);
		target.mTv_invitationCode = Utils.findRequiredViewAsType(source, R.id.tv_invitation_code, "field 'mTv_invitationCode'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		EnterpriseInfoFragment target = this.target;
		// Guards against double unbinding: the first call clears target, so a second call reaches
		// this throw.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mRl_head = null;
		target.mLav_Avatar = null;
		target.mRl_name = null;
		target.mRl_phone = null;
		target.mRl_shortPhone = null;
		target.mTv_registerTime = null;
		target.mTv_phone = null;
		target.mTv_name = null;
		target.mTv_shortPhone = null;
		target.mTv_companyName = null;
		target.mTv_invitationCode = null;
	}
}
