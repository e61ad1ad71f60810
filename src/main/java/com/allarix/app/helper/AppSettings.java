package com.allarix.app.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide switches kept in their own preferences file. Screens read them to pick a theme;
 * a switch that was never set reads as false.
 */
public class AppSettings {

    public enum Key {
        IS_PIN_SET
    }

    private static final String PREFS_NAME = "app_settings";
    private static AppSettings instance;
    private final SharedPreferences preferences;

    private AppSettings(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized AppSettings getInstance(Context context) {
        if (instance == null) {
            instance = new AppSettings(context);
        }
        return instance;
    }

    public boolean getBoolean(Key key) {
        return preferences.getBoolean(key.name(), false);
    }
}
