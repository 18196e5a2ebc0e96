/* Stand-in for the Fragmentation library, androidx flavour (not served by any registry): only the members this app calls. */
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * A fragment that starts other fragments on its own stack (the container it sits in), pops them,
 * passes results back, hosts child fragments shown one at a time, and is told when it becomes
 * visible to the user and when a back press reaches it.
 */
public class SupportFragment extends Fragment implements ISupportFragment {

    private static final String KEY_BACK_STACK_ID = "fragmentation:back_stack_id";

    protected FragmentActivity _mActivity;

    /** Id of the back stack entry that added this fragment, -1 for a root. */
    int mBackStackId = -1;
    /** Set when this fragment was started for a result. */
    int mRequestCode = -1;
    SupportFragment mResultTarget;
    int mResultCode = Activity.RESULT_CANCELED;
    Bundle mResultData;

    private boolean mSupportVisible;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mBackStackId = savedInstanceState.getInt(KEY_BACK_STACK_ID, -1);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_BACK_STACK_ID, mBackStackId);
    }

    // ---- visibility ----

    @Override
    public void onResume() {
        super.onResume();
        if (!mSupportVisible && !isHidden() && isParentSupportVisible()) {
            dispatchSupportVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mSupportVisible) {
            dispatchSupportVisible(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            if (mSupportVisible) {
                dispatchSupportVisible(false);
            }
        } else if (isResumed() && isParentSupportVisible()) {
            dispatchSupportVisible(true);
        }
    }

    private boolean isParentSupportVisible() {
        Fragment parent = getParentFragment();
        if (parent == null) {
            return true;
        }
        if (parent instanceof SupportFragment) {
            return ((SupportFragment) parent).mSupportVisible;
        }
        return parent.isVisible();
    }

    private void dispatchSupportVisible(boolean visible) {
        if (visible == mSupportVisible) {
            return;
        }
        mSupportVisible = visible;
        if (visible) {
            onSupportVisible();
        }
        if (getHost() == null) {
            return;
        }
        for (SupportFragment child : SupportTransactions.supportFragments(getChildFragmentManager())) {
            if (!visible) {
                child.dispatchSupportVisible(false);
            } else if (!child.isHidden() && child.isResumed()) {
                child.dispatchSupportVisible(true);
            }
        }
    }

    /** Called each time this fragment becomes visible to the user (resumed, shown, parent visible). */
    @Override
    public void onSupportVisible() {
    }

    /** A back press reached this fragment; return true when it was used. */
    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    // ---- own stack ----

    /** Adds the fragment on top of this one in the same container; this one is hidden until popped. */
    public void start(ISupportFragment toFragment) {
        SupportTransactions.start(this, (SupportFragment) toFragment, -1);
    }

    /** Like start(); when the started fragment leaves, its result goes to onFragmentResult here. */
    public void startForResult(ISupportFragment toFragment, int requestCode) {
        SupportTransactions.start(this, (SupportFragment) toFragment, requestCode);
    }

    /** Removes this fragment and starts the given one in its place. */
    public void startWithPop(ISupportFragment toFragment) {
        SupportTransactions.startWithPop(this, (SupportFragment) toFragment);
    }

    /** Pops to the given fragment class (see popTo), then starts the given fragment. */
    public void startWithPopTo(ISupportFragment toFragment, Class<?> targetFragmentClass, boolean includeTargetFragment) {
        SupportTransactions.startWithPopTo(this, (SupportFragment) toFragment, targetFragmentClass, includeTargetFragment);
    }

    /** Goes back one step on the stack this fragment belongs to. */
    public void pop() {
        if (isAdded()) {
            SupportTransactions.pop(getParentFragmentManager());
        }
    }

    /** Pops every fragment above the last one of the given class (and that one too when asked). */
    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        SupportTransactions.popTo(this, targetFragmentClass, includeTargetFragment, null);
    }

    @Override
    public void setFragmentResult(int resultCode, Bundle bundle) {
        mResultCode = resultCode;
        mResultData = bundle;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    // ---- child fragments ----

    /** Adds the given fragments to a container of this fragment; only the one at showPosition is shown. */
    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        SupportTransactions.loadMultipleRoot(getChildFragmentManager(), containerId, showPosition, toFragments);
    }

    /** Shows this child fragment and hides every other child. */
    public void showHideFragment(ISupportFragment showFragment) {
        SupportTransactions.showHide(getChildFragmentManager(), (SupportFragment) showFragment, null);
    }

    /** Shows one child fragment and hides the other. */
    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        SupportTransactions.showHide(getChildFragmentManager(), (SupportFragment) showFragment, (SupportFragment) hideFragment);
    }

    public <T extends ISupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return SupportTransactions.find(getChildFragmentManager(), fragmentClass);
    }
}
