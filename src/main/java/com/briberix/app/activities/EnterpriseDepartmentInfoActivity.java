/*
 * Detail screen for one department, shown under its name. From here the user can open the edit
 * screen, open the department's employee list, or delete the department. Deleting needs
 * confirmation in a dialog and then sends DelDepartmentReq with the department id. A result with
 * request code 1000 and RESULT_OK sends a two-argument DelDepartmentReq built from this id and the
 * "id" returned in the result. A successful response closes the screen, and any other result code
 * shows the message from the response.
 */
package com.briberix.app.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MenuItem;
import android.view.View;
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
import com.briberix.app.http.Req.enterprise.DelDepartmentReq;
import com.briberix.app.http.Res.enterprise.DelDepartmentRes;
import com.briberix.app.http.base.BaseResponse;

/* 部门点进去详情 */
public class EnterpriseDepartmentInfoActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rl_info)
    RelativeLayout rlInfo;
    @BindView(R.id.rl_person)
    RelativeLayout rlPerson;
    @BindView(R.id.tv_delete)
    TextView tvDelete;


    private String departmentname;
    private Context mContext;
    private MenuItem mSaveBtn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cf_activity_enterprise_department_info);
        StatusBarCompat.setStatusBarColor(this, Color.WHITE, true);
        ButterKnife.bind(this);
        mContext = this;
        // The caller must supply this extra, because equals is called on it directly below.
        departmentname = getIntent().getStringExtra("departmentname");
        title.setText(departmentname);

        // 默认部门不能编辑和删除
        if (departmentname.equals("默认")) {
            tvDelete.setVisibility(View.GONE);
            rlInfo.setVisibility(View.GONE);
        }

        back.setOnClickListener(v -> finish());

        tvDelete.setOnClickListener(v -> {
            // The request is sent only from the positive button. Cancelling the dialog changes
            // nothing.
            new MaterialDialog.Builder(mContext)
                .title("删除部门")
                .content("你确定删除此部门？")
                .theme(Theme.LIGHT)
                .positiveText("确定")
                .negativeText("取消")
                .onPositive((dialog1, which) -> {
                    showLoading();
                    // The id is read from the starting intent at click time and defaults to 0 when
                    // absent.
                    DelDepartmentReq delDepartmentReq = new DelDepartmentReq(getIntent().getLongExtra("id", 0));
                    HttpGet(delDepartmentReq);
                })
                .show();
        });

        rlInfo.setOnClickListener((v -> {
            // Forwards the same id and name extras unchanged, so the edit screen works on this
            // department.
            Intent intent = new Intent(this, EnterpriseEditDepartmentActivity2.class);
            intent.putExtra("id", getIntent().getLongExtra("id", 0));
            intent.putExtra("departmentname", getIntent().getStringExtra("departmentname"));
            startActivity(intent);
        }));
        rlPerson.setOnClickListener(v -> {
            // The employee list screen reads these same two extra keys, "id" and "departmentname".
            Intent intent = new Intent(mContext, EnterpriseDepartMailListActivity.class);
            intent.putExtra("id", getIntent().getLongExtra("id", 0));
            intent.putExtra("departmentname", getIntent().getStringExtra("departmentname"));
            startActivity(intent);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode ==  RESULT_OK) {
            showLoading();
            // The second id is the "id" extra put into the result.
            // EnterpriseDepartmentListActivity in move mode returns the chosen department's id
            // under this key with RESULT_OK.
            DelDepartmentReq delDepartmentReq = new DelDepartmentReq(getIntent().getLongExtra("id", 0), data.getLongExtra("id", 0));
            HttpGet(delDepartmentReq);
        }
    }

    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {
        // The loading indicator is dismissed for every response, before the tag is checked.
        dismissLoading();
        switch (tag) {
            case "DelDepartmentReq":
                DelDepartmentRes.DelDepartmentEty delDepartmentEty = (DelDepartmentRes.DelDepartmentEty) response.getReturnObject();
                if (resultCode == 1000) {
                    // Finishing returns to the previous screen. When that is the department list,
                    // its onResume reloads the list.
                    finish();
                } else {
                    // On any result code other than 1000, the message from the response is shown
                    // and the screen stays open.
                    Toast.makeText(mContext, delDepartmentEty.msg, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
