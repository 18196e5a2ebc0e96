/*
 * Shows a list of car examination items filtered by a state value given through getInstance, and
 * reloads it on every resume and on pull-to-refresh. onCreateView binds the views.
 * onActivityCreated reads the state and wires up the adapter, the refresh listener and the item
 * click, and onResume then sends the list request. The reply comes back through onResponseSuccess,
 * which replaces the contents of the one list shared with the adapter. Tapping a row opens the
 * detail activity with that row's car id and the same state.
 */
package com.briberix.app.fragmentitem;

import android.content.Context;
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
import butterknife.Unbinder;

import com.briberix.app.R;
import com.briberix.app.activities.EnterpriseCarExamineDetailActivity2;
import com.briberix.app.adapter.EnterisepriseCarExamineAdapter;
import com.briberix.app.base.callback.OnItemClickAdapter;
import com.briberix.app.http.Req.enterprise.GetCarExamineListReq;
import com.briberix.app.http.Res.enterprise.GetCarExamineListRes;
import com.briberix.app.http.base.BaseResponse;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CarStatusFragment extends BaseFragment {
    private Context mContext;
    @BindView(R.id.tv_show_msg)
    TextView tvShowMsg;
    @BindView(R.id.view_recycler)
    RecyclerView viewRecycler;
    @BindView(R.id.swipe_refresh_widget)
    SwipeRefreshLayout swipeRefreshWidget;
    EnterisepriseCarExamineAdapter adapter;
    Unbinder unbinder;
    /**
     * The same instance is handed to the adapter, so updates are made in place with clear and
     * addAll followed by notifyDataSetChanged, never by assigning a new list.
     */
    private List<GetCarExamineListRes.CarItem> list = new ArrayList<>();
    private int state = 0;

    /**
     * Stores state in the arguments bundle under "state", the key onActivityCreated reads, so the
     * value comes back with the fragment's arguments when it is recreated.
     */
    public static CarStatusFragment getInstance(int state) {
        CarStatusFragment fragment = new CarStatusFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("state", state);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.cf_activity_enterprise_car_examine, container, false);
        setHasOptionsMenu(true);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        state = getArguments().getInt("state", 0);
        mContext = getActivity();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        adapter = new EnterisepriseCarExamineAdapter(mContext, list);
        viewRecycler.setAdapter(adapter);
        viewRecycler.setLayoutManager(mLayoutManager);
        viewRecycler.setItemAnimator(new DefaultItemAnimator());
        // Pull-to-refresh repeats the same request as onResume, using the state read above.
        swipeRefreshWidget.setOnRefreshListener(() -> HttpGet(new GetCarExamineListReq(state)));


        adapter.setOnItemClickListener(new OnItemClickAdapter() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(mContext, EnterpriseCarExamineDetailActivity2.class);
                // position indexes the adapter's data, which is the shared list, and the entry is
                // cast to CarItem to take its id.
                intent.putExtra("carId", ((GetCarExamineListRes.CarItem) adapter.getData().get(position)).id);
                intent.putExtra("state",state);
                startActivity(intent);
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the detail activity reloads the list.
        HttpGet(new GetCarExamineListReq(state));
    }

    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {

        switch (tag) {
            case "GetCarExamineListReq":
                // The spinner is stopped before the result code is checked, so it also ends on
                // failure.
                swipeRefreshWidget.setRefreshing(false);
                GetCarExamineListRes.GetCarExamineListEty ret = (GetCarExamineListRes.GetCarExamineListEty) response.getReturnObject();
                // 1000 is the success code; any other code shows the message carried in the
                // response instead.
                if (resultCode == 1000) {
                    list.clear();
                    list.addAll(ret.list);
                    adapter.notifyDataSetChanged();
                    // An empty reply leaves the list empty and shows tvShowMsg; any rows hide it.
                    tvShowMsg.setVisibility(list.size()==0?View.VISIBLE:View.GONE);

                } else {
                    Toast.makeText(mContext, ret.msg, Toast.LENGTH_SHORT).show();

                }
                break;
            default:
                break;
        }

    }

    public static float add(float d1, float d2) {
        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        BigDecimal b2 = new BigDecimal(Double.toString(d2));
        //4 表示四舍五入，可以选择其他舍值方式，例如去尾，等
        float x = b1.add(b2).floatValue();
        // The float sum is widened exactly into a BigDecimal and rounded to two places. For
        // example, add(1.234f, 2f) sums to about 3.234 and returns 3.23.
        return new BigDecimal(x).setScale(2, 4).floatValue();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields through the binding class, so they are null after this.
        unbinder.unbind();
    }
}
