/*
 * Covers the welcome screen and the main screen's tab bar. Each test starts WelcomeActivity
 * through Host, then checks that the server's config is stored as prefs, the privacy dialog's
 * links and buttons, the permission request, the delay before MainActivity when no ad is shown,
 * and which tabs show which pages. Tests that change the config call config() before starting the
 * app, since the welcome screen fetches it on start.
 */
package com.brinevo.ghost.zhongzi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.brinevo.ghost.zhongzi.ui.activitys.MainActivity;
import com.brinevo.ghost.zhongzi.ui.activitys.PrivacyPolicyActivity;
import com.brinevo.ghost.zhongzi.ui.activitys.TermsActivity;
import com.brinevo.ghost.zhongzi.ui.activitys.WelcomeActivity;
import com.brinevo.ghost.zhongzi.ui.fragments.DiscoverFragment;
import com.brinevo.ghost.zhongzi.ui.fragments.MineFragment;
import com.brinevo.ghost.zhongzi.ui.fragments.RecommendFragment;
import com.brinevo.ghost.zhongzi.utils.PreUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import standin.Host;
import standin.Server;

public class StartTest extends AppTestBase {
    @Test
    public void showsVersionAndSavesConfig() {
        WelcomeActivity welcome = Host.startWelcome();
        assertEquals("V1.0", ((TextView) welcome.findViewById(R.id.txt_version)).getText().toString());
        // isup is "1" because the server marks an entry so when the version the app sends is below
        // the entry's; the playcount of 3 is what the parse tests later count down from.
        assertEquals("1", pref("isup"));
        assertEquals("\u516c\u544a", pref("gonggaotitle"));
        assertEquals(3, PreUtils.getInt(app(), "playcount", 0));
    }

    @Test
    public void noAnswerOrEmptyArray_goesOnWithoutConfig() throws Exception {
        // With the server stopped, the welcome screen still shows its version and a dialog, so a
        // failed config fetch does not hold up the start.
        server.stop();
        assertTrue(Host.startWelcome().findViewById(R.id.txt_version) != null && ShadowDialog.getLatestDialog().isShowing());
        File empty = tmp.newFile();
        Files.write(empty.toPath(), "[]".getBytes());
        // The config is now an empty JSON array; reset() drops the earlier dialog so the check
        // sees this start's dialog, and no config key (title here) is stored.
        server = Server.startAsProxy(empty);
        ShadowDialog.reset();
        Host.startWelcome();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", pref("title"));
    }

    @Test
    public void privacyDialogLinksAndExit() {
        WelcomeActivity welcome = Host.startWelcome();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView tips = dialog.findViewById(R.id.tv_privacy_tips);
        // The tips text carries two clickable spans: the first opens the terms, the second the
        // privacy policy.
        ClickableSpan[] links = ((Spanned) tips.getText()).getSpans(0, tips.length(), ClickableSpan.class);
        links[0].onClick(tips);
        TermsActivity terms = Host.follow(TermsActivity.class);
        assertEquals(app().getString(R.string.yonghu), ((TextView) terms.findViewById(R.id.txt_content)).getText().toString());
        links[1].onClick(tips);
        PrivacyPolicyActivity policy = Host.follow(PrivacyPolicyActivity.class);
        assertEquals(app().getString(R.string.privacy_policy), ((TextView) policy.findViewById(R.id.txt_content)).getText().toString());
        // Exit finishes the welcome screen without storing consent, so ischecked stays empty, not
        // "0".
        click(dialog.findViewById(R.id.btn_exit));
        assertTrue(welcome.isFinishing());
        assertEquals("", pref("ischecked"));
    }

    @Test
    public void agreeThenPermissionsAdAndMain_andNoDialogAgain() {
        WelcomeActivity welcome = Host.startWelcome();
        // Entering stores consent as "1", and the app then asks for permissions, READ_PHONE_STATE
        // among them; once they are granted it starts the next screen.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_enter));
        assertEquals("1", pref("ischecked"));
        assertTrue(Arrays.asList(shadowOf(welcome).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.READ_PHONE_STATE));
        Host.grantRequestedPermissions(welcome);
        Host.runUntil(() -> Host.peekStarted() != null, 10);
        Host.follow(MainActivity.class);
        // reset() is needed so that a null latest dialog proves the second start showed none, now
        // that consent is stored.
        ShadowDialog.reset();
        Host.startWelcome();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void withoutAd_waitsTwoSeconds() throws Exception {
        config("isad", "0");
        // launch() first gets past the first-run privacy dialog and permissions; clearing isad
        // afterwards lets the wait below tell when this start's config has been saved.
        Host.launch();
        PreUtils.putString(app(), "isad", "");
        // The activity is built directly and not with startWelcome(), which would keep running the
        // looper until MainActivity starts and so hide the delay.
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        Host.runUntil(() -> pref("isad").equals("0"), 10);
        // Nothing is started by 1800 ms and MainActivity is by 2100 ms; the range leaves room for
        // looper time that runUntil's last 100 ms pass may already have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1800));
        assertNull(Host.peekStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(MainActivity.class.getName(), Host.peekStarted().getComponent().getClassName());
    }

    @Test
    public void tabsShowTheirPages() {
        // tab_rb_1 shows page 1 (DiscoverFragment), tab_rb_2 MineFragment and tab_rb_0 page 0
        // again; each page's visibility is read through its fragment's user-visible hint.
        MainActivity main = Host.launch();
        ViewPager pager = main.findViewById(R.id.vp_content);
        click(main, R.id.tab_rb_1);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(fragment(main, DiscoverFragment.class).getUserVisibleHint());
        click(main, R.id.tab_rb_2);
        assertTrue(fragment(main, MineFragment.class).getUserVisibleHint());
        click(main, R.id.tab_rb_0);
        assertTrue(fragment(main, RecommendFragment.class).getUserVisibleHint());
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.GONE, main.findViewById(R.id.tab_rb_3).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tab_rb_4).getVisibility());
    }
}
