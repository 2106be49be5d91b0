package com.belrafen.vcinemalibrary.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

/**
 * Whether the app holds each runtime permission, and the way to the app's settings page to grant
 * them.
 */
public class PermissionManagerUtils {

    private static boolean granted(Context context, String permission) {
        return context != null
                && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isOpenCameraPermission(Context context) {
        return granted(context, Manifest.permission.CAMERA);
    }

    /** Reading pictures: READ_MEDIA_IMAGES from Android 13 on, external storage before. */
    public static boolean isOpenAlbumPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return granted(context, Manifest.permission.READ_MEDIA_IMAGES);
        }
        return granted(context, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static boolean isOpenStoragePermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return isOpenAlbumPermission(context);
        }
        return granted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static boolean isOpenCallPhonePermission(Context context) {
        return granted(context, Manifest.permission.CALL_PHONE);
    }

    public static boolean isOpenSmsPermission(Context context) {
        return granted(context, Manifest.permission.READ_SMS);
    }

    public static boolean isOpenLocationPermission(Context context) {
        return granted(context, Manifest.permission.ACCESS_FINE_LOCATION)
                || granted(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public static boolean isOpenContanctsPermission(Context context) {
        return granted(context, Manifest.permission.READ_CONTACTS);
    }

    public static boolean isOpenMicroPermission(Context context) {
        return granted(context, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Opens this app's page in the system settings, where permissions are granted.
     */
    public static void jumpPermissionManagerPage(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
