/*
 * Robolectric tests of AliPayAgent against the PayTask and SignServer stubs. Each test starts a
 * local sign server, pays through the agent and collects each finished PayParams from the
 * listener. It then checks the result, the reason, the fee-file code and description, and the
 * order text that PayTask received.
 */
package com.lanreLio.PayAgents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.lanreLio.PayParams;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import signserver.SignServer;

@RunWith(RobolectricTestRunner.class)
public class AliPayAgentTest {

    private final List<PayParams> finished = new ArrayList<PayParams>();
    private Activity activity;
    private AliPayAgent agent;
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // PayTask keeps its paid flag in a static field, so a true value left by another test is
        // cleared first.
        PayTask.setPaid(false);
        server = SignServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        agent = new AliPayAgent();
        agent.setPayFinishListener(finished::add);
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    // the order is fetched on a background thread, its result handed on through the main looper
    private PayParams pay(int payId, int price) throws InterruptedException {
        agent.pay(activity, new PayParams(payId, price, "user-7"));
        // Waits up to 500 rounds of 20 ms, about 10 s in all, and idles the main looper each round
        // so results posted to it get delivered. The assert then demands exactly one result.
        for (int i = 0; finished.isEmpty() && i < 500; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, finished.size());
        return finished.remove(0);
    }

    @Test
    public void initLoadsTheFeeFileAndFindsTheAppModule() {
        assertTrue(agent.init(activity));
        assertTrue(agent.isInited());
        AliPayAgent noFile = new AliPayAgent() {
            @Override
            public String getFeeInfoFileName() {
                return "feedata_none.xml";
            }
        };
        assertFalse(noFile.init(activity));
    }

    @Test
    public void payBeforeInitStartsInitAndUnknownItemsAreRefused() throws Exception {
        // The first pay comes before init. It finishes with -2 yet leaves the agent inited, so the
        // next pay reaches the fee lookup, and item 9 gets -3.
        assertEquals(-2, pay(1, 600).getPayResult());
        assertTrue(agent.isInited());
        assertEquals(-3, pay(9, 600).getPayResult());
    }

    @Test
    public void payHandsTheSignedOrderToPayTask() throws Exception {
        agent.init(activity);
        PayParams unpaid = pay(1, 600);
        assertEquals(1, unpaid.getPayResult());
        assertEquals("支付失败", unpaid.getReason());
        assertEquals("ali_gold_60", unpaid.getPayCode());
        assertEquals("支付示例-60金币", unpaid.getPayDesc());
        // The SignServer stub builds this string from the decoded parameters. It shows the agent
        // sent the userdata, the pay id and the price, with the item's description as both subject
        // and body.
        assertEquals("out_trade_no=user-7&goods_id=1&total_fee=600&subject=支付示例-60金币&body=支付示例-60金币",
                PayTask.getLastOrder());
        // A progress dialog was shown during the fetch and is no longer showing once the result is
        // in.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        PayTask.setPaid(true);
        PayParams paid = pay(2, 3000);
        assertEquals(0, paid.getPayResult());
        assertEquals("支付成功", paid.getReason());
        assertTrue(PayTask.getLastOrder().contains("&goods_id=2&total_fee=3000&"));
    }

    @Test
    public void payFailsWhenNoSignServerAnswers() throws Exception {
        server.stop(0);
        // Nulling the field keeps tearDown from stopping the server a second time.
        server = null;
        agent.init(activity);
        PayParams params = pay(1, 600);
        assertEquals(1, params.getPayResult());
        assertEquals("支付失败，获取支付信息错误，请稍后再试！", params.getReason());
    }
}
