/*
 * Reads and writes strings and ints in one private SharedPreferences file named zhongzi, which
 * every caller shares through the given context.
 */
package com.brinevo.ghost.zhongzi.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreUtils {
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("zhongzi", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return preferences(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply updates memory at once and saves to disk later, so a get that follows already sees
        // the new value.
        preferences(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return preferences(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        preferences(context).edit().putInt(key, value).apply();
    }
}
