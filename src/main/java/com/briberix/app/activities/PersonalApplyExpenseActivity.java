/*
 * Loads one reimbursement request by the "id" extra, shows its route, distance, amount and time
 * details for the outbound leg and, on round trips, the return leg, then collects the user's claim
 * and sends it back as a ModifyReimbursementReq. Control runs in three network steps through
 * onResponseSuccess: the detail response fills the views, the amount fields and `ety` and only
 * then wires the submit button. The submit handler checks the inputs and either sends the modify
 * request at once or first asks for an upload token. The token response uploads the chosen voucher
 * images to Qiniu storage and sends the modify request from the upload callbacks. Radio and text
 * listeners compare the chosen amount with the reference amount and show a reason row when the
 * excess passes 30%, and ParamsCheck then makes that reason required.
 */
package com.briberix.app.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briberix.app.CustomApplication;
import com.briberix.app.R;
import com.briberix.app.http.Req.user.GetReimbursementApplyReq;
import com.briberix.app.http.Req.user.GetUploadTokenReq;
import com.briberix.app.http.Req.user.ModifyReimbursementReq;
import com.briberix.app.http.Res.user.ApplyReimbursementRes;
import com.briberix.app.http.Res.user.GetReimbursementApplyRes;
import com.briberix.app.http.Res.user.GetUploadTokenRes;
import com.briberix.app.http.base.BaseResponse;
import com.briberix.app.imagepicker.ImagePicker;
import com.briberix.app.loader.GlideImageLoader;
import com.briberix.app.util.UtilDialog;
import com.briberix.app.views.UIAlertView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Keeps the form state in fields shared by the view listeners, the image picker result and the
 * network callbacks, so every later step reads what earlier steps left there.
 */
public class PersonalApplyExpenseActivity extends BaseActionBarActivity {

    @BindView(R.id.ed_goto_other_amount)
    EditText edGotoOtherAmount;
    @BindView(R.id.ed_goto_other_hint)
    EditText edGotoOtherHint;
    @BindView(R.id.ed_goto_custmer)
    EditText edGotoCustmer;
    @BindView(R.id.rb_goto_sel_prf)
    RadioButton rbGotoSelPrf;
    @BindView(R.id.rb_goto_sel_acc)
    RadioButton rbGotoSelAcc;
    @BindView(R.id.rb_goto_sel_other)
    RadioButton rbGotoSelOther;
    @BindView(R.id.rg_goto_sel)
    RadioGroup rgGotoSel;
    @BindView(R.id.iv_goto_img)
    ImageView ivGotoImg;
    @BindView(R.id.rlyt_goto_img)
    RelativeLayout rlytGotoImg;
    @BindView(R.id.field_service_summary_et)
    EditText fielServiceSummaryEt;
    @BindView(R.id.field_service_summary_number_tv)
    TextView fieldServiceSummaryNumberTv;
    @BindView(R.id.item_car_number_tv)
    TextView itemCarNumberTv;
    @BindView(R.id.item_time_tv)
    TextView itemTimeTv;
    @BindView(R.id.item_state_tv)
    TextView itemStateTv;
    @BindView(R.id.item_from_tv)
    TextView itemFromTv;
    @BindView(R.id.item_to_tv)
    TextView itemToTv;
    @BindView(R.id.apply_car_submit_btn)
    Button applyCarSubmitBtn;
    @BindView(R.id.tv_go_pref_distance)
    TextView tvGoPrefDistance;
    @BindView(R.id.tv_go_acc_distance)
    TextView tvGoAccDistance;
    @BindView(R.id.tv_go_ref_amount)
    TextView tvGoRefAmount;
    @BindView(R.id.tv_go_acc_amount)
    TextView tvGoAccAmount;
    @BindView(R.id.view_route)
    RelativeLayout viewRoute;
    @BindView(R.id.tv_retrun_acc_amount)
    TextView tvRetrunAccAmount;
    @BindView(R.id.rlyt_retrun_img)
    RelativeLayout rlytRetrunImg;
    @BindView(R.id.iv_retrun_img)
    ImageView ivRetrunImg;
    @BindView(R.id.ed_return_other_amount)
    EditText edReturnOtherAmount;
    @BindView(R.id.ed_return_other_hint)
    EditText edReturnOtherHint;
    @BindView(R.id.ed_return_custmer)
    EditText edReturnCustmer;
    @BindView(R.id.rb_return_sel_prf)
    RadioButton rbReturnSelPrf;
    @BindView(R.id.rb_return_sel_acc)
    RadioButton rbReturnSelAcc;
    @BindView(R.id.rb_return_sel_other)
    RadioButton rbReturnSelOther;
    @BindView(R.id.rg_return_sel)
    RadioGroup rgReturnSel;
    @BindView(R.id.tv_return_pref_distance)
    TextView tvReturnPrefDistance;
    @BindView(R.id.tv_return_acc_distance)
    TextView tvReturnAccDistance;
    @BindView(R.id.tv_return_ref_amount)
    TextView tvReturnRefAmount;
    @BindView(R.id.llyt_return_layout)
    LinearLayout llytReturnLayout;
    @BindView(R.id.tv_got_tag)
    TextView tvGotTag;
    @BindView(R.id.tv_goto_start_time)
    TextView mTv_gotoStartTime;
    @BindView(R.id.tv_goto_end_time)
    TextView mTv_gotoEndTime;
    @BindView(R.id.personal_apply_goto_reason_ll)
    LinearLayout mLl_gotoReason;
    @BindView(R.id.personal_apply_goto_reason_et)
    EditText mEt_gotoReason;
    @BindView(R.id.tv_return_start_time)
    TextView mTv_returnStartTime;
    @BindView(R.id.tv_return_end_time)
    TextView mTv_returnEndTime;
    @BindView(R.id.personal_apply_return_reason_ll)
    LinearLayout mLl_returnReason;
    @BindView(R.id.personal_apply_return_reason_et)
    EditText mEt_returnReason;
    @BindView(R.id.tv_goto_tip)
    TextView mTv_gotoTip;
    @BindView(R.id.tv_return_tip)
    TextView mTv_returnTip;

