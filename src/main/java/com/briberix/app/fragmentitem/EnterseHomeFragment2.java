/*
 * Shows an enterprise home screen of eight image tiles, each opening its own activity, and marks
 * the tiles with badges from the home-page data. Each resume and each pull-to-refresh shows the
 * host's loading view and sends a GetHomePageReq. onResponseSuccess then hides the loading view
 * and stops the spinner. On an accepted result it sets the tile badges and the dot on the host's
 * tab bar. Views must be bound before the click handlers and badges are created, and the badges
 * must exist before any response arrives.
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

import com.briberix.app.R;
import com.briberix.app.activities.CarStatusListActivity;
import com.briberix.app.activities.EnteriseMainViewActivity2;
import com.briberix.app.activities.EnterpriseDepartmentListActivity;
import com.briberix.app.activities.EnterpriseMangeActivity;
import com.briberix.app.activities.EnterpriseOptRecordActivity;
import com.briberix.app.activities.EnterpriseSubmitExamineActivity2;
import com.briberix.app.activities.EnterpriseUseCarExamineActivity;
import com.briberix.app.activities.EnterpriseUserExamineActivity;
import com.briberix.app.activities.PersonalCarMonitorActivity;
import com.briberix.app.http.Req.enterprise.GetHomePageReq;
import com.briberix.app.http.Res.enterprise.GetHomePageRes;
import com.briberix.app.http.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class EnterseHomeFragment2 extends TabFragment{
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
    @BindView(R.id.item7)
    ImageView item7;
    @BindView(R.id.item8)
    ImageView item8;
    @BindView(R.id.swipe_refresh_widget)
    SwipeRefreshLayout swipeRefreshWidget;


    private List<String> networkImages = new ArrayList<>();

    /**
     * Function entries from the last accepted home-page response. The list is cleared and refilled
     * on each one, and entries are read by position to set the badges.
     */
    private List<GetHomePageRes.FunctionItem> list = new ArrayList<>();
    private Context mContext;

    Unbinder unbinder;
    /**
     * Host activity, cast in onCreateView, so the fragment must sit in an
     * EnteriseMainViewActivity2 or the cast throws ClassCastException. It supplies the loading
     * view, the hasNew flag and the tab bar.
     */
    EnteriseMainViewActivity2 parentActivity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.cf_fragment_enterse_home, container, false);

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
        // Pull-to-refresh repeats the request made in onResume; onResponseSuccess stops the
        // spinner again.
        swipeRefreshWidget.setOnRefreshListener(() -> {
            parentActivity.showLoading();
            HttpGet(new GetHomePageReq());
        });
        item1.setOnClickListener(view -> {
            //员工审核
            startActivity(new Intent(getActivity(), EnterpriseUserExamineActivity.class));

        });
        item2.setOnClickListener(view -> {
            //用车审核
            startActivity(new Intent(getActivity(), EnterpriseUseCarExamineActivity.class));

        });
        item3.setOnClickListener(view -> {
            //车辆状态
            startActivity(new Intent(getActivity(), CarStatusListActivity.class));


        });
        item4.setOnClickListener(view -> {
            //上账审核
            startActivity(new Intent(getActivity(), EnterpriseSubmitExamineActivity2.class));

        });
        item5.setOnClickListener(view -> {
            //部门设置
            startActivity(new Intent(getActivity(), EnterpriseDepartmentListActivity.class));

        });
        item6.setOnClickListener(v -> {
            //业务管理
            Intent intent = new Intent(getActivity(), EnterpriseMangeActivity.class);
            startActivity(intent);
        });
        item7.setOnClickListener(v -> {
            //车辆监控
            startActivity(new Intent(getActivity(), PersonalCarMonitorActivity.class));
        });
        item8.setOnClickListener(v -> {
            //记录查询
            startActivity(new Intent(getActivity(), EnterpriseOptRecordActivity.class));
        });
    }

    /**
     * One badge per tile, in tile order: index 0 sits on item1 and index 7 on item8.
     */
    private List<Badge> badges;
    private void initBage() {
        badges = new ArrayList<>();
        // In QBadgeView a count of zero hides the badge, so no tile is marked until a response
        // sets it.
        badges.add(new QBadgeView(mContext).bindTarget(item1).setBadgeNumber(0));
        badges.add(new QBadgeView(mContext).bindTarget(item2).setBadgeNumber(0));
        badges.add(new QBadgeView(mContext).bindTarget(item3).setBadgeNumber(0));
        badges.add(new QBadgeView(mContext).bindTarget(item4).setBadgeNumber(0));
        badges.add(new QBadgeView(mContext).bindTarget(item5).setBadgeNumber(0));
        badges.add(new QBadgeView(mContext).bindTarget(item6).setBadgeNumber(0));
        badges.add(new QBadgeView(mContext).bindTarget(item7).setBadgeNumber(0));
        badges.add(new QBadgeView(mContext).bindTarget(item8).setBadgeNumber(0));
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
    public void onResponseSuccess(BaseResponse myResult, String resposeCode, int totalPage) {
        switch (resposeCode) {
            case "GetHomePageReq":
                // The loading view and spinner are cleared before the totalPage check, so they
                // stop even when the data is not applied.
                parentActivity.dismissLoading();
                swipeRefreshWidget.setRefreshing(false);
                // Data is applied only when totalPage equals 1000. Any other value leaves the
                // badges and the tab dot as they were.
                if (totalPage == 1000) {
                    GetHomePageRes.GetHomePageEty homePage = (GetHomePageRes.GetHomePageEty) myResult.getReturnObject();

                    // The response must hold at least ten function entries, since positions up to
                    // 9 are read; fewer makes list.get throw IndexOutOfBoundsException.
                    list.clear();
                    list.addAll(homePage.functions);
                    // Tiles take entries out of order: item1 uses entry 0, item2 entry 2, item3
                    // entry 1, item4 entry 3, item5 entry 5, item6 entry 7, item7 entry 8 and
                    // item8 entry 9. Entries 4 and 6 mark no tile. A negative number draws a plain
                    // dot with no count, so an untreated entry marks its tile and any other entry
                    // hides the badge.
                    badges.get(0).setBadgeNumber(list.get(0).untreated? -1:0);
                    badges.get(1).setBadgeNumber(list.get(2).untreated? -1:0);
                    badges.get(2).setBadgeNumber(list.get(1).untreated? -1:0);
                    badges.get(3).setBadgeNumber(list.get(3).untreated? -1:0);
                    badges.get(4).setBadgeNumber(list.get(5).untreated? -1:0);
                    badges.get(5).setBadgeNumber(list.get(7).untreated? -1:0);
                    badges.get(6).setBadgeNumber(list.get(8).untreated? -1:0);
                    badges.get(7).setBadgeNumber(list.get(9).untreated? -1:0);
                    // haveNew is copied into the host's hasNew flag and drawn or cleared as a dot
                    // on the tab at position 2.
                    if (homePage.haveNew) {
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
        // Nulls the bound view fields. A second unbind for the same binding throws
        // IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, including the first display and each return from a tile's
        // activity, so the badge data is fetched again each time.
        parentActivity.showLoading();
        HttpGet(new GetHomePageReq());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
