package com.briberix.app.fragmentitem;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.briberix.app.CFConfig;
import com.briberix.app.CustomApplication;
import com.briberix.app.R;
import com.briberix.app.activities.AboutUsActivity;
import com.briberix.app.activities.EnteriseMainViewActivity2;
import com.briberix.app.activities.EnterpriseAddLicenseActivity;
import com.briberix.app.activities.EnterpriseResubmitInfoActivity;
import com.briberix.app.activities.FeedBackActivity;
import com.briberix.app.activities.InfoCompanyActivity;
import com.briberix.app.activities.InfoDriverActivity;
import com.briberix.app.activities.InfoPersonActivity;
import com.briberix.app.activities.PersonalMainViewActivity2;
import com.briberix.app.activities.PersonalMessageActivity;
import com.briberix.app.http.Req.user.GetHomePageReq;
import com.briberix.app.http.Req.user.GetUserInfoReq;
import com.briberix.app.http.Req.user.PersonalSwitchAccountReq;
import com.briberix.app.http.Res.user.GetHomePageRes;
import com.briberix.app.http.Res.user.GetUserInfoRes;
import com.briberix.app.http.Res.user.PersonalSwitchAccountRes;
import com.briberix.app.http.base.BaseResponse;
import com.briberix.app.util.UtilDialog;
import com.briberix.app.views.LoadingAvatarView;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * Personal-side "mine" page. It shows the user's profile, an unread-message badge, and entry
 * points to the detail screens. It also switches the account over to the enterprise side.
 */
public class PersonalInfoFragment2 extends BaseFragment {
	@BindView(R.id.top_news)
	TextView topNews;
	@BindView(R.id.top_switch)
	TextView topSwitch;
	@BindView(R.id.name)
	TextView name;
	@BindView(R.id.tel)
	TextView tel;
	@BindView(R.id.user_head_iv)
	LoadingAvatarView mLav_Avatar;
	@BindView(R.id.rl_person)
	RelativeLayout rlPerson;
	@BindView(R.id.rl_driver)
	RelativeLayout rlDriveMsg;
	@BindView(R.id.rl_company)
	RelativeLayout rlCompany;
	@BindView(R.id.rl_about)
	RelativeLayout rlAbout;
	@BindView(R.id.rl_feedback)
	RelativeLayout rlFeedback;
	@BindView(R.id.rl_mall)
	RelativeLayout rlMall;
	@BindView(R.id.bt_exit)
	ImageView btExit;
	Unbinder unbinder;
	Badge qView;
	private Context mContext;
	/**
	 * The three driver fields start empty, not null. Tapping the driver row before the user-info
	 * reply arrives still passes defined strings.
	 */
	private String mIdNumber = "";
	private String mDriverStartTime = "";
	private String mDriverEndTime = "";
    /**
     * Cast from getActivity() in onCreateView, so this fragment only works when hosted by
     * PersonalMainViewActivity2; any other host throws ClassCastException there.
     */
    PersonalMainViewActivity2 parentActivity;
	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
		// Inflated with a null parent, so layout params from the container are not applied to the
		// root view.
		View rootView = inflater.inflate(R.layout.cf_fragment_personal_info2, null);
        // The binding is kept so onDestroyView can clear the view references; every bound field is
        // null after that.
        unbinder = ButterKnife.bind(this, rootView);
		parentActivity = (PersonalMainViewActivity2) getActivity();
		mContext = getActivity();

