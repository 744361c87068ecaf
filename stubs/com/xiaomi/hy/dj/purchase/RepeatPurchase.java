// Stand-in for Xiaomi's single-player pay SDK (billing, not rebuilt): a purchase that may be bought again.
package com.xiaomi.hy.dj.purchase;

public class RepeatPurchase {

    private String cpOrderId;
    private String chargeCode;

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getChargeCode() {
        return chargeCode;
    }

    public void setChargeCode(String chargeCode) {
        this.chargeCode = chargeCode;
    }
}
