/*
 * Keeps the application object in one static field for shared reads, and allows HTTP setup only
 * after it is set.
 */
package com.welrafen.api;

import android.app.Application;

import com.welrafen.api.http.config.HttpConfig;

/**
 * 保存应用上下文，供其他模块使用
 */
public class PumpkinLibrary {
    private static Application application;

    public static Application getApp() {
        return application;
    }

    public static void initContext(Application app) {
        application = app;
    }

    public static void initHttpConfig(HttpConfig.Builder builder) {
        // initContext must run first; otherwise this throws before the builder is built.
        if (null == application){
            throw new IllegalStateException("u should init application first");
        }
        builder.build();
    }

}
