/*
 * "价格模板管理" of the enterprise management menu: the unit price per engine displacement. A row
 * opens the template for editing (the template with displacement index 6 is the default one: its
 * displacement cannot be changed nor the template deleted); "添加" opens an empty template. The
 * list is fetched on every resume, so edits show when the editor closes, and on pull-to-refresh.
 */
package com.briberix.app.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.githang.statusbar.StatusBarCompat;
import com.briberix.app.R;
import com.briberix.app.adapter.EnteriseprisePriceTemplateAdapter;
import com.briberix.app.base.callback.OnItemClickAdapter;
import com.briberix.app.http.Req.enterprise.GetPriceTemplateReq;
import com.briberix.app.http.Res.enterprise.GetPriceTemplateRes;
import com.briberix.app.http.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the company's price templates and opens the template editor, for a tapped row or for a new
 * template. The list is loaded only from onResume and pull-to-refresh, and results arrive in
 * onResponseSuccess or onResponseFail.
 */
public class EnterprisePriceTemplateActivity extends BaseActivity {

    /** vehicle_capacity index of the company's default template. */
    static final int DEFAULT_CAPACITY_INDEX = 6;

    /**
     * Made visible only when a successful fetch returns no templates.
     */
    private TextView tvShowMsg;
    private SwipeRefreshLayout swipeRefreshWidget;
    /**
     * The adapter is given this instance; it is cleared and refilled in place, never replaced, so
     * notifyDataSetChanged shows the new rows.
     */
    private final List<GetPriceTemplateRes.GetPriceTemplateItem> list = new ArrayList<>();
    private EnteriseprisePriceTemplateAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_price_template);
        StatusBarCompat.setStatusBarColor(this, Color.WHITE, true);
        setTitle("价格模板管理");
        ((TextView) findViewById(R.id.title)).setText("价格模板管理");
        tvShowMsg = (TextView) findViewById(R.id.tv_show_msg);
        swipeRefreshWidget = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        RecyclerView viewRecycler = findViewById(R.id.view_recycler);

        viewRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        viewRecycler.setItemAnimator(new DefaultItemAnimator());
        adapter = new EnteriseprisePriceTemplateAdapter(this, list);
        viewRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickAdapter() {
            @Override
            public void onItemClick(View view, int position) {
                // The row is read from the adapter's own data at the tapped position.
                GetPriceTemplateRes.GetPriceTemplateItem item = adapter.getData().get(position);
                Intent intent = new Intent(EnterprisePriceTemplateActivity.this, EnterpiseEditPriceTemplateCarActivity.class);
                // The whole item is passed under "data", so its type must be Serializable or
                // Parcelable for this putExtra overload; "id" and "isDefault" go alongside it.
                intent.putExtra("data", item);
                intent.putExtra("id", item.id);
                // Example: a row with indexcapacity 6 opens with isDefault true; any other index
                // gives false.
                intent.putExtra("isDefault", item.indexcapacity == DEFAULT_CAPACITY_INDEX);
                startActivity(intent);
            }
        });

        findViewById(R.id.back).setOnClickListener(v -> finish());
        // With no extras, the editor opens as an empty template.
        findViewById(R.id.add).setOnClickListener(v ->
                startActivity(new Intent(this, EnterpiseEditPriceTemplateCarActivity.class)));
        // Sends the same request as onResume; the spinner is stopped in the success branch or in
        // onResponseFail.
        swipeRefreshWidget.setOnRefreshListener(() -> HttpGet(new GetPriceTemplateReq()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because onResume also follows onCreate, this is the first load as well as the reload
        // after the editor closes.
        HttpGet(new GetPriceTemplateReq());
    }

    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {
        // Every other tag is ignored.
        if ("GetPriceTemplateReq".equals(tag)) {
            swipeRefreshWidget.setRefreshing(false);
            GetPriceTemplateRes.GetPriceTemplateEty ret = (GetPriceTemplateRes.GetPriceTemplateEty) response.getReturnObject();
            // Only 1000 replaces the rows; a null ret.list empties the list and shows tvShowMsg,
            // while other codes keep the old rows and show the server message.
            if (resultCode == 1000) {
                list.clear();
                if (ret.list != null) {
                    list.addAll(ret.list);
                }
                adapter.notifyDataSetChanged();
                tvShowMsg.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            } else if (ret != null) {
                Toast.makeText(this, ret.msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResponseFail(String tag, int resultCode) {
        super.onResponseFail(tag, resultCode);
        // The spinner is stopped for every failed tag.
        swipeRefreshWidget.setRefreshing(false);
    }
}
