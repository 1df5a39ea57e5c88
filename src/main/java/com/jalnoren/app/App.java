/*
 * Keeps the running application in a static field, set in onCreate, so code without a Context can
 * reach it and its flags.
 */
package com.jalnoren.app;

import android.app.Application;

/**
 * The application; screens reach it through {@link #get()}.
 */
public class App extends Application {

    private static App instance;

    /** Whether the rule screen keeps its default contact text; the rest of the app may clear it. */
    public boolean useDefaultRule = true;

    public static App get() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Before this line runs, get() returns null.
        instance = this;
    }
}
