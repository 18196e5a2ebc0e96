/* Stand-in for the AgentWeb library (not served by any registry): only the members this app calls. */
package com.just.agentweb;

/** Passes the host's lifecycle on to the web view. */
public interface WebLifeCycle {
    void onResume();

    void onPause();

    void onDestroy();
}
