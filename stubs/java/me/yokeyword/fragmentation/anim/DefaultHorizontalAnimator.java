/* Stand-in for the Fragmentation library, androidx flavour (not served by any registry): only the members this app calls. */
package me.yokeyword.fragmentation.anim;

/**
 * The horizontal transition style an activity can choose. The library's own slide animation
 * resources are not part of this build, so its transactions run without animation.
 */
public class DefaultHorizontalAnimator extends FragmentAnimator {
    public DefaultHorizontalAnimator() {
        super(0, 0, 0, 0);
    }
}
