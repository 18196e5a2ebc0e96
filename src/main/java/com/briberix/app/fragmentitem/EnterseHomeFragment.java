/*
 * Shows the enterprise home screen: a four-column grid of function entries, an auto-turning image
 * banner, a scrolling latest-message line with a new-message marker, and a message shortcut. Views
 * are bound in onCreateView and wired in onActivityCreated, which runs after it. Each onResume
 * starts the banner turning and requests the home page, and each pull-to-refresh requests it too.
 * The reply refills the shared function list, rebuilds the banner pages and updates the message
 * line. onPause stops the banner, and onDestroyView releases the bindings.
 */
package com.briberix.app.fragmentitem;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.briberix.app.R;
import com.briberix.app.activities.EnterpriseCarExamineActivity;
import com.briberix.app.activities.EnterpriseDepartmentListActivity;
import com.briberix.app.activities.EnterpriseMailListActivity;
import com.briberix.app.activities.EnterpriseMangeActivity;
import com.briberix.app.activities.EnterpriseMessageActivity;
import com.briberix.app.activities.EnterpriseSubmitExamineActivity;
import com.briberix.app.activities.EnterpriseUseCarExamineActivity;
import com.briberix.app.activities.EnterpriseUseCarRecordActivity;
import com.briberix.app.activities.EnterpriseUserExamineActivity;
import com.briberix.app.activities.PersonalCarMonitorActivity;
import com.briberix.app.adapter.EnterpiseHomeFunctionAdapter;
import com.briberix.app.base.NetworkImageHolderView;
import com.briberix.app.base.callback.OnItemClickAdapter;
import com.briberix.app.http.Req.enterprise.EntSwitchAccountReq;
import com.briberix.app.http.Req.enterprise.GetHomePageReq;
import com.briberix.app.http.Res.enterprise.GetHomePageRes;
import com.briberix.app.http.base.BaseResponse;
import com.briberix.app.views.AlwaysMarqueeTextView;
import com.briberix.app.views.UIAlertView;

import java.util.ArrayList;
import java.util.List;

