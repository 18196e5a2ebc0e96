/*
 * Shows a department home screen of six image tiles, each opening an enterprise activity, with a
 * badge on each tile and pull-to-refresh. onCreateView binds the views first, then wires the
 * clicks and builds the badges, since both need the bound tiles. Each onResume, and each pull,
 * sends a GetHomePageReq. onResponseSuccess sets each tile's badge from a fixed slot of the
 * returned function list and shows or clears the new-item dot on tab 2 of the host activity.
 */
package com.briberix.app.fragmentitem;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.briberix.app.CustomApplication;
import com.briberix.app.R;
import com.briberix.app.activities.CarStatusListActivity;
import com.briberix.app.activities.EnteriseMainViewActivity2;
import com.briberix.app.activities.EnterpriseMangeActivity;
import com.briberix.app.activities.EnterpriseOptRecordActivity;
import com.briberix.app.activities.EnterpriseSubmitExamineActivity2;
import com.briberix.app.activities.EnterpriseUseCarExamineActivity;
import com.briberix.app.activities.PersonalCarMonitorActivity;
import com.briberix.app.http.Req.enterprise.GetHomePageReq;
import com.briberix.app.http.Res.enterprise.GetHomePageRes;
import com.briberix.app.http.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class EnterseDepartHomeFragment extends TabFragment {
    @BindView(R.id.item1)
    ImageView item1;
    @BindView(R.id.item2)
    ImageView item2;
    @BindView(R.id.item3)
    ImageView item3;
    @BindView(R.id.item4)
    ImageView item4;
    @BindView(R.id.item5)
    ImageView item5;
    @BindView(R.id.item6)
    ImageView item6;
    Unbinder unbinder;
    @BindView(R.id.swipe_refresh_widget)
    SwipeRefreshLayout swipeRefreshWidget;
    private List<String> networkImages = new ArrayList<>();
    /**
     * Refilled from each successful home-page reply, and read by fixed index when the badges are
     * set.
     */
    private List<GetHomePageRes.FunctionItem> list = new ArrayList<>();
    private Context mContext;

    /**
     * One badge per tile, in order item1 to item6. The response handler updates them by position,
     * so the order set in initBage must not change.
     */
    private List<Badge> badges;

    /**
     * Host activity whose hasNew flag and mTabLayout_2 are updated from each home-page reply.
     */
    EnteriseMainViewActivity2 parentActivity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.cf_fragment_enterse_depart_home, container, false);
        // The host must be an EnteriseMainViewActivity2; any other host makes this cast throw
        // ClassCastException.
        parentActivity = (EnteriseMainViewActivity2) getActivity();
        // Binding has to come before initClick and initBage, which use the bound tiles and refresh
        // layout.
        unbinder = ButterKnife.bind(this, rootView);
        mContext = getActivity();
        initClick();
        initBage();
        return rootView;
    }

    private void initClick() {
        // A pull sends the same request as onResume, and onResponseSuccess stops the spinner.
        swipeRefreshWidget.setOnRefreshListener(() -> HttpGet(new GetHomePageReq()));
        item1.setOnClickListener(view -> {
            //用车审批
            startActivity(new Intent(getActivity(), EnterpriseUseCarExamineActivity.class));
        });
        item2.setOnClickListener(view -> {//车辆状态
            startActivity(new Intent(getActivity(), CarStatusListActivity.class));
        });
        item3.setOnClickListener(view -> {//提交需求
            startActivity(new Intent(getActivity(), EnterpriseSubmitExamineActivity2.class));
        });
        item4.setOnClickListener(view -> {//部门管理
            Intent intent = new Intent(getActivity(), EnterpriseMangeActivity.class);
            // Opens department management in manager mode for the department id held by the
            // application instance.
            intent.putExtra("isManager", true);
            intent.putExtra("departid", CustomApplication.getInstance().getDepartid());
            startActivity(intent);
        });
        item5.setOnClickListener(view -> {//车辆监控
            startActivity(new Intent(getActivity(), PersonalCarMonitorActivity.class));
        });
        item6.setOnClickListener(v -> {//操作记录
            startActivity(new Intent(getActivity(), EnterpriseOptRecordActivity.class));
        });
    }

    private void initBage() {
        QBadgeView qBadgeView1 = new QBadgeView(mContext);
        QBadgeView qBadgeView2 = new QBadgeView(mContext);
        QBadgeView qBadgeView3 = new QBadgeView(mContext);
        QBadgeView qBadgeView4 = new QBadgeView(mContext);
        QBadgeView qBadgeView5 = new QBadgeView(mContext);
        QBadgeView qBadgeView6 = new QBadgeView(mContext);

        // Every badge starts at 0, which QBadgeView hides. A reply can later set it to -1, which
        // shows a dot without a number.
        badges = new ArrayList<>();
        badges.add(qBadgeView1.bindTarget(item1).setBadgeNumber(0));
        badges.add(qBadgeView2.bindTarget(item2).setBadgeNumber(0));
        badges.add(qBadgeView3.bindTarget(item3).setBadgeNumber(0));
        badges.add(qBadgeView4.bindTarget(item4).setBadgeNumber(0));
        badges.add(qBadgeView5.bindTarget(item5).setBadgeNumber(0));
        badges.add(qBadgeView6.bindTarget(item6).setBadgeNumber(0));
    }

    /**
     * Hook required by TabFragment; it does nothing here, nor do refreshView and reBindView.
     */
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
        // Replies are dispatched by tag, and any tag other than "GetHomePageReq" is ignored.
        switch (tag) {

            case "GetHomePageReq":
                // The spinner is stopped before the result check, so it also ends when the server
                // returns a code other than 1000.
                swipeRefreshWidget.setRefreshing(false);
                if (resultCode == 1000) {
                    GetHomePageRes.GetHomePageEty mGetHomePageEty = (GetHomePageRes.GetHomePageEty) response.getReturnObject();
                    list.clear();
                    list.addAll(mGetHomePageEty.functions);
                    // Tiles map to list entries as follows: item1 to entry 2, item2 to 1, item3 to
                    // 3, item4 to 7, item5 to 8 and item6 to 9. The reply must therefore carry at
                    // least ten functions. For example, if entry 7 has untreated true, item4 shows
                    // a dot (-1); otherwise its badge is 0 and hidden.
                    badges.get(0).setBadgeNumber(list.get(2).untreated ? -1 : 0);
                    badges.get(1).setBadgeNumber(list.get(1).untreated ? -1 : 0);
                    badges.get(2).setBadgeNumber(list.get(3).untreated ? -1 : 0);
                    badges.get(3).setBadgeNumber(list.get(7).untreated ? -1 : 0);
                    badges.get(4).setBadgeNumber(list.get(8).untreated ? -1 : 0);
                    badges.get(5).setBadgeNumber(list.get(9).untreated ? -1 : 0);

                    // haveNew drives both the activity flag and the dot on tab index 2, which
                    // keeps the two in step; false clears both.
                    if (mGetHomePageEty.haveNew) {
                        parentActivity.hasNew = true;
                        parentActivity.mTabLayout_2.showDot(2);
                    } else {
                        parentActivity.hasNew = false;
                        parentActivity.mTabLayout_2.hideMsg(2);
                    }
                }
                break;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields, so the views must not be used after this.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches fresh data each time the fragment returns to the foreground.
        HttpGet(new GetHomePageReq());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
