/*
 * Keeps the chosen theme as an index under the "theme" preference. The dialog stores the picked
 * row, getTheme maps that index to a style and getThemeName maps it to a label. THEMES and
 * R.array.theme_names must therefore list the themes in the same order. The activity is then
 * recreated so that the stored index can apply.
 */
package com.brinevo.ghost.zhongzi.utils;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brinevo.ghost.zhongzi.R;

public class ThemeUtils {
    //可选的主题, 名称依次见 R.array.theme_names
    private static final int[] THEMES = {R.style.AppTheme, R.style.AppTheme_Red, R.style.AppTheme_Green,
            R.style.AppTheme_Purple};

    public static int getThemeColor(Context context, int attr) {
        TypedValue typedValue = new TypedValue();
        // With resolveRefs true, a color reference is followed, so data holds the color value
        // itself.
        context.getTheme().resolveAttribute(attr, typedValue, true);
        return typedValue.data;
    }

    public static int getTheme(Context context) {
        // An index at or past THEMES.length throws, and 0 is used when nothing has been saved.
        return THEMES[PreUtils.getInt(context, "theme", 0)];
    }

    public static String getThemeName(Context context) {
        return context.getResources().getStringArray(R.array.theme_names)[PreUtils.getInt(context, "theme", 0)];
    }

    //选择主题, 保存后重建界面
    public static void showThemeDialog(final Activity activity) {
        new MaterialDialog.Builder(activity)
                .title(R.string.theme)
                .titleColor(getThemeColor(activity, R.attr.colorPrimary))
                .items(R.array.theme_names)
                .itemsCallbackSingleChoice(PreUtils.getInt(activity, "theme", 0),
                        new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                // Stored before recreate so that the rebuilt activity already
                                // finds the new index.
                                PreUtils.putInt(activity, "theme", which);
                                activity.recreate();
                                return true;
                            }
                        })
                .show();
    }
}
