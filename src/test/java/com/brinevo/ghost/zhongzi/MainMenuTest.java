/*
 * Checks that the side menu and the mine tab open the expected screens, intents and dialogs. It
 * also checks that the startup update and notice dialogs follow the served config, and that a
 * picked theme survives recreation and relaunch. Host.launch returns the launched MainActivity,
 * and Host.follow gives the activity of the named class that a click opened. The private helpers
 * read started intents and dialogs from Robolectric's shadows.
 */
package com.brinevo.ghost.zhongzi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brinevo.ghost.zhongzi.ui.activitys.MainActivity;
import com.brinevo.ghost.zhongzi.ui.activitys.VideoInfoActivity;
import com.brinevo.ghost.zhongzi.ui.activitys.VideoListActivity;
import com.brinevo.ghost.zhongzi.ui.activitys.WelfareActivity;
import com.brinevo.ghost.zhongzi.ui.fragments.MineFragment;
import com.brinevo.ghost.zhongzi.utils.PreUtils;
import com.brinevo.ghost.zhongzi.utils.ThemeUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.Host;

public class MainMenuTest extends AppTestBase {
    private static String listTitle() {
        // Reads the title of the opened VideoListActivity, so one helper covers collection,
        // downloads and history.
        return ((TextView) Host.follow(VideoListActivity.class).findViewById(R.id.title_name)).getText().toString();
    }

    private static Intent chosen() {
        // Each call uses up one started intent, so calls must follow the order of the clicks.
        Intent chooser = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real intent in EXTRA_INTENT.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static void assertSettingsOpened() {
        Intent settings = shadowOf(app()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The package: URI names this app's own package.
        assertEquals("package:com.brinevo.ghost.zhongzi", settings.getDataString());
    }

    private static void assertThemeChooser() {
        // Looks only at the latest dialog, so it must come right after the click that opened the
        // chooser.
        assertEquals(Arrays.asList(app().getResources().getStringArray(R.array.theme_names)), dialog().getItems());
    }

    private static List<String> shownDialogTitles() {
        List<String> titles = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Dismissed dialogs stay in ShadowDialog's list, so only those still showing are
            // counted, in the order they were shown.
            if (dialog instanceof MaterialDialog && dialog.isShowing()) {
                titles.add(((MaterialDialog) dialog).getTitleView().getText().toString());
            }
        }
        return titles;
    }

    @Test
    public void sideMenu() {
        MainActivity main = Host.launch();
        click(main, R.id.tv_collect);
        assertEquals(app().getString(R.string.collection), listTitle());
        click(main, R.id.tv_mydown);
        assertEquals(app().getString(R.string.downloads), listTitle());
        click(main, R.id.tv_fuli);
        Host.follow(WelfareActivity.class);
        click(main, R.id.tv_share);
        // The shared text must equal the saved sharecontent preference.
        assertEquals(pref("sharecontent"), chosen().getStringExtra(Intent.EXTRA_TEXT));
        click(main, R.id.tv_feedback);
        Intent mail = chosen();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        click(main, R.id.tv_setting);
        assertSettingsOpened();
        click(main, R.id.about);
        // The about text is a version line followed by the saved jianjie preference.
        assertEquals("V1.0\n" + pref("jianjie"), dialog().getContentView().getText().toString());
        click(main, R.id.theme);
        assertThemeChooser();
    }

    @Test
    public void updateAndNoticeDialogs() throws Exception {
        Host.launch();
        // Launch shows two dialogs in this order, and the first title ends with the served
        // version, 1.1.
        assertEquals(Arrays.asList("\u53d1\u73b0\u65b0\u7248\u672c 1.1", "\u516c\u544a"), shownDialogTitles());
        // Second from the end of the shown list is the update dialog, which sits below the notice
        // opened after it.
        MaterialDialog update = (MaterialDialog) ShadowDialog.getShownDialogs().get(ShadowDialog.getShownDialogs().size() - 2);
        click(update.getActionButton(DialogAction.POSITIVE));
        // Its positive button is expected to open a dialog whose content equals the saved content
        // preference.
        assertEquals(pref("content"), dialog().getContentView().getText().toString());
        // With version set to 1.0 and isgonggao set to 0, a fresh launch shows neither dialog;
        // ShadowDialog.reset clears the earlier dialogs first so they are not counted.
        config("version", "1.0", "isgonggao", "0");
        ShadowDialog.reset();
        Host.launch();
        assertEquals(new ArrayList<String>(), shownDialogTitles());
    }

    @Test
    public void mineTab() {
        MainActivity main = Host.launch();
        click(main, R.id.tab_rb_2);
        View mine = fragment(main, MineFragment.class).getView();
        ViewGroup list = mine.findViewById(R.id.recyclerView);
        assertEquals(View.VISIBLE, list.getChildAt(list.getChildCount() - 1).getVisibility());
        // Switching to tab 0 and back makes the tab show the two new entries.
        PreUtils.putString(app(), "history", "a.mp4~~0~~/a.mp4~~h|b.mp4~~0~~/b.mp4~~h");
        click(main, R.id.tab_rb_0);
        click(main, R.id.tab_rb_2);
        assertEquals(2, list(list).getAdapter().getItemCount());
        click(row(list, 1));
        assertEquals("b.mp4", ((TextView) Host.follow(VideoInfoActivity.class).findViewById(R.id.title_name)).getText().toString());
        // This is the label expected while no theme has been picked.
        assertEquals("\u975b\u84dd", ((TextView) mine.findViewById(R.id.tv_them)).getText().toString());
        click(mine.findViewById(R.id.rl_record));
        assertEquals(app().getString(R.string.history), listTitle());
        click(mine.findViewById(R.id.rl_down));
        assertEquals(app().getString(R.string.downloads), listTitle());
        click(mine.findViewById(R.id.rl_collection));
        assertEquals(app().getString(R.string.collection), listTitle());
        click(mine.findViewById(R.id.rl_user));
        // Tapping rl_user is expected to show this fixed toast text.
        assertEquals("\u672a\u5b89\u88c5\u5fae\u4fe1", toast());
        click(mine.findViewById(R.id.img_setting));
        assertSettingsOpened();
        click(mine.findViewById(R.id.rl_them));
        assertThemeChooser();
    }

    @Test
    public void chosenThemeRecreatesAndStays() {
        MainActivity main = Host.launch();
        // Primary color of the default theme, index 0.
        assertEquals(0xFF3F51B5, ThemeUtils.getThemeColor(main, R.attr.colorPrimary));
        List<Activity> created = new ArrayList<>();
        // A dynamic Proxy implements the callbacks and records each created activity. Every other
        // callback returns null, which fits their void returns.
        app().registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{Application.ActivityLifecycleCallbacks.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onActivityCreated")) {
                        created.add((Activity) args[0]);
                    }
                    return null;
                }));
        click(main, R.id.theme);
        // Picking row 1 of the theme list stores index 1 and recreates the activity.
        click(row(dialog().getRecyclerView(), 1));
        assertEquals(1, PreUtils.getInt(app(), "theme", 0));
        // recreate destroyed the old activity, and the first activity created afterwards carries
        // the new theme color.
        assertTrue(main.isDestroyed());
        assertEquals(0xFFE53935, ThemeUtils.getThemeColor(created.get(0), R.attr.colorPrimary));
        // A fresh launch keeps that color, because the index is saved in preferences.
        MainActivity recreated = Host.launch();
        assertEquals(0xFFE53935, ThemeUtils.getThemeColor(recreated, R.attr.colorPrimary));
    }
}
