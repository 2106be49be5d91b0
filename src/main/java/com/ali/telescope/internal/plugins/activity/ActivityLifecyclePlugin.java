/*
 * Hooks an ActivityCallbacks object into the Application's activity lifecycle in onCreate and
 * removes it in onDestroy; onResume, onPause and onEvent do nothing. onCreate stores the
 * application, context, bean report and name converter in fields, and the callbacks receive this
 * plugin when built, so the package-visible fields are reachable from them.
 */
package com.ali.telescope.internal.plugins.activity;

import android.app.Application;

import com.ali.telescope.base.event.Event;
import com.ali.telescope.base.plugin.INameConverter;
import com.ali.telescope.base.plugin.ITelescopeContext;
import com.ali.telescope.base.plugin.Plugin;
import com.ali.telescope.base.report.IBeanReport;

import org.json.JSONObject;

public class ActivityLifecyclePlugin extends Plugin {
    private Application application;
    IBeanReport beanReport;
    boolean initialized;
    int depth;
    INameConverter nameConverter;
    ITelescopeContext telescopeContext;

    public ActivityLifecyclePlugin() {

    }

    @Override
    public void onCreate(Application application, ITelescopeContext telescopeContext, JSONObject config) {
        this.boundType=0;
        this.application=application;
        this.telescopeContext = telescopeContext;
        this.beanReport=telescopeContext.getBeanReport();
        this.nameConverter=telescopeContext.getNameConverter();
        registerCallbacks(application);
    }

    @Override
    public void onResume(int scene, int curTab) {

    }

    @Override
    public void onPause(int scene, int curTab) {

    }

    @Override
    public void onDestroy() {
        // Needs onCreate to have run first; before that, application is still null here.
        this.application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
    }


    private void registerCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * Built at field initialization, before any onCreate, and the same object is both registered
     * and unregistered, so removal matches registration.
     */
    Application.ActivityLifecycleCallbacks lifecycleCallbacks = new ActivityCallbacks(this);


    @Override
    public void onEvent(int apiType, Event event) {

    }
}