    /**
     * Holds the shared ImagePicker instance, which is fetched and cleared again on each voucher
     * tap before uploadPhoto configures it.
     */
    private ImagePicker mImagePicker;//图片选择器
    /**
     * Counts finished round-trip uploads. A leg with no image adds one at once, so the value
     * reaches 2 when both legs are done.
     */
    int updateIndex;//七牛上传完成计数
    /**
     * Holds the local file path of the outbound voucher. The same string is the file read, the
     * Qiniu key and the image value sent in the modify request.
     */
    String GotoImgPath;//去程凭证图片地址
    String ReturnImgPath;//回程凭证图片地址
    /**
     * Set by the tap handler before the picker opens and read in onActivityResult to choose which
     * leg gets the picked image.
     */
    boolean gotoImg;//标识，选择的是去程图片还是回程图片，true：去程，false：回程

    /**
     * Reference and actual amounts copied from the detail response. They stay 0 until it arrives,
     * and the return pair stays 0 on one-way trips.
     */
    private float mGotoActualAmount = 0f;
    private float mGotoCustomAmount = 0f;
    private float mGotoReferAmount = 0f;
    private float mReturnActualAmount = 0f;
    private float mReturnCustomAmount = 0f;
    private float mReturnReferAmount = 0f;

    /**
     * Set to true by mileageAlarmTip when a leg's actual mileage exceeds its reference by more
     * than 30%. Nothing here sets them back to false.
     */
    private boolean isGoToOver = false;
    private boolean isReturnOver = false;
    /**
     * Kept as a field so a dialog that is still showing can be dismissed before a new one replaces
     * it.
     */
    UIAlertView pushAlertView;


