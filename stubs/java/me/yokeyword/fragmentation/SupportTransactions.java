/* Stand-in for the Fragmentation library, androidx flavour (not served by any registry): only the members this app calls. */
package me.yokeyword.fragmentation;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * The fragment transactions behind SupportActivity and SupportFragment. A "stack" is the list of
 * SupportFragments added to one container of one FragmentManager: a root is added without a back
 * stack entry, each start() adds the new fragment to the container of the starting one, hides the
 * starting one and records a back stack entry; popping reverses those entries, and every fragment
 * that leaves the stack hands its result to the fragment that started it for a result.
 */
final class SupportTransactions {

    private SupportTransactions() {
    }

    static String tagOf(Fragment fragment) {
        return fragment.getClass().getName();
    }

    static List<SupportFragment> supportFragments(FragmentManager fm) {
        List<SupportFragment> list = new ArrayList<>();
        for (Fragment fragment : fm.getFragments()) {
            if (fragment instanceof SupportFragment) {
                list.add((SupportFragment) fragment);
            }
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    static <T> T find(FragmentManager fm, Class<T> fragmentClass) {
        List<SupportFragment> list = supportFragments(fm);
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getClass() == fragmentClass) {
                return (T) list.get(i);
            }
        }
        return null;
    }

    /** The shown fragment on top of the container, or the last one there when all are hidden. */
    static SupportFragment topOf(FragmentManager fm, int containerId) {
        List<SupportFragment> list = supportFragments(fm);
        SupportFragment last = null;
        for (int i = list.size() - 1; i >= 0; i--) {
            SupportFragment fragment = list.get(i);
            if (fragment.getId() != containerId) {
                continue;
            }
            if (!fragment.isHidden()) {
                return fragment;
            }
            if (last == null) {
                last = fragment;
            }
        }
        return last;
    }

    private static void applyAnimator(FragmentTransaction ft, FragmentActivity activity) {
        if (!(activity instanceof SupportActivity)) {
            return;
        }
        FragmentAnimator animator = ((SupportActivity) activity).fragmentAnimator();
        if (animator == null) {
            return;
        }
        if (animator.getEnter() != 0 || animator.getExit() != 0
                || animator.getPopEnter() != 0 || animator.getPopExit() != 0) {
            ft.setCustomAnimations(animator.getEnter(), animator.getExit(),
                    animator.getPopEnter(), animator.getPopExit());
        }
    }

    static void loadRoot(FragmentManager fm, int containerId, SupportFragment to) {
        fm.beginTransaction()
                .add(containerId, to, tagOf(to))
                .commitAllowingStateLoss();
    }

