/* Stand-in for the AgentWeb library (not served by any registry): only the members this app calls. */
package com.just.agentweb;

import android.webkit.WebSettings;

/** A built AgentWeb whose web view is in place but has not loaded a page yet. */
public class PreAgentWeb {

    private final AgentWeb mAgentWeb;
    private boolean mReady;

    PreAgentWeb(AgentWeb agentWeb) {
        this.mAgentWeb = agentWeb;
    }

    /** Applies the default web settings (JavaScript, DOM storage, page fitting). */
    public PreAgentWeb ready() {
        if (!mReady) {
            WebSettings settings = mAgentWeb.getWebView().getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setDefaultTextEncodingName("utf-8");
            mReady = true;
        }
        return this;
    }

    /** Loads the URL (nothing for an empty one) and hands back the AgentWeb. */
    public AgentWeb go(String url) {
        if (!mReady) {
            ready();
        }
        if (url != null && !url.isEmpty()) {
            mAgentWeb.getWebView().loadUrl(url);
        }
        return mAgentWeb;
    }
}
