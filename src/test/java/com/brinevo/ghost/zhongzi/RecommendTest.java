/*
 * Drives the recommend tab of the main screen end to end: each test launches the app through Host,
 * acts on views inside the RecommendFragment's view and checks toasts, dialogs, stored prefs and
 * what the test server received. The helpers run in order: open() sets tab, agree() ticks the user
 * agreement that parsing needs, then parse() or report() put a magnet into et_mag and press a
 * button. History is checked as "name~~index~~path~~hash" entries joined by "|", newest first.
 */
package com.brinevo.ghost.zhongzi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.brinevo.ghost.zhongzi.model.bean.VideoInfo;
import com.brinevo.ghost.zhongzi.ui.activitys.MainActivity;
import com.brinevo.ghost.zhongzi.ui.activitys.VideoInfoActivity;
import com.brinevo.ghost.zhongzi.ui.fragments.RecommendFragment;
import com.brinevo.ghost.zhongzi.utils.PreUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import standin.Host;

public class RecommendTest extends AppTestBase {
    /**
     * Both fields are set by open() and stay null before it, so every helper below needs open() to
     * run first.
     */
    private MainActivity main;
    private View tab;

    private void open() {
        main = Host.launch();
        tab = fragment(main, RecommendFragment.class).getView();
    }

