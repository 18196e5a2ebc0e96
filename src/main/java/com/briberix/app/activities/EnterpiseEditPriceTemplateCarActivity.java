/*
 * Creates or edits a price template that sets a unit price per vehicle capacity. The intent may
 * carry "data", an existing item, together with its "id", and an "isDefault" flag that hides the
 * capacity row. The user picks a capacity from a list dialog and types a price. Save checks both
 * values with ParamCheck and sends an edit request. Delete, from either the button or the menu,
 * asks for confirmation and then sends a delete request. Both requests are answered in
 * onResponseSuccess, which closes the screen when the return code is 1000.
 */
package com.briberix.app.activities;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.NormalListDialog;
import com.githang.statusbar.StatusBarCompat;
import com.briberix.app.R;
import com.briberix.app.http.Req.enterprise.DeletePriceTemplateReq;
import com.briberix.app.http.Req.enterprise.EditPriceTemplateReq;
import com.briberix.app.http.Res.enterprise.DeletePriceTemplateRes;
import com.briberix.app.http.Res.enterprise.EditPriceTemplateRes;
import com.briberix.app.http.Res.enterprise.GetPriceTemplateRes;
import com.briberix.app.http.base.BaseResponse;
import com.briberix.app.util.UtilDialog;
import com.briberix.app.views.UIAlertView;

