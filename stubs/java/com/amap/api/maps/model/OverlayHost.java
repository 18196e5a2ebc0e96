/* Part of the AMap stand-in (not an AMap class): what a marker, line or shape needs from the map that holds it. */
package com.amap.api.maps.model;

import com.amap.api.maps.Projection;

public interface OverlayHost {
    /** The map's current projection (screen pixels <-> coordinates). */
    Projection projection();

    /** The overlay changed: redraw. */
    void overlayChanged();

    /** The overlay asked to be removed from the map. */
    void removeOverlay(Object overlay);
}
