// Replacement for the maker's platform helper: the running app's package name, label and manifest meta-data,
// and the phone's imei/imsi (empty when they can't be read).
package com.google.extra.platform;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;

public class Utils {

    private static Application app() {
        return ActivityThread.currentApplication();
    }

    public static String get_package_name() {
        return app().getPackageName();
    }

    public static String getAppName() {
        return app().getApplicationInfo().loadLabel(app().getPackageManager()).toString();
    }

    public static String get_appid() {
        return metaData("appid");
    }

    public static String get_prjid() {
        return metaData("prjid");
    }

    public static String get_lsn() {
        return metaData("lsn");
    }

    public static String get_mmid() {
        return metaData("mmid");
    }

    public static String get_imei() {
        try {
            return empty(telephony().getDeviceId());
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String get_imsi() {
        try {
            return empty(telephony().getSubscriberId());
        } catch (SecurityException e) {
            return "";
        }
    }

    private static TelephonyManager telephony() {
        return (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static String metaData(String name) {
        try {
            Bundle data = app().getPackageManager()
                    .getApplicationInfo(get_package_name(), PackageManager.GET_META_DATA).metaData;
            return data == null || data.get(name) == null ? "" : String.valueOf(data.get(name));
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private static String empty(String value) {
        return value == null ? "" : value;
    }
}
