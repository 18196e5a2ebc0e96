/*
 * Shows a paged list of company cars in a tab. Requests go out through HttpGet and come back
 * through onResponseSuccess under the id "GetCompanyCarListReq". Page 1 is requested on every
 * resume and on swipe-to-refresh, while the endless scroll listener asks for later pages. A reply
 * for page 1 replaces the list and any other page is appended, so the result depends on the
 * reply's PageNum. initView must run from onCreateView before onResume, because onResume uses the
 * scroll listener it creates.
 */
package com.briberix.app.fragmentitem;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briberix.app.R;
import com.briberix.app.activities.EnterpriseCarDetailActivity;
import com.briberix.app.adapter.EnterisepriseCarExamineAdapter;
import com.briberix.app.base.EndlessRecyclerOnScrollListener;
import com.briberix.app.base.callback.OnItemClickAdapter;
import com.briberix.app.http.Req.enterprise.GetCompanyCarListReq;
import com.briberix.app.http.Res.enterprise.GetCarExamineListRes;
import com.briberix.app.http.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class CarInfoFragment extends TabFragment {

    @BindView(R.id.tv_show_msg)
    TextView tvShowMsg;
    @BindView(R.id.view_recycler)
    RecyclerView viewRecycler;
    @BindView(R.id.swipe_refresh_widget)
    SwipeRefreshLayout swipeRefreshWidget;
    EndlessRecyclerOnScrollListener listener;


    /**
     * Backing list handed to the adapter; onResponseSuccess clears it and appends to it, then
     * notifies the adapter.
     */
    private List<GetCarExamineListRes.CarItem> list = new ArrayList<>();

    EnterisepriseCarExamineAdapter adapter;

    /**
     * Page number of the last request sent; 1 means a fresh load.
     */
    int page;

    public CarInfoFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's layout parameters are not applied to the
        // root view.
        final View rootView = inflater.inflate(
                R.layout.cf_fragment_car_list, null);
        initView(rootView);

        setHasOptionsMenu(true);

        return rootView;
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
    public void onResume() {
        super.onResume();
        // Returning to the fragment always reloads from page 1 and resets the scroll listener
        // through resertPage before the request.
        page = 1;
        listener.resertPage();
        HttpGet(new GetCompanyCarListReq(page));
    }

    private void initView(View rootView) {
        ButterKnife.bind(this, rootView);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        viewRecycler.setLayoutManager(mLayoutManager);
        viewRecycler.setItemAnimator(new DefaultItemAnimator());
        adapter = new EnterisepriseCarExamineAdapter(getActivity(), list);
        viewRecycler.setAdapter(adapter);
        listener = new EndlessRecyclerOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                page = currentPage;
                // Shows the refresh spinner while a later page loads; the reply to this request
                // hides it again.
                swipeRefreshWidget.setRefreshing(true);
                HttpGet(new GetCompanyCarListReq(page));
            }
        };
        viewRecycler.addOnScrollListener(listener);
        swipeRefreshWidget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                listener.resertPage();
                HttpGet(new GetCompanyCarListReq(page));
            }
        });
        adapter.setOnItemClickListener(new OnItemClickAdapter() {
            @Override
            public void onItemClick(View view, int posiiton) {
                Intent intent = new Intent(getActivity(), EnterpriseCarDetailActivity.class);
                // Reads the item from the adapter's data at the tapped position and passes its id
                // as the "carId" extra.
                intent.putExtra("carId", adapter.getData().get(posiiton).id);
                startActivity(intent);
            }
        });

    }

    // 任务重载方法，接受后台返回值转成Object再特定转换

    @Override
    public void onResponseSuccess(BaseResponse response, String id, int resultCode) {
        // Switches on the request id string; replies with any other id are ignored here.
        switch (id) {
            case "GetCompanyCarListReq":
                // The spinner stops for success and failure codes alike.
                swipeRefreshWidget.setRefreshing(false);
                GetCarExamineListRes.GetCarExamineListEty ret = (GetCarExamineListRes.GetCarExamineListEty) response.getReturnObject();
                if (resultCode == 1000) {
                    // A first-page reply clears the old rows before appending, e.g. a
                    // pull-to-refresh with 3 old rows and 2 new ones leaves 2 rows.
                    if (ret.PageNum == 1) {
                        list.clear();
                        tvShowMsg.setVisibility(ret.list.size() > 0 ? View.GONE : View.VISIBLE);
                    }
                    list.addAll(ret.list);
                    adapter.notifyDataSetChanged();
                    // Recomputed from the combined list, so the empty message shows only when no
                    // rows remain after the append.
                    tvShowMsg.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
                } else {
                    // Other codes keep the current rows and show the reply's msg as a short toast.
                    Toast.makeText(getActivity(), ret.msg, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
