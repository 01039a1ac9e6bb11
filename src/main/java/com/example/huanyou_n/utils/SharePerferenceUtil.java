package com.example.huanyou_n.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.huanyou_n.ShopApplication;

/**
 * The app's stored settings: String and Integer values under string keys.
 */
public class SharePerferenceUtil {

    private static final SharePerferenceUtil INSTANCE = new SharePerferenceUtil();

    public static SharePerferenceUtil getInstance() {
        return INSTANCE;
    }

    private SharedPreferences preferences() {
        return ShopApplication.Companion.getMInstance().getSharedPreferences("huanyou_n", Context.MODE_PRIVATE);
    }

    public void setValue(String key, Object value) {
        SharedPreferences.Editor editor = preferences().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    /**
     * Returns the stored value of the default's type (Integer or String), or the default.
     */
    public Object getValue(String key, Object defaultValue) {
        if (defaultValue instanceof Integer) {
            return preferences().getInt(key, (Integer) defaultValue);
        }
        return preferences().getString(key, String.valueOf(defaultValue));
    }
}
