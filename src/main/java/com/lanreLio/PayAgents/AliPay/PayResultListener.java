/*
 * Outcome callbacks for one payment; AliPayAgent stores each message as the reason.
 */
package com.lanreLio.PayAgents.AliPay;

public interface PayResultListener {
    void onPaySuccess(String msg);
    void onPayFail(String msg);
    void onPayCancel(String msg);
}
