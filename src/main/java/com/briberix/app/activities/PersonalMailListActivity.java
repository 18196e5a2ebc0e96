/*
 * Shows the employee list as an alphabetical contact list with sticky letter headers and a side
 * letter bar. onCreate sets up the list and requests the employees. The response handler turns
 * each real name into short pinyin, adds one header row per distinct first letter, sorts
 * everything and installs a new adapter. The side bar then jumps to a letter through that adapter,
 * and it does nothing until the first successful response has created it.
 */
package com.briberix.app.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.githang.statusbar.StatusBarCompat;
import com.github.stuxuhai.jpinyin.PinyinException;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.briberix.app.R;
import com.briberix.app.adapter.PersonalMailListAdapter;
import com.briberix.app.http.Req.user.GetEmployeeListReq;
import com.briberix.app.http.Res.user.GetEmployeeListRes;
import com.briberix.app.http.base.BaseResponse;
import com.briberix.app.views.PLetterComparator;
import com.briberix.app.views.PinnedHeaderDecoration;
import com.briberix.app.views.WaveSideBarView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalMailListActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.side_view)
    WaveSideBarView mSideBarView;
    @BindView(R.id.back)
    ImageView back;

    /**
     * Holds header rows and employees together in one list, which is rebuilt from scratch on each
     * successful response.
     */
    private List<GetEmployeeListRes.EmployeeItem> list = new ArrayList<>();

    PersonalMailListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cf_activity_enterprise_maill_list);
        ButterKnife.bind(this);

        StatusBarCompat.setStatusBarColor(PersonalMailListActivity.this, Color.WHITE,true);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        PinnedHeaderDecoration decoration = new PinnedHeaderDecoration();  //悬浮置顶的使用方法
        // Rows of type 1 are the letter headers built in onResponseSuccess. create returns true,
        // so every such row stays pinned at the top while the list scrolls past it.
        decoration.registerTypePinnedHeader(1, new PinnedHeaderDecoration.PinnedHeaderCreator() {
            @Override
            public boolean create(RecyclerView parent, int adapterPosition) {
                return true;
            }
        });
        mRecyclerView.addItemDecoration(decoration);

        // HttpGet is inherited, and its reply is handled in onResponseSuccess under the tag
        // "GetEmployeeListReq".
        HttpGet(new GetEmployeeListReq());

        back.setOnClickListener(v -> {
            finish();
        });
        mSideBarView.setOnTouchLetterChangeListener(new WaveSideBarView.OnTouchLetterChangeListener() {
            @Override
            public void onLetterChange(String letter) {
                // 列表数据尚未加载
                if (adapter == null) {
                    return;
                }
                int pos = adapter.getLetterPosition(letter);
                // -1 means the letter has no rows, so the list stays where it is.
                // scrollToPositionWithOffset with offset 0 puts the header row flush with the top.
                if (pos != -1) {
                    mRecyclerView.scrollToPosition(pos);
                    LinearLayoutManager mLayoutManager =
                            (LinearLayoutManager) mRecyclerView.getLayoutManager();
                    mLayoutManager.scrollToPositionWithOffset(pos, 0);
                }
            }
        });
    }

    @Override
    public void onResponseSuccess(BaseResponse resp, String tag, int resultCode) {
        // The loading indicator is dismissed for any tag and any result code.
        dismissLoading();
        switch (tag) {
            case "GetEmployeeListReq":
                GetEmployeeListRes.GetEmployeeListEty ret = (GetEmployeeListRes.GetEmployeeListEty) resp.getReturnObject();
                if (resultCode == 1000) {
                    // Clearing first keeps a repeated response from duplicating rows.
                    list.clear();
                    Map<String, Boolean> mLetters = new HashMap<>(); //不重复字母
                    for (GetEmployeeListRes.EmployeeItem item:ret.list) {
                        try {
                            // For example, a short pinyin of "zs" gives the key "Z", and two names
                            // starting with Z share one header. A PinyinException only skips the
                            // letter for that item, which is still added to the list below.
                            item.pys = PinyinHelper.getShortPinyin(item.realname);
                            String pys = item.pys.substring(0, 1).toUpperCase();//取首字母且变大写
                            if (!mLetters.containsKey(pys)) {
                                mLetters.put(pys, true);
                            }
                        }catch (PinyinException e) {
                            e.printStackTrace();
                        }
                    }

                    // 添加索引栏标题
                    for (String str:mLetters.keySet()) {
                        // Each header is a bare item with pys set to the letter and type 1.
                        // HashMap key order is arbitrary, so the sort below sets the final order.
                        GetEmployeeListRes.EmployeeItem item = new GetEmployeeListRes.EmployeeItem();
                        item.pys = str;
                        item.type = 1;
                        list.add(item);
                    }
                    //添加索引栏数据
                    list.addAll(ret.list);
                    //根据a-z进行排序源数据
                    Collections.sort(list, new PLetterComparator());
                    // A new adapter is created on every success, and its existence is what makes
                    // the side bar active.
                    adapter = new PersonalMailListAdapter(PersonalMailListActivity.this, list);
                    mRecyclerView.setAdapter(adapter);
                }
                break;
        }
    }
}
