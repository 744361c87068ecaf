/*
 * Robolectric tests of MiAgent and MiApplicationAgent against the HyDJ stub. Setup resets the
 * static state of both the permission helper and the stub. The stub answers at once, so pay
 * results reach the listener before pay returns.
 */
package com.lanreLio.PayAgents;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.lanreLio.PayParams;
import com.xiaomi.hy.dj.HyDJ;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MiAgentTest {

    private final List<PayParams> finished = new ArrayList<PayParams>();
    private Activity activity;
    private MiAgent agent;

    @Before
    public void setUp() throws Exception {
        // the permission request is once a process; each test stands for a new process
        Field requested = MiSinglePayPermissionUtil.class.getDeclaredField("permissionsRequested");
        requested.setAccessible(true);
        requested.setBoolean(null, false);
        Field pending = MiSinglePayPermissionUtil.class.getDeclaredField("pendingPermissions");
        pending.setAccessible(true);
        ((List<?>) pending.get(null)).clear();
        // The stub's paid flag is static too, and it would otherwise stay true after a test that
        // set it.
        HyDJ.setPaid(false);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        agent = new MiAgent();
        agent.setPayFinishListener(finished::add);
    }

    private PayParams pay(int payId, int price) {
        agent.pay(activity, new PayParams(payId, price, "user-1"));
        // There is no waiting here, because the result must already be in when pay returns.
        assertEquals(1, finished.size());
        return finished.remove(0);
    }

    @Test
    public void appStartInitInitialisesHyDJWithTheFeeFileKeys() {
        MiApplicationAgent applicationAgent = new MiApplicationAgent();
        // The stub's init stores the application, id and key and calls back completed at once, so
        // the agent is inited when onCreate returns. The expected id and key are the ones
        // MiApplicationAgent hands to it.
        applicationAgent.onCreate(activity.getApplication());
        assertTrue(applicationAgent.isInited());
        assertEquals("2882303761500000001", HyDJ.getAppId());
        assertEquals("5121700000001", HyDJ.getAppKey());
    }

    @Test
    public void payWithoutAppStartInitFails() {
        // Paid is set so the failure can only come from the stub's check that HyDJ was initialised
        // for this activity's application, which has not happened here.
        HyDJ.setPaid(true);
        assertTrue(agent.init(activity));
        PayParams result = pay(1, 600);
        assertEquals(1, result.getPayResult());
        assertEquals("支付失败", result.getReason());
    }

    @Test
    public void initAsksOnceForTheUngrantedPermissionsAndRegistersTheActivity() {
        // Granting this one permission takes it out of the request. The asserted array therefore
        // holds only the others, in the order the agent asks for them.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        assertTrue(agent.init(activity));
        assertTrue(agent.isInited());
        assertSame(activity, HyDJ.getInstance().getMainActivity());
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_WIFI_STATE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertTrue(agent.init(activity));

        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        // A new agent with a fresh activity makes no request, because the once-a-process flag set
        // by the first request survives across agent instances.
        assertTrue(new MiAgent().init(second));
        assertNull(shadowOf(second).getLastRequestedPermission());
    }

    @Test
    public void initFailsWithoutFeeFile() {
        MiAgent noFile = new MiAgent() {
            @Override
            public String getFeeInfoFileName() {
                return "feedata_none.xml";
            }
        };
        assertFalse(noFile.init(activity));
        assertFalse(noFile.isInited());
    }

    @Test
    public void payIsRefusedBeforeInitAndForItemsNotInTheFeeFile() {
        assertEquals(-2, pay(1, 600).getPayResult());
        agent.init(activity);
        assertEquals(-3, pay(9, 600).getPayResult());
        // Item 1 exists but at 600, and a match needs both id and price, so 3000 is refused too.
        assertEquals(-3, pay(1, 3000).getPayResult());
    }

    @Test
    public void payGoesThroughWeChatUnder30YuanAndAliPayFrom30() {
        // Without this, HyDJ rejects every purchase, as payWithoutAppStartInitFails shows.
        new MiApplicationAgent().onCreate(activity.getApplication());
        agent.init(activity);

        PayParams cheap = pay(1, 600);
        assertEquals(1, cheap.getPayResult());
        assertEquals("支付失败", cheap.getReason());
        assertEquals("mi_gold_60", cheap.getPayCode());
        assertEquals("60金币", cheap.getPayDesc());
        // The 600 purchase goes by WeChat, and the 3000 one below goes by AliPay, the split the
        // test name describes.
        assertEquals("wx", HyDJ.getLastChannel());
        assertEquals("mi_gold_60", HyDJ.getLastPurchase().getChargeCode());
        assertTrue(HyDJ.getLastPurchase().getCpOrderId().matches("\\d{21}"));

        HyDJ.setPaid(true);
        PayParams dear = pay(2, 3000);
        assertEquals(0, dear.getPayResult());
        assertEquals("支付成功", dear.getReason());
        assertEquals("mi_gold_300", dear.getPayCode());
        assertEquals("ali", HyDJ.getLastChannel());
    }

    @Test
    public void appNameIsTheLabel() {
        assertEquals("支付示例", agent.getAppName(activity));
    }
}
