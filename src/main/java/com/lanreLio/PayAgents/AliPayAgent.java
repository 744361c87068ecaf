/*
 * Connects the Alipay modules to the shared pay-agent flow. init loads the fee table from
 * feedata_ali.xml and then the Alipay module, and pay looks up the fee item for the requested id
 * and price and reports back through onPayFinish. The result codes set here are 0 for success, 1
 * for failure and 2 for cancel, with -2 for an agent that is not initialised and -3 for no
 * matching fee item.
 */
package com.lanreLio.PayAgents;

import android.app.Activity;

import com.google.extra.platform.Utils;
import com.lanreLio.BasePayAgent;
import com.lanreLio.FeeInfo;
import com.lanreLio.PayAgents.AliPay.AliPayLoader;
import com.lanreLio.PayAgents.AliPay.PayResultListener;
import com.lanreLio.PayParams;

public class AliPayAgent extends BasePayAgent {

    public static final int PAYTYPE = 10;
    public static final int PAYATTR = 2;
    private static final String TAG = "AliPayAgent";
    public static final String PAYFILE = "feedata_ali.xml";

    @Override
    public boolean init(final Activity activity) {
        if (isInited()) {
            return true;
        }
        if (loadFeeInfo(activity)) {
            if (AliPayLoader.init(activity)) {
                onInitFinish();
                return true;
            }
        }
        return false;
    }

    @Override
    public void pay(final Activity activity, final PayParams params) {
        // When pay is called before a successful init, init is attempted now, but this payment
        // still ends with -2, so the caller has to pay again.
        if (!isInited()) {
            init(activity);
            params.setPayResult(-2);
            onPayFinish(params);
            return;
        }
        int payId = params.getPayId();
        int price = params.getPayPrice();

        FeeInfo.FeeItem feeItem = feeInfo.getFeeItem(payId, price);
        if (feeItem != null) {
            String payCode = feeItem.getCode();
            // The app name joined to the item description with "-" is passed as both the subject
            // and the body of the order.
            String payDesc = Utils.getAppName() + "-" + feeItem.getDesc();
            params.setPayCode(payCode);
            params.setPayDesc(payDesc);

            // Each callback records the message as the reason before setting the code, so
            // onPayFinish sees both.
            AliPayLoader.pay(activity, payId, price, payDesc, payDesc, params.getUserdata(), new PayResultListener() {
                @Override
                public void onPaySuccess(String s) {
                    params.setReason(s);
                    params.setPayResult(0);
                    onPayFinish(params);
                }

                @Override
                public void onPayFail(String s) {
                    params.setReason(s);
                    params.setPayResult(1);
                    onPayFinish(params);
                }

                @Override
                public void onPayCancel(String s) {
                    params.setReason(s);
                    params.setPayResult(2);
                    onPayFinish(params);
                }
            });
        } else {
            params.setPayResult(-3);
            onPayFinish(params);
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
