package com.belrafen.vcinemalibrary.utils;

import android.content.Context;

import com.belrafen.vcinemalibrary.base.BaseApplication;

/**
 * Refuses to go on in a repackaged app: play data is handled only under the app's own package
 * name.
 */
public class PackageVerifier {

    private static final String PACKAGE_NAME = "cn.belrafen.cinema";

    public static void verifyPackageName() {
        Context context = BaseApplication.getContext();
        if (context != null && !PACKAGE_NAME.equals(context.getPackageName())) {
            throw new SecurityException("Unexpected package " + context.getPackageName());
        }
    }
}
