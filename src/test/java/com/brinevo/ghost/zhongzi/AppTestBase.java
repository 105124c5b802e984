/*
 * Base class for the app's Robolectric tests. Before each test it starts Server as a proxy from
 * stubs/host/server-config.json and makes a fresh network folder, whose path goes into the
 * xl.network property; after each test it stops the server. The helpers drive the UI in step: each
 * click runs the main looper until idle, and dialogs, toasts, fragments and list rows are read
 * back for assertions. torrent writes bencoded torrent files and puts the content they describe
 * into the network folder.
 */
package com.brinevo.ghost.zhongzi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brinevo.ghost.zhongzi.utils.PreUtils;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;

import standin.Server;

/** Runs each test against the stand-in server (as the HTTP proxy) and a fresh stand-in torrent network. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    protected Server server;
    protected File network;

    @Before
    public void startServer() throws Exception {
        server = Server.startAsProxy(new File("stubs/host/server-config.json"));
        network = tmp.newFolder("network");
        System.setProperty("xl.network", network.getPath());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Serves the config with fields changed: key, value, key, value... */
    protected void config(String... changes) throws Exception {
        File file = new File("stubs/host/server-config.json");
        JSONArray config = new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        // Arguments come in key, value pairs, and only the first object of the array changes; an
        // odd count throws on the missing value. For example, config("version", "1.0") serves the
        // file with "version" set to the string "1.0".
        for (int i = 0; i < changes.length; i += 2) {
            config.getJSONObject(0).put(changes[i], changes[i + 1]);
        }
        File changed = tmp.newFile();
        Files.write(changed.toPath(), config.toString().getBytes(StandardCharsets.UTF_8));
        server.stop();
        server = Server.startAsProxy(changed);
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static String pref(String key) {
        return PreUtils.getString(app(), key, "");
    }

    protected static String sd() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    protected static void idle() {
        // Runs every task queued on the main looper, such as work posted by a click handler.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static MaterialDialog dialog() {
        // Throws ClassCastException if the latest dialog is not a MaterialDialog.
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    protected static void press(DialogAction action) {
        click(dialog().getActionButton(action));
    }

    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        // Fails the test when no fragment of that type is attached.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The RecyclerView, or the one inside an EasyRecyclerView, laid out. */
    protected static RecyclerView list(View easyRecyclerView) {
        // An EasyRecyclerView is expected to hold its RecyclerView as child 0.
        View view = easyRecyclerView instanceof RecyclerView ? easyRecyclerView : ((ViewGroup) easyRecyclerView).getChildAt(0);
        RecyclerView recyclerView = (RecyclerView) view;
        // An exact 720x1280 measure and layout create view holders for the rows that fit, and row
        // depends on those holders.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 720, 1280);
        return recyclerView;
    }

    protected static View row(View easyRecyclerView, int position) {
        // Only positions laid out within those 1280 pixels have a holder.
        return list(easyRecyclerView).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Writes a torrent into dir: one file, or, with more names, a folder of files; the content it describes goes
     * into the stand-in network. Returns its info-hash in hex.
     */
    protected String torrent(File dir, String torrentName, String name, String... files) throws Exception {
        // Bencode needs sorted keys, so length or files come before name, which comes before piece
        // length and pieces. pieces is twenty x characters, the size of one SHA-1 piece hash.
        String rest = "12:piece lengthi16384e6:pieces20:" + new String(new char[20]).replace('\0', 'x') + "e";
        StringBuilder info = new StringBuilder("d");
        if (files.length == 0) {
            info.append("6:lengthi4e4:name").append(string(name)).append(rest);
            // Every file holds 4 bytes, the first four characters of its name, so names need at
            // least four characters; a single file a.mp4 holds "a.mp".
            Files.write(new File(network, name).toPath(), name.substring(0, 4).getBytes(StandardCharsets.UTF_8));
        } else {
            info.append("5:filesl");
            new File(network, name).mkdirs();
            for (String file : files) {
                info.append("d6:lengthi4e4:pathl").append(string(file)).append("ee");
                Files.write(new File(network, name + "/" + file).toPath(), file.substring(0, 4).getBytes(StandardCharsets.UTF_8));
            }
            info.append("e4:name").append(string(name)).append(rest);
        }
        // For torrent(dir, "t.torrent", "abcd") the info dictionary is
        // d6:lengthi4e4:name4:abcd12:piece lengthi16384e6:pieces20: followed by twenty x and a
        // closing e, and the file wraps it after the announce entry.
        String torrent = "d8:announce" + string("udp://127.0.0.1:6969") + "4:info" + info + "e";
        // ISO-8859-1 writes each char as one byte, so names must stay inside that charset for the
        // length prefixes from string to match the bytes written.
        Files.write(new File(dir, torrentName).toPath(), torrent.getBytes(StandardCharsets.ISO_8859_1));
        StringBuilder hex = new StringBuilder();
        // The info-hash is SHA-1 over the exact bencoded info bytes, written as 40 lowercase hex
        // digits.
        for (byte b : MessageDigest.getInstance("SHA-1").digest(info.toString().getBytes(StandardCharsets.ISO_8859_1))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static String string(String text) {
        // Bencode string form: "a.mp4" becomes "5:a.mp4".
        return text.length() + ":" + text;
    }
}
