/* Stand-in for the AgentWeb library (not served by any registry): only the members this app calls. */
package com.just.agentweb;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

/**
 * A web page inside a given parent view: a WebView (pages and their links load in it) with an
 * optional thin progress bar on top, and a lifecycle to pass the host's pause/resume/destroy on.
 */
public class AgentWeb {

    private final FrameLayout mFrame;
    private final AgentWebView mWebView;
    private final WebLifeCycle mWebLifeCycle;

    private AgentWeb(Context context, ViewGroup parent, ViewGroup.LayoutParams layoutParams, boolean indicator) {
        mFrame = new FrameLayout(context);
        mWebView = new AgentWebView(context);
        mFrame.addView(mWebView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        final ProgressBar progressBar;
        if (indicator) {
            progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setMax(100);
            int height = (int) (3 * context.getResources().getDisplayMetrics().density);
            mFrame.addView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
        } else {
            progressBar = null;
        }
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressBar != null) {
                    progressBar.setProgress(newProgress);
                    progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                }
            }
        });
        if (layoutParams != null) {
            parent.addView(mFrame, layoutParams);
        } else {
            parent.addView(mFrame);
        }
        mWebLifeCycle = new WebLifeCycle() {
            @Override
            public void onResume() {
                mWebView.onResume();
                mWebView.resumeTimers();
            }

            @Override
            public void onPause() {
                // In this stub, pausing only calls the WebView's onPause and leaves JavaScript
                // timers running, while onResume still calls resumeTimers. AgentWeb's default
                // lifecycle also calls pauseTimers here.
                mWebView.onPause();
            }

            @Override
            public void onDestroy() {
                ViewGroup frameParent = (ViewGroup) mFrame.getParent();
                if (frameParent != null) {
                    frameParent.removeView(mFrame);
                }
                mWebView.stopLoading();
                mWebView.destroy();
            }
        };
    }

    public static AgentBuilder with(Fragment fragment) {
        return new AgentBuilder(fragment.requireActivity());
    }

    public WebLifeCycle getWebLifeCycle() {
        return mWebLifeCycle;
    }

    AgentWebView getWebView() {
        return mWebView;
    }

    public static final class AgentBuilder {
        private final Context mContext;

        AgentBuilder(Context context) {
            this.mContext = context;
        }

        /** The view the web page goes into, with the layout params fitting that parent. */
        public IndicatorBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            return new IndicatorBuilder(mContext, parent, layoutParams);
        }
    }

    public static final class IndicatorBuilder {
        private final Context mContext;
        private final ViewGroup mParent;
        private final ViewGroup.LayoutParams mLayoutParams;

        IndicatorBuilder(Context context, ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.mContext = context;
            this.mParent = parent;
            this.mLayoutParams = layoutParams;
        }

        /** A thin progress bar over the top of the page while it loads. */
        public CommonBuilder useDefaultIndicator() {
            return new CommonBuilder(mContext, mParent, mLayoutParams, true);
        }
    }

    public static final class CommonBuilder {
        private final Context mContext;
        private final ViewGroup mParent;
        private final ViewGroup.LayoutParams mLayoutParams;
        private final boolean mIndicator;

        CommonBuilder(Context context, ViewGroup parent, ViewGroup.LayoutParams layoutParams, boolean indicator) {
            this.mContext = context;
            this.mParent = parent;
            this.mLayoutParams = layoutParams;
            this.mIndicator = indicator;
        }

        /** Puts the web view into the parent. */
        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(mContext, mParent, mLayoutParams, mIndicator));
        }
    }
}
