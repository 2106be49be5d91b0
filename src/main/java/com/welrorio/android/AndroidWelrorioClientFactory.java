package com.welrorio.android;

import android.content.Context;

import com.welrorio.WelrorioClientFactory;

/**
 * Client factory for Android: keeps the application context, from which device details are read.
 */
public class AndroidWelrorioClientFactory extends WelrorioClientFactory {

    private final Context context;

    public AndroidWelrorioClientFactory(Context context) {
        this.context = context.getApplicationContext();
    }
}
