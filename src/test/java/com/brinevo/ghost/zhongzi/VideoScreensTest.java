/*
 * Covers the video detail screen, the history, collection and downloads lists, and the welfare
 * screen. VideoInfoActivity is started from a VideoInfo whose title, dataId (the file's index in a
 * torrent), moreURL (a file or torrent path) and score (the hash slot) mirror one
 * "title~~index~~path~~hash" entry, and the player's URL shows what it plays. Lists are read from
 * prefs or from the download folder, and each row opens VideoInfoActivity; the welfare screen
 * downloads an app file from the server and asks to install it.
 */
package com.brinevo.ghost.zhongzi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayerStandard;

import com.afollestad.materialdialogs.DialogAction;
import com.brinevo.ghost.zhongzi.model.bean.VideoInfo;
import com.brinevo.ghost.zhongzi.ui.activitys.MainActivity;
import com.brinevo.ghost.zhongzi.ui.activitys.VideoInfoActivity;
import com.brinevo.ghost.zhongzi.ui.activitys.VideoListActivity;
import com.brinevo.ghost.zhongzi.ui.activitys.WelfareActivity;
import com.brinevo.ghost.zhongzi.utils.FileUtils;
import com.brinevo.ghost.zhongzi.utils.PreUtils;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

import standin.Host;

public class VideoScreensTest extends AppTestBase {
    private MainActivity main;

    /**
     * Launches the app once per test and reuses it, because every launch runs the welcome screen
     * again.
     */
    private MainActivity main() {
        return main != null ? main : (main = Host.launch());
    }

    private VideoInfoActivity video(String title, String index, String path) {
        VideoInfo videoInfo = new VideoInfo();
        videoInfo.title = title;
        videoInfo.dataId = index;
        videoInfo.moreURL = path;
        // "h" fills the hash slot; collectThenUncollect shows the four fields are stored in this
        // order.
        videoInfo.score = "h";
        VideoInfoActivity.start(main(), videoInfo);
        return Host.follow(VideoInfoActivity.class);
    }

    /**
     * dataSourceObjects stays null until the player has been given a source, so null here means
     * nothing plays yet.
     */
    private static String played(VideoInfoActivity activity) {
        JZVideoPlayerStandard player = activity.findViewById(R.id.videoplayer);
        return player.dataSourceObjects == null ? null : (String) player.getCurrentUrl();
    }