public class EnterseHomeFragment extends TabFragment {
    @BindView(R.id.cf_fragment_home_setting_ll)
    LinearLayout cfFragmentHomeSettingLl;
    @BindView(R.id.cf_fragment_home_message_ll)
    LinearLayout cfFragmentHomeMessageLl;
    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    @BindView(R.id.tv_new_msg)
    AlwaysMarqueeTextView tvNewMsg;
    @BindView(R.id.ent_new_msg_iv)
    View mIv_entNewMsg;
    @BindView(R.id.function_recycler)
    RecyclerView functionRecycler;
    Unbinder unbinder;
    @BindView(R.id.swipe_refresh_widget)
    SwipeRefreshLayout swipeRefreshWidget;
    /**
     * Banner image URLs, rebuilt from the banners of each successful reply.
     */
    private List<String> networkImages = new ArrayList<>();
    /**
     * The adapter holds this same list, so clearing and refilling it and then calling
     * notifyDataSetChanged updates the grid.
     */
    private List<GetHomePageRes.FunctionItem> list = new ArrayList<>();
    private EnterpiseHomeFunctionAdapter adapter;
    UIAlertView pushAlertView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.cf_fragment_enterse_home2, container, false);
        // Lets the fragment take part in the options menu.
        setHasOptionsMenu(true);
        initView(rootView);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    private void initView(View rootView) {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This runs in onActivityCreated, after onCreateView has bound the views used here.
        functionRecycler.setHasFixedSize(true);
        // Four columns filled row by row. For example, ten functions fill two full rows and half
        // of a third.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 4, LinearLayoutManager.VERTICAL, false);
        functionRecycler.setLayoutManager(mLayoutManager);
        functionRecycler.setItemAnimator(new DefaultItemAnimator());
        // The adapter starts on the empty list, and its content arrives with the first home-page
        // reply.
        adapter = new EnterpiseHomeFunctionAdapter(getActivity(), list);
        adapter.setOnItemClickListener(new OnItemClickAdapter() {
            @Override
            public void onItemClick(View view, int position) {
                // Dispatches on the tapped item's functiontype. Values 1 to 9 open an activity, 10
                // sends an account-switch request instead of opening a screen, and any other value
                // does nothing.
                if (adapter.getData().get(position).functiontype == 1) {//用户审核
                    startActivity(new Intent(getActivity(), EnterpriseUserExamineActivity.class));
                } else if (adapter.getData().get(position).functiontype == 2) {//单车审核
                    startActivity(new Intent(getActivity(), EnterpriseCarExamineActivity.class));
                } else if (adapter.getData().get(position).functiontype == 3) {//用车审批
                    startActivity(new Intent(getActivity(), EnterpriseUseCarExamineActivity.class));
                } else if (adapter.getData().get(position).functiontype == 4) {//提交需求
                    startActivity(new Intent(getActivity(), EnterpriseSubmitExamineActivity.class));
                } else if (adapter.getData().get(position).functiontype == 5) {//用车记录
                    startActivity(new Intent(getActivity(), EnterpriseUseCarRecordActivity.class));
                } else if (adapter.getData().get(position).functiontype == 6) {//部门列表
                    startActivity(new Intent(getActivity(), EnterpriseDepartmentListActivity.class));
                } else if (adapter.getData().get(position).functiontype == 7) {//通讯录
                    startActivity(new Intent(getActivity(), EnterpriseMailListActivity.class));
                } else if (adapter.getData().get(position).functiontype == 8) {//部门管理
                    startActivity(new Intent(getActivity(), EnterpriseMangeActivity.class));
                } else if (adapter.getData().get(position).functiontype == 9) {//车辆监控
                    startActivity(new Intent(getActivity(), PersonalCarMonitorActivity.class));
                } else if (adapter.getData().get(position).functiontype == 10) {//切换账号
                    // onResponseSuccess below handles only the "GetHomePageReq" tag, so this
                    // request gets no handling there.
                    HttpGet(new EntSwitchAccountReq());
                }
            }
        });
        functionRecycler.setAdapter(adapter);

        swipeRefreshWidget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                HttpGet(new GetHomePageReq());
            }
        });

        cfFragmentHomeSettingLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        cfFragmentHomeMessageLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), EnterpriseMessageActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void bindView() {

    }

    @Override
    public void refreshView() {

    }

    @Override
    public void reBindView() {

    }

    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {
        // Only the "GetHomePageReq" reply is handled, and other tags fall through.
        switch (tag) {

            case "GetHomePageReq":
                // The spinner is stopped before the result check, so it ends on any code, not only
                // 1000.
                swipeRefreshWidget.setRefreshing(false);
                // The cast happens before the resultCode check, but its fields are read only when
                // the code is 1000.
                GetHomePageRes.GetHomePageEty mGetHomePageEty = (GetHomePageRes.GetHomePageEty) response.getReturnObject();
                if (resultCode == 1000) {
                    tvNewMsg.setText(mGetHomePageEty.newMsg);
                    // When haveNew is false the marker is set to GONE, which also removes its
                    // space from the layout.
                    mIv_entNewMsg.setVisibility(mGetHomePageEty.haveNew ? View.VISIBLE : View.GONE);
                    list.clear();
                    list.addAll(mGetHomePageEty.functions);
                    adapter.notifyDataSetChanged();

                    // Cleared first so that URLs do not pile up across refreshes; the new list
                    // follows the order of the reply's banners.
                    networkImages.clear();
                    for (GetHomePageRes.BannerInfo item : mGetHomePageEty.banners) {
                        networkImages.add(item.imgurl);
                    }
                    // Each reply passes a fresh holder factory and the rebuilt URL list, which
                    // replaces the previous pages.
                    convenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                                                  @Override
                                                  public NetworkImageHolderView createHolder() {
                                                      return new NetworkImageHolderView(240);
                                                  }
                                              }, networkImages).
                            //翻页指示器水平居中
                                    setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
                }
                break;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; after this the banner and grid fields are null.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        //开始自动翻页
        convenientBanner.startTurning(3000);
        // Refreshes the data on every return to the foreground, not only the first time the screen
        // is shown.
        HttpGet(new GetHomePageReq());
    }

    @Override
    public void onPause() {
        super.onPause();
        //停止翻页
        convenientBanner.stopTurning();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
