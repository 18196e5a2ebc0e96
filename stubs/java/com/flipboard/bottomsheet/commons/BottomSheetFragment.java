/* Stand-in for the Flipboard bottomsheet commons library (com.flipboard:bottomsheet-commons, not
 * served by any registry): only the members this app calls. Support-library flavour. */
package com.flipboard.bottomsheet.commons;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.flipboard.bottomsheet.OnSheetDismissedListener;

/**
 * A fragment whose view (from onCreateView) is shown as the sheet of a {@link BottomSheetLayout}
 * of its activity. The fragment is added by {@link #show} and removes itself when the sheet is
 * dismissed.
 */
public class BottomSheetFragment extends Fragment {

    private static final String STATE_LAYOUT_ID = "com.flipboard.bottomsheet.commons.layoutId";

    private int mBottomSheetLayoutId;
    private BottomSheetLayout mBottomSheetLayout;

    /** Adds this fragment to {@code manager} and shows its view in the layout with that id. */
    public void show(FragmentManager manager, int bottomSheetLayoutId) {
        mBottomSheetLayoutId = bottomSheetLayoutId;
        manager.beginTransaction().add(this, String.valueOf(bottomSheetLayoutId)).commit();
    }

    /** Dismisses the sheet, which removes this fragment. */
    public void dismiss() {
        if (mBottomSheetLayout != null && mBottomSheetLayout.getSheetView() == getView()) {
            mBottomSheetLayout.dismissSheet();
        } else {
            removeSelf();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mBottomSheetLayoutId = savedInstanceState.getInt(STATE_LAYOUT_ID);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_LAYOUT_ID, mBottomSheetLayoutId);
    }

    @Override
    public void onStart() {
        super.onStart();
        View view = getView();
        if (mBottomSheetLayout != null || view == null) {
            return;
        }
        View found = getActivity().findViewById(mBottomSheetLayoutId);
        if (!(found instanceof BottomSheetLayout)) {
            throw new IllegalStateException("No BottomSheetLayout with the id given to show()");
        }
        mBottomSheetLayout = (BottomSheetLayout) found;
        mBottomSheetLayout.showWithSheetView(view, new OnSheetDismissedListener() {
            @Override
            public void onDismissed(BottomSheetLayout bottomSheetLayout) {
                mBottomSheetLayout = null;
                removeSelf();
            }
        });
    }

    @Override
    public void onDestroyView() {
        if (mBottomSheetLayout != null && mBottomSheetLayout.getSheetView() == getView()) {
            mBottomSheetLayout.dismissSheet();
        }
        mBottomSheetLayout = null;
        super.onDestroyView();
    }

    private void removeSelf() {
        FragmentManager manager = getFragmentManager();
        if (manager != null && isAdded() && !isRemoving()) {
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
