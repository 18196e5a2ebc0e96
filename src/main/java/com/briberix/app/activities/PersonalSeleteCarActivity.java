/*
 * Lets the user pick a car for an application, paging through the cars they may apply with, and
 * returns the choice to the caller. onResume fetches user info and page 1. Pull-to-refresh
 * restarts at page 1, the endless scroll listener asks for later pages, and replies are merged in
 * onResponseSuccess. Tapping a car finishes with it as the result. When page 1 is empty, an
 * add-car entry appears, which first checks the driver licence image taken from the user info
 * reply.
 */
package com.briberix.app.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.githang.statusbar.StatusBarCompat;
import com.briberix.app.R;
import com.briberix.app.adapter.SeleteCarAdapter;
import com.briberix.app.base.EndlessRecyclerOnScrollListener;
import com.briberix.app.base.callback.OnItemClickAdapter;
import com.briberix.app.http.Req.user.GetCanApplyCarListReq;
import com.briberix.app.http.Req.user.GetUserInfoReq;
import com.briberix.app.http.Res.user.GetCanApplyCarListRes;
import com.briberix.app.http.Res.user.GetUserInfoRes;
import com.briberix.app.http.base.BaseResponse;
import com.briberix.app.util.UtilDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PersonalSeleteCarActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.view_recycler)
    RecyclerView viewRecycler;
    @BindView(R.id.swipe_refresh_widget)
    SwipeRefreshLayout swipeRefreshWidget;
    @BindView(R.id.tv_show_msg)
    TextView tvShowMsg;
    @BindView(R.id.add_car)
    TextView addCar;

    private Context mContext;

    /**
     * Shared by reference with the adapter. Page 1 replies replace its contents and later pages
     * append to it.
     */
    private List<GetCanApplyCarListRes.CarItem> list = new ArrayList<>();
    SeleteCarAdapter adapter;
    EndlessRecyclerOnScrollListener listener;
    /**
     * Page number of the last list request. On scroll, the listener's own counter decides which
     * page comes next.
     */
    int page;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cf_activity_personal_sel_car);
        setTitle("选择车辆");
        mContext = this;
        ButterKnife.bind(this);
        StatusBarCompat.setStatusBarColor(this, 0xFFFFFFFF, true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        viewRecycler.setLayoutManager(mLayoutManager);
        viewRecycler.setItemAnimator(new DefaultItemAnimator());
        adapter = new SeleteCarAdapter(this, list);
        viewRecycler.setAdapter(adapter);
        swipeRefreshWidget.setOnRefreshListener(() -> {
            // Refresh goes back to page 1 and calls resertPage on the listener, so scroll paging
            // starts over with the new data.
            page = 1;
            listener.resertPage();
            HttpGet(new GetCanApplyCarListReq(page));
        });
        listener = new EndlessRecyclerOnScrollListener(mLayoutManager) {

            @Override
            public void onLoadMore(int currentPage) {
                // currentPage comes from the listener. The refresh spinner doubles as the
                // load-more indicator and is stopped by the reply.
                page = currentPage;
                swipeRefreshWidget.setRefreshing(true);
                HttpGet(new GetCanApplyCarListReq(page));
            }
        };
        viewRecycler.addOnScrollListener(listener);

        adapter.setOnItemClickListener(new OnItemClickAdapter() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The item is cast to Serializable to go into the bundle under carInfo, so CarItem
                // must implement it or the cast throws. -1 is Activity.RESULT_OK for the caller's
                // onActivityResult.
                bundle.putSerializable("carInfo", (Serializable) adapter.getData().get(position));
                intent.putExtras(bundle);
                setResult(-1, intent);
                finish();
            }
        });
        back.setOnClickListener(view -> {
            finish();
        });
        addCar.setOnClickListener(v -> {
            // driverlicenseimg is filled by the user info reply. Until that reply arrives, or if
            // the value is empty or contains the text null, a confirm dialog leads to
            // UploadDriverActivity instead of the add-car screen.
            if (TextUtils.isEmpty(driverlicenseimg) || driverlicenseimg.contains("null")) {
                new MaterialDialog.Builder(mContext)
                        .title("完善驾驶信息")
                        .content("您的驾驶信息未完善，无法出车，请完善驾驶信息后再申请出车")
                        .positiveText("确定").negativeText("取消")
                        .onPositive((dialog1, which) -> {
                            Intent intent2 = new Intent(mContext, UploadDriverActivity.class);
                            startActivity(intent2);
                        })
                        .show();
            } else {
                Intent intent = new Intent(this, PersonalAddCarActivity2.class);
                intent.putExtra("isFirst", true);
                startActivity(intent);
            }
        });

    }

    /**
     * Driver licence image value from the last successful GetUserInfoReq reply; it is null before
     * that reply.
     */
    private String driverlicenseimg;

    @Override
    protected void onResume() {
        super.onResume();
        showLoading();
        // Each resume starts over from page 1 and refreshes user info, so a licence uploaded
        // elsewhere is seen on return.
        page = 1;
        listener.resertPage();
        HttpGet(new GetUserInfoReq());
        HttpGet(new GetCanApplyCarListReq(page));
    }

    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {
        // Loading is dismissed on whichever reply arrives first, since onResume sends two
        // requests.
        dismissLoading();
        switch (tag) {
            case "GetCanApplyCarListReq":
                swipeRefreshWidget.setRefreshing(false);
                GetCanApplyCarListRes.GetCanApplyCarListEty ret = (GetCanApplyCarListRes.GetCanApplyCarListEty) response.getReturnObject();
                if (resultCode == 1000) {
                    // Example: a page 1 reply with 0 cars clears the list and shows both the empty
                    // message and the add-car entry. A page 2 reply only appends, leaving those
                    // views as page 1 set them.
                    if (ret.PageNum == 1) {
                        list.clear();
                        tvShowMsg.setVisibility(ret.list.size() > 0 ? View.GONE : View.VISIBLE);
                        addCar.setVisibility(ret.list.size() > 0 ? View.GONE : View.VISIBLE);
                    }
                    list.addAll(ret.list);
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(this, ret.msg, Toast.LENGTH_SHORT).show();
                }
                break;
            case "GetUserInfoReq":
                GetUserInfoRes.GetUserInfoEty infoRet = (GetUserInfoRes.GetUserInfoEty) response.getReturnObject();
                if (resultCode == 1000) {
                    // Only result code 1000 updates the stored image; on failure the earlier value
                    // stays and the reply's msg is shown.
                    driverlicenseimg = infoRet.driverlicenseimg;
                } else {
                    UtilDialog.showNormalToast(infoRet.msg);
                }
                break;
        }

    }
}
