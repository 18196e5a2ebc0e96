/* Stand-in for the guideview library (com.blog.www.guideview, not served by any registry):
 * only the members this app calls. */
package com.blog.www.guideview;

import android.view.LayoutInflater;
import android.view.View;

/**
 * A view shown next to the highlighted target of a {@link Guide}. The anchor says on which side of
 * the target it goes, the fit position how it lines up along that side, and the offsets (dp) move
 * it from there.
 */
public interface Component {

    /** Anchors: left of, right of, below, above, or over the target. */
    int ANCHOR_LEFT = 1;
    int ANCHOR_RIGHT = 2;
    int ANCHOR_BOTTOM = 3;
    int ANCHOR_TOP = 4;
    int ANCHOR_OVER = 5;

    /** Fit positions: lined up with the target's start, its end, or its centre. */
    int FIT_START = 16;
    int FIT_END = 32;
    int FIT_CENTER = 48;

    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    int getXOffset();

    int getYOffset();
}
