/*
 * Takes payments through the Xiaomi HyDJ SDK. init loads feedata_mi.xml, requests runtime
 * permissions and tells the SDK about the main activity. pay turns a fee item's code into a
 * repeat-purchase order paid through WeChat or Alipay depending on the price. Each SDK callback
 * sets the reason and the result code (0 for success, 1 for error) before onPayFinish, while -2
 * and -3 mark an uninitialised agent and an order without a fee item or code.
 */
package com.lanreLio.PayAgents;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.lanreLio.BasePayAgent;
import com.lanreLio.FeeInfo;
import com.lanreLio.PayParams;
import com.xiaomi.hy.dj.HyDJ;
import com.xiaomi.hy.dj.PayResultCallback;
import com.xiaomi.hy.dj.purchase.RepeatPurchase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class MiAgent extends BasePayAgent {

    public static final int PAYTYPE = 106;
    public static final int PAYATTR = 3;
    private static final String TAG = "MiAgent";
    public static final String PAYFILE = "feedata_mi.xml";

    @Override
    public boolean init(final Activity activity) {
        if (isInited()) {
            return true;
        }

        if (loadFeeInfo(activity)) {
            // The permission request is asynchronous, so init carries on without waiting for the
            // user's answer.
            MiSinglePayPermissionUtil.checkAndRequestPermissions(activity);
            HyDJ.getInstance().onMainActivityCreate(activity);
            onInitFinish();
            Log.w(TAG, "init success");
            return true;
        }
        return false;
    }

    @Override
    public void pay(final Activity activity, final PayParams params) {
        if (!isInited()) {
            // Unlike the Alipay agent, init is not attempted here, and the caller gets -2 straight
            // away.
            params.setPayResult(-2);
            onPayFinish(params);
            return;
        }
        int payId = params.getPayId();
        int price = params.getPayPrice();

        FeeInfo.FeeItem feeItem = feeInfo.getFeeItem(payId, price);
        if (feeItem != null) {
            String payCode = feeItem.getCode();
            String payDesc = feeItem.getDesc();
            params.setPayCode(payCode);
            params.setPayDesc(payDesc);

            // Integer division turns the stored price into whole yuan and drops the remainder. For
            // example, 2999 becomes 29 and goes to WeChat, while 3000 becomes 30 and goes to
            // Alipay. Anything under 100 becomes 0, which matches neither branch, so no payment
            // starts and the method returns without calling onPayFinish.
            price /= 100;
            Log.d(TAG, "price=" + price);

            // A fee item without a code falls through to -3, the same as a missing item.
            if (payCode != null) {
                RepeatPurchase repeatPurchase = new RepeatPurchase();
                repeatPurchase.setCpOrderId(generateOrderId());
                repeatPurchase.setChargeCode(payCode);

                // below 30 yuan pays through WeChat, otherwise through AliPay
                if (price > 0 && price < 30) {
                    payWithWeChat(activity, repeatPurchase, params);
                } else if (price > 0) {
                    payWithAliPay(activity, repeatPurchase, params);
                }
                return;
            }
        }
        params.setPayResult(-3);
        onPayFinish(params);
    }

    private void payWithAliPay(final Activity activity, RepeatPurchase repeatPurchase, final PayParams params) {
        HyDJ.getInstance().aliPay(activity, repeatPurchase, new PayResultCallback() {
            @Override
            public void onSuccess(String orderId) {
                Log.i(TAG, "pay success");
                params.setReason("支付成功");
                params.setPayResult(0);
                onPayFinish(params);
            }

            @Override
            public void onError(int code, String msg) {
                Log.i(TAG, "pay error,code:" + code + ", msg:" + msg);
                params.setReason("支付失败");
                params.setPayResult(1);
                onPayFinish(params);
            }
        });
    }

    private void payWithWeChat(final Activity activity, RepeatPurchase repeatPurchase, final PayParams params) {
        HyDJ.getInstance().wxPay(activity, repeatPurchase, new PayResultCallback() {
            @Override
            public void onSuccess(String orderId) {
                Log.i(TAG, "pay success");
                params.setReason("支付成功");
                params.setPayResult(0);
                onPayFinish(params);
            }

            @Override
            public void onError(int code, String msg) {
                Log.i(TAG, "pay error,code:" + code + ", msg:" + msg);
                params.setReason("支付失败");
                params.setPayResult(1);
                onPayFinish(params);
            }
        });
    }

    /**
     * An order id is the current local time to the millisecond (17 digits) plus four digits from a
     * random value, 21 characters in all. The masked random value is a non-negative long of up to
     * 4294967295. %04d pads it to at least four digits and only the first four are kept, so 7
     * gives "0007" and 3000000000 gives "3000".
     */
    private String generateOrderId() {
        String result = "";
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String date = sDateFormat.format(new Date(System.currentTimeMillis()));
        result += date;
        Random random = new Random();
        String rannum = String.format("%04d", random.nextInt() & 0xFFFFFFFFL);
        result += rannum.substring(0, 4);

        return result;
    }

    /**
     * Reads the application label through its resource id. Any failure, such as a label with no
     * resource id, prints the stack trace and returns null.
     */
    public String getAppName(Activity activity) {
        try {
            PackageManager packageManager = activity.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(activity.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return activity.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String getFeeInfoFileName() {
        return PAYFILE;
    }

    @Override
    public int getPayAttribute() {
        return PAYATTR;
    }

    @Override
    public int getPayType() {
        return PAYTYPE;
    }

}
