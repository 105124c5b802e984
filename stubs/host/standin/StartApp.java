// The start command's entry (see README): runs the app under Robolectric, the host that stands in for a device,
// with the stand-in server on 127.0.0.1 as the JVM's HTTP proxy, and prints which screen is showing.
package standin;

import android.widget.TextView;

import com.brinevo.ghost.zhongzi.R;
import com.brinevo.ghost.zhongzi.ui.activitys.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Server server = Server.startAsProxy(new File("stubs/host/server-config.json"));
        System.setProperty("xl.network", new File("stubs/host/network").getAbsolutePath());
        try {
            MainActivity main = Host.launch();
            TextView tab = main.findViewById(R.id.tab_rb_0);
            System.out.println("Showing: " + main.getClass().getSimpleName() + ", tab " + tab.getText());
        } finally {
            server.stop();
        }
    }
}