    static void loadMultipleRoot(FragmentManager fm, int containerId, int showPosition, ISupportFragment... fragments) {
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            SupportFragment to = (SupportFragment) fragments[i];
            if (to == null) {
                continue;
            }
            ft.add(containerId, to, tagOf(to));
            if (i != showPosition) {
                ft.hide(to);
            }
        }
        ft.commitAllowingStateLoss();
    }

    static void showHide(FragmentManager fm, SupportFragment show, SupportFragment hide) {
        if (show == null) {
            return;
        }
        FragmentTransaction ft = fm.beginTransaction().show(show);
        if (hide == null) {
            for (SupportFragment fragment : supportFragments(fm)) {
                if (fragment != show) {
                    ft.hide(fragment);
                }
            }
        } else if (hide != show) {
            ft.hide(hide);
        }
        ft.commitAllowingStateLoss();
    }

    /** Adds {@code to} on top of {@code from} in the container and records a back stack entry. */
    static void push(FragmentManager fm, int containerId, SupportFragment from, SupportFragment to, FragmentActivity activity) {
        FragmentTransaction ft = fm.beginTransaction();
        applyAnimator(ft, activity);
        ft.add(containerId, to, tagOf(to));
        if (from != null && from != to) {
            ft.hide(from);
        }
        ft.addToBackStack(tagOf(to));
        to.mBackStackId = ft.commitAllowingStateLoss();
    }

    static void start(SupportFragment from, SupportFragment to, int requestCode) {
        if (!from.isAdded()) {
            return;
        }
        if (requestCode >= 0) {
            to.mRequestCode = requestCode;
            to.mResultTarget = from;
        }
        push(from.getParentFragmentManager(), from.getId(), from, to, from.getActivity());
    }

    static void startWithPop(SupportFragment from, SupportFragment to) {
        if (!from.isAdded()) {
            return;
        }
        final FragmentManager fm = from.getParentFragmentManager();
        final int containerId = from.getId();
        FragmentActivity activity = from.getActivity();
        if (from.mBackStackId >= 0) {
            final int id = from.mBackStackId;
            popAndDeliver(fm, () -> fm.popBackStackImmediate(id, FragmentManager.POP_BACK_STACK_INCLUSIVE), () ->
                    push(fm, containerId, topOf(fm, containerId), to, activity));
        } else {
            // From is a root: the new fragment becomes the root of the container.
            FragmentTransaction ft = fm.beginTransaction();
            applyAnimator(ft, activity);
            ft.remove(from).add(containerId, to, tagOf(to)).commitAllowingStateLoss();
        }
    }

    static void startWithPopTo(SupportFragment from, SupportFragment to, Class<?> targetClass, boolean includeTarget) {
        if (!from.isAdded()) {
            return;
        }
        final FragmentManager fm = from.getParentFragmentManager();
        final int containerId = from.getId();
        FragmentActivity activity = from.getActivity();
        popTo(from, targetClass, includeTarget, () -> push(fm, containerId, topOf(fm, containerId), to, activity));
    }

    /** Pops the top back stack entry of this manager, if there is one. */
    static void pop(final FragmentManager fm) {
        if (fm.getBackStackEntryCount() > 0) {
            popAndDeliver(fm, fm::popBackStackImmediate, null);
        }
    }

    /**
     * Pops every fragment above the last one of {@code targetClass} (and that one too when
     * {@code includeTarget}, unless it is a root) in the manager that holds {@code from}, or in the
     * manager of the nearest parent fragment that holds such a fragment; then runs {@code after}.
     */
    static void popTo(Fragment from, Class<?> targetClass, boolean includeTarget, Runnable after) {
        Fragment holder = from;
        while (holder != null && holder.isAdded()) {
            FragmentManager fm = holder.getParentFragmentManager();
            runPending(fm);
            List<SupportFragment> list = supportFragments(fm);
            for (int index = list.size() - 1; index >= 0; index--) {
                if (list.get(index).getClass() == targetClass) {
                    popAbove(fm, list, index, includeTarget, after);
                    return;
                }
            }
            holder = holder.getParentFragment();
        }
        if (after != null) {
            after.run();
        }
    }

    private static void popAbove(final FragmentManager fm, List<SupportFragment> list, int index,
                                 boolean includeTarget, Runnable after) {
        int containerId = list.get(index).getId();
        int popId = -1;
        for (int i = includeTarget ? index : index + 1; i < list.size(); i++) {
            SupportFragment fragment = list.get(i);
            if (fragment.getId() == containerId && fragment.mBackStackId >= 0
                    && (popId < 0 || fragment.mBackStackId < popId)) {
                popId = fragment.mBackStackId;
            }
        }
        if (popId < 0) {
            if (after != null) {
                after.run();
            }
            return;
        }
        final int id = popId;
        popAndDeliver(fm, () -> fm.popBackStackImmediate(id, FragmentManager.POP_BACK_STACK_INCLUSIVE), after);
    }

    private static void runPending(FragmentManager fm) {
        try {
            fm.executePendingTransactions();
        } catch (IllegalStateException ignored) {
            // Already inside a transaction: the fragments seen are those already executed.
        }
    }

    /**
     * Runs a pop, then hands the results of the fragments that left the manager to the fragments
     * that started them for a result, then runs {@code after}. When the manager is busy the whole
     * step runs on the next main loop turn.
     */
    private static void popAndDeliver(final FragmentManager fm, final Runnable popOperation, final Runnable after) {
        if (fm.isStateSaved()) {
            return;
        }
        List<SupportFragment> before = supportFragments(fm);
        try {
            popOperation.run();
        } catch (IllegalStateException busy) {
            new Handler(Looper.getMainLooper()).post(() -> popAndDeliver(fm, popOperation, after));
            return;
        }
        Map<SupportFragment, Boolean> remaining = new IdentityHashMap<>();
        for (SupportFragment fragment : supportFragments(fm)) {
            remaining.put(fragment, Boolean.TRUE);
        }
        for (int i = before.size() - 1; i >= 0; i--) {
            SupportFragment gone = before.get(i);
            if (!remaining.containsKey(gone)) {
                deliverResult(gone);
            }
        }
        if (after != null) {
            after.run();
        }
    }

    private static void deliverResult(SupportFragment gone) {
        SupportFragment target = gone.mResultTarget;
        int requestCode = gone.mRequestCode;
        gone.mResultTarget = null;
        gone.mRequestCode = -1;
        if (target != null && requestCode >= 0 && target.isAdded()) {
            target.onFragmentResult(requestCode, gone.mResultCode, gone.mResultData);
        }
    }

    /**
     * Gives a back press to the shown fragment on top of this manager: first to its own children,
     * then to its onBackPressedSupport(); inside a fragment's child manager an unhandled press pops
     * that manager's stack. Returns whether the press was used.
     */
    static boolean dispatchBackPressed(FragmentManager fm, boolean activityLevel) {
        List<SupportFragment> list = supportFragments(fm);
        SupportFragment top = null;
        for (int i = list.size() - 1; i >= 0; i--) {
            SupportFragment fragment = list.get(i);
            if (!fragment.isHidden() && fragment.getView() != null) {
                top = fragment;
                break;
            }
        }
        if (top == null) {
            return false;
        }
        if (dispatchBackPressed(top.getChildFragmentManager(), false)) {
            return true;
        }
        if (top.onBackPressedSupport()) {
            return true;
        }
        if (!activityLevel && fm.getBackStackEntryCount() > 0) {
            pop(fm);
            return true;
        }
        return false;
    }
}
