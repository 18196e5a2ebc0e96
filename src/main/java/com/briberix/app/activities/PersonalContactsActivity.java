/*
 * Shows the employee address book: it fetches the employee list from the server and sorts the
 * employees under one alphabetical section header per distinct first letter of their names. Each
 * name is reduced to its short pinyin, and the first letter of that pinyin is collected. The side
 * letter bar and the pinned header decoration then use those header rows, which have type 1. The
 * list is refilled only when the employee-list request succeeds with result code 1000.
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

/**
 * 通讯录
 */
public class PersonalContactsActivity extends BaseActionBarActivity {
    RecyclerView mRecyclerView;
    WaveSideBarView mSideBarView;
    EnterpriseMailListAdapter adapter;

    /**
     * Holds the rows built from the last successful response; it is cleared before every rebuild,
     * so a repeated response never duplicates rows.
     */
    private List<GetEmployeeListByIdRes.EmployeeItem> list = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("通讯录");
        setContentView(R.layout.cf_activity_enterprise_maill_list);

        mRecyclerView = findViewById(R.id.recycler_view);
        mSideBarView = findViewById(R.id.side_view);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        //添加悬停的字母头部
        PinnedHeaderDecoration decoration = new PinnedHeaderDecoration();
        // Every row whose view type is 1 sticks to the top while its section scrolls, because the
        // creator always returns true; the letter header items built in onResponseSuccess carry
        // type 1.
        decoration.registerTypePinnedHeader(1, new PinnedHeaderDecoration.PinnedHeaderCreator() {
            @Override
            public boolean create(RecyclerView parent, int adapterPosition) {
                return true;
            }
        });
        mRecyclerView.addItemDecoration(decoration);

        showLoading();
        HttpGet(new GetEmployeeListReq());

        mSideBarView.setOnTouchLetterChangeListener(new WaveSideBarView.OnTouchLetterChangeListener() {
            @Override
            public void onLetterChange(String letter) {
                // -1 means the adapter has no row for the touched letter, so the list stays where
                // it is.
                if (adapter == null) {
                    return;
                }
                int pos = adapter.getLetterPosition(letter);
                if (pos != -1) {
                    mRecyclerView.scrollToPosition(pos);
                    LinearLayoutManager mLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                    // scrollToPosition only brings the row into view; scrolling again with offset
                    // 0 puts the header at the very top.
                    mLayoutManager.scrollToPositionWithOffset(pos, 0);
                }
            }
        });

    }

    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {
        dismissLoading();
        switch (tag) {
            case "GetEmployeeListReq": {
                // The cast assumes that a response tagged GetEmployeeListReq always carries a
                // GetEmployeeListEty.
                GetEmployeeListRes.GetEmployeeListEty ret =
                        (GetEmployeeListRes.GetEmployeeListEty) response.getReturnObject();
                switch (resultCode) {
                    case 1000:
                        list.clear();


                        // Used as a set: only the keys matter, so each first letter is kept once
                        // however many employees share it.
                        Map<String, Boolean> mLetters = new HashMap<>();
                        for (GetEmployeeListByIdRes.EmployeeItem item : ret.list) {
                            try {
                                // The short pinyin is stored on the item and its first character
                                // is upper-cased, so a name such as 张三 gives "zs" and the letter
                                // "Z".
                                item.pys = PinyinHelper.getShortPinyin(item.realname);
                                String pys = item.pys.substring(0, 1).toUpperCase();
                                if (!mLetters.containsKey(pys)) {
                                    mLetters.put(pys, true);
                                }
                            } catch (PinyinException e) {
                                // A name the library cannot convert is only logged, so that
                                // employee adds no letter.
                                e.printStackTrace();
                            }
                        }
                        // One header row per distinct letter is added.
                        for (String psy : mLetters.keySet()) {
                            GetEmployeeListByIdRes.EmployeeItem item = new GetEmployeeListByIdRes.EmployeeItem();
                            item.pys = psy;
                            item.type = 1;
                            list.add(item);
                        }
                        // The employees follow, each sorted under its letter's header.
                        list.addAll(ret.list);
                        Collections.sort(list, new LetterComparator());
                        adapter = new EnterpriseMailListAdapter(this, list);
                        mRecyclerView.setAdapter(adapter);
                        break;
                }

                break;
            }

        }
    }
}
