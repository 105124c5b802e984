// Stand-in for the device that runs the app: Robolectric plays it. This class does the host's part only:
// it starts activities as the system does, runs the main looper, and grants the permissions that the app asks for
// as a user grants them.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.brinevo.ghost.zhongzi.R;
import com.brinevo.ghost.zhongzi.ui.activitys.MainActivity;
import com.brinevo.ghost.zhongzi.ui.activitys.PrivacyDialog;
import com.brinevo.ghost.zhongzi.ui.activitys.WelcomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

public class Host {
    /** Runs the main looper, its clock included, until the condition holds; fails after the given seconds. */
    public static void runUntil(BooleanSupplier condition, int seconds) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Each pass moves the looper's clock 100 ms while sleeping only 10 ms, so posted
            // delays pass far faster than on a device, where they take real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The activity the app started last, not yet taken, or null. */
    public static Intent peekStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    /** Starts, as the system does, the activity that the app asked for. */
    public static <T extends Activity> T follow(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("not started: " + type.getSimpleName() + ", but " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Grants what the activity asked for last, as a user grants it. */
    public static boolean grantRequestedPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null) {
            return false;
        }
        //the system's permission screen, which the user answers
        shadowOf(activity.getApplication()).getNextStartedActivity();
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        // Every permission is answered as granted (zero is PERMISSION_GRANTED), unlike a device,
        // where the user may deny some.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
        return true;
    }

    /** Starts the app and runs it until it shows a dialog, asks for permissions or starts the next screen. */
    public static WelcomeActivity startWelcome() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        runUntil(() -> ShadowDialog.getLatestDialog() != null || peekStarted() != null
                || shadowOf(welcome).getLastRequestedPermission() != null, 10);
        return welcome;
    }

    /** Starts the app and runs it to its main screen; on a first run the user agrees to the privacy dialog. */
    public static MainActivity launch() {
        WelcomeActivity welcome = startWelcome();
        Dialog privacy = ShadowDialog.getLatestDialog();
        if (privacy instanceof PrivacyDialog && privacy.isShowing()) {
            System.out.println("Privacy dialog shown; the user agrees");
            privacy.findViewById(R.id.btn_enter).performClick();
        }
        if (grantRequestedPermissions(welcome)) {
            System.out.println("Permissions asked for and granted");
        }
        runUntil(() -> peekStarted() != null, 10);
        return follow(MainActivity.class);
    }
}