    /**
     * Ticking checkBox2 only opens a clause dialog; submitting it is what leaves the box checked
     * and stores isyonghuchecked as "1" (see agreementDialog), and parsing is refused without it.
     */
    private void agree() {
        click(tab.findViewById(R.id.checkBox2));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.clause_submit));
    }

    private void parse(String magnet) {
        ((EditText) tab.findViewById(R.id.et_mag)).setText(magnet);
        click(tab.findViewById(R.id.tv_jiexi2));
    }

    /**
     * Pressing the search button does not send the report on its own; it goes out after the
     * confirm dialog's positive button.
     */
    private void report(String magnet) {
        ((EditText) tab.findViewById(R.id.et_mag)).setText(magnet);
        click(tab.findViewById(R.id.mag_search));
        press(DialogAction.POSITIVE);
    }

    @Test
    public void clipboardMagnetFillsField_clearEmptiesIt() {
        ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("m", "magnet:?xt=urn:btih:abc"));
        // The clip is set before open(), so it is already there when the fragment starts and
        // copies the magnet into et_mag.
        open();
        EditText field = tab.findViewById(R.id.et_mag);
        assertEquals("magnet:?xt=urn:btih:abc", field.getText().toString());
        click(tab.findViewById(R.id.mag_clear));
        assertEquals("", field.getText().toString());
    }

    @Test
    public void parsesMagnetThroughTheEngine() throws Exception {
        String hash = torrent(network, "any.torrent", "movie", "readme.txt", "movie.mp4");
        open();
        agree();
        // The btih is upper-cased here, yet the cached file and the history entry use the hash as
        // torrent() returned it, so the case of the btih makes no difference to the result.
        parse("magnet:?xt=urn:btih:" + hash.toUpperCase() + "&dn=movie");
        // The loading view must show first; history is then waited for on its own, with a longer
        // limit, since the fetch takes longer.
        Host.runUntil(() -> tab.findViewById(R.id.cloading).getVisibility() == View.VISIBLE, 10);
        Host.runUntil(() -> !pref("history").isEmpty(), 20);
        String cached = sd() + "/Torrent/" + hash + ".torrent";
        // movie.mp4 gets index 1 because readme.txt is file 0 of the torrent: the entry names the
        // video file, not the first file.
        assertEquals("movie.mp4~~1~~" + cached + "~~" + hash, pref("history"));
        assertTrue(new File(cached).exists());
        // The config sets playcount to 3 (see StartTest.showsVersionAndSavesConfig), so one
        // successful parse leaves 2.
        assertEquals(2, PreUtils.getInt(app(), "playcount", 0));
        assertEquals(1, list(tab.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void parseRefusals() throws Exception {
        open();
        // Before agree() the click is refused with a toast, so where this torrent lives does not
        // matter yet.
        parse("magnet:?xt=urn:btih:" + torrent(tmp.getRoot(), "away.torrent", "away.mp4"));
        assertEquals("\u8bf7\u5148\u9605\u8bfb\u5e76\u540c\u610f\u7528\u6237\u4f7f\u7528\u534f\u8bae", toast());
        agree();
        // A 41-character hex string with no magnet: prefix and a magnet whose btih is only "abc"
        // both get the same invalid-magnet toast.
        parse("0123456789abcdef0123456789abcdef012345678");
        assertEquals("\u65e0\u6548\u78c1\u529b\u94fe", toast());
        parse("magnet:?xt=urn:btih:abc");
        assertEquals("\u65e0\u6548\u78c1\u529b\u94fe", toast());
        // This torrent is made under tmp rather than network as in the passing parse; the parse
        // ends in a failure toast and adds nothing to history.
        parse("magnet:?xt=urn:btih:" + torrent(tmp.getRoot(), "away.torrent", "away.mp4"));
        Host.runUntil(() -> "\u89e3\u6790\u5931\u8d25".equals(toast()), 20);
        assertEquals("", pref("history"));
        // With playcount at 0 the same button, still holding the last magnet, shows a dialog
        // instead of parsing; only the start of its text is checked.
        PreUtils.putInt(app(), "playcount", 0);
        click(tab.findViewById(R.id.tv_jiexi2));
        assertTrue(dialog().getContentView().getText().toString().startsWith("\u5f53\u65e5\u89e3\u6790\u6b21\u6570\u5df2\u6ee1"));
    }

    @Test
    public void pickedTorrentOrVideoJoinsTheList_otherSuffixRefused() throws Exception {
        open();
        // Both files sit directly in sd(), where the picker answers below point by file URI.
        torrent(new File(sd()), "local.torrent", "show", "cover.jpg", "ep1.mkv", "ep2.mkv");
        File video = new File(sd(), "clip.mp4");
        Files.write(video.toPath(), new byte[]{1});
        for (String name : new String[]{"local.torrent", "clip.mp4", "notes.txt"}) {
            // Each pass opens the picker (an ACTION_GET_CONTENT request for a result) and answers
            // it with one file; notes.txt comes last, so the toast read after the loop is its
            // refusal.
            click(tab.findViewById(R.id.rlGoSearch));
            Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
            shadowOf(main).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(sd(), name))));
        }
        assertEquals("\u8be5\u6587\u4ef6\u540e\u7f00\u683c\u5f0f\u4e0d\u5bf9\uff01", toast());
        String hash = "2ec6a31a74ec42d1849ee22827b5418ede83ec49";
        // clip.mp4, picked after the torrent, is listed first; the torrent gives one entry,
        // ep1.mkv at index 1, skipping cover.jpg and leaving out ep2.mkv.
        assertEquals("clip.mp4~~0~~" + video + "~~" + hash + "|ep1.mkv~~1~~" + sd() + "/local.torrent~~" + hash, pref("history"));
        assertEquals(2, list(tab.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        click(tab.findViewById(R.id.rlGoSearch));
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.example.documents/document/7")));
        assertEquals("\u6587\u4ef6\u8def\u5f84\u89e3\u6790\u5931\u8d25\uff01", toast());
    }

    @Test
    public void rowOpensItsVideo_missingFileWarns() throws Exception {
        File video = new File(sd(), "clip.mp4");
        Files.write(video.toPath(), new byte[]{1});
        // The first entry points at the file made above, the second at a file that is never made.
        PreUtils.putString(app(), "history", "clip.mp4~~0~~" + video + "~~h|gone.mp4~~0~~" + sd() + "/gone.mp4~~h");
        open();
        // Row 0's title opens VideoInfoActivity with the entry's path as moreURL; on row 1 the
        // image is clicked, and its missing file gives a toast instead.
        click(row(tab.findViewById(R.id.recyclerView), 0).findViewById(R.id.tv_title));
        VideoInfoActivity opened = Host.follow(VideoInfoActivity.class);
        assertEquals(video.getPath(), ((VideoInfo) opened.getIntent().getSerializableExtra("video")).moreURL);
        click(row(tab.findViewById(R.id.recyclerView), 1).findViewById(R.id.img_video));
        assertEquals("\u6587\u4ef6\u4e0d\u5b58\u5728\uff01\u8bf7\u91cd\u65b0\u89e3\u6790", toast());
    }

    @Test
    public void clearEmptiesHistory_cloudParseSaysWhere() {
        PreUtils.putString(app(), "history", "a.mp4~~0~~/a.mp4~~h");
        open();
        click(tab.findViewById(R.id.tv_clear));
        assertEquals("", pref("history"));
        // tv_jiexi1 answers only with a toast, of which only the start is checked.
        click(tab.findViewById(R.id.tv_jiexi1));
        assertTrue(toast().startsWith("\u6682\u4e0d\u63d0\u4f9b\u6b64\u529f\u80fd"));
    }

    @Test
    public void cloudParseHiddenByConfig() throws Exception {
        // config() must come before open(), because the welcome screen fetches the config on
        // launch; with jiexi1 at "0" the fragment hides tv_jiexi1.
        config("jiexi1", "0");
        open();
        assertEquals(View.GONE, tab.findViewById(R.id.tv_jiexi1).getVisibility());
    }

    @Test
    public void reportedMagnetIsBlocked() throws Exception {
        String hash = torrent(network, "m.torrent", "movie.mp4");
        open();
        agree();
        // Parsing first caches the torrent file; reportRefusals shows that a report is refused
        // while that file is missing.
        parse("magnet:?xt=urn:btih:" + hash);
        Host.runUntil(() -> !pref("history").isEmpty(), 20);
        report("magnet:?xt=urn:btih:" + hash);
        assertEquals("\u5df2\u4e3e\u62a5,\u8c22\u8c22\u53cd\u9988", toast());
        // The toast shows before the request has finished, so the server's reported set is polled
        // for the hash.
        Host.runUntil(() -> server.reported.contains(hash), 10);
        // The same magnet is now blocked with a toast, and playcount stays at 2, so a blocked
        // parse does not use up one of the day's parses.
        parse("magnet:?xt=urn:btih:" + hash);
        Host.runUntil(() -> "\u94fe\u63a5\u6d89\u5acc\u8fdd\u6cd5\uff0c\u5df2\u5c4f\u853d".equals(toast()), 10);
        assertEquals(2, PreUtils.getInt(app(), "playcount", 0));
    }

    @Test
    public void reportRefusals() throws Exception {
        open();
        // Forty '#' characters give the btih its full length but are not hex, and the report is
        // refused as an invalid magnet.
        report("magnet:?xt=urn:btih:" + new String(new char[40]).replace('\0', '#'));
        assertEquals("\u5f53\u524d\u78c1\u529b\u4e3a\u65e0\u6548\u78c1\u529b\u94fe", toast());
        // A well-formed hash that was never parsed has no cached torrent, and it gets a different
        // refusal from the one above.
        report("magnet:?xt=urn:btih:" + torrent(tmp.getRoot(), "x.torrent", "x.mp4"));
        assertEquals("\u79cd\u5b50\u78c1\u529b\u6587\u4ef6\u4e0d\u5b58\u5728,\u8bf7\u5148\u89e3\u6790", toast());
        // Neither refusal sent anything to the server.
        assertTrue(server.reported.isEmpty());
    }

    @Test
    public void sponsor() throws Exception {
        open();
        // tv_ad opens a dialog whose negative button starts sponsoring; with no openId pref it
        // stops at a toast.
        click(tab.findViewById(R.id.tv_ad));
        press(DialogAction.NEGATIVE);
        assertEquals("\u672a\u5b89\u88c5\u5fae\u4fe1", toast());
        // With an openId set, the app asks the server for an order, and the server's order map
        // shows that openId.
        PreUtils.putString(app(), "openId", "user-1");
        click(tab.findViewById(R.id.tv_ad));
        press(DialogAction.NEGATIVE);
        Host.runUntil(() -> "\u524d\u5f80\u652f\u4ed8...".equals(toast()), 10);
        assertTrue(server.orders.containsValue("user-1"));
        // After vip is set the screen is opened again; tv_ad then answers with a toast and no
        // dialog, so nothing is pressed.
        PreUtils.putString(app(), "vip", "1");
        open();
        click(tab.findViewById(R.id.tv_ad));
        assertEquals("\u60a8\u5df2\u8d0a\u52a9,\u8b1d\u8b1d", toast());
    }

    @Test
    public void agreementDialog() {
        open();
        CheckBox box = tab.findViewById(R.id.checkBox2);
        click(box);
        // The dialog shows the R.string.yonghu agreement text.
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.txtView);
        assertEquals(app().getString(R.string.yonghu), text.getText().toString());
        // Cancel unticks the box and stores "0", so the pref is written on either answer, not only
        // on agreement.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.clause_cancel));
        assertFalse(box.isChecked());
        assertEquals("0", pref("isyonghuchecked"));
        agree();
        assertTrue(box.isChecked());
        assertEquals("1", pref("isyonghuchecked"));
    }
}
