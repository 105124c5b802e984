/*
 * Shows a short toast with the given text on the given context.
 */
package com.brinevo.ghost.zhongzi.utils;

import android.content.Context;
import android.widget.Toast;

public class EventUtil {
    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
