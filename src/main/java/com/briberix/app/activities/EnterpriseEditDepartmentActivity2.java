/*
 * Adds a department, or renames one. Without extras it adds (AddDepartmentReq); with "id" (long)
 * and "departmentname" it renames that department (EditDepartmentReq) and starts with the current
 * name filled in. Save needs a non-empty name; the server's message is shown and 1000 closes the
 * screen with RESULT_OK.
 */
package com.briberix.app.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.githang.statusbar.StatusBarCompat;
import com.briberix.app.R;
import com.briberix.app.http.Req.enterprise.AddDepartmentReq;
import com.briberix.app.http.Req.enterprise.EditDepartmentReq;
import com.briberix.app.http.Res.enterprise.AddDepartmentRes;
import com.briberix.app.http.Res.enterprise.EditDepartmentRes;
import com.briberix.app.http.base.BaseResponse;

/**
 * The same screen serves two modes: add and rename. The mode is fixed once in onCreate from the
 * "id" extra and decides which request Save sends.
 */
public class EnterpriseEditDepartmentActivity2 extends BaseActivity {

    private EditText etName;
    /**
     * 0 means add mode, because getLongExtra returns the default 0 when "id" is absent.
     */
    private long departmentId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_edit_department2);
        StatusBarCompat.setStatusBarColor(this, Color.WHITE, true);
        departmentId = getIntent().getLongExtra("id", 0);
        // Example: no extras gives id 0, so the title is "添加部门"; an id of 5 gives "修改部门名称".
        String title = departmentId == 0 ? "添加部门" : "修改部门名称";
        setTitle(title);
        ((TextView) findViewById(R.id.title)).setText(title);
        etName = (EditText) findViewById(R.id.et_department_name);
        String name = getIntent().getStringExtra("departmentname");
        // The name is filled in only in rename mode, and the cursor goes to its end so typing
        // appends.
        if (departmentId != 0 && name != null) {
            etName.setText(name);
            etName.setSelection(name.length());
        }

        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.save).setOnClickListener(v -> {
            // The keyboard is hidden before validation, so the toast is not hidden behind it.
            hideInput(this, etName);
            // Trimming means a name of only spaces counts as empty and sends no request.
            String newName = etName.getText().toString().trim();
            if (TextUtils.isEmpty(newName)) {
                Toast.makeText(this, "部门名称不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            // The loading indicator is dismissed in onResponseSuccess, but only for the two
            // department tags.
            showLoading();
            if (departmentId == 0) {
                HttpGet(new AddDepartmentReq(newName));
            } else {
                HttpGet(new EditDepartmentReq(departmentId, newName));
            }
        });
    }

    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {
        // Stays null when the response has no return object, and then no toast is shown.
        String msg = null;
        switch (tag) {
            case "AddDepartmentReq": {
                AddDepartmentRes.AddDepartmentEty ret = (AddDepartmentRes.AddDepartmentEty) response.getReturnObject();
                msg = ret == null ? null : ret.msg;
                break;
            }
            case "EditDepartmentReq": {
                EditDepartmentRes.EditDepartmentEty ret = (EditDepartmentRes.EditDepartmentEty) response.getReturnObject();
                msg = ret == null ? null : ret.msg;
                break;
            }
            default:
                // Returns early, so any other tag neither dismisses loading nor closes the screen.
                return;
        }
        dismissLoading();
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
        // Only 1000 returns RESULT_OK and closes; any other code keeps the form open with the
        // typed name for another try.
        if (resultCode == 1000) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