public class EnterpiseEditPriceTemplateCarActivity extends BaseActivity {
    @BindView(R.id.save)
    TextView save;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.car_price_uint)
    EditText carPriceUint;
    @BindView(R.id.tv_vehicle_capacity)
    TextView tvVehicleCapacity;
    @BindView(R.id.rlyt_vehicle_capacity)
    RelativeLayout rlytVehicleCapacity;

    /**
     * The value -1 means no capacity has been chosen, and ParamCheck refuses to save while it is
     * negative. It is set from data.indexcapacity or from the position picked in the dialog.
     */
    int vehicleCapacityIndex = -1;
    /**
     * Decides whether the menu's delete item is visible in onCreateOptionsMenu.
     */
    boolean isNewAdd = false;
    boolean  isDefault;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cf_activity_enterprise_edit_price_template);
        StatusBarCompat.setStatusBarColor(this, Color.WHITE, true);
        //设置白色状态栏, 字体需要设置为黑色

        ButterKnife.bind(this);
        // Set after binding and later passed to hideInput when saving.
        mContext = this;

        isDefault = getIntent().getBooleanExtra("isDefault", false);
        rlytVehicleCapacity.setVisibility(isDefault ? View.GONE : View.VISIBLE);

        GetPriceTemplateRes.GetPriceTemplateItem data = (GetPriceTemplateRes.GetPriceTemplateItem) getIntent().getSerializableExtra("data");
        if (data != null) {
            // The delete button is shown for an existing item, but the next branch hides it again
            // when its capacity index is 6.
            tvDelete.setVisibility(View.VISIBLE);

            isNewAdd = false;
            title.setText("编辑单价");

            vehicleCapacityIndex = data.indexcapacity;
            tvDelete.setVisibility(vehicleCapacityIndex != 6 ? View.VISIBLE : View.GONE);

            String[] testItems = getResources().getStringArray(R.array.vehicle_capacity);
            // Only an index below the array length is shown, so an unknown index leaves the label
            // at its layout default.
            if (vehicleCapacityIndex < testItems.length) {
                tvVehicleCapacity.setText(testItems[vehicleCapacityIndex]);
            }

        } else {
            isNewAdd = true;
        }

        rlytVehicleCapacity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String[] testItems = getResources().getStringArray(R.array.vehicle_capacity);
                // The dialog lists vehicle_capacity2, while the label uses vehicle_capacity at the
                // same position, so the two arrays must line up by index.
                final NormalListDialog dialog = new NormalListDialog(EnterpiseEditPriceTemplateCarActivity.this, getResources().getStringArray(R.array.vehicle_capacity2));
                dialog.title("请选择汽车排量").show();
                dialog.setOnOperItemClickL(new OnOperItemClickL() {
                    @Override
                    public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {

                        tvVehicleCapacity.setText(testItems[position]);
                        vehicleCapacityIndex = position;
                        dialog.dismiss();
                    }
                });
            }
        });

        back.setOnClickListener(v -> finish());

        save.setOnClickListener(view -> {
            // The keyboard is hidden before validation, so the toasts are not covered.
            hideInput(mContext, carPriceUint);
            if (ParamCheck()) {
                float price;
                try {
                    price = Float.parseFloat(carPriceUint.getText().toString());
                } catch (NumberFormatException e) {
                    Toast.makeText(mContext, "请填写单价", Toast.LENGTH_SHORT).show();
                    return;
                }
                showLoading();
                // The id defaults to 0 when missing, and the two 0f arguments are passed as fixed
                // values. The price text is parsed above, e.g. "12.5" becomes 12.5f.
                HttpGet(new EditPriceTemplateReq(getIntent().getLongExtra("id", 0), 0f, 0f, vehicleCapacityIndex, price));
            }
        });

        // The confirmation sends the same delete request as the menu path, using the same id
        // default of 0.
        tvDelete.setOnClickListener(v -> new MaterialDialog.Builder(this)
                .title("删除计价模板")
                .content("您确定要删除该里程参数计价模版？")
                .positiveText("确定")
                .negativeText("取消")
                .onPositive((dialog, which) -> {
                    showLoading();
                    HttpGet(new DeletePriceTemplateReq(getIntent().getLongExtra("id", 0)));
                })
                .show());

    }


    /**
     * Capacity is checked before price, so when both are missing only the capacity toast appears.
     */
    private boolean ParamCheck() {
        boolean ret = false;
        if (vehicleCapacityIndex < 0) {
            Toast.makeText(this, "请选择排量", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(carPriceUint.getText().toString())) {
            Toast.makeText(this, "请填写单价", Toast.LENGTH_SHORT).show();
        } else {
            ret = true;
        }

        return ret;
    }


    Context mContext;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //返回为true则显示系统menu
        getMenuInflater().inflate(R.menu.menu_del_btn, menu);

        MenuItem item = menu.findItem(R.id.btn_menu_del);
        // A new entry has nothing to delete, so the menu delete item appears only when editing.
        item.setVisible(isNewAdd ? false : true);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        //这里使用一个ActionBar的菜单，监听菜单项的点击事件
        int itemId = menuItem.getItemId();
        if (itemId == R.id.btn_menu_del) {
            // 删除计价模板
            final UIAlertView alert = new UIAlertView(this, "温馨提示", "您确定要删除该里程参数计价模版？", "取消", "确定", 0);
            // The right button confirms the deletion: it closes the alert and then sends the
            // delete request, while the left button only closes the alert.
            alert.setClicklistener(new UIAlertView.ClickListenerInterface() {
                public void doLeft() {
                    alert.dismiss();
                }

                public void doRight() {
                    alert.dismiss();

                    showLoading();
                    HttpGet(new DeletePriceTemplateReq(getIntent().getLongExtra("id", 0)));
                }
            });
            alert.show();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onResponseSuccess(BaseResponse response, String TAG, int returnCode) {
        dismissLoading();
        // Responses are matched by request tag, and both cases read the server message from the
        // returned object.
        switch (TAG) {
            case "EditPriceTemplateReq":
                EditPriceTemplateRes.EditPriceTemplateEty ety = (EditPriceTemplateRes.EditPriceTemplateEty) response.getReturnObject();
                // On 1000 the screen finishes, but the server message toast shows whether or not
                // the edit succeeded.
                if (returnCode == 1000) {
                    finish();
                }

                Toast.makeText(this, "" + ety.msg, Toast.LENGTH_SHORT).show();
                break;
            case "DeletePriceTemplateReq":
                DeletePriceTemplateRes.DeletePriceTemplateEty del = (DeletePriceTemplateRes.DeletePriceTemplateEty) response.getReturnObject();
                // A successful delete closes the screen, and the message is shown in either case.
                if (returnCode == 1000) {
                    finish();
                }
                UtilDialog.showNormalToast(del.msg);

                break;
        }
    }


}
