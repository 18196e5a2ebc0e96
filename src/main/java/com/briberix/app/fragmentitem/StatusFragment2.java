package com.briberix.app.fragmentitem;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briberix.app.R;

/**
 * Tab "审批状态" of the enterprise main screen: the company's reimbursement applications by approval
 * state, one EntStatusFragment per tab. The states are those of GetEnterpriseReimbursementApplyReq:
 * 1 waiting for approval, 2 approved (the tab with the date range), 3 rejected. Rows open the
 * reimbursement read-only; approving is done from the home page's review screen.
 */
public class StatusFragment2 extends Fragment {

    private static final String[] TITLES = {"待审批", "已通过", "已驳回"};
    private static final int[] STATUS = {1, 2, 3};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_status, container, false);
        ((TextView) rootView.findViewById(R.id.title)).setText("审批状态");
        StatusFragment.showPages(rootView, getChildFragmentManager(), TITLES, STATUS, EntStatusFragment::getInstance);
        return rootView;
    }
}
