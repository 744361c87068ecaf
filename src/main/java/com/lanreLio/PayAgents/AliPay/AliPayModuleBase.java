/*
 * Contract each Alipay module meets, so AliPayLoader can create it by class name and call init
 * before pay.
 */
package com.lanreLio.PayAgents.AliPay;

import android.app.Activity;

public abstract class AliPayModuleBase {

    public abstract boolean init();

    public abstract void pay(final Activity activity, final int productId, final int price, String name, String desc, final String userdata, PayResultListener listener);

}
