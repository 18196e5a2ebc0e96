/*
 * Shows one reimbursement request in detail and lets the user approve or refuse it. onCreate binds
 * the views, attaches the action-history list and default button handlers, and onResume asks for
 * the detail using the intent's "id" extra. The reply comes back through onResponseSuccess, keyed
 * by the request's tag. The detail reply fills the outbound section and, for round trips, the
 * return section, sets mileage over-limit flags, refills the shared action list, and rebinds or
 * hides the two buttons. An approve or refuse reply shows the server message and closes the screen
 * when its result code is 1000.
 */
package com.briberix.app.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briberix.app.R;
import com.briberix.app.adapter.EnterisepriseApplyDetailAdapter;
import com.briberix.app.http.Req.enterprise.GetReimbursementDetailReq;
import com.briberix.app.http.Req.enterprise.OptReimbursementReq;
import com.briberix.app.http.Res.enterprise.GetApplyUseCarDetailRes;
import com.briberix.app.http.Res.enterprise.GetReimbursementDetailRes;
import com.briberix.app.http.Res.enterprise.OptReimbursementRes;
import com.briberix.app.http.base.BaseResponse;
import com.briberix.app.views.UIAlertView;
import com.briberix.app.views.activityanimation.ImageInfo;
import com.briberix.app.views.activityanimation.PhotoView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请详情
 */
public class EnterpriseReimbursementDetailActivity extends BaseActionBarActivity {

    /**
     * Lists the approval actions from the detail reply, drawn by adapter from the shared list
     * field.
     */
    @BindView(R.id.view_recycler)
    RecyclerView viewRecycler;
    /**
     * Built in onCreate over the same list instance that onResponseSuccess clears and refills, so
     * only notifyDataSetChanged is needed to redraw it.
     */
    EnterisepriseApplyDetailAdapter adapter;
    /**
     * Refuse button: asks for a reason and sends an OptReimbursementReq with action 0.
     */
    @BindView(R.id.btn_left)
    Button btnLeft;
    /**
     * Approve button: asks for confirmation and sends an OptReimbursementReq with action 1 and an
     * empty reason.
     */
    @BindView(R.id.btn_right)
    Button btnRight;
    @BindView(R.id.reason_tv)
    TextView mTv_reason;

    // Logic members
    @SuppressWarnings("WeakerAccess")
    @BindView(R.id.tv_got_tag)
    TextView tvGotTag;
    @SuppressWarnings("WeakerAccess")
    @BindView(R.id.tv_goto_acc_info)
    TextView tvGotoAccInfo;
    @SuppressWarnings("WeakerAccess")
    @BindView(R.id.tv_goto_ref_info)
    TextView tvGotoRefInfo;

    /**
     * Outbound trip start and end times, copied straight from the reply strings.
     */
    @SuppressWarnings("WeakerAccess")
    @BindView(R.id.tv_goto_start_time)
    TextView mTv_gotoStartTime;
    @SuppressWarnings("WeakerAccess")
    @BindView(R.id.tv_goto_end_time)
    TextView mTv_gotoEndTime;
    @SuppressWarnings("WeakerAccess")
    @BindView(R.id.tv_goto_amonut)
    TextView tvGotoAmonut;
    @SuppressWarnings("WeakerAccess")
    @BindView(R.id.tv_goto_other)
    TextView tvGotoOther;
    @SuppressWarnings("WeakerAccess")
    @BindView(R.id.tv_goto_other_hint)
    TextView tvGotoOtherHint;
    @SuppressWarnings("WeakerAccess")
    @BindView(R.id.goto_reason_ll)
    View mLl_gotoReason;
    @SuppressWarnings("WeakerAccess")
    @BindView(R.id.tv_goto_reason_text)
    TextView mTv_gotoReason;
    /**
     * Shown only while isGoToOver is true, that is when outbound actual mileage exceeded the
     * reference by more than 30 percent.
     */
    @SuppressWarnings("WeakerAccess")
    @BindView(R.id.tv_goto_tip)
    TextView mTv_gotoTip;
    /**
     * Same rule as the outbound tip, driven by isReturnOver.
     */
    @SuppressWarnings("WeakerAccess")
    @BindView(R.id.tv_return_tip)
    TextView mTv_returnTip;
    /**
     * Its getInfo result is handed to SeePhotoActivity so the viewer can open from this image.
     */
    @SuppressWarnings("WeakerAccess")
    @BindView(R.id.iv_goto_img)
    PhotoView ivGotoImg;
    @SuppressWarnings("WeakerAccess")
    @BindView(R.id.rlyt_goto_img)
    RelativeLayout rlytGotoImg;
    @SuppressWarnings("WeakerAccess")
    @BindView(R.id.item_car_number_tv)
    TextView itemCarNumberTv;
    
