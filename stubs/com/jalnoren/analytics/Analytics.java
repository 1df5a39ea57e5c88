// Stand-in for the analytics service, which this machine lacks: it logs each event.
package com.jalnoren.analytics;

import android.util.Log;

public class Analytics {

    private static final Analytics INSTANCE = new Analytics();

    public static Analytics getInstance() {
        return INSTANCE;
    }

    public void sendEvent(String key, String event) {
        Log.i("Analytics", key + " " + event);
    }
}
