/*
 * Base class for a pay agent. A subclass's init loads its fee file through loadFeeInfo and then
 * marks itself ready with onInitFinish. Its pay reports each outcome through onPayFinish to the
 * single registered listener.
 */
package com.lanreLio;

import android.app.Activity;
import android.content.Context;

public abstract class BasePayAgent {

    public interface PayFinishListener {
        void onPayFinish(PayParams params);
    }

    protected FeeInfo feeInfo;
    private boolean inited = false;
    private PayFinishListener payFinishListener;

    public abstract boolean init(Activity activity);

    public abstract void pay(Activity activity, PayParams params);

    public abstract String getFeeInfoFileName();

    public abstract int getPayAttribute();

    public abstract int getPayType();

    public void setPayFinishListener(PayFinishListener listener) {
        payFinishListener = listener;
    }

    public boolean isInited() {
        return inited;
    }

    /**
     * Parses into a fresh FeeInfo and assigns it only on success. A failed load leaves feeInfo as
     * it was, which is null before any success.
     */
    protected boolean loadFeeInfo(Context context) {
        FeeInfo info = new FeeInfo();
        if (!info.loadXmlFile(context, getFeeInfoFileName())) {
            return false;
        }
        feeInfo = info;
        return true;
    }

    protected void onInitFinish() {
        inited = true;
    }

    protected void onPayFinish(PayParams params) {
        if (payFinishListener != null) {
            payFinishListener.onPayFinish(params);
        }
    }
}
