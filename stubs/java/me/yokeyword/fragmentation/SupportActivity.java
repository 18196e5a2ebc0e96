/* Stand-in for the Fragmentation library, androidx flavour (not served by any registry): only the members this app calls. */
package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * An activity that holds a stack of SupportFragments: back presses go first to the shown top
 * fragment (and its children), then pop the stack, then close the activity.
 */
public class SupportActivity extends AppCompatActivity {

    private FragmentAnimator mFragmentAnimator;

    /** Adds the first fragment of the stack to the given container. */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        SupportTransactions.loadRoot(getSupportFragmentManager(), containerId, (SupportFragment) toFragment);
    }

    /** The last added fragment of exactly this class, or null. */
    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return SupportTransactions.find(getSupportFragmentManager(), fragmentClass);
    }

    /** The animations for this activity's fragment transactions. */
    public FragmentAnimator onCreateFragmentAnimator() {
        return new FragmentAnimator();
    }

    FragmentAnimator fragmentAnimator() {
        if (mFragmentAnimator == null) {
            mFragmentAnimator = onCreateFragmentAnimator();
        }
        return mFragmentAnimator;
    }

    @Override
    public void onBackPressed() {
        if (!SupportTransactions.dispatchBackPressed(getSupportFragmentManager(), true)) {
            onBackPressedSupport();
        }
    }

    /** No fragment used the back press: pop this activity's stack, or close it when only roots are left. */
    public void onBackPressedSupport() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            SupportTransactions.pop(fm);
        } else {
            finish();
        }
    }
}
