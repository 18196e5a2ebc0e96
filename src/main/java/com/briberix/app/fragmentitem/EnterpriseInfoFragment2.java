/*
 * Profile screen for the enterprise side: it shows the logged-in user's name, phone and avatar,
 * and opens the message, profile, company, about and feedback screens. onCreateView binds the
 * views, takes the host activity and wires every click in initClick. onResume then requests user
 * info and sets the message badge from the host's hasNew flag. Replies arrive in
 * onResponseSuccess, keyed by tag: user info fills the views and CFConfig, while an account switch
 * stores the personal credentials and moves on to the personal main screen or to company binding.
 */
package com.briberix.app.fragmentitem;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.briberix.app.CFConfig;
import com.briberix.app.CustomApplication;
import com.briberix.app.R;
import com.briberix.app.activities.AboutUsActivity;
import com.briberix.app.activities.BindEnterpriseCodeActivity;
import com.briberix.app.activities.EnteriseMainViewActivity2;
import com.briberix.app.activities.EnterpriseMessageActivity;
import com.briberix.app.activities.FeedBackActivity;
import com.briberix.app.activities.InfoEntActivity;
import com.briberix.app.activities.InfoEntCompanyActivity;
import com.briberix.app.activities.PersonalMainViewActivity2;
import com.briberix.app.http.Req.enterprise.EntSwitchAccountReq;
import com.briberix.app.http.Req.enterprise.GetUserInfoReq;
import com.briberix.app.http.Res.enterprise.EntSwitchAccountRes;
import com.briberix.app.http.Res.enterprise.GetUserInfoRes;
import com.briberix.app.http.base.BaseResponse;
import com.briberix.app.util.UtilDialog;
import com.briberix.app.views.LoadingAvatarView;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class EnterpriseInfoFragment2 extends BaseFragment {

	@BindView(R.id.rl_person)
	RelativeLayout rlPerson;
	@BindView(R.id.rl_driver)
	RelativeLayout rlDriver;
	@BindView(R.id.rl_company)
	RelativeLayout rlCompany;
	@BindView(R.id.rl_mall)
	RelativeLayout rlMall;
	@BindView(R.id.rl_about)
	RelativeLayout rlAbout;
	@BindView(R.id.rl_feedback)
	RelativeLayout rlFeedback;
	@BindView(R.id.top_news)
	TextView topNews;
	@BindView(R.id.top_switch)
	TextView topSwitch;
	@BindView(R.id.bt_exit)
	ImageView btExit;
	@BindView(R.id.name)
	TextView name;
	@BindView(R.id.tel)
	TextView tel;
	@BindView(R.id.loading_avatar_iv)
	ImageView loadingAvatarIv;
	@BindView(R.id.loading_cover_view)
	View loadingCoverView;
	@BindView(R.id.loading_avatar_progress)
	ProgressBar loadingAvatarProgress;
	@BindView(R.id.user_head_iv)
	LoadingAvatarView mLav_Avatar;
	/**
	 * Kept so that onDestroyView can release the bindings made in onCreateView.
	 */
	Unbinder unbinder;

	private Context mContext;
	private String mUserName = "";
	private String mUserPhone = "";
	private String mShortPhone = "";
	private Bitmap headPhoto;
	private String imgPath;
	/**
	 * Host activity, assigned by a cast in onCreateView and read in onResume for its hasNew flag.
	 */
	EnteriseMainViewActivity2 parentActivity;
	/**
	 * Badge attached to topNews; onResume sets it to -1 when the host has new messages and to 0
	 * otherwise.
	 */
	Badge qView;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.cf_fragment_personal_info2, null);
		unbinder = ButterKnife.bind(this, rootView);
		// The cast requires this fragment to be hosted by EnteriseMainViewActivity2; any other
		// host throws ClassCastException here.
		parentActivity = (EnteriseMainViewActivity2) getActivity();
		mContext = getActivity();
		// The driver row is hidden on this screen, although its view is still bound.
		rlDriver.setVisibility(View.GONE);
		// Starts at 0, the same value onResume uses when there is nothing new.
		qView = new QBadgeView(mContext).bindTarget(topNews).setBadgeNumber(0);
		initClick();
		return rootView;
	}

	private void initClick() {
		topNews.setOnClickListener(v -> {
			Intent intent = new Intent(getActivity(), EnterpriseMessageActivity.class);
			startActivity(intent);

		});

		// Switching to the personal side asks for confirmation first; only the positive button
		// sends the switch request, and its reply is handled under the "EntSwitchAccountReq" case.
		topSwitch.setOnClickListener(v -> {
			new MaterialDialog.Builder(mContext).title("切换账号").content("你确定要切换到个人端吗？")
					.theme(Theme.LIGHT).positiveText("确定").negativeText("取消").onPositive((dialog1, which) -> {
						HttpGet(new EntSwitchAccountReq());
					}).show();

		});

		btExit.setOnClickListener(v -> {
			new MaterialDialog.Builder(mContext).title("退出登录").content("你确定要退出登录？")
					.positiveText("确定").theme(Theme.LIGHT).negativeText("取消").onPositive((dialog1, which) -> CustomApplication.getInstance().logout()).show();
		});

		rlPerson.setOnClickListener(view -> {
			Intent intent = new Intent(mContext, InfoEntActivity.class);
			startActivity(intent);
		});

		rlCompany.setOnClickListener(v -> {
			Intent intent = new Intent(mContext, InfoEntCompanyActivity.class);
			startActivity(intent);
		});

		rlAbout.setOnClickListener(v -> {
			Intent intent = new Intent(mContext, AboutUsActivity.class);
			startActivity(intent);
		});
		rlFeedback.setOnClickListener(v -> {
			Intent intent = new Intent(mContext, FeedBackActivity.class);
			startActivity(intent);
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Requested on every resume, so name, phone and avatar are refreshed after returning from
		// the screens opened by the rows.
		HttpGet(new GetUserInfoReq());
		if (parentActivity.hasNew) {
			qView.setBadgeNumber(-1);
		} else {
			qView.setBadgeNumber(0);
		}
	}

	@Override
	public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {
		// Each case label matches the simple name of a request class this fragment sends; a tag
		// with no matching case is ignored.
		switch (tag) {
			case "GetUserInfoReq":
				GetUserInfoRes.GetUserInfoEty ret = (GetUserInfoRes.GetUserInfoEty) response.getReturnObject();
				// 1000 is treated as success here; any other value shows the message carried in
				// the same return object instead.
				if (resultCode == 1000) {
					// Stored in CFConfig as well as shown, so other code can read the enterprise
					// head image and user name.
					CFConfig.setEntHeadImgUrl(getActivity(), ret.headImg);
					CFConfig.setEntUserName(getActivity(), ret.userName);
					mLav_Avatar.bindImage(ret.headImg);
					mUserName = ret.userName;
					mUserPhone = ret.mobilePhone;
					name.setText(ret.userName);
					tel.setText(ret.mobilePhone);
				} else {
					Toast.makeText(getActivity(), ret.msg, Toast.LENGTH_SHORT).show();
				}

				break;
			case "EntSwitchAccountReq":
				EntSwitchAccountRes.EntSwitchAccountEty loginEty = (EntSwitchAccountRes.EntSwitchAccountEty) response.getReturnObject();
				// On success, the personal id, key, head image and nickname are saved before the
				// bind check, so they are kept in both branches below.
				if (resultCode == 1000) {

					// 保存用户Id、Key等信息
					CFConfig.setUserId(CustomApplication.getInstance(), loginEty.userId);
					CFConfig.setUserKey(CustomApplication.getInstance(), loginEty.cid);
					CFConfig.setUserHeadImgUrl(CustomApplication.getInstance(), loginEty.headImg);
					CFConfig.setUserName(CustomApplication.getInstance(), loginEty.nickName);
					// Bound users go straight to the personal main screen; setCompany(false) marks
					// the personal side, and finishing the host removes the enterprise screen.
					if (loginEty.isBindCompany) {
						Intent intent = new Intent(mContext, PersonalMainViewActivity2.class);
						CustomApplication.getInstance().setCompany(false);
						startActivity(intent);
						getActivity().finish();
					} else {
						// Unbound users get a toast plus a dialog; only confirming opens the
						// enterprise-code binding screen and closes this one, while cancelling
						// leaves the enterprise screen open.
						UtilDialog.showNormalToast("您还未绑定相应企业，请先绑定企业，以便您使用更多功能！");
						new MaterialDialog.Builder(mContext).title("绑定企业").content("您还未绑定相应企业，请先绑定企业")
								.theme(Theme.LIGHT).positiveText("确定").negativeText("取消").onPositive((dialog1, which) -> {
									Intent intent = new Intent(mContext, BindEnterpriseCodeActivity.class);
									CustomApplication.getInstance().setCompany(false);
									startActivity(intent);
									getActivity().finish();
								}).show();
					}

				} else {
					UtilDialog.showNormalToast(loginEty.msg);
				}
				break;
		}
	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears every bound view field; a second call would throw, since the binding drops its
		// target on the first call.
		unbinder.unbind();
	}


}
