/*
 * Picks an Alipay payment implementation at runtime by class name and keeps it in a static field,
 * so init must succeed before pay is called. The app-SDK module is tried first, and the web module
 * is tried only if the first cannot be loaded.
 */
package com.lanreLio.PayAgents.AliPay;

import android.app.Activity;

public class AliPayLoader {

    private static AliPayModuleBase module;

    public static boolean init(Activity activity) {
        module = loadModule(activity, "com.lanreLio.PayAgents.AliPay.AliPayModuleApp");
        // If the app module loads but its init returns false, that false is returned and the web
        // module is not tried.
        if (module != null) {
            return module.init();
        }
        module = loadModule(activity, "com.lanreLio.PayAgents.AliPay.AliPayModuleWeb");
        if (module != null) {
            return module.init();
        }
        return false;
    }

    /**
     * Loads the class through the activity's class loader and calls its no-arg constructor. A
     * class that is absent, is not an AliPayModuleBase or fails to construct yields null.
     */
    private static AliPayModuleBase loadModule(Activity activity, String className) {
        if (className == null) {
            return null;
        }

        ClassLoader classLoader = activity.getClass().getClassLoader();
        try {
            Class<?> loadClass = classLoader.loadClass(className);
            if (AliPayModuleBase.class.isAssignableFrom(loadClass)) {
                return (AliPayModuleBase) loadClass.newInstance();
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    public static void pay(Activity activity, int productId, int price, String name, String desc, String userdata, PayResultListener listener) {
        module.pay(activity, productId, price, name, desc, userdata, listener);
    }

}
