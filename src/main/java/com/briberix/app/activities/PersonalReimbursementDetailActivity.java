/*
 * Shows one reimbursement claim, whose id comes from the "id" intent extra. The claim is fetched
 * again on every onResume. The reply fills the outbound leg, an optional return leg and the
 * approval-flow list, and flags any leg whose actual distance exceeds its reference by more than
 * 30%. Buttons open the travel route, a photo viewer and, when the "modify" extra is set, an edit
 * screen. If that edit screen returns RESULT_OK, this screen finishes.
 */
package com.briberix.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briberix.app.R;
import com.briberix.app.adapter.EnterisepriseApplyDetailAdapter;
import com.briberix.app.http.Req.user.GetReimbursementDetailReq;
import com.briberix.app.http.Res.enterprise.GetApplyUseCarDetailRes;
import com.briberix.app.http.Res.user.GetReimbursementDetailRes;
import com.briberix.app.http.base.BaseResponse;
import com.briberix.app.views.activityanimation.ImageInfo;
import com.briberix.app.views.activityanimation.PhotoView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class PersonalReimbursementDetailActivity extends BaseActionBarActivity {

    @BindView(R.id.view_recycler)
    RecyclerView viewRecycler;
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
    @BindView(R.id.btn_modify)
    Button mModify_btn;
    @BindView(R.id.rlyt_view_trave)
    RelativeLayout rlytViewTrave;
    @BindView(R.id.tv_got_tag)
    TextView tvGotTag;

    @BindView(R.id.tv_goto_ref_info)
    TextView tvGotoRefInfo;

    @BindView(R.id.tv_goto_acc_info)
    TextView tvGotoAccInfo;

    @BindView(R.id.tv_goto_amonut)
    TextView tvGotoAmonut;
    @BindView(R.id.tv_goto_other)
    TextView tvGotoOther;

    @BindView(R.id.tv_goto_other_hint)
    TextView tvGotoOtherHint;


    @BindView(R.id.tv_return_ref_info)
    TextView tvReturnRefInfo;

    @BindView(R.id.tv_return_acc_info)
    TextView tvReturnAccInfo;

    @BindView(R.id.tv_return_amonut)
    TextView tvReturnAmonut;
    @BindView(R.id.tv_return_other)
    TextView tvReturnOther;

    @BindView(R.id.tv_return_other_hint)
    TextView tvReturnOtherHint;

    @BindView(R.id.iv_goto_img)
    PhotoView ivGotoImg;
    @BindView(R.id.iv_return_img)
    PhotoView ivReturnImg;

    @BindView(R.id.rlyt_goto_img)
    RelativeLayout rlytGotoImg;
    @BindView(R.id.rlyt_return_img)
    RelativeLayout rlytReturnImg;

    @BindView(R.id.llyt_return_layout)
    LinearLayout llytReturnLayout;

    @BindView(R.id.tv_goto_reason_text)
    TextView mTv_gotoReason;
    @BindView(R.id.tv_return_reason_text)
    TextView mTv_returnReason;
    @BindView(R.id.goto_reason_ll)
    View mLl_gotoReason;
    @BindView(R.id.return_reason_ll)
    View mLl_returnReason;


    @BindView(R.id.tv_goto_start_time)
    TextView mTv_gotoStartTime;
    @BindView(R.id.tv_goto_end_time)
    TextView mTv_gotoEndTime;
    @BindView(R.id.tv_return_start_time)
    TextView mTv_returnStartTime;
    @BindView(R.id.tv_return_end_time)
    TextView mTv_returnEndTime;

    @BindView(R.id.tv_goto_tip)
    TextView mTv_gotoTip;
    @BindView(R.id.tv_return_tip)
    TextView mTv_returnTip;

    @BindView(R.id.field_service_summary_tv)
    TextView mTv_fieldServiceSummary;
    @BindView(R.id.reason_tv)
    TextView mTv_reason;
    /**
     * The adapter is built over the list field itself, so refilling that list and notifying is all
     * a refresh needs.
     */
    EnterisepriseApplyDetailAdapter adapter;
    private List<GetApplyUseCarDetailRes.GetApplyUseCarAction> list = new ArrayList<>();

    /**
     * Set to true only by mileageAlarmTip and never reset here, so once a reply flags a leg, it
     * stays flagged for this activity's lifetime.
     */
    private boolean isGoToOver=false;
    private boolean isReturnOver=false;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cf_activity_personal_reimburesment_detail);
        ButterKnife.bind(this);
        setTitle("报销申请");
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Nested scrolling is turned off, presumably so the list scrolls with its parent layout
        // instead of on its own.
        viewRecycler.setHasFixedSize(true);
        viewRecycler.setNestedScrollingEnabled(false);
        viewRecycler.setLayoutManager(mLayoutManager);
        viewRecycler.setItemAnimator(new DefaultItemAnimator());
        adapter = new EnterisepriseApplyDetailAdapter(this, list);
        viewRecycler.setAdapter(adapter);
        // The loading indicator is shown here, but the request itself is sent in onResume, which
        // always follows onCreate.
        showLoading();

        findViewById(R.id.rlyt_view_trave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PersonalReimbursementDetailActivity.this, PersonalViewTravelRouteActivity.class);
                // A missing "id" extra falls back to 0, the same default used for the detail
                // request.
                intent.putExtra("id", getIntent().getLongExtra("id", 0));
                startActivity(intent);
            }
        });

        //修改
        mModify_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PersonalReimbursementDetailActivity.this, PersonalApplyExpenseActivity2.class);
                intent.putExtra("id", getIntent().getLongExtra("id", 0));
                intent.putExtra("modify", true);
                // Request code 1008 is matched in onActivityResult; the "modify" flag is passed so
                // the edit screen can tell it is editing.
                startActivityForResult(intent, 1008);
            }
        });
        // The modify button appears only when the launching intent sets "modify" to true.
        if(getIntent().getBooleanExtra("modify", false)){
            mModify_btn.setVisibility(View.VISIBLE);
        }else{
            mModify_btn.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1008:
                // A successful edit closes this screen rather than letting onResume reload the old
                // claim.
                if (resultCode == RESULT_OK) {
                    this.finish();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume rather than onCreate means returning from the route or photo
        // screens reloads the claim.
        HttpGet(new GetReimbursementDetailReq(getIntent().getLongExtra("id", 0)));
    }

    /**
     * Flags a leg when its actual distance is more than 30% over the reference. For example, ref
     * 10 and actual 13.5 give a difference of 3.5 and a ratio of 0.35, so the leg is flagged. An
     * actual of 13 gives exactly 0.3 and is not flagged. With a reference of 0, any positive
     * difference divides to +Infinity in float arithmetic and is flagged.
     */
    private void mileageAlarmTip(float gotoreferkm,float gotoactualkm, float returnreferkm,float returnactualkm){
        float gotoDif = gotoactualkm-gotoreferkm;
        float returnDif = returnactualkm-returnreferkm;
        if(gotoDif>0&&gotoDif/gotoreferkm>0.3f){
            isGoToOver=true;
        }
        if(returnDif>0&&returnDif/returnreferkm>0.3f){
            isReturnOver = true;
        }
    }

    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {
        dismissLoading();
        switch (tag) {
            case "GetReimbursementDetailReq":
                // The cast happens before resultCode is checked; ret is final so the image click
                // listeners below can capture it.
                final GetReimbursementDetailRes.GetReimbursementDetailEty ret = (GetReimbursementDetailRes.GetReimbursementDetailEty) response.getReturnObject();
                // Only code 1000 updates the views; for any other code the loading indicator is
                // dismissed and the screen keeps its previous contents.
                if (resultCode == 1000) {
                    mileageAlarmTip(ret.gotoreferkm,ret.gotoactualkm,ret.returnreferkm,ret.returnactualkm);

                    mTv_gotoTip.setVisibility(isGoToOver?View.VISIBLE:View.GONE);
                    mTv_returnTip.setVisibility(isReturnOver?View.VISIBLE:View.GONE);
                    // When the summary or reason is empty, the TextView keeps whatever text it
                    // already had.
                    if (!TextUtils.isEmpty(ret.fieldservicesummary)) {
                        mTv_fieldServiceSummary.setText(ret.fieldservicesummary);
                    }
                    if (!TextUtils.isEmpty(ret.applyreason)) {
                        mTv_reason.setText(ret.applyreason);
                    }
                    itemCarNumberTv.setText(ret.realname + "(" + ret.platenumber + ")");
                    itemTimeTv.setText(ret.time);
                    itemFromTv.setText(ret.startAddr);
                    itemToTv.setText(ret.endAddr);


                    tvGotoRefInfo.setText(ret.gotoreferkm + "KM（" + ret.gotoreferamount + "元)");
                    tvGotoAccInfo.setText(ret.gotoactualkm + "KM（" + ret.gotoactualamount + "元)");

                    //去程时间
                    mTv_gotoStartTime.setText(ret.gotostarttime);
                    mTv_gotoEndTime.setText(ret.gotoendtime);


                    // gotosumbit picks the claimed amount: 0 uses the reference amount, 1 the
                    // actual amount, and any other value the custom amount. For example, with
                    // reference 20, actual 25 and custom 22, gotosumbit 2 shows "22元".
                    tvGotoAmonut.setText((ret.gotosumbit == 0 ? ret.gotoreferamount : (ret.gotosumbit == 1) ? ret.gotoactualamount : ret.gotocustomamount) + "元");
                    tvGotoOther.setText(ret.gotootheramount + "元");
                    // An empty hint is replaced with a fixed placeholder, so the row never shows
                    // blank.
                    tvGotoOtherHint.setText(TextUtils.isEmpty(ret.gotootherhint) ? "无" : ret.gotootherhint);
                    // The offset-reason row is shown only when the server sent a non-empty reason.
                    if (!TextUtils.isEmpty(ret.gotooffsetreason)) {
                        mLl_gotoReason.setVisibility(View.VISIBLE);
                        mTv_gotoReason.setText(ret.gotooffsetreason);
                    } else {
                        mLl_gotoReason.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(ret.gotootherimg)) {
                        rlytGotoImg.setVisibility(View.VISIBLE);
                        // Picasso loads the image asynchronously into the PhotoView, whose
                        // getInfo() is read later, at click time.
                        Picasso.with(this).load(ret.gotootherimg).into(ivGotoImg);
                        rlytGotoImg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The viewer gets a one-image bundle: the URL list, the view's
                                // ImageInfo both alone and as a list, and position 0.
                                Bundle bundle = new Bundle();
                                ArrayList<String> imgList = new ArrayList<String>();
                                ArrayList<ImageInfo> imgImageInfos = new ArrayList<>();
                                imgImageInfos.add(ivGotoImg.getInfo());
                                imgList.add(ret.gotootherimg);
                                bundle.putStringArrayList("imgs", imgList);
                                bundle.putParcelable("info", ivGotoImg.getInfo());
                                bundle.putInt("position", 0);
                                bundle.putParcelableArrayList("infos", imgImageInfos);
                                Intent intent = new Intent(PersonalReimbursementDetailActivity.this, SeePhotoActivity.class);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        });
                    } else {
                        rlytGotoImg.setVisibility(View.GONE);
                    }
                    // The return section is filled and shown only when roundtrip is exactly 1;
                    // otherwise it is hidden and its views are left untouched.
                    if (ret.roundtrip == 1) {
                        llytReturnLayout.setVisibility(View.VISIBLE);

                        tvReturnRefInfo.setText(ret.returnreferkm + "KM（" + ret.returnreferamount + "元)");
                        tvReturnAccInfo.setText(ret.returnactualkm + "KM（" + ret.returnactualamount + "元)");

                        mTv_returnStartTime.setText(ret.returnstarttime);
                        mTv_returnEndTime.setText(ret.returnendtime);

                        // Uses the same 0/1/other choice as the outbound amount, driven by
                        // returnsumbit.
                        tvReturnAmonut.setText((ret.returnsumbit == 0 ? ret.returnreferamount : (ret.returnsumbit == 1) ? ret.returnactualamount : ret.returncustomamount) + "元");
                        tvReturnOther.setText(ret.returnotheramount + "元");
                        tvReturnOtherHint.setText(TextUtils.isEmpty(ret.returnotherhint) ? "无" : ret.returnotherhint);
                        if (!TextUtils.isEmpty(ret.returnoffsetreason)) {
                            mLl_returnReason.setVisibility(View.VISIBLE);
                            mTv_returnReason.setText(ret.returnoffsetreason);
                        } else {
                            mLl_returnReason.setVisibility(View.GONE);
                        }

                        if (!TextUtils.isEmpty(ret.returnotherimg)) {
                            rlytReturnImg.setVisibility(View.VISIBLE);
                            Picasso.with(this).load(ret.returnotherimg).into(ivReturnImg);
                            // Mirrors the outbound image listener, using the return image URL and
                            // ivReturnImg's ImageInfo.
                            rlytReturnImg.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Bundle bundle = new Bundle();
                                    ArrayList<String> imgList = new ArrayList<String>();
                                    ArrayList<ImageInfo> imgImageInfos = new ArrayList<>();
                                    imgImageInfos.add(ivReturnImg.getInfo());
                                    imgList.add(ret.returnotherimg);
                                    bundle.putStringArrayList("imgs", imgList);
                                    bundle.putParcelable("info", ivReturnImg.getInfo());
                                    bundle.putInt("position", 0);
                                    bundle.putParcelableArrayList("infos", imgImageInfos);
                                    Intent intent = new Intent(PersonalReimbursementDetailActivity.this, SeePhotoActivity.class);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            rlytReturnImg.setVisibility(View.GONE);
                        }
                    } else {
                        llytReturnLayout.setVisibility(View.GONE);
                    }
                    // The list is replaced rather than appended to, so repeated onResume fetches
                    // do not duplicate flow entries.
                    list.clear();
                    list.addAll(ret.flowAction);
                    adapter.notifyDataSetChanged();
                }

                break;
        }
    }
}