    @Test
    public void torrentEntryPlaysItsFileFromTheEngine() throws Exception {
        torrent(new File(sd()), "s.torrent", "show", "a.txt", "ep1.mkv");
        // dataId "1" picks ep1.mkv, file 1 of the torrent after a.txt.
        VideoInfoActivity activity = video("ep1.mkv", "1", sd() + "/s.torrent");
        assertEquals("ep1.mkv", ((TextView) activity.findViewById(R.id.title_name)).getText().toString());
        Host.runUntil(() -> played(activity) != null, 10);
        // The engine writes the chosen file into FileUtils.getDownDir(), and the player plays that
        // local copy.
        assertEquals(FileUtils.getDownDir() + "ep1.mkv", played(activity));
        // Checks the downloaded bytes as well as the file name.
        assertEquals("ep1.", new String(Files.readAllBytes(new File(played(activity)).toPath())));
        // The loading circle is hidden once playback has a source.
        assertEquals(View.GONE, activity.findViewById(R.id.circle_loading).getVisibility());
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals("\u7b80\u4ecb", pager.getAdapter().getPageTitle(0));
        // Page 0 shows the title and the path on two lines.
        assertEquals("ep1.mkv\n" + sd() + "/s.torrent", ((TextView) pager.getChildAt(0)).getText().toString());
        click(activity, R.id.rl_back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void plainFilePlaysDirectly_missingTorrentContentWarns() throws Exception {
        // A path that is not a torrent goes to the player unchanged, even though no such file
        // exists.
        assertEquals(sd() + "/a.mp4", played(video("a.mp4", "0", sd() + "/a.mp4")));
        torrent(new File(sd()), "s.torrent", "lost.mp4");
        // Deleting lost.mp4 from network keeps the torrent but leaves its content unavailable; the
        // screen then shows a failure toast and plays nothing.
        new File(network, "lost.mp4").delete();
        VideoInfoActivity activity = video("lost.mp4", "0", sd() + "/s.torrent");
        Host.runUntil(() -> "\u83b7\u53d6\u89c6\u9891\u5931\u8d25".equals(toast()), 10);
        assertEquals(null, played(activity));
    }

    @Test
    public void collectThenUncollect() {
        VideoInfoActivity activity = video("a.mp4", "0", "/a.mp4");
        ImageView icon = activity.findViewById(R.id.iv_collect);
        assertEquals(R.drawable.ic_collect, shadowOf(icon.getDrawable()).getCreatedFromResId());
        click(activity, R.id.rl_collect);
        // The collect pref holds title~~dataId~~moreURL~~score, the same layout as history
        // entries; a second click removes it and restores the icon.
        assertEquals("a.mp4~~0~~/a.mp4~~h", pref("collect"));
        assertEquals(R.drawable.ic_collected, shadowOf(icon.getDrawable()).getCreatedFromResId());
        click(activity, R.id.rl_collect);
        assertEquals("", pref("collect"));
        assertEquals(R.drawable.ic_collect, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theThreeLists_emptyList_rowOpens() throws Exception {
        PreUtils.putString(app(), "history", "a.mp4~~0~~/a.mp4~~h|b.mp4~~0~~/b.mp4~~h");
        PreUtils.putString(app(), "collect", "c.mp4~~0~~/c.mp4~~h|d.mp4~~0~~/d.mp4~~h");
        // The downloads list reads FileUtils.getDownDir(), so two files are put there; .mp4 and
        // .mkv both count.
        new File(FileUtils.getDownDir()).mkdirs();
        Files.write(new File(FileUtils.getDownDir(), "e.mp4").toPath(), new byte[1]);
        Files.write(new File(FileUtils.getDownDir(), "f.mkv").toPath(), new byte[1]);
        String[] lists = {VideoListActivity.HISTORY, VideoListActivity.COLLECTION, VideoListActivity.DOWNLOADS};
        // The downloads list has no fixed first row here, so for it the test only checks that the
        // opened path exists.
        String[] firsts = {"a.mp4", "c.mp4", null};
        int[] titles = {R.string.history, R.string.collection, R.string.downloads};
        for (int i = 0; i < 3; i++) {
            VideoListActivity.start(main(), titles[i], lists[i]);
            VideoListActivity activity = Host.follow(VideoListActivity.class);
            assertEquals(app().getString(titles[i]), ((TextView) activity.findViewById(R.id.title_name)).getText().toString());
            assertEquals(2, list(activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
            click(row(activity.findViewById(R.id.recyclerView), 0));
            VideoInfo opened = (VideoInfo) Host.follow(VideoInfoActivity.class).getIntent().getSerializableExtra("video");
            assertTrue(firsts[i] == null ? new File(opened.moreURL).exists() : opened.title.equals(firsts[i]));
            click(activity, R.id.rl_back);
            assertTrue(activity.isFinishing());
        }
        PreUtils.putString(app(), "collect", "");
        VideoListActivity.start(main(), R.string.collection, VideoListActivity.COLLECTION);
        ViewGroup empty = Host.follow(VideoListActivity.class).findViewById(R.id.recyclerView);
        // An empty list shows the container's last child, the empty view, and hides its first, the
        // list itself.
        assertEquals(View.VISIBLE, empty.getChildAt(empty.getChildCount() - 1).getVisibility());
        assertEquals(View.GONE, empty.getChildAt(0).getVisibility());
    }

    /**
     * Launches afresh on each call, so a config() set just before it takes effect.
     */
    private WelfareActivity welfare() {
        click(Host.launch(), R.id.tv_fuli);
        return Host.follow(WelfareActivity.class);
    }

    @Test
    public void welfareRowDownloadsAndInstalls() throws Exception {
        WelfareActivity activity = welfare();
        View row = row(activity.findViewById(R.id.recyclerView), 0);
        assertEquals("\u79cd\u5b50\u641c\u7d22", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        click(row);
        press(DialogAction.POSITIVE);
        // When the download ends the app asks to install it: an ACTION_VIEW intent with the APK
        // MIME type on the file saved under Download.
        Host.runUntil(() -> Host.peekStarted() != null, 10);
        Intent install = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith("/Download/zhongzi-search.apk"));
        // The saved body must equal the file the server holds under that name.
        assertEquals("stand-in download: the recommended app\n",
                new String(Files.readAllBytes(new File(sd(), "Download/zhongzi-search.apk").toPath())));
        click(activity, R.id.rl_back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedDownloadWarns_noRecommendationEmptyList() throws Exception {
        // All HTTP goes through the test server as proxy, so the host is never reached; the server
        // has no missing.apk under files and answers 404, which the app reports with a toast.
        config("redownurl", "http://203.0.113.10:88/files/missing.apk");
        click(row(welfare().findViewById(R.id.recyclerView), 0));
        press(DialogAction.POSITIVE);
        Host.runUntil(() -> "\u4e0b\u8f7d\u5931\u8d25".equals(toast()), 10);
        // With reisup at "0" the welfare list has no rows.
        config("reisup", "0");
        assertEquals(0, list(welfare().findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }
}
