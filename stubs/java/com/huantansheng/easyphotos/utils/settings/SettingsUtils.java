// Stands in for EasyPhotos' SettingsUtils: opens the system page of an app's details (its permissions).
package com.huantansheng.easyphotos.utils.settings;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class SettingsUtils {

    public static final int REQUEST_CODE_APP_DETAILS = 14;

    public static void startMyApplicationDetailsForResult(Activity activity, String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null));
        activity.startActivityForResult(intent, REQUEST_CODE_APP_DETAILS);
    }
}
