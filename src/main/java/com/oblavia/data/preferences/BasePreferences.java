package com.oblavia.data.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.oblavia.framework.AppManager;

/**
 * Key/value store over one SharedPreferences file of the application. NormalPreferences,
 * SettingPreferences, UserPreferences and VideoPreferences each keep their own file, so clearing
 * one (as logout does with UserPreferences) leaves the others alone.
 */
abstract class BasePreferences {

    private final String fileName;

    BasePreferences(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Looked up on each call through the application context held by AppManager; the system keeps
     * one instance per file, so this is cheap.
     */
    private SharedPreferences getPreferences() {
        return AppManager.getInstance().getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * Null when nothing is stored under the key.
     */
    public String getString(String key) {
        return getPreferences().getString(key, null);
    }

    public void putString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    /**
     * False when nothing is stored under the key.
     */
    public boolean getBoolean(String key) {
        return getPreferences().getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return getPreferences().getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    /**
     * Removes every entry of this file.
     */
    public void clear() {
        getPreferences().edit().clear().apply();
    }
}
