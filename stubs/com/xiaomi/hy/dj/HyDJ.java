// Stand-in for Xiaomi's single-player pay SDK (billing, not rebuilt). Paying before init() for the running
// app is an error; otherwise every purchase answers unpaid, unless a test's own call to setPaid(true) says
// otherwise. The last purchase and its channel ("wx" or "ali") are kept for a test to read.
package com.xiaomi.hy.dj;

import android.app.Activity;
import android.app.Application;

import com.xiaomi.hy.dj.purchase.RepeatPurchase;

public class HyDJ {

    private static final HyDJ instance = new HyDJ();
    private static Application application;
    private static String appId;
    private static String appKey;
    private static boolean paid = false;
    private static RepeatPurchase lastPurchase;
    private static String lastChannel;
    private Activity mainActivity;

    public static HyDJ getInstance() {
        return instance;
    }

    public static void init(Application app, String id, String key, InitCallback callback) {
        application = app;
        appId = id;
        appKey = key;
        callback.onInitCompleted();
    }

    public static String getAppId() {
        return appId;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static void setPaid(boolean value) {
        paid = value;
    }

    public static RepeatPurchase getLastPurchase() {
        return lastPurchase;
    }

    public static String getLastChannel() {
        return lastChannel;
    }

    public void onMainActivityCreate(Activity activity) {
        mainActivity = activity;
    }

    public Activity getMainActivity() {
        return mainActivity;
    }

    public void wxPay(Activity activity, RepeatPurchase purchase, PayResultCallback callback) {
        purchase(activity, purchase, "wx", callback);
    }

    public void aliPay(Activity activity, RepeatPurchase purchase, PayResultCallback callback) {
        purchase(activity, purchase, "ali", callback);
    }

    private void purchase(Activity activity, RepeatPurchase purchase, String channel, PayResultCallback callback) {
        if (application == null || application != activity.getApplication()) {
            callback.onError(-1, "HyDJ is not initialised");
            return;
        }
        lastPurchase = purchase;
        lastChannel = channel;
        if (paid) {
            callback.onSuccess(purchase.getCpOrderId());
        } else {
            callback.onError(-18004, "unpaid");
        }
    }
}
