/*
 * Shows one enterprise employee's details and lets a manager act on that employee, who is
 * identified by the long "userId" intent extra. onResume fetches the details every time the screen
 * becomes visible. The reply fills the views, records the employee's current department in
 * departid, and rebuilds the agree button's label and click handler from the returned state and
 * isadmin values. The refuse button either rejects a pending application or, when the "setManager"
 * extra is true, unbinds the employee; both go through OptEmployeeReq. All replies come back
 * through onResponseSuccess, keyed by tag. Status changes and department moves close the screen on
 * success, while admin changes trigger a fresh detail fetch.
 */
package com.briberix.app.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.githang.statusbar.StatusBarCompat;
import com.briberix.app.R;
import com.briberix.app.http.Req.enterprise.GetEmployeeDetailsReq;
import com.briberix.app.http.Req.enterprise.MoveDepartmentReq;
import com.briberix.app.http.Req.enterprise.OptEmployeeReq;
import com.briberix.app.http.Req.enterprise.RemoveAdminReq;
import com.briberix.app.http.Req.enterprise.SettingEmployeesAsAdminReq;
import com.briberix.app.http.Res.enterprise.GetEmployeeDetailsRes;
import com.briberix.app.http.Res.enterprise.MoveDepartmentRes;
import com.briberix.app.http.Res.enterprise.OptEmployeeRes;
import com.briberix.app.http.Res.enterprise.RemoveAdminRes;
import com.briberix.app.http.Res.enterprise.SettingEmployeesAsAdminRes;
import com.briberix.app.http.base.BaseResponse;
import com.briberix.app.net.ImageLoader;
import com.briberix.app.util.UtilDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class EnterpriseUserDetailActivity2 extends BaseActivity
{
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.refuse)
    TextView  refuse;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_short)
    TextView tvShort;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.rl_department)
    RelativeLayout   rlDepartment;
    @BindView(R.id.line_head)
    ImageView        lineHead;
    @BindView(R.id.line_short)
    ImageView        lineShort;
    @BindView(R.id.tv_department)
    TextView         tvDepartment;
    @BindView(R.id.rl_person)
    RelativeLayout   rlPerson;
    @BindView(R.id.rl_driver_pic)
    RelativeLayout   rlDriverPic;
    @BindView(R.id.tv_driver_pic)
    TextView         tvDriverPic;
    @BindView(R.id.agree)
    TextView         agree;

    private Context mContext;
    /**
     * Read once from the "setManager" extra in onCreate. When true, the refuse button unbinds the
     * employee (code -1) instead of rejecting an application (code 2), and the agree button starts
     * with the set-admin label.
     */
    private boolean setManager;
    private String  mShortPhone;
    private String  phoneNumber;
    private int     state;
    /**
     * Department id from the latest successful detail reply, sent as the current department when
     * the employee is moved. It stays 0 until the first such reply arrives.
     */
    private long    departid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cf_activity_enterprise_user_detail_new);
        ButterKnife.bind(this);
        mContext = this;
        StatusBarCompat.setStatusBarColor(this, Color.WHITE, true);
        setManager = getIntent().getBooleanExtra("setManager", false);
        // These labels are set before any details arrive; the detail reply later overwrites the
        // agree label from the server's state and isadmin values.
        if (setManager)
        {
            refuse.setText("解绑");
            agree.setText("设为部门管理员");
        }

        back.setOnClickListener(v -> finish());

        // setManager is checked at click time, so one listener serves both modes. Each path asks
        // for confirmation and sends its request only from the positive button.
        refuse.setOnClickListener(v ->
        {
            if (setManager)
            {
                new MaterialDialog.Builder(mContext).title("解绑员工").content("您确定要从该企业中解绑此员工？")
                        .theme(Theme.LIGHT).positiveText("确定")
                        .negativeText("取消")
                        .onPositive((dialog, which) ->
                        {
                            showLoading();
                            // Status code -1 is sent for unbinding; the reply is handled under the
                            // OptEmployeeReq tag, where success closes the screen.
                            HttpGet(new OptEmployeeReq(getIntent().getLongExtra("userId", 0), -1));
                        })
                        .show();

            }
            else
            {
                new MaterialDialog.Builder(mContext).title("拒绝员工申请").content("你确定要拒绝该员工成为企业成员？")
                        .theme(Theme.LIGHT).positiveText("确定")
                        .negativeText("取消")
                        .onPositive((dialog, which) ->
                        {
                            showLoading();
                            // Code 2 is sent for a rejection; the reply takes the same path as
                            // unbinding.
                            HttpGet(new OptEmployeeReq(getIntent().getLongExtra("userId", 0), 2));
                        })
                        .show();
            }
        });
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // This runs on every resume, not only the first, so returning from the department picker
        // or the photo viewer refetches the details and rebuilds the buttons.
        showLoading();
        HttpGet(new GetEmployeeDetailsReq(getIntent().getLongExtra("userId", 0)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1000, used when opening the department list, is handled; results for
        // any other code are ignored.
        switch (requestCode)
        {
            case 1000:
                // A cancelled pick, or any result other than RESULT_OK, sends nothing.
                if (resultCode != RESULT_OK)
                    return;
                // Moves the employee from departid, recorded by the last detail reply, to the
                // department whose id came back in the "id" extra. A missing extra becomes 0.
                HttpGet(new MoveDepartmentReq(getIntent().getLongExtra("userId", 0), departid, data.getLongExtra("id", 0)));
                break;
        }
    }

    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode)
    {
        // The loading indicator is dismissed for every reply before branching. The admin cases
        // show it again when they start a refetch.
        dismissLoading();
        // Each case is named after the request class whose reply it handles; a tag without a case
        // is ignored.
        switch (tag)
        {
            case "OptEmployeeReq":

            {
                OptEmployeeRes.OptEmployeeEty ety = (OptEmployeeRes.OptEmployeeEty) response.getReturnObject();
                // 1000 is the result code every branch here treats as success. On success the
                // screen closes; on failure the server message in ety.msg is shown and the screen
                // stays open.
                if (resultCode == 1000)
                {
                    finish();
                }
                else
                {
                    Toast.makeText(this, ety.msg, Toast.LENGTH_SHORT).show();
                }
            }
            break;

            case "MoveDepartmentReq":
            {
                MoveDepartmentRes.MoveDepartmentEty MoveEty = (MoveDepartmentRes.MoveDepartmentEty) response.getReturnObject();
                if (resultCode == 1000)
                {
                    UtilDialog.showNormalToast("员工转移部门成功");

                    finish();
                }
                else
                {
                    Toast.makeText(this, MoveEty.msg, Toast.LENGTH_SHORT).show();
                }
            }
            break;

            case "SettingEmployeesAsAdminReq":
            {
                SettingEmployeesAsAdminRes.SettingEmployeesAsAdminEty set = (SettingEmployeesAsAdminRes.SettingEmployeesAsAdminEty) response.getReturnObject();
                // On success the details are fetched again, so the agree button flips between
                // set-admin and remove-admin. The server message is toasted whether or not the
                // call worked.
                if (resultCode == 1000)
                {
                    showLoading();
                    HttpGet(new GetEmployeeDetailsReq(getIntent().getLongExtra("userId", 0)));
                }
                UtilDialog.showNormalToast(set.msg);
            }
            break;

            case "RemoveAdminReq":
            {
                RemoveAdminRes.RemoveAdminEty removeEty = (RemoveAdminRes.RemoveAdminEty) response.getReturnObject();
                if (resultCode == 1000)
                {
                    showLoading();
                    HttpGet(new GetEmployeeDetailsReq(getIntent().getLongExtra("userId", 0)));
                }
                UtilDialog.showNormalToast(removeEty.msg);
            }
            break;

            case "GetEmployeeDetailsReq":
            {
                GetEmployeeDetailsRes.GetEmployeeDetailsEty ret = (GetEmployeeDetailsRes.GetEmployeeDetailsEty) response.getReturnObject();
                // Any code other than 1000 leaves every view as it was and shows no message.
                if (resultCode == 1000)
                {
                    // Checks run in order. A state of 0 wins over isadmin, so a pending employee
                    // gets the approve label. Otherwise isadmin 0 gives set-admin with the normal
                    // background, and isadmin 2 gives remove-admin with the red background. Any
                    // other isadmin value keeps the previous label and background.
                    if (ret.state == 0)
                    {
                        agree.setText("通过");
                    }
                    else if (ret.isadmin == 0)
                    {
                        agree.setText("设为部门管理员");
                        agree.setBackgroundResource(R.drawable.bt_agree_norword);
                    }
                    else if (ret.isadmin == 2)
                    {
                        agree.setText("解除部门管理员");
                        agree.setBackgroundResource(R.drawable.bt_refuse_red);
                    }

                    state = ret.state;
                    departid = ret.departmentid;
                    tvName.setText(ret.realname);
                    tvDepartment.setText(ret.departmentname);
                    tvTime.setText(ret.createtime);
                    // An empty mobile number shows a not-added placeholder. The short number shows
                    // the same placeholder when it is null.
                    tvPhone.setText(ret.mobilephone.isEmpty() ? "未添加" : ret.mobilephone);

                    tvShort.setText(ret.shortPhone == null ? "未添加" : ret.shortPhone);

                    phoneNumber = ret.mobilephone;
                    ImageLoader.getInstance()
                            .loadAvatarWithUrl(this, ret.realname, ret.headimg, ret.id, ivHead);

                    // The listener is replaced on each reply and captures this ret, and it uses
                    // the same order of checks as the labels above. State 0 approves, isadmin 2
                    // removes the admin, and anything else sets the employee as admin, including
                    // isadmin values that left the label unchanged.
                    agree.setOnClickListener(view ->
                    {
                        if (ret.state == 0)
                        {
                            new MaterialDialog.Builder(mContext).title("通过员工申请")
                                    .content("您确定用户属于公司员工，并信息填写完整？")
                                    .theme(Theme.LIGHT)
                                    .positiveText("确定")
                                    .negativeText("取消")
                                    .onPositive((dialog, which) ->
                                    {
                                        showLoading();
                                        // This branch is entered only when ret.state was 0 at the
                                        // check, so the code sent here is 1, approval.
                                        HttpGet(new OptEmployeeReq(getIntent().getLongExtra("userId", 0), (ret.state == 0 ? 1 : -1)));
                                    })
                                    .show();
                        }
                        else if (ret.isadmin == 2)
                        {
                            new MaterialDialog.Builder(mContext).title("删除部门管理员")
                                    .content("您确定把此部门管理员删除吗？")
                                    .theme(Theme.LIGHT)
                                    .positiveText("确定")
                                    .negativeText("取消")
                                    .onPositive((dialog, which) ->
                                    {
                                        showLoading();

                                        // Removal is keyed by the admin record id from the reply,
                                        // not by the user id the other requests use.
                                        HttpGet(new RemoveAdminReq(ret.adminId));

                                    })
                                    .show();
                        }
                        else
                        {
                            new MaterialDialog.Builder(mContext).title("设为部门管理员")
                                    .content("您确定把此员工设置为部门管理员？")
                                    .theme(Theme.LIGHT)
                                    .positiveText("确定")
                                    .negativeText("取消")
                                    .onPositive((dialog, which) ->
                                    {
                                        showLoading();
                                        HttpGet(new SettingEmployeesAsAdminReq(getIntent().getLongExtra("userId", 0)));
                                    })
                                    .show();
                        }
                    });

                    // The avatar viewer is wired only when headimg is non-empty and does not
                    // contain the text "null"; otherwise no listener is set on the row here.
                    if (!TextUtils.isEmpty(ret.headimg) && !ret.headimg.contains("null"))
                    {
                        rlPerson.setOnClickListener(v ->
                        {
                            Bundle bundle = new Bundle();

                            // SeePhotoActivity receives a one-item list under "imgs" and starts at
                            // position 0.
                            ArrayList < String > imgList = new ArrayList <>();
                            imgList.add(ret.headimg);
                            bundle.putStringArrayList("imgs", imgList);
                            bundle.putInt("position", 0);

                            Intent intent = new Intent(this, SeePhotoActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        });
                    }

                    // The licence image gets the same check, which also picks the uploaded or
                    // not-uploaded label shown in its row.
                    if (!TextUtils.isEmpty(ret.driverlicenseimg) && !ret.driverlicenseimg.contains("null"))
                    {
                        tvDriverPic.setText("已上传");
                        rlDriverPic.setOnClickListener(v ->
                        {
                            Bundle bundle = new Bundle();

                            ArrayList < String > imgList = new ArrayList <>();
                            imgList.add(ret.driverlicenseimg);
                            bundle.putStringArrayList("imgs", imgList);
                            bundle.putInt("position", 0);

                            Intent intent = new Intent(this, SeePhotoActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        });
                    }
                    else
                    {
                        tvDriverPic.setText("未上传");
                    }

                    // Opens the department list with request code 1000. The chosen department
                    // comes back through onActivityResult, which sends the move request.
                    rlDepartment.setOnClickListener(v ->
                    {
                        Intent intent = new Intent(this, EnterpriseDepartmentListActivity.class);
                        // The list is always opened with a fixed Long id of 1.
                        intent.putExtra("id", Long.valueOf(1L));
                        startActivityForResult(intent, 1000);
                    });
                }
            }
            break;
        }
    }
}