    /**
     * Detail returned by GetReimbursementApplyReq. The submit and upload-token handlers read its
     * roundtrip value, so they depend on this response having arrived first.
     */
    GetReimbursementApplyRes.GetReimbursementApplyEty ety;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cf_activity_personal_apply_expense);
        // Binding has to run right after setContentView, because every listener below is attached
        // to a bound view.
        ButterKnife.bind(this);
        setTitle("报销申请");
        showLoading();
        // Requests the detail for the "id" extra (0 when absent). The answer arrives in
        // onResponseSuccess under the tag "GetReimbursementApplyReq".
        HttpGet(new GetReimbursementApplyReq(getIntent().getLongExtra("id", 0)));

        //去程图片点击
        rlytGotoImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the target leg before the picker opens, because onActivityResult has no
                // other way to tell which voucher was tapped.
                gotoImg = true;
                // The picker is a shared instance, so clearing it drops any selection left from an
                // earlier tap before the loader and options are set again.
                mImagePicker = ImagePicker.getInstance();
                mImagePicker.clear();
                mImagePicker.setImageLoader(new GlideImageLoader());
                uploadPhoto();
            }
        });
        //回程图片点击
        rlytRetrunImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps as the outbound tap, with the flag set to false so the picked image
                // goes to the return leg.
                gotoImg = false;
                mImagePicker = ImagePicker.getInstance();
                mImagePicker.clear();
                mImagePicker.setImageLoader(new GlideImageLoader());
                uploadPhoto();
            }
        });

        // Opens the route screen for the same "id" extra. It works before the detail response
        // arrives, since it needs nothing from it.
        findViewById(R.id.view_route).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(PersonalApplyExpenseActivity.this, PersonalViewTravelRouteActivity.class);
                it.putExtra("id", getIntent().getLongExtra("id", 0));
                startActivity(it);
            }
        });

        //去程统计方式选择状态监听
        rbGotoSelPrf.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The estimated-amount choice never needs a reason, so the row is hidden.
                // Unchecking does nothing, because the newly checked button's listener decides.
                if (isChecked) {
                    mLl_gotoReason.setVisibility(View.GONE);
                }
            }
        });

        rbGotoSelAcc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Applies the 30% rule to the actual amount. With reference 100 and actual
                    // 135, f is 35 and 35/100 = 0.35 > 0.3, so the reason row shows. Actual 130
                    // gives exactly 0.3, which is not greater, so it hides. A reference of 0 with
                    // any positive excess gives Infinity, which also shows the row.
                    float f = mGotoActualAmount - mGotoReferAmount;
                    if (f > 0 && f / mGotoReferAmount > 0.3f) {
                        mLl_gotoReason.setVisibility(View.VISIBLE);
                    } else {
                        mLl_gotoReason.setVisibility(View.GONE);
                    }
                }
            }
        });

        rbGotoSelOther.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Runs on both check and uncheck, so the custom field is editable only while
                // "other" is selected. Clearing it fires the watcher below with empty text, and it
                // then treats the amount as 0 and hides the reason row.
                edGotoCustmer.setEnabled(isChecked);
                edGotoCustmer.setText("");
            }
        });
        // Starts disabled to match the initial state, where "other" is not yet checked.
        edGotoCustmer.setEnabled(false);
        edGotoCustmer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the trimmed field instead of the callback's text and treats empty as 0.
                // Text that is not a number, such as a lone ".", also counts as 0.
                String edString = edGotoCustmer.getText().toString().trim();
                float gotocustmer = 0f;
                if (TextUtils.isEmpty(edString)) {
                    gotocustmer = 0f;
                } else {
                    try {
                        gotocustmer = Float.parseFloat(edString);
                    } catch (NumberFormatException e) {
                        gotocustmer = 0f;
                    }
                }

                // Uses the same 30% test as the actual-amount button, but against the typed custom
                // amount. Reference 50 and custom 70 give 20/50 = 0.4, so the reason row shows.
                float f = gotocustmer - mGotoReferAmount;
                if (f > 0 && f / mGotoReferAmount > 0.3f) {
                    mLl_gotoReason.setVisibility(View.VISIBLE);
                } else {
                    mLl_gotoReason.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

        //回程统计方式选择状态监听
        rbReturnSelPrf.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Return-leg twin of the outbound estimate listener, acting on the return reason
                // row.
                if (isChecked) {
                    mLl_returnReason.setVisibility(View.GONE);
                }
            }
        });

        rbReturnSelAcc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Same 30% test on the return actual and reference amounts. Both are still 0
                    // on a one-way trip, so f is 0 and the row stays hidden.
                    float f = mReturnActualAmount - mReturnReferAmount;
                    if (f > 0 && f / mReturnReferAmount > 0.3f) {
                        mLl_returnReason.setVisibility(View.VISIBLE);
                    } else {
                        mLl_returnReason.setVisibility(View.GONE);
                    }
                }
            }
        });

        rbReturnSelOther.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Return-leg twin: enables the field only while "other" is checked, and the
                // cleared text re-runs the watcher, which hides the row.
                edReturnCustmer.setEnabled(isChecked);
                edReturnCustmer.setText("");
            }
        });
        // Disabled until the return "other" option is checked.
        edReturnCustmer.setEnabled(false);
        edReturnCustmer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty input and text that is not a number both count as 0, as on the outbound
                // side.
                String edString = edReturnCustmer.getText().toString().trim();
                float returnCustomer = 0f;
                if (TextUtils.isEmpty(edString)) {
                    returnCustomer = 0f;
                } else {
                    try {
                        returnCustomer = Float.parseFloat(edString);
                    } catch (NumberFormatException e) {
                        returnCustomer = 0f;
                    }
                }

                // Return custom amount against the return reference. For example, reference 80 and
                // custom 110 give 30/80 = 0.375 > 0.3, so the reason row is shown.
                float f = returnCustomer - mReturnReferAmount;
                if (f > 0 && f / mReturnReferAmount > 0.3f) {
                    mLl_returnReason.setVisibility(View.VISIBLE);
                } else {
                    mLl_returnReason.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        fielServiceSummaryEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts trimmed characters, so "  ab " shows 2/100. Nothing in this listener
                // enforces the 100 limit.
                String str = fielServiceSummaryEt.getText().toString().trim();
                fieldServiceSummaryNumberTv.setText(str.length() + "/100");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    //选择去程/回程凭证图片
    public void uploadPhoto() {
        //单选
        mImagePicker.setMultiMode(false);
        //剪裁
        mImagePicker.setCrop(true);
        //显示拍照
        mImagePicker.setShowCamera(true);
        //不显示视频文件夹
        mImagePicker.setShowVideoFolder(false);
        //不录像
        mImagePicker.setHaveTakeVideo(false);
        // Configures single-select with crop and camera and no video, then opens
        // ImageGridActivity. The result comes back to onActivityResult with request code 4.
        mImagePicker.setHideAllPick(true);
        Intent intentHead = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intentHead, 4);
    }

    /**
     * Handles the picker result. Only code 4 with picker result 1004 and a non-null intent is
     * processed, and any other result leaves both image paths unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 4: {//选择去程/回程凭证图片
                // 1004 is the picker's own success code, not RESULT_OK, so a cancelled pick falls
                // through without touching the form.
                if (data != null && resultCode == ImagePicker.RESULT_CODE_ITEMS) {
                    //选中的图片列表
                    ArrayList<String> imagePathList = (ArrayList<String>) data.getSerializableExtra("extra_selected_img_path_list");
                    if (imagePathList != null && imagePathList.size() > 0) {
                        // Single-select mode means only the first path matters. An empty or
                        // missing list leaves the current voucher as it was.
                        String imagePath = imagePathList.get(0);

                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        // Decodes the whole file to preview it. When decoding returns null, the
                        // path is not stored either, so a file that cannot be shown is never
                        // submitted.
                        Bitmap photo = BitmapFactory.decodeFile(imagePath, options);
                        if (photo != null) {
                            // Routes the picked image by the flag set in the tap handler. A new
                            // pick for the same leg replaces both the path and the preview.
                            if (gotoImg == true) {//选择的是去程凭证图片
                                GotoImgPath = imagePath;
                                ivGotoImg.setImageBitmap(photo);
                            } else {//选择的是回程凭证图片
                                ReturnImgPath = imagePath;
                                ivRetrunImg.setImageBitmap(photo);
                            }
                        }
                    }
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Applies the 30% rule to kilometres, not money. For example, reference 20 km and actual 27 km
     * give 7/20 = 0.35, which flags the outbound leg. The flags feed the tip labels in
     * onResponseSuccess.
     */
    private void mileageAlarmTip(float gotoreferkm, float gotoactualkm, float returnreferkm, float returnactualkm) {
        float gotoDif = gotoactualkm - gotoreferkm;
        float returnDif = returnactualkm - returnreferkm;
        // A reference of 0 with any positive actual distance divides to Infinity and counts as
        // over. Equal or shorter distances never do.
        if (gotoDif > 0 && gotoDif/gotoreferkm > 0.3f) {
            isGoToOver = true;
        }

        if (returnDif > 0 && returnDif/returnreferkm > 0.3f) {
            isReturnOver = true;
        }
        // One dialog covers both legs, shown if either flag is set.
        if (isGoToOver || isReturnOver) {
            // Dismisses a dialog left showing from an earlier call so two warnings do not stack.
            if (pushAlertView != null && pushAlertView.isShowing()) {
                pushAlertView.dismiss();
            }
            // Both buttons only dismiss the warning, so it informs the user and does not block the
            // form.
            pushAlertView = new UIAlertView(this, "警告",
                    "实际里程已超过预计里程30%！", "取消", "确定", 1);
            pushAlertView.setdoRightTextColor(ContextCompat.getColor(this,R.color.theme_main_color));
            pushAlertView.setClicklistener(new UIAlertView.ClickListenerInterface() {
                @Override
                public void doLeft() {
                    pushAlertView.dismiss();
                }

                @Override
                public void doRight() {
                    pushAlertView.dismiss();
                }
            });
            pushAlertView.show();
        }
    }


    /**
     * Dispatches every successful HTTP result by request tag. The detail, upload-token and
     * apply/modify tags each drive one step of the load-then-submit sequence.
     */
    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {
        switch (tag) {
            case "GetReimbursementApplyReq": {
                dismissLoading();
                // Stores the detail before the result check, so `ety` is set even when resultCode
                // is not 1000, but the views and the submit button are only set up on 1000.
                ety = ((GetReimbursementApplyRes.GetReimbursementApplyEty) response.getReturnObject());
                if (resultCode == 1000) {
                    // Must run before the two tip labels are set, because it is what sets
                    // isGoToOver and isReturnOver.
                    mileageAlarmTip(ety.gotoreferkm, ety.gotoactualkm, ety.returnreferkm, ety.returnactualkm);
                    mTv_gotoTip.setVisibility(isGoToOver ? View.VISIBLE : View.GONE);
                    mTv_returnTip.setVisibility(isReturnOver ? View.VISIBLE : View.GONE);
                    // roundtrip 0 marks a one-way trip, and any other value is treated as a round
                    // trip throughout this class.
                    itemCarNumberTv.setText(ety.platenumber + "(" + (ety.roundtrip == 0 ? "单程" : "往返") + ")");
                    itemTimeTv.setText(ety.time);
                    itemFromTv.setText(ety.startAddr);
                    itemToTv.setText(ety.endAddr);
                    tvGoPrefDistance.setText(ety.gotoreferkm + "KM");
                    tvGoAccDistance.setText(ety.gotoactualkm + "KM");
                    tvGoRefAmount.setText(ety.gotoreferamount + "元");
                    // The amount fields are copied from the response here, so the radio and text
                    // listeners compare against real values from this point on.
                    mGotoReferAmount = ety.gotoreferamount;
                    tvGoAccAmount.setText(ety.gotoactualamount + "元");
                    mGotoActualAmount = ety.gotoactualamount;
                    mTv_gotoStartTime.setText(ety.gotostarttime);
                    mTv_gotoEndTime.setText(ety.gotoendtime);

                    //判断是单程还是往返订单：0，单程
                    if (ety.roundtrip == 0) {
                        // One-way trips hide the whole return section and leave the return amount
                        // fields at 0.
                        tvGotTag.setText("去程详情单");
                        llytReturnLayout.setVisibility(View.GONE);
                    } else {
                        // Round trips fill the return section and store its amounts for the return
                        // listeners' 30% checks.
                        tvGotTag.setText("去程详情单");
                        tvReturnPrefDistance.setText(ety.returnreferkm + "KM");
                        tvReturnAccDistance.setText(ety.returnactualkm + "KM");
                        tvReturnRefAmount.setText(ety.returnreferamount + "元");
                        mReturnReferAmount = ety.returnreferamount;
                        tvRetrunAccAmount.setText(ety.returnactualamount + "元");
                        mReturnActualAmount = ety.returnactualamount;
                        llytReturnLayout.setVisibility(View.VISIBLE);
                        mTv_returnStartTime.setText(ety.returnstarttime);
                        mTv_returnEndTime.setText(ety.returnendtime);
                    }

                    // Attached only after a 1000 detail response, so the button has no handler
                    // until the data and `ety` exist.
                    applyCarSubmitBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The amount values stay 0 unless the custom option is chosen. The
                            // mode values are 0, 1 or 2 from the checked radio button.
                            int gotoSumbit = 0;//去程统计方式
                            float gotoAmount = 0.0f;
                            float gotoOtherAmount = 0.0f;
                            int returnSumbit = 0;//回程统计方式
                            float returnAmount = 0f;
                            float returnOtherAmount = 0f;

                            //去程统计方式：0预估金额，1实际金额，2自定义金额
                            if (rgGotoSel.getCheckedRadioButtonId() == R.id.rb_goto_sel_prf) {
                                gotoSumbit = 0;
                            }

                            if (rgGotoSel.getCheckedRadioButtonId() == R.id.rb_goto_sel_acc) {
                                gotoSumbit = 1;
                            }

                            // Custom mode is the only mode that carries a typed amount, and it
                            // must not be empty or the submit stops with a toast.
                            if (rgGotoSel.getCheckedRadioButtonId() == R.id.rb_goto_sel_other) {
                                gotoSumbit = 2;
                                if (TextUtils.isEmpty(edGotoCustmer.getText().toString())) {
                                    Toast.makeText(PersonalApplyExpenseActivity.this, "请输入自定义金额", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                try {
                                    gotoAmount = Float.parseFloat(edGotoCustmer.getText().toString());
                                } catch (NumberFormatException e) {
                                    Toast.makeText(PersonalApplyExpenseActivity.this, "请输入正确的自定义金额", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }

                            //去程其他费用
                            if (!TextUtils.isEmpty(edGotoOtherAmount.getText().toString())) {
                                // A filled outbound other-fee needs both a note and an outbound
                                // voucher image, and each missing one stops the submit.
                                try {
                                    gotoOtherAmount = Float.parseFloat(edGotoOtherAmount.getText().toString());
                                } catch (NumberFormatException e) {
                                    Toast.makeText(PersonalApplyExpenseActivity.this, "请输入正确的其他费用", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                if (TextUtils.isEmpty(edGotoOtherHint.getText().toString())) {
                                    Toast.makeText(PersonalApplyExpenseActivity.this, "请输入其他费用备注", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // This check is what lets the upload-token path for one-way trips
                                // upload GotoImgPath without testing it for null.
                                if (TextUtils.isEmpty(GotoImgPath)) {
                                    Toast.makeText(PersonalApplyExpenseActivity.this, "填写启程其他费用请上传附件", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }

                            // Uses the stored detail to choose the one-way or round-trip submit
                            // flow.
                            if (ety.roundtrip == 0) {//判断是往返还是单行？单程
                                // ParamsCheck runs after the amount checks, so a reason row made
                                // visible by the 30% rule must be filled before anything is sent.
                                if (ParamsCheck()) {
                                    showLoading();
                                    if (!TextUtils.isEmpty(edGotoOtherAmount.getText().toString())) {//填写了去程其他费用，先上传凭证
                                        // An outbound other-fee means an image must be uploaded
                                        // first. The modify request is then sent from the upload
                                        // callback after the token response.
                                        HttpGet(new GetUploadTokenReq());
                                    } else if (getIntent().getBooleanExtra("modify", false)) {
                                        //未填写去程其他费用
                                        HttpGet(new ModifyReimbursementReq(getIntent().getLongExtra("id", 0), gotoAmount, gotoOtherAmount,
                                                edGotoOtherHint.getText().toString(), GotoImgPath, gotoSumbit, mEt_gotoReason.getText().toString(),
                                                returnAmount, returnOtherAmount, edReturnOtherHint.getText().toString(), ReturnImgPath, returnSumbit, mEt_returnReason.getText().toString(),
                                                fielServiceSummaryEt.getText().toString()));
                                    }
                                }
                            } else {//往返
                                //回程统计方式：0预估金额，1实际金额，2自定义金额
                                if (rgReturnSel.getCheckedRadioButtonId() == R.id.rb_return_sel_prf) {
                                    returnSumbit = 0;
                                }

                                if (rgReturnSel.getCheckedRadioButtonId() == R.id.rb_return_sel_acc) {
                                    returnSumbit = 1;
                                }

                                // Return-leg custom amount, required and parsed the same way as
                                // the outbound one.
                                if (rgReturnSel.getCheckedRadioButtonId() == R.id.rb_return_sel_other) {
                                    returnSumbit = 2;
                                    if (TextUtils.isEmpty(edReturnCustmer.getText().toString())) {
                                        Toast.makeText(PersonalApplyExpenseActivity.this, "请输入自定义金额", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    try {
                                        returnAmount = Float.parseFloat(edReturnCustmer.getText().toString());
                                    } catch (NumberFormatException e) {
                                        Toast.makeText(PersonalApplyExpenseActivity.this, "请输入正确的自定义金额", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                }

                                //回程其他费用
                                if (!TextUtils.isEmpty(edReturnOtherAmount.getText().toString())) {
                                    // Return other-fee has the same rule: it needs a note and a
                                    // return voucher image.
                                    try {
                                        returnOtherAmount = Float.parseFloat(edReturnOtherAmount.getText().toString());
                                    } catch (NumberFormatException e) {
                                        Toast.makeText(PersonalApplyExpenseActivity.this, "请输入正确的回程其他费用", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    if (TextUtils.isEmpty(edReturnOtherHint.getText().toString())) {
                                        Toast.makeText(PersonalApplyExpenseActivity.this, "请输入回程其他费用备注", Toast.LENGTH_SHORT).show();
                                        return;
                                    }

                                    if (TextUtils.isEmpty(ReturnImgPath)) {
                                        Toast.makeText(PersonalApplyExpenseActivity.this, "填写回程其他费用请上传附件", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                }


                                // After all the field checks, the reason and summary rules in
                                // ParamsCheck decide whether anything is sent.
                                if (ParamsCheck()) {
                                    showLoading();
                                    if (TextUtils.isEmpty(edGotoOtherAmount.getText().toString())
                                            && TextUtils.isEmpty(edReturnOtherAmount.getText().toString())) {//未填写去程、回程其他费用
                                        // With neither other-fee filled there is nothing to
                                        // upload, so the modify request goes out directly when the
                                        // "modify" extra is true.
                                        if (getIntent().getBooleanExtra("modify", false)) {
                                            HttpGet(new ModifyReimbursementReq(getIntent().getLongExtra("id", 0), gotoAmount, gotoOtherAmount, edGotoOtherHint.getText().toString(), GotoImgPath, gotoSumbit, mEt_gotoReason.getText().toString(),
                                                    returnAmount, returnOtherAmount, edReturnOtherHint.getText().toString(), ReturnImgPath, returnSumbit, mEt_returnReason.getText().toString(),
                                                    fielServiceSummaryEt.getText().toString()));
                                        }
                                    } else {//填写了去程、回程其中之一的其他费用，先上传凭证
                                        // Either leg's other-fee triggers the token request. The
                                        // token handler then uploads whichever voucher paths are
                                        // set.
                                        HttpGet(new GetUploadTokenReq());
                                    }
                                }
                            }
                        }
                    });
                }

                break;

            }
            // Apply and modify results share one handler: the server's msg is always shown, and on
            // 1000 the screen returns RESULT_OK to its caller and closes.
            case "ApplyReimbursementReq":
            case "ModifyReimbursementReq": {
                dismissLoading();
                ApplyReimbursementRes.ApplyReimbursementEty applyUseCarEty = ((ApplyReimbursementRes.ApplyReimbursementEty) response.getReturnObject());
                Toast.makeText(PersonalApplyExpenseActivity.this, applyUseCarEty.msg, Toast.LENGTH_SHORT).show();
                if (resultCode == 1000) {
                    setResult(RESULT_OK);
                    finish();
                }

                break;
            }
            //获取上传凭证七牛token
            case "GetUploadTokenReq": {
                // The token is used for every put in this handler. The loading indicator started
                // at submit stays up until the token request or an upload fails, or the modify
                // response arrives.
                GetUploadTokenRes.GetUploadTokenEty token = (GetUploadTokenRes.GetUploadTokenEty) response.getReturnObject();
                if (resultCode == 1000) {
                    // One-way trips upload only the outbound voucher, and the submit checks
                    // guaranteed its path is set.
                    if (ety.roundtrip == 0) {//判断是往返还是单行？单程
                        // The local path serves as both the file to read and the storage key, so
                        // the path string sent in ModifyReimbursementReq names the uploaded
                        // object.
                        CustomApplication.getInstance().getUploadManager().put(GotoImgPath, GotoImgPath, token.token, new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject response) {
                                if (info.isOK()) {
                                    Log.i("qiniu", "Upload Success");
                                    // The submit handler's local values are gone by the time this
                                    // callback runs, so the modes and amounts are read again from
                                    // the views as they are now.
                                    int gotoSumbit = 0;//去程统计方式
                                    float gotoAmount = 0;
                                    float gotoOtherAmount = 0;
                                    int returnSumbit = 0;//回程统计方式
                                    float returnAmount = 0;
                                    float returnOtherAmount = 0;

                                    //去程统计方式：0预估金额，1实际金额，2自定义金额
                                    if (rgGotoSel.getCheckedRadioButtonId() == R.id.rb_goto_sel_prf) {
                                        gotoSumbit = 0;
                                    }

                                    if (rgGotoSel.getCheckedRadioButtonId() == R.id.rb_goto_sel_acc) {
                                        gotoSumbit = 1;
                                    }

                                    if (rgGotoSel.getCheckedRadioButtonId() == R.id.rb_goto_sel_other) {
                                        gotoSumbit = 2;
                                        // The submit checks already made sure the custom text is
                                        // not empty when this mode is selected.
                                        gotoAmount = Float.parseFloat(edGotoCustmer.getText().toString());
                                    }

                                    //去程其他费用
                                    if (!TextUtils.isEmpty(edGotoOtherAmount.getText().toString())) {
                                        gotoOtherAmount = Float.parseFloat(edGotoOtherAmount.getText().toString());
                                    }

                                    // The request carries the one-way return values at their
                                    // defaults of 0 together with the return text fields as they
                                    // stand.
                                    if (getIntent().getBooleanExtra("modify", false)) {
                                        HttpGet(new ModifyReimbursementReq(getIntent().getLongExtra("id", 0), gotoAmount, gotoOtherAmount,
                                                edGotoOtherHint.getText().toString(), GotoImgPath, gotoSumbit, mEt_gotoReason.getText().toString(),
                                                returnAmount, returnOtherAmount, edReturnOtherHint.getText().toString(), ReturnImgPath, returnSumbit, mEt_returnReason.getText().toString(),
                                                fielServiceSummaryEt.getText().toString()));
                                    }
                                } else {
                                    // A failed upload stops the flow here, hiding the loading
                                    // indicator and showing a toast. The user can press submit
                                    // again, which asks for a new token.
                                    Log.i("qiniu", "banner Upload Fail");
                                    dismissLoading();
                                    Toast.makeText(PersonalApplyExpenseActivity.this, "上传图片失败", Toast.LENGTH_SHORT).show();
                                }
                                Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + response);
                            }
                        }, null);
                    } else {//往返
                        //上传去程、回程凭证，两者都完成后提交
                        updateIndex = 0;
                        // A leg without a voucher counts as done at once, so the request goes out
                        // after both present uploads succeed. For example, with an outbound image
                        // only, the return branch adds 1 and the outbound callback brings the
                        // count to 2.
                        if (GotoImgPath != null) {
                            // Both uploads share the same token, and each callback adds to the
                            // shared counter.
                            CustomApplication.getInstance().getUploadManager().put(GotoImgPath, GotoImgPath, token.token, new UpCompletionHandler() {
                                @Override
                                public void complete(String key, ResponseInfo info, JSONObject response) {
                                    if (info.isOK()) {
                                        Log.i("qiniu", "Upload Success");
                                        // The request is sent only from the callback whose
                                        // increment makes the count exactly 2, so a single round
                                        // trip produces one modify request.
                                        updateIndex++;
                                        if (updateIndex == 2) {
                                            int gotoSumbit = 0;//去程统计方式
                                            float gotoAmount = 0;
                                            float gotoOtherAmount = 0;
                                            int returnSumbit = 0;//回程统计方式
                                            float returnAmount = 0;
                                            float returnOtherAmount = 0;

                                            //去程统计方式：0预估金额，1实际金额，2自定义金额
                                            if (rgGotoSel.getCheckedRadioButtonId() == R.id.rb_goto_sel_prf) {
                                                gotoSumbit = 0;
                                            }

                                            if (rgGotoSel.getCheckedRadioButtonId() == R.id.rb_goto_sel_acc) {
                                                gotoSumbit = 1;
                                            }

                                            if (rgGotoSel.getCheckedRadioButtonId() == R.id.rb_goto_sel_other) {
                                                gotoSumbit = 2;
                                                gotoAmount = Float.parseFloat(edGotoCustmer.getText().toString());
                                            }

                                            //去程其他费用
                                            if (!TextUtils.isEmpty(edGotoOtherAmount.getText().toString())) {
                                                gotoOtherAmount = Float.parseFloat(edGotoOtherAmount.getText().toString());
                                            }

                                            //回程统计方式：0预估金额，1实际金额，2自定义金额
                                            if (rgReturnSel.getCheckedRadioButtonId() == R.id.rb_return_sel_prf) {
                                                returnSumbit = 0;
                                            }

                                            if (rgReturnSel.getCheckedRadioButtonId() == R.id.rb_return_sel_acc) {
                                                returnSumbit = 1;
                                            }

                                            if (rgReturnSel.getCheckedRadioButtonId() == R.id.rb_return_sel_other) {
                                                returnSumbit = 2;
                                                returnAmount = Float.parseFloat(edReturnCustmer.getText().toString());
                                            }

                                            //回程其他费用
                                            if (!TextUtils.isEmpty(edReturnOtherAmount.getText().toString())) {
                                                returnOtherAmount = Float.parseFloat(edReturnOtherAmount.getText().toString());
                                            }

                                            if (getIntent().getBooleanExtra("modify", false)) {
                                                HttpGet(new ModifyReimbursementReq(getIntent().getLongExtra("id", 0), gotoAmount, gotoOtherAmount,
                                                        edGotoOtherHint.getText().toString(), GotoImgPath, gotoSumbit, mEt_gotoReason.getText().toString(),
                                                        returnAmount, returnOtherAmount, edReturnOtherHint.getText().toString(), ReturnImgPath, returnSumbit, mEt_returnReason.getText().toString(),
                                                        fielServiceSummaryEt.getText().toString()));
                                            }
                                        }
                                    } else {
                                        Log.i("qiniu", "banner Upload Fail");
                                        dismissLoading();
                                        Toast.makeText(PersonalApplyExpenseActivity.this, "上传图片失败", Toast.LENGTH_SHORT).show();
                                    }
                                    Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + response);
                                }
                            }, null);
                        } else {
                            // No outbound voucher, so this leg counts as done without uploading.
                            updateIndex++;
                        }
                        // Return voucher upload, keyed by its local path in the same way as the
                        // outbound one.
                        if (ReturnImgPath != null) {
                            CustomApplication.getInstance().getUploadManager().put(ReturnImgPath, ReturnImgPath, token.token, new UpCompletionHandler() {
                                @Override
                                public void complete(String key, ResponseInfo info, JSONObject response) {
                                    if (info.isOK()) {
                                        Log.i("qiniu", "Upload Success");
                                        // Whichever upload finishes second brings the count to 2
                                        // and sends the request.
                                        updateIndex++;
                                        if (updateIndex == 2) {
                                            int gotoSumbit = 0;//去程统计方式
                                            float gotoAmount = 0;
                                            float gotoOtherAmount = 0;
                                            int returnSumbit = 0;//回程统计方式
                                            float returnAmount = 0;
                                            float returnOtherAmount = 0;

                                            //去程统计方式：0预估金额，1实际金额，2自定义金额
                                            if (rgGotoSel.getCheckedRadioButtonId() == R.id.rb_goto_sel_prf) {
                                                gotoSumbit = 0;
                                            }

                                            if (rgGotoSel.getCheckedRadioButtonId() == R.id.rb_goto_sel_acc) {
                                                gotoSumbit = 1;
                                            }

                                            if (rgGotoSel.getCheckedRadioButtonId() == R.id.rb_goto_sel_other) {
                                                gotoSumbit = 2;
                                                gotoAmount = Float.parseFloat(edGotoCustmer.getText().toString());
                                            }

                                            //去程其他费用
                                            if (!TextUtils.isEmpty(edGotoOtherAmount.getText().toString())) {
                                                gotoOtherAmount = Float.parseFloat(edGotoOtherAmount.getText().toString());
                                            }

                                            //回程统计方式：0预估金额，1实际金额，2自定义金额
                                            if (rgReturnSel.getCheckedRadioButtonId() == R.id.rb_return_sel_acc) {
                                                returnSumbit = 1;
                                            }

                                            if (rgReturnSel.getCheckedRadioButtonId() == R.id.rb_return_sel_other) {
                                                returnSumbit = 2;
                                                returnAmount = Float.parseFloat(edReturnCustmer.getText().toString());
                                            }

                                            //回程其他费用
                                            if (!TextUtils.isEmpty(edReturnOtherAmount.getText().toString())) {
                                                returnOtherAmount = Float.parseFloat(edReturnOtherAmount.getText().toString());
                                            }

                                            if (getIntent().getBooleanExtra("modify", false)) {
                                                HttpGet(new ModifyReimbursementReq(getIntent().getLongExtra("id", 0), gotoAmount, gotoOtherAmount,
                                                        edGotoOtherHint.getText().toString(), GotoImgPath, gotoSumbit, mEt_gotoReason.getText().toString(),
                                                        returnAmount, returnOtherAmount, edReturnOtherHint.getText().toString(), ReturnImgPath, returnSumbit, mEt_returnReason.getText().toString(),
                                                        fielServiceSummaryEt.getText().toString()));
                                            }
                                        }
                                    } else {
                                        Log.i("qiniu", "banner Upload Fail");
                                        dismissLoading();
                                        Toast.makeText(PersonalApplyExpenseActivity.this, "上传图片失败", Toast.LENGTH_SHORT).show();
                                    }
                                    Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + response);
                                }
                            }, null);
                        } else {
                            // No return voucher, so this leg counts as done without uploading.
                            updateIndex++;
                        }
                    }

                } else {
                    dismissLoading();
                    Toast.makeText(PersonalApplyExpenseActivity.this, "上传图片失败", Toast.LENGTH_SHORT).show();
                }
            }
            break;
        }
    }

    //参数验证
    private boolean ParamsCheck() {
        // Checks rules in a fixed order (outbound reason, return reason, then the service summary)
        // and stops at the first one that fails, with a single message.
        boolean rv = false;
        // A reason is required only while its row is visible, which means the chosen amount is
        // more than 30% over the reference.
        if (mLl_gotoReason.getVisibility() == View.VISIBLE && TextUtils.isEmpty(mEt_gotoReason.getText().toString())) {
            UtilDialog.showNormalToast("请输入报销理由");
        } else if (mLl_returnReason.getVisibility() == View.VISIBLE && TextUtils.isEmpty(mEt_returnReason.getText().toString())) {
            UtilDialog.showNormalToast("请输入报销理由");
        } else if (TextUtils.isEmpty(fielServiceSummaryEt.getText().toString().trim())) {
            // The service summary is required in every case, whatever the amounts are.
            Toast.makeText(PersonalApplyExpenseActivity.this, "请填写外勤小结", Toast.LENGTH_SHORT).show();
        } else {
            rv = true;
        }

        // Callers send nothing when this returns false. The failing rule has already shown its own
        // message.
        return rv;
    }
}
