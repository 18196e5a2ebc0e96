/*
 * Shows the enterprise management menu, with links to admin management, the car-use flow, the
 * submission flow and price templates. The isManager and departid extras read in onCreate decide
 * two things: whether the price-template entry is hidden, and whether the flow screens receive a
 * department id. The screen sends no requests, so onResponseSuccess is empty.
 */
package com.briberix.app.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.githang.statusbar.StatusBarCompat;
import com.briberix.app.R;
import com.briberix.app.http.base.BaseResponse;

public class EnterpriseMangeActivity extends BaseActivity {
    
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.rlyt_addmin_manger)
    RelativeLayout rlytAddminManger;
    @BindView(R.id.rlyt_use_car)
    RelativeLayout rlytUseCar;
    @BindView(R.id.rlyt_submit_flow)
    RelativeLayout rlytSubmitFlow;
    @BindView(R.id.rlyt_price_template)
    RelativeLayout rlytPriceTemplate;
    private boolean isManager;
    private long departid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cf_activity_enterprise_manger);
        ButterKnife.bind(this);
        StatusBarCompat.setStatusBarColor(this, Color.WHITE, true);
        // Missing extras default to false and 0, which gives the full, non-manager menu.
        isManager=getIntent().getBooleanExtra("isManager",false);
        departid =getIntent().getLongExtra("departid",0);
        //经理关闭价格模板
        if(isManager){
            rlytPriceTemplate.setVisibility(View.GONE);
        }
        initClick();
    }

    private void initClick() {
        // The lambdas read isManager and departid when clicked, not when they are created.
        back.setOnClickListener(v-> finish());
        //管理员管理
        rlytAddminManger.setOnClickListener(v->startActivity(new Intent(this, EnterpriseAdminListActivity.class)));
        //用车流程
        rlytUseCar.setOnClickListener(v-> {
            // Managers pass their departid; everyone else opens the same screen with no extra.
            if(isManager){
                Intent intent=new Intent(this, EnterpriseUseCarFlowActivity2.class);
                intent.putExtra("departid",departid);
                startActivity(intent);
            }else {
                startActivity(new Intent(this, EnterpriseUseCarFlowActivity2.class));
            }

        });
        //提交流程
        rlytSubmitFlow.setOnClickListener(v->{
            // Opens the same screen as the car-use entry, told apart only by the isSubmit=true
            // extra, and again passes departid only for managers.
            if(isManager){
                Intent intent=new Intent(this, EnterpriseUseCarFlowActivity2.class);
                intent.putExtra("isSubmit",true);
                intent.putExtra("departid",departid);
                startActivity(intent);
            }else{
                Intent intent=new Intent(this, EnterpriseUseCarFlowActivity2.class);
                intent.putExtra("isSubmit",true);
                startActivity(intent);
            }

        });
        //价格模板管理
        rlytPriceTemplate.setOnClickListener(v->startActivity(new Intent(this, EnterprisePriceTemplateActivity.class)));
    }

    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {

    }
}
