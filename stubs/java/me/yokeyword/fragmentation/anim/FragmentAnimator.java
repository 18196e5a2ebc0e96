/* Stand-in for the Fragmentation library, androidx flavour (not served by any registry): only the members this app calls. */
package me.yokeyword.fragmentation.anim;

/**
 * The four animation resources used by fragment transactions (enter, exit, pop enter, pop exit);
 * 0 means no animation for that step.
 */
public class FragmentAnimator {
    protected int enter;
    protected int exit;
    protected int popEnter;
    protected int popExit;

    public FragmentAnimator() {
    }

    public FragmentAnimator(int enter, int exit, int popEnter, int popExit) {
        this.enter = enter;
        this.exit = exit;
        this.popEnter = popEnter;
        this.popExit = popExit;
    }

    public int getEnter() {
        return enter;
    }

    public int getExit() {
        return exit;
    }

    public int getPopEnter() {
        return popEnter;
    }

    public int getPopExit() {
        return popExit;
    }
}
