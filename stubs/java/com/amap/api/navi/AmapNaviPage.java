/* Stand-in for the AMap navigation SDK's AmapNaviPage (com.amap.api.navi). There is no navigation component here, so
 * no page is shown and no guidance is given. It records every request (getRequests) and answers the callback the way
 * a session goes, on the main thread:
 *  - with a destination: onCalculateRouteSuccess, and for AmapPageType.NAVI (guidance straight away) also
 *    onStartNavi(1) - the session is then guiding;
 *  - without a destination nothing is calculated;
 *  - exitRouteActivity() ends the open session as the user leaving the page would: onExitPage(1) when it was
 *    guiding (left the guidance page), onExitPage(0) when it was still on the route page. */
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AmapNaviPage {
    /** Guidance by the device's position (as opposed to simulated guidance). */
    public static final int NAVI_TYPE_GPS = 1;
    public static final int EXIT_FROM_ROUTE_PAGE = 0;
    public static final int EXIT_FROM_NAVI_PAGE = 1;

    private static AmapNaviPage instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AmapNaviParams> requests = new ArrayList<>();
    private AmapNaviParams current;
    private INaviInfoCallback callback;
    private boolean guiding;
    private int nextRouteId;

    private AmapNaviPage() {
    }

    public static synchronized AmapNaviPage getInstance() {
        if (instance == null) instance = new AmapNaviPage();
        return instance;
    }

    public void showRouteActivity(Context context, final AmapNaviParams params, final INaviInfoCallback callback) {
        requests.add(params);
        current = params;
        this.callback = callback;
        guiding = false;
        if (params == null || params.getEnd() == null) return;
        final int routeId = ++nextRouteId;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (current != params) return;
                if (params.getPageType() == AmapPageType.NAVI) guiding = true;
                if (callback == null) return;
                callback.onCalculateRouteSuccess(new int[]{routeId});
                if (params.getPageType() == AmapPageType.NAVI) callback.onStartNavi(NAVI_TYPE_GPS);
            }
        });
    }

    /** Closes the open navigation session (if any), telling its callback which page was left. */
    public void exitRouteActivity() {
        if (current == null) return;
        final INaviInfoCallback cb = callback;
        final int page = guiding ? EXIT_FROM_NAVI_PAGE : EXIT_FROM_ROUTE_PAGE;
        current = null;
        callback = null;
        guiding = false;
        if (cb == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                cb.onExitPage(page);
            }
        });
    }

    /** Every request made, oldest first. */
    public List<AmapNaviParams> getRequests() {
        return Collections.unmodifiableList(requests);
    }

    /** The request of the open session, or null. */
    public AmapNaviParams getCurrentRequest() {
        return current;
    }

    /** Whether the open session is guiding. */
    public boolean isGuiding() {
        return guiding;
    }
}