		// The badge starts at zero, which hides it until GetHomePageReq reports new messages.
		qView = new QBadgeView(mContext).bindTarget(topNews).setBadgeNumber(0);
		initClick();
		return rootView;
	}
	/**
	 * Both requests are re-sent on every resume, so the profile and badge refresh after returning
	 * from any screen this page opens.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// 私人我的总页面接口请求
		HttpGet(new GetUserInfoReq());
		// 请求未读消息借口
		HttpGet(new GetHomePageReq());
	}
	private void initClick() {
		// 消息页面
		topNews.setOnClickListener(v -> {
			Intent intent = new Intent(mContext, PersonalMessageActivity.class);
			startActivity(intent);
		});
		// 切换账号到企业端
		topSwitch.setOnClickListener(v ->
				new MaterialDialog.Builder(mContext)
						.title("切换账号")
						.content("你确定要切换到企业端吗？")
						.theme(Theme.LIGHT)
						.positiveText("确定")
						.negativeText("取消")
						.onPositive((dialog1, which) -> HttpGet(new PersonalSwitchAccountReq()))
						.show()
		);
		// 退出登录
		btExit.setOnClickListener(v ->
				new MaterialDialog.Builder(mContext)
						.title("退出登录")
						.content("你确定要退出登录？")
						.positiveText("确定")
						.theme(Theme.LIGHT)
						.negativeText("取消")
						.onPositive((dialog1, which) -> CustomApplication.getInstance().logout())
						.show()
		);
		// 个人信息
		rlPerson.setOnClickListener(view -> {
			Intent intent = new Intent(mContext, InfoPersonActivity.class);
			startActivity(intent);
		});
		// 司机信息
		rlDriveMsg.setOnClickListener(view -> {
			// The extras carry whatever the last successful user-info reply stored, or empty
			// strings if none has arrived yet.
			Intent intent = new Intent(mContext, InfoDriverActivity.class);
			intent.putExtra("id_number", mIdNumber);
			intent.putExtra("driver_startTime", mDriverStartTime);
			intent.putExtra("driver_endTime", mDriverEndTime);
			startActivity(intent);
		});
		// 企业信息
		rlCompany.setOnClickListener(v -> {
			Intent intent = new Intent(mContext, InfoCompanyActivity.class);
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
	@SuppressWarnings("unused")
    @Override
	public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {
		switch (tag) {
			case "GetUserInfoReq":
				// Cast before the result code is checked, so the default branch can read msg from
				// the same object.
				GetUserInfoRes.GetUserInfoEty ret = (GetUserInfoRes.GetUserInfoEty) response.getReturnObject();
				switch (resultCode) {
					case 1000:
						// The reply can arrive after the fragment is detached. The guard skips
						// saving and UI updates then, so a stale reply changes nothing.
						if (getActivity() != null) {
							CFConfig.setUserHeadImgUrl(getActivity(), ret.headImg);
							CFConfig.setUserName(getActivity(), ret.userName);
							// These values are kept for the driver-info screen opened from
							// rlDriveMsg.
							mIdNumber = ret.drivercard;
							mDriverStartTime = ret.driverstarttime;
							mDriverEndTime = ret.driverendtime;
							mLav_Avatar.bindImage(ret.headImg);
							name.setText(ret.userName);
							tel.setText(ret.mobilePhone);
						}
						break;
					default:
						UtilDialog.showNormalToast(ret.msg);
						break;
				}
				break;
			case "PersonalSwitchAccountReq":
				// Audit failure is checked first and returns early. A rejected enterprise never
				// reaches the license branch, even when a license exists.
				PersonalSwitchAccountRes.PersonalSwitchAccountEty loginEty = (PersonalSwitchAccountRes.PersonalSwitchAccountEty) response.getReturnObject();
				switch (resultCode) {
					case 1000:
						// The fragment stays on the personal side here. The user can only open the
						// resubmit screen, which receives adminId and tid.
						if (loginEty.auditFailure) {// 审核失败
							UtilDialog.showNormalToast("您的企业信息填写错误，请先修改企业信息");
							new MaterialDialog.Builder(mContext)
									.title("修改企业信息")
									.content("你确定要修改吗？")
									.theme(Theme.LIGHT)
									.positiveText("确定")
									.negativeText("取消")
									.onPositive((dialog1, which) -> {
										Intent intent3 = new Intent(getActivity(), EnterpriseResubmitInfoActivity.class);
										intent3.putExtra("userId", loginEty.adminId);
										// This path passes tid as "cid", while the license path
										// below passes loginEty.cid under the same key.
										intent3.putExtra("cid", loginEty.tid);
										startActivity(intent3);
									}).show();
							return;
						}
						if (loginEty.businesslicense) {// 已经存在营业执照
							// Application state is switched to the enterprise account before the
							// enterprise main screen starts, so that screen reads the new
							// identity. Admin rights mean isadmin equals 2; any other value is
							// non-admin.
							CustomApplication.getInstance().saveUserId(loginEty.adminId);
							CustomApplication.getInstance().saveCidKey(loginEty.cid);
							CustomApplication.getInstance().setCompany(true);
							CustomApplication.getInstance().setAdmin(loginEty.isadmin == 2);
							CustomApplication.getInstance().setDepartid(loginEty.departmentid);
							CFConfig.setEntHeadImgUrl(mContext, loginEty.headImg);
							Intent intent = new Intent(getActivity(), EnteriseMainViewActivity2.class);
							startActivity(intent);
							// The personal host is finished on both branches, so back does not
							// return to the personal side.
							getActivity().finish();
						} else {// 不存在营业执照
							UtilDialog.showNormalToast("请先绑定营业执照");
							// No application state is saved on this path; only adminId and cid
							// travel to the license screen.
							Intent intent = new Intent(mContext, EnterpriseAddLicenseActivity.class);
							intent.putExtra("userId", loginEty.adminId);
							intent.putExtra("cid", loginEty.cid);
							startActivity(intent);
							getActivity().finish();
						}
						break;
					default:
						UtilDialog.showNormalToast(loginEty.msg);
						break;
				}
				break;
			case "GetHomePageReq":
				// Any other result code leaves the badge as it was.
				if (resultCode == 1000){
					GetHomePageRes.GetHomePageEty homePage = (GetHomePageRes.GetHomePageEty) response.getReturnObject();
					if(homePage.haveNew){
						// Badge number -1 shows a dot without a count. The early return is
						// equivalent to the break.
						qView.setBadgeNumber(-1);
						return;
					}
					else{
						qView.setBadgeNumber(0);
					}
				}
				break;
		}
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clearing bindings here means listeners or replies touching the views after this point
		// hit null fields.
		unbinder.unbind();
	}
}
