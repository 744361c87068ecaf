// Stand-in for Alipay's PayTask (billing, not rebuilt): answers unpaid ("6001") unless a test's own call to
// setPaid(true) makes it answer "9000". The last order it was given is kept for a test to read.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static volatile boolean paid = false;
    private static volatile String lastOrder;

    public PayTask(Activity activity) {
    }

    public static void setPaid(boolean value) {
        paid = value;
    }

    public static String getLastOrder() {
        return lastOrder;
    }

    /**
     * Unlike Alipay's, this shows no pay screen.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        lastOrder = orderInfo;
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", paid ? "9000" : "6001");
        return result;
    }
}
