// Stands in for EasyPhotos' PermissionUtil: checks and requests runtime permissions for an activity
// and sorts the request's result into granted, denied once (ask again) or denied for good.
package com.huantansheng.easyphotos.utils.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {

    public static final int REQUEST_CODE_PERMISSIONS = 15;

    public interface PermissionCallBack {
        void onSuccess();

        /** A permission was denied but may be asked for again. */
        void onShouldShow();

        /** A permission was denied for good; only the system settings can grant it. */
        void onFailed();
    }

    /** True when all are granted; otherwise asks for the missing ones and returns false. */
    public static boolean checkAndRequestPermissionsInActivity(Activity activity, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE_PERMISSIONS);
        return false;
    }

    public static void onPermissionResult(Activity activity, String[] permissions, int[] grantResults, PermissionCallBack callBack) {
        // No results means the request was interrupted: it may be asked again.
        boolean shouldShow = grantResults.length == 0;
        boolean denied = grantResults.length == 0;
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied = true;
                if (activity.shouldShowRequestPermissionRationale(permissions[i])) {
                    shouldShow = true;
                }
            }
        }
        if (!denied) {
            callBack.onSuccess();
        } else if (shouldShow) {
            callBack.onShouldShow();
        } else {
            callBack.onFailed();
        }
    }
}
