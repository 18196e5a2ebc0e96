/*
 * Lists the enterprise's car-use approval flows and opens EnterpriseEditFlowActivity either for an
 * existing flow or for a new one. A tapped row passes its flowId, and the add menu item passes no
 * flowId; both pass type 0. The list is requested on every resume and on pull-to-refresh.
 * onResponseSuccess refills the list it shares with the adapter in place.
 */
package com.briberix.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briberix.app.R;
import com.briberix.app.adapter.EnterpriseUseCarFlowAdapter;
import com.briberix.app.base.callback.OnItemClickAdapter;
import com.briberix.app.http.Req.enterprise.GetUseCarFlowListReq;
import com.briberix.app.http.Res.enterprise.GetUseCarFlowListRes;
import com.briberix.app.http.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class EnterpriseUseCarFlowActivity extends BaseActivity{

    @BindView(R.id.tv_show_msg)
    TextView tvShowMsg;
    @BindView(R.id.view_recycler)
    RecyclerView viewRecycler;
    @BindView(R.id.swipe_refresh_widget)
    SwipeRefreshLayout swipeRefreshWidget;
    @BindView(R.id.back)
    ImageView back;

    EnterpriseUseCarFlowAdapter adapter;
    /**
     * The adapter holds this same instance, so responses must clear and refill it rather than
     * replace it.
     */
    private List<GetUseCarFlowListRes.GetUseCarFlowListItem> list = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cf_activity_enterprise_use_car_flow);
        // Must come after setContentView; the bound fields are null before it runs.
        ButterKnife.bind(this);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        viewRecycler.setLayoutManager(mLayoutManager);
        viewRecycler.setItemAnimator(new DefaultItemAnimator());
        adapter = new EnterpriseUseCarFlowAdapter(this, list);
        viewRecycler.setAdapter(adapter);

        swipeRefreshWidget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // A pull-to-refresh only sends the request; the spinner is stopped in
                // onResponseSuccess.
                HttpGet(new GetUseCarFlowListReq());
            }
        });

        back.setOnClickListener(v -> EnterpriseUseCarFlowActivity.this.finish());

        adapter.setOnItemClickListener(new OnItemClickAdapter() {
            @Override
            public void onItemClick(View view, final int position) {

                Intent intent = new Intent(EnterpriseUseCarFlowActivity.this, EnterpriseEditFlowActivity.class);
                // Passing flowId tells the edit screen which flow to open; the add path below
                // sends no flowId.
                intent.putExtra("flowId", adapter.getData().get(position).id);
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_add_btn, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the add item is handled here; every item, including add, is still passed to the
        // superclass and its result returned.
        if (item.getItemId() == R.id.btn_menu_add) {
            Intent intent = new Intent(this, EnterpriseEditFlowActivity.class);
            intent.putExtra("type", 0);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResponseSuccess(BaseResponse response, final String tag, int resultCode) {
        dismissLoading();

        switch (tag) {
            case "GetUseCarFlowListReq":
                // Cleared before the result check so the spinner stops on failure too.
                swipeRefreshWidget.setRefreshing(false);

                GetUseCarFlowListRes.GetUseCarFlowListEty ret = (GetUseCarFlowListRes.GetUseCarFlowListEty)response.getReturnObject();

                // Only 1000 counts as success; any other code keeps the old rows and shows the
                // server's msg.
                if (resultCode == 1000) {

                    list.clear();
                    list.addAll(ret.list);
                    adapter.notifyDataSetChanged();
                    // The empty-state text is visible only when the refreshed list has no items.
                    tvShowMsg.setVisibility(list.size() == 0?View.VISIBLE:View.GONE);

                } else {
                    Toast.makeText(this, ret.msg, Toast.LENGTH_SHORT).show();
                }
                break;
            default:

                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because onResume also runs when returning from the edit screen, flows added or changed
        // there appear without a manual refresh.
        showLoading();
        HttpGet(new GetUseCarFlowListReq());
    }
}
