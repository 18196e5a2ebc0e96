/*
 * Shows a chosen place in a bottom sheet and returns it to the host activity when the add button
 * is pressed. onCreateView reads the place name, address, distance text and coordinates from the
 * fragment arguments and builds the view. onActivityCreated fills the text views afterwards. The
 * button sets RESULT_OK with the name, address and coordinates, then finishes the host activity.
 */
package com.briberix.app.fragmentitem;

import android.app.Activity;
import android.content.Intent;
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

public class GaodeMapBottomSheetFragment extends BottomSheetFragment {

    private FloatingActionButton mBtn_Add;
    private double mReturnLongitude;
    private double mReturnLatitude;
    @BindView(R.id.poi_search_address_tv)
    TextView mTv_searchAddress;
    @BindView(R.id.poi_search_location_tv)
    TextView mTv_searchLocation;
    @BindView(R.id.poi_search_distance_tv)
    TextView mTv_searchDistance;
    /**
     * These stay empty strings, and the coordinates stay 0, when the fragment has no arguments.
     */
    private String title = "";
    private String address = "";
    private String distanceStr = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        Bundle b = getArguments();
        if (b != null) {
            title = b.getString("title");
            address = b.getString("address");
            distanceStr = b.getString("distance");
            // A missing lon or lat key falls back to 0.
            mReturnLongitude = b.getDouble("lon", 0);
            mReturnLatitude = b.getDouble("lat", 0);
        }
        // Inflated with no parent, so the root view's layout params from the XML are not applied
        // here.
        View rootView = inflater.inflate(R.layout.cf_fragment_bottom_sheet, null);
        initView(rootView);
        return rootView;
    }

    private void initView(View rootView) {
        ButterKnife.bind(this, rootView);
        // The add button is looked up directly instead of through a ButterKnife field.
        mBtn_Add = (FloatingActionButton) rootView.findViewById(R.id.add_btn);
        mBtn_Add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The name goes back as the content extra and the address as the details extra.
                // The distance text is shown but not returned.
                intent.putExtra("extra_address_content",title);
                intent.putExtra("extra_address_details",address);
                intent.putExtra("extra_address_longitude", mReturnLongitude);
                intent.putExtra("extra_address_latitude", mReturnLatitude);
                // The result is set before finish so that it reaches the activity that started
                // this one for a result.
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindView();
    }

    private void bindView() {
        mTv_searchAddress.setText(title);
        mTv_searchLocation.setText(address);
        mTv_searchDistance.setText(distanceStr);
    }
}
