/*
 * Bottom sheet that shows one monitored car's plate, driver name, phone and state, and lets the
 * user call that phone. Values come from the fragment arguments in onCreateView and views are
 * bound in initView. The labels are filled later in onActivityCreated, so the fields are set
 * before the text is written.
 */
package com.briberix.app.fragmentitem;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flipboard.bottomsheet.commons.BottomSheetFragment;
import com.briberix.app.R;
import com.briberix.app.util.Util;

public class CarMonitorBottomSheetFragment extends BottomSheetFragment {

    @BindView(R.id.platenumber_tv)
    TextView mTv_platenumber;
    @BindView(R.id.name_tv)
    TextView mTv_name;
    @BindView(R.id.phone_tv)
    TextView mTv_phone;
    @BindView(R.id.state_tv)
    TextView mTv_state;

    private FloatingActionButton mBtn_phone;
    /**
     * The empty defaults remain only when the fragment has no arguments bundle at all.
     */
    private String platenumber = "";
    private String name = "";
    private String state = "";
    private String phone = "";


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle b = getArguments();
        if (b != null) {
            platenumber = b.getString("platenumber");
            name = b.getString("name");
            state = b.getString("state");
            phone = b.getString("phone");
        }
        View rootView = inflater.inflate(R.layout.car_monitor_bottom_sheet, null);
        initView(rootView);

        return rootView;
    }

    private void initView(View rootView) {
        ButterKnife.bind(this, rootView);
        // The call button is looked up by hand instead of through a @BindView field.
        mBtn_phone = (FloatingActionButton) rootView.findViewById(R.id.phone_btn);
        mBtn_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the phone value read from the arguments when the view was created.
                Util.sendCall(getActivity(), phone);
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        bindView();
    }

    private void bindView() {
        // Each value is shown after a fixed Chinese label prefix for plate, name, phone and state.
        mTv_platenumber.setText("车牌：" + platenumber);
        mTv_name.setText("姓名：" + name);
        mTv_phone.setText("电话：" + phone);
        mTv_state.setText("状态：" + state);
    }
}
