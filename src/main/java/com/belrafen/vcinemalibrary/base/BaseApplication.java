package com.belrafen.vcinemalibrary.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.belrafen.vcinemalibrary.singleton.PumpkinManager;
import com.belrafen.vcinemalibrary.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Base Application of the app: keeps the application context and the list of live activities
 * (in the order they were created) and knows which one is in front.
 */
public class BaseApplication extends Application {

    private static Context context;

    private static Activity currentActivity;

    public static List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        PumpkinManager.mContext = context;
        AppUtil.APP_VER = AppUtil.getVersion(context);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                removeActivity(activity);
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }
        });
    }

    public static Context getContext() {
        return context;
    }

    /**
     * The activity last resumed, or null when none is alive.
     */
    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    public static void addActivity(Activity activity) {
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every live activity.
     */
    public static void StopAllActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    /**
     * Finishes every live activity except those whose class has the given simple name.
     */
    public static void StopAllActivityBesideThis(String activityName) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity == null || activity.getClass().getSimpleName().equals(activityName)) {
                continue;
            }
            if (!activity.isFinishing()) {
                activity.finish();
            }
            activities.remove(activity);
        }
    }
}
