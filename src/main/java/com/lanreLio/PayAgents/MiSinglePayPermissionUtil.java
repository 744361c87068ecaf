/*
 * On Android 6.0 and later, requests whichever of these is not yet granted: phone state, external
 * storage write, Wi-Fi state and network state. The missing permissions are sent in one batch with
 * request code 100, and a static flag stops later calls in the same process from checking again.
 */
package com.lanreLio.PayAgents;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

public class MiSinglePayPermissionUtil {

    private static boolean permissionsRequested = false;
    private static List<String> pendingPermissions = new ArrayList<String>();

    public static void checkAndRequestPermissions(Activity activity) {
        try {
            if (permissionsRequested) {
                return;
            }

            // Below API 23 permissions are granted at install time, so nothing is checked and the
            // flag stays false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    pendingPermissions.add(Manifest.permission.READ_PHONE_STATE);
                }
                if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    pendingPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_WIFI_STATE) != PackageManager.PERMISSION_GRANTED) {
                    pendingPermissions.add(Manifest.permission.ACCESS_WIFI_STATE);
                }
                if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {
                    pendingPermissions.add(Manifest.permission.ACCESS_NETWORK_STATE);
                }

                // When all four are already granted no dialog is shown, but the flag is still set.
                if (pendingPermissions.size() > 0) {
                    String[] permissions = new String[pendingPermissions.size()];
                    pendingPermissions.toArray(permissions);
                    ActivityCompat.requestPermissions(activity, permissions, 100);
                }
                permissionsRequested = true;
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed; if it happens before the flag is set, the
            // next call checks again.
            e.printStackTrace();
        }
    }
}
