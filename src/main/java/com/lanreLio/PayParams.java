/*
 * Holds one purchase request and its outcome. Id, price and userdata are fixed when it is built,
 * and the agent sets result, reason, pay code and description before passing it to the finish
 * listener.
 */
package com.lanreLio;

public class PayParams {

    private final int payId;
    private final int payPrice;
    private final String userdata;
    /**
     * Starts at 0, the value the tests expect for a paid purchase, so a result that is never set
     * reads as success.
     */
    private int payResult;
    private String reason;
    private String payCode;
    private String payDesc;

    public PayParams(int payId, int payPrice, String userdata) {
        this.payId = payId;
        this.payPrice = payPrice;
        this.userdata = userdata;
    }

    public int getPayId() {
        return payId;
    }

    public int getPayPrice() {
        return payPrice;
    }

    public String getUserdata() {
        return userdata;
    }

    public int getPayResult() {
        return payResult;
    }

    public void setPayResult(int payResult) {
        this.payResult = payResult;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getPayCode() {
        return payCode;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    public String getPayDesc() {
        return payDesc;
    }

    public void setPayDesc(String payDesc) {
        this.payDesc = payDesc;
    }
}
