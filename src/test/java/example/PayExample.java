/*
 * Runs both agents as a game would, with Robolectric as host. Each agent registers a printing
 * listener, inits on one activity and makes the same three purchases. The run only prints the
 * outcomes and asserts nothing.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.lanreLio.BasePayAgent;
import com.lanreLio.PayAgents.AliPayAgent;
import com.lanreLio.PayAgents.MiAgent;
import com.lanreLio.PayAgents.MiApplicationAgent;
import com.lanreLio.PayParams;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import signserver.SignServer;

// A game's part, with Robolectric as the Android host: mvn -B -q test -Dtest=PayExample
@RunWith(RobolectricTestRunner.class)
public class PayExample {

    @Test
    public void run() throws Exception {
        // AliPayAgent fetches its signed order from this local server, so the server must be up
        // before its pays.
        HttpServer signServer = SignServer.start();
        // App-start init for HyDJ. Without it, every MiAgent purchase fails.
        new MiApplicationAgent().onCreate(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MiAgent mi = new MiAgent();
        List<PayParams> finished = new ArrayList<PayParams>();
        for (BasePayAgent agent : new BasePayAgent[]{mi, new AliPayAgent()}) {
            String name = agent.getClass().getSimpleName();
            agent.setPayFinishListener(p -> {
                finished.add(p);
                System.out.println(name + ": payId=" + p.getPayId() + " price=" + p.getPayPrice() + " code="
                        + p.getPayCode() + " desc=" + p.getPayDesc() + " result=" + p.getPayResult() + " " + p.getReason());
            });
            agent.init(activity);
            agent.pay(activity, new PayParams(1, 600, "player-1"));
            agent.pay(activity, new PayParams(2, 3000, "player-1"));
            // Item 9 is in neither fee file, so both agents refuse this pay.
            agent.pay(activity, new PayParams(9, 600, "player-1"));
        }
        // AliPay's results come back through the main looper
        for (int i = 0; finished.size() < 6 && i < 500; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("app name: " + mi.getAppName(activity));
        signServer.stop(0);
    }
}
