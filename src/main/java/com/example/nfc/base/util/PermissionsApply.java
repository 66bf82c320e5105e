/*
 * Groups Android runtime permissions into named sets and checks or requests them from an Activity.
 * checkPermissions returns true only when each permission the platform defines is already granted.
 * Otherwise it starts a request, and the outcome arrives later in the Activity's
 * onRequestPermissionsResult with request code 1001. isGrantingPermissions can then inspect that
 * outcome.
 */
package com.example.nfc.base.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionsApply {
    /**
     * checkPermissions uses this request code for every request, whatever permission set is
     * passed.
     */
    public final static int REQUEST_ACCESS_WITER_LOCATION = 1001;

    public static String[] permissionsReadWrite = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static String[] permissionsCamera = new String[]{
            Manifest.permission.CAMERA
    };

    public static String[] permissionsLocation = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    public static String[] permissionsBle = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_ADVERTISE,
            Manifest.permission.NEARBY_WIFI_DEVICES
    };

    private String[] permissions = new String[]{
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    /**
     * 检查并申请指定的手机权限
     *
     * @return 全部已授权时返回true，否则发起申请并返回false
     */
    public static boolean checkPermissions(Activity context, String[] permissions) {
        boolean allPermissionsGranted = true;
        for (String permission : permissions) {
            // A permission newer than the platform is not defined there and never granted, so it is
            // not waited for: NEARBY_WIFI_DEVICES before Android 13, BLUETOOTH_SCAN, _CONNECT and
            // _ADVERTISE before Android 12.
            boolean newerThanPlatform = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && Manifest.permission.NEARBY_WIFI_DEVICES.equals(permission)
                    || Build.VERSION.SDK_INT < Build.VERSION_CODES.S && permission.matches("android\\.permission\\.BLUETOOTH_(SCAN|CONNECT|ADVERTISE)");
            // The loop stops at the first missing permission; granted ones before it do not change
            // the outcome.
            if (!newerThanPlatform && ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                allPermissionsGranted = false;
                break;
            }
        }

        if (!allPermissionsGranted) {
            // The whole array is requested, not just the missing entry, including permissions
            // already granted and ones the platform does not define.
            ActivityCompat.requestPermissions(context, permissions, REQUEST_ACCESS_WITER_LOCATION);
            return false;
        }
        return true;
    }

    /**
     * 判断授权结果
     */
    public static boolean isGrantingPermissions(int[] grantResults) {
        // Only the first entry is checked, so the result reflects just the first permission in the
        // requested array. An empty results array gives false.
        return (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED);
    }
}
