package com.briberix.app.gaodehelper;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Speaks the navigation prompts. This build has no speech engine: between init() and destroy()
 * the controller records every prompt it is given, in order (getSpokenTexts: what a speech engine
 * would have read out); outside that time prompts are dropped. init() starts a new record, the
 * last one stays readable after destroy().
 */
public class AmapTTSController {

    private static AmapTTSController instance;

    private final List<String> spokenTexts = new ArrayList<>();
    private boolean initialized;

    private AmapTTSController() {
    }

    public static synchronized AmapTTSController getInstance(Context context) {
        if (instance == null) {
            instance = new AmapTTSController();
        }
        return instance;
    }

    public synchronized void init() {
        spokenTexts.clear();
        initialized = true;
    }

    /** A prompt from navigation, e.g. "前方200米右转". */
    public synchronized void onGetNavigationText(String text) {
        if (initialized && text != null && !text.isEmpty()) {
            spokenTexts.add(text);
        }
    }

    public synchronized boolean isInitialized() {
        return initialized;
    }

    /** The prompts given since init(), oldest first. */
    public synchronized List<String> getSpokenTexts() {
        return Collections.unmodifiableList(new ArrayList<>(spokenTexts));
    }

    public synchronized void destroy() {
        initialized = false;
    }
}
