/*
 * Shows the company's employees in a list grouped by pinyin initial, with a side letter bar for
 * jumping between groups. Each onResume sends a GetEmployeeListReq. onResponseSuccess rebuilds the
 * shared list from the reply: it adds one header item (type 1) per distinct initial, merges in the
 * employees, sorts with LetterComparator and installs a new adapter. The side bar listener asks
 * that adapter for a letter's position, so it does nothing until the first reply has arrived.
 */
package com.briberix.app.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.github.stuxuhai.jpinyin.PinyinException;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.briberix.app.R;
import com.briberix.app.adapter.EnterpriseMailListAdapter;
import com.briberix.app.http.Req.enterprise.GetEmployeeListReq;
import com.briberix.app.http.Res.enterprise.GetEmployeeListByIdRes;
import com.briberix.app.http.Res.enterprise.GetEmployeeListRes;
import com.briberix.app.http.base.BaseResponse;
import com.briberix.app.views.LetterComparator;
import com.briberix.app.views.PinnedHeaderDecoration;
import com.briberix.app.views.WaveSideBarView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EnterpriseMailListActivity extends BaseActivity{

    RecyclerView mRecyclerView;
    WaveSideBarView mSideBarView;
    EnterpriseMailListAdapter adapter;

    /**
     * Reused across refreshes and cleared before each rebuild, so headers and employees are not
     * duplicated.
     */
    private List<GetEmployeeListByIdRes.EmployeeItem> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("员工管理");
        setContentView(R.layout.cf_activity_enterprise_maill_list);
        mRecyclerView = (RecyclerView) this.findViewById(R.id.recycler_view);
        mSideBarView = (WaveSideBarView) this.findViewById(R.id.side_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        PinnedHeaderDecoration decoration = new PinnedHeaderDecoration();
        // Registers view type 1, the type given to the header items below, with a creator that
        // returns true for every position.
        decoration.registerTypePinnedHeader(1, new PinnedHeaderDecoration.PinnedHeaderCreator() {
            @Override
            public boolean create(RecyclerView parent, int adapterPosition) {
                return true;
            }
        });
        mRecyclerView.addItemDecoration(decoration);

        showLoading();

        // Closes the screen from the layout's back view.
        findViewById(R.id.back).setOnClickListener(v -> finish());

        mSideBarView.setOnTouchLetterChangeListener(new WaveSideBarView.OnTouchLetterChangeListener() {
            @Override
            public void onLetterChange(String letter) {
                if (adapter == null) {
                    return;
                }
                // A result of -1 is skipped, so the list does not move.
                int pos = adapter.getLetterPosition(letter);

                if (pos != -1) {
                    // scrollToPositionWithOffset with offset 0 then aligns the target item with
                    // the top edge.
                    mRecyclerView.scrollToPosition(pos);
                    LinearLayoutManager mLayoutManager =
                            (LinearLayoutManager) mRecyclerView.getLayoutManager();
                    mLayoutManager.scrollToPositionWithOffset(pos, 0);
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Requests the list on every return to the foreground, not only on first creation.
        HttpGet(new GetEmployeeListReq());
    }

    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {
        // Dismissed for any tag and any result code, so a failed reply still hides the indicator.
        dismissLoading();

        switch (tag) {
            case "GetEmployeeListReq": {
                GetEmployeeListRes.GetEmployeeListEty ret = (GetEmployeeListRes.GetEmployeeListEty) response.getReturnObject();
                if (resultCode == 1000) {
                    list.clear();

                    // one header item per distinct pinyin initial
                    Map<String,Boolean> mLetters = new HashMap<>();
                    for(GetEmployeeListByIdRes.EmployeeItem item :ret.list){
                        try {
                            // Stores the short pinyin of realname on the item. Its first
                            // character, upper-cased, is the group key; a value such as "zs"
                            // groups under "Z".
                            item.pys = PinyinHelper.getShortPinyin(item.realname);

                            String pys = item.pys.substring(0,1).toUpperCase();
                            // The map records only which initials occur; its values are never
                            // read.
                            if(!mLetters.containsKey(pys)){
                                mLetters.put(pys,true);
                            }

                        } catch (PinyinException e) {
                            // A conversion error adds no initial for that item, but the item is
                            // still merged into the list below.
                            e.printStackTrace();
                        }
                    }

                    // HashMap iteration order is arbitrary, so the sort after merging is what
                    // orders the headers among the employees.
                    for(String psy:mLetters.keySet()){
                        GetEmployeeListByIdRes.EmployeeItem item = new GetEmployeeListByIdRes.EmployeeItem();
                        item.pys = psy;
                        item.type = 1;
                        list.add(item);
                    }
                    list.addAll(ret.list);
                    Collections.sort(list, new LetterComparator());
                    // A fresh adapter replaces the one the side bar listener reads, so letter
                    // jumps follow the latest data.
                    adapter = new EnterpriseMailListAdapter(this, list);
                    mRecyclerView.setAdapter(adapter);
                }

            }
        }

    }
}
