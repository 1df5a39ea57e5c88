// Stand-in for the app's event tracker, whose service this machine lacks: it logs each event.
package com.jalnoren.utils;

import android.util.Log;

public class EventTracker {

    public static void track(String event) {
        Log.i("EventTracker", event);
    }
}