    @SuppressWarnings("WeakerAccess")
    @BindView(R.id.item_time_tv)
    TextView itemTimeTv;
    @SuppressWarnings("WeakerAccess")
    @BindView(R.id.item_state_tv)
    TextView itemStateTv;
    @SuppressWarnings("WeakerAccess")
    @BindView(R.id.item_from_tv)
    TextView itemFromTv;
    @SuppressWarnings("WeakerAccess")
    @BindView(R.id.item_to_tv)
    TextView itemToTv;
    /**
     * Container for the whole return section; visible only when the reply's roundtrip is 1.
     */
    @BindView(R.id.llyt_return_layout)
    LinearLayout llytReturnLayout;

    // Return members
    @SuppressWarnings("WeakerAccess")
    @BindView(R.id.tv_return_start_time)
    TextView mTv_returnStartTime;
    @SuppressWarnings("WeakerAccess")
    @BindView(R.id.tv_return_end_time)
    TextView mTv_returnEndTime;
    @SuppressWarnings("WeakerAccess")
    @BindView(R.id.tv_return_amonut)
    TextView tvReturnAmonut;
    @SuppressWarnings("WeakerAccess")
    @BindView(R.id.tv_return_other)
    TextView tvReturnOther;
    @SuppressWarnings("WeakerAccess")
    @BindView(R.id.tv_return_other_hint)
    TextView tvReturnOtherHint;
    @SuppressWarnings("WeakerAccess")
    @BindView(R.id.return_reason_ll)
    View mLl_returnReason;
    @SuppressWarnings("WeakerAccess")
    @BindView(R.id.tv_return_reason_text)
    TextView mTv_returnReason;

    @SuppressWarnings("WeakerAccess")
    @BindView(R.id.iv_return_img)
    PhotoView ivReturnImg;
    @SuppressWarnings("WeakerAccess")
    @BindView(R.id.rlyt_return_img)
    RelativeLayout rlytReturnImg;
    @SuppressWarnings("WeakerAccess")
    @BindView(R.id.tv_return_acc_info)
    TextView tvReturnAccInfo;
    @SuppressWarnings("WeakerAccess")
    @BindView(R.id.tv_return_ref_info)
    TextView tvReturnRefInfo;

    /**
     * Opens the route screen; onCreate attaches the listener through findViewById on this same id
     * rather than through this field.
     */
    @BindView(R.id.rlyt_view_trave)
    RelativeLayout rlytViewTrave;
    @BindView(R.id.field_service_summary_tv)
    TextView mTv_fieldServiceSummary;

