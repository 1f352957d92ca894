/*
 * Typed get and put wrappers over a SharedPreferences store that each subclass supplies through
 * getSharedPreferences, which is called afresh on every access. Keys that have never been written
 * read as "", 0 or false depending on their type.
 */
package com.dravoria.csandroidx.helpers;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class PreferenceHelper {

    public abstract SharedPreferences getSharedPreferences();

    protected void putStringPreference(Context context, String key, String value) {
        // apply updates the in-memory store at once and writes to disk in the background, so a
        // read straight afterwards already sees the new value.
        getSharedPreferences().edit().putString(key, value).apply();
    }

    protected String getStringPreference(Context context, String key) {
        // Reading a key stored under a different type throws ClassCastException, so each key must
        // keep a single type.
        return getSharedPreferences().getString(key, "");
    }

    protected void putIntegerPreference(Context context, String key, int value) {
        getSharedPreferences().edit().putInt(key, value).apply();
    }

    protected int getIntegerPreference(Context context, String key) {
        return getSharedPreferences().getInt(key, 0);
    }

    protected void putLongPreference(Context context, String key, long value) {
        getSharedPreferences().edit().putLong(key, value).apply();
    }

    protected long getLongPreference(Context context, String key) {
        return getSharedPreferences().getLong(key, 0);
    }

    protected void putFloatPreference(Context context, String key, float value) {
        getSharedPreferences().edit().putFloat(key, value).apply();
    }

    protected float getFloatPreference(Context context, String key) {
        return getSharedPreferences().getFloat(key, 0);
    }

    protected void putBooleanPreference(Context context, String key, boolean value) {
        getSharedPreferences().edit().putBoolean(key, value).apply();
    }

    protected boolean getBooleanPreference(Context context, String key) {
        return getSharedPreferences().getBoolean(key, false);
    }
}
