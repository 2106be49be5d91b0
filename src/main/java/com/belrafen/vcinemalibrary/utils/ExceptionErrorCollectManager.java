/*
 * Process-wide singleton that forwards caught exceptions to Sentry once it is initialised and
 * collection is switched on. collectState gates both init and collectError, and only the value 1
 * enables them. collectError does nothing until init has succeeded, so errors reported earlier are
 * dropped. setCollect can turn collection on later, and then initialises with the context stored
 * by the last init call.
 */
package com.belrafen.vcinemalibrary.utils;

import android.content.Context;

import io.sentry.Sentry;
import io.sentry.android.AndroidSentryClientFactory;

/**
 * 错误日志的初始化
 */
public class ExceptionErrorCollectManager {

    private Context context;
    private String tag = ExceptionErrorCollectManager.class.getSimpleName();
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile ExceptionErrorCollectManager instance;

    //判断是否开启异常采集，影响init collectError
    private int collectState = 1;
    //是否已完成初始化
    private boolean initialized = false;

    private ExceptionErrorCollectManager() {
    }

    public static ExceptionErrorCollectManager getInstance() {
        if (instance == null) {
            synchronized (ExceptionErrorCollectManager.class) {
                if (instance == null) {
                    instance = new ExceptionErrorCollectManager();
                }
            }
        }
        return instance;
    }

    //异常日志的采集
    public void collectError(Exception error) {
        try {
            if (collectState != 1) {
                PkLog.i(tag, "collectError != 1");
                return;
            }

            if (initialized) {
                PkLog.i(tag, "collectError ：" + error.getMessage());
                int userId = UserInfoGlobal.getInstance().getUserId();

                io.sentry.context.Context sentryContext = Sentry.getContext();
                // The tags go on the shared Sentry context for this one capture and are cleared
                // right after, so they do not carry over to later events.
                sentryContext.addTag("user_id", String.valueOf(userId));
                sentryContext.addTag("device_id", UserInfoGlobal.getInstance().getmDeviceId());

                Sentry.capture(error);
                Sentry.clearContext();
                PkLog.i(tag, "collectError  finish ：\n" +
                        "user_id -----> " + String.valueOf(userId) + "\n" +
                        "device_id -----> " + UserInfoGlobal.getInstance().getmDeviceId());
            }
        } catch (Exception e) {
            // An Exception thrown while reporting is swallowed and only the original error's trace
            // is printed, so reporting does not throw into the caller.
            error.printStackTrace();
        }
    }

    //初始化Vicrab异常采集
    public void init(Context applicationContext) {
        // Stored even when collection is off, so a later setCollect(1) has a context to initialise
        // with.
        this.context = applicationContext;

        if (collectState != 1) {
            PkLog.i(tag, "init collectError != 1");
            return;
        }
        if (!initialized) {
            PkLog.i(tag, "init");
            try {
                Sentry.init("https://<WELRORIO_PUBLIC_KEY>@a.welrorio.com/<WELRORIO_PROJECT_ID>?anr.enabled=true&anr.timeoutIntervalMills=3000&timeout=5000", new AndroidSentryClientFactory(context));
                // Set only after Sentry.init returns. If init throws, this stays false and a later
                // init or setCollect call retries.
                initialized = true;
            } catch (NoSuchMethodError e) {
                PkLog.i(tag, "init error :" + e.toString());
                e.printStackTrace();
            } catch (Exception ee) {
                PkLog.i(tag, "init exception :" + ee.toString());
            }
        }
    }

    public void setCollect(int state) {
        PkLog.i(tag, "setCollect");
        collectState = state;
        if (!initialized && this.collectState == 1) {
            init(context);
        }
    }
}
