/*
 * Reads strings and colours through the application object, so callers need no Context; usable
 * only after App.onCreate.
 */
package com.jalnoren.utils;

import com.jalnoren.app.App;

/**
 * Reads the app's resources.
 */
public class ResUtils {

    public static String getString(int id) {
        return App.get().getString(id);
    }

    public static int getColor(int id) {
        return App.get().getColor(id);
    }
}