    /**
     * Backing data for adapter; it must stay this one instance because the adapter was given it in
     * onCreate.
     */
    private List<GetApplyUseCarDetailRes.GetApplyUseCarAction> list=new ArrayList<>();
    /**
     * Once set to true these flags are never set back to false, so a later reload in onResume
     * keeps an earlier true result.
     */
    private boolean isGoToOver=false,isReturnOver=false;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cf_activity_enterprise_reimburesment_detail);
        // Must come after setContentView, or the bound views are not found.
        ButterKnife.bind(this);
        setTitle("报销申请");
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        viewRecycler.setHasFixedSize(true);
        // Disabled so the list scrolls with the surrounding layout instead of on its own.
        viewRecycler.setNestedScrollingEnabled(false);
        viewRecycler.setLayoutManager(mLayoutManager);
        viewRecycler.setItemAnimator(new DefaultItemAnimator());
        // The adapter shares list, so later refills in onResponseSuccess show up without creating
        // a new adapter.
        adapter=new EnterisepriseApplyDetailAdapter(EnterpriseReimbursementDetailActivity.this,list);
        viewRecycler.setAdapter(adapter);
        //加载中
        showLoading();

        // Default refuse handler, in place until a detail reply with a nonzero handleId replaces
        // it; it sends the intent's "flowId" extra, or 0 if that extra is absent.
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final EditText et=new EditText(EnterpriseReimbursementDetailActivity.this);
                new AlertDialog.Builder(EnterpriseReimbursementDetailActivity.this).setTitle("请输入拒绝理由")
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setView(et)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //按下确定键后的事件
                                String input=et.getText().toString();
                                // Only a fully empty string is rejected; a reason of spaces
                                // passes. The toast appends input, which is empty here.
                                if (input.equals("")){
                                    Toast.makeText(getApplicationContext(),"理由不能为空！"+input,Toast.LENGTH_LONG).show();
                                }else {
                                    showLoading();
                                    // showLoading is paired with dismissLoading at the top of
                                    // onResponseSuccess, which runs for the reply of this request.
                                    HttpGet(new OptReimbursementReq(String.valueOf(getIntent().getLongExtra("flowId",0)),0,input));
                                }
                            }
                        }).setNegativeButton("取消",null).show();
            }
        });
        // Default approve handler; like the refuse handler it uses "flowId" until a detail reply
        // rebinds it.
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final UIAlertView uiAlertView = new UIAlertView(EnterpriseReimbursementDetailActivity.this, "温馨提示", "您确定通过此报销申请?", "取消", "确认",0);
                uiAlertView.setClicklistener(new UIAlertView.ClickListenerInterface() {
                    @Override
                    public void doLeft() {
                        uiAlertView.dismiss();
                    }
                    @Override
                    public void doRight() {
                        showLoading();
                        // Action 1 with an empty reason string; the dialog is dismissed right
                        // after sending, without waiting for the reply.
                        HttpGet(new OptReimbursementReq(String.valueOf(getIntent().getLongExtra("flowId",0)),1,""));
                        uiAlertView.dismiss();
                    }
                });
                uiAlertView.show();
            }
        });
        // Passes this screen's own "id" extra (0 if missing) on to
        // EnterpriseViewTravelRouteActivity.
        findViewById(R.id.rlyt_view_trave).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent=new Intent(EnterpriseReimbursementDetailActivity.this,EnterpriseViewTravelRouteActivity.class);
                intent.putExtra("id",getIntent().getLongExtra("id",0));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the photo viewer or the route screen reloads
        // the detail and rebinds every view and listener.
        HttpGet(new GetReimbursementDetailReq(getIntent().getLongExtra("id",0)));
    }

    /**
     * Sets a flag when actual mileage exceeds the reference by more than 30 percent of the
     * reference. Example: reference 10, actual 14 gives a difference of 4 and a ratio of 0.4, so
     * the flag is set; actual 12 gives 0.2, so it is not. A reference of 0 with a positive
     * difference gives an infinite ratio, which also sets the flag. A difference of 0 or less
     * never sets it.
     */
    private void mileageAlarmTip(float gotoreferkm,float gotoactualkm,float returnreferkm,float returnactualkm){
        float gotoDif = gotoactualkm-gotoreferkm;
        float returnDif = returnactualkm-returnreferkm;
        if(gotoDif>0&&(gotoDif/gotoreferkm)>0.3F){
            isGoToOver=true;
        }

        if(returnDif>0&&(returnDif/returnreferkm)>0.3F){
            isReturnOver=true;
        }
    }

    @Override
    public void onResponseSuccess(BaseResponse response, String tag, final int resultCode) {
        // Called first for every tag, ending the loading state that the sender started.
        dismissLoading();

        switch (tag) {
            case "GetReimbursementDetailReq": {
                // Cast before the result code is checked; ret is read only inside the 1000 branch
                // and is final because the click listeners below capture it.
                final GetReimbursementDetailRes.GetReimbursementDetailEty ret = (GetReimbursementDetailRes.GetReimbursementDetailEty) response.getReturnObject();
                // All view updates for the detail happen only when resultCode is 1000; any other
                // code leaves the screen as it was.
                if(resultCode==1000){

                    // Must run before the two visibility lines below, which read the flags it
                    // sets.
                    mileageAlarmTip(ret.gotoreferkm,ret.gotoactualkm,ret.returnreferkm,ret.returnactualkm);

                    mTv_gotoTip.setVisibility(isGoToOver?View.VISIBLE:View.GONE);
                    mTv_returnTip.setVisibility(isReturnOver?View.VISIBLE:View.GONE);

                    // An empty summary or reason leaves whatever text the view already had instead
                    // of clearing it.
                    if(!TextUtils.isEmpty(ret.fieldservicesummary)){
                        mTv_fieldServiceSummary.setText(ret.fieldservicesummary);
                    }

                    if(!TextUtils.isEmpty(ret.applyreason)){
                        mTv_reason.setText(ret.applyreason);
                    }

                    // Shows realname followed by the plate number in parentheses.
                    itemCarNumberTv.setText(ret.realname+"("+ret.platenumber+")");
                    itemTimeTv.setText(ret.time);
                    itemFromTv.setText(ret.startAddr);
                    itemToTv.setText(ret.endAddr);

                    // Reference kilometres with the reference amount in yuan, built from
                    // float-to-string conversion, so values print like "12.0".
                    tvGotoRefInfo.setText(String.valueOf(ret.gotoreferkm)+"KM ("+String.valueOf(ret.gotoreferamount)+"元) ");
                    tvGotoAccInfo.setText(String.valueOf(ret.gotoactualkm)+"KM（"+String.valueOf(ret.gotoactualamount)+"元)");
                    mTv_gotoStartTime.setText(ret.gotostarttime);
                    mTv_gotoEndTime.setText(ret.gotoendtime);

                    // gotosumbit picks which amount is shown: 0 gives the reference amount, 1 the
                    // actual amount, and any other value the custom amount.
                    tvGotoAmonut.setText((ret.gotosumbit == 0? ret.gotoreferamount: ret.gotosumbit == 1?ret.gotoactualamount : ret.gotocustomamount )+ "元");
                    tvGotoOther.setText(ret.gotootheramount + "元");
                    // An empty hint shows the fixed placeholder text instead.
                    tvGotoOtherHint.setText(TextUtils.isEmpty(ret.gotootherhint) ? "无" : ret.gotootherhint);

                    // The offset-reason row is shown only when a reason exists and is hidden
                    // otherwise, so a reload with no reason hides a row shown earlier.
                    if (!TextUtils.isEmpty(ret.gotooffsetreason)) {
                        mLl_gotoReason.setVisibility(View.VISIBLE);
                        mTv_gotoReason.setText(ret.gotooffsetreason);
                    } else {
                        mLl_gotoReason.setVisibility(View.GONE);
                    }



                    // An empty image URL hides the image block; otherwise Picasso loads it and a
                    // tap opens the full-screen viewer.
                    if (!TextUtils.isEmpty(ret.gotootherimg)) {
                        rlytGotoImg.setVisibility(View.VISIBLE);
                        Picasso.with(this).load(ret.gotootherimg).into(ivGotoImg);
                        // Builds a one-image bundle for SeePhotoActivity: the URL list, this
                        // view's info both alone and as a list, and position 0.
                        rlytGotoImg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                ArrayList<String> list_Img = new ArrayList<String>();
                                ArrayList<ImageInfo> list_Info = new ArrayList<>();
                                list_Info.add(ivGotoImg.getInfo());
                                list_Img.add(ret.gotootherimg);
                                bundle.putStringArrayList("imgs", list_Img);
                                bundle.putParcelable("info", ivGotoImg.getInfo());
                                bundle.putInt("position", 0);
                                bundle.putParcelableArrayList("infos", list_Info);
                                Intent intent = new Intent(EnterpriseReimbursementDetailActivity.this, SeePhotoActivity.class);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        });
                    } else {
                        rlytGotoImg.setVisibility(View.GONE);
                    }


                    //is round trip?
                    if (ret.roundtrip == 1) {

                        // Visible only for a round trip; every other roundtrip value hides the
                        // return section and leaves its fields unset.
                        llytReturnLayout.setVisibility(View.VISIBLE);

                        // Built by string concatenation, where the outbound line uses
                        // String.valueOf; both print the same.
                        tvReturnRefInfo.setText(ret.returnreferkm+"KM（"+ret.returnreferamount+"元)");
                        tvReturnAccInfo.setText(String.valueOf(ret.returnactualkm)+"KM（"+String.valueOf(ret.returnactualamount)+"元)");
                        mTv_returnStartTime.setText(ret.returnstarttime);
                        mTv_returnEndTime.setText(ret.returnendtime);

                        // Same choice as outbound, keyed by returnsumbit: 0 reference, 1 actual,
                        // any other value custom.
                        tvReturnAmonut.setText((ret.returnsumbit == 0? ret.returnreferamount: ret.returnsumbit == 1?ret.returnactualamount : ret.returncustomamount )+ "元");
                        tvReturnOther.setText(ret.returnotheramount + "元");
                        tvReturnOtherHint.setText(TextUtils.isEmpty(ret.returnotherhint) ? "无" : ret.returnotherhint);
                        // Same show-or-hide rule as the outbound offset reason.
                        if (!TextUtils.isEmpty(ret.returnoffsetreason)) {
                            mLl_returnReason.setVisibility(View.VISIBLE);
                            mTv_returnReason.setText(ret.returnoffsetreason);
                        } else {
                            mLl_returnReason.setVisibility(View.GONE);
                        }

                        //for the picture
                        if (!TextUtils.isEmpty(ret.returnotherimg)) {
                            // Same image and viewer logic as outbound, using the return URL and
                            // ivReturnImg.
                            rlytReturnImg.setVisibility(View.VISIBLE);
                            Picasso.with(this).load(ret.returnotherimg).into(ivReturnImg);
                            rlytReturnImg.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle bundle = new Bundle();
                                    ArrayList<String> list_Img = new ArrayList<String>();
                                    ArrayList<ImageInfo> list_Info = new ArrayList<>();
                                    list_Info.add(ivReturnImg.getInfo());
                                    list_Img.add(ret.returnotherimg);
                                    bundle.putStringArrayList("imgs", list_Img);
                                    bundle.putParcelable("info", ivReturnImg.getInfo());
                                    bundle.putInt("position", 0);
                                    bundle.putParcelableArrayList("infos", list_Info);
                                    Intent intent = new Intent(EnterpriseReimbursementDetailActivity.this,SeePhotoActivity.class);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            rlytReturnImg.setVisibility(View.GONE);
                        }
                    }else{
                        llytReturnLayout.setVisibility(View.GONE);
                    }

                    // Replaces the list contents in place rather than reassigning the field,
                    // because the adapter holds this instance.
                    list.clear();
                    list.addAll(ret.flowAction);
                    adapter.notifyDataSetChanged();
                    // A nonzero handleId shows both buttons and rebinds them so later requests
                    // carry handleId instead of the intent's "flowId".
                    if(ret.handleId!=0){
                        btnLeft.setVisibility(View.VISIBLE);
                        btnRight.setVisibility(View.VISIBLE);
                        btnLeft.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                final EditText et=new EditText(EnterpriseReimbursementDetailActivity.this);
                                new AlertDialog.Builder(EnterpriseReimbursementDetailActivity.this).setTitle("请输入拒绝理由")
                                        .setIcon(android.R.drawable.ic_dialog_info)
                                        .setView(et)
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                //按下确定键后的事件
                                                String input=et.getText().toString();
                                                if (input.equals("")){
                                                    Toast.makeText(getApplicationContext(),"理由不能为空！"+input,Toast.LENGTH_LONG).show();
                                                }else {
                                                    showLoading();
                                                    // Refuse with action 0, the typed reason and
                                                    // handleId as the id.
                                                    HttpGet(new OptReimbursementReq(String.valueOf(ret.handleId),0,input));
                                                }
                                            }
                                        }).setNegativeButton("取消",null).show();
                            }
                        });
                        btnRight.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                final UIAlertView uiAlertView = new UIAlertView(EnterpriseReimbursementDetailActivity.this, "温馨提示", "您确定通过此报销申请?", "取消", "确认",0);
                                uiAlertView.setClicklistener(new UIAlertView.ClickListenerInterface() {
                                    @Override
                                    public void doLeft() {
                                        uiAlertView.dismiss();
                                    }
                                    @Override
                                    public void doRight() {
                                        showLoading();
                                        // Approve with action 1, an empty reason and handleId as
                                        // the id.
                                        HttpGet(new OptReimbursementReq(String.valueOf(ret.handleId),1,""));
                                        uiAlertView.dismiss();
                                    }
                                });
                                uiAlertView.show();
                            }
                        });
                    }
                    else{
                        // With a zero handleId both buttons are hidden, though the listeners set
                        // in onCreate stay attached.
                        btnLeft.setVisibility(View.GONE);
                        btnRight.setVisibility(View.GONE);
                    }
                    // Checked after the handleId branch, so a status above 0 hides both buttons
                    // even when handleId is nonzero.
                    if(ret.status>0){
                        btnLeft.setVisibility(View.GONE);
                        btnRight.setVisibility(View.GONE);
                    }
                }
                break;
            }
            // Reply to an approve or refuse request; its message is shown whatever the result
            // code.
            case "OptReimbursementReq":{
                final OptReimbursementRes.OptReimbursementEty ety=(OptReimbursementRes.OptReimbursementEty) response.getReturnObject();
                // Concatenating with an empty string turns a null message into the text "null"
                // instead of throwing.
                Toast.makeText(EnterpriseReimbursementDetailActivity.this,""+ety.msg,Toast.LENGTH_SHORT).show();
                // Only result code 1000 closes the screen; any other code keeps it open so the
                // user can try again.
                if(resultCode==1000){
                    finish();
                }
                break;
            }
        }
    }
}
