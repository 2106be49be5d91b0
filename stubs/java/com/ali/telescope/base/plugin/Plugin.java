// Stand-in for the Alibaba Telescope APM SDK (com.ali.telescope): base of a monitoring plugin; every step does nothing unless overridden.
package com.ali.telescope.base.plugin;

import android.app.Application;

import com.ali.telescope.base.event.Event;

import org.json.JSONObject;

public class Plugin {
    public String pluginID = getClass().getSimpleName();
    public int boundType;

    public void onCreate(Application application, ITelescopeContext context, JSONObject config) {
    }

    public void onResume(int pid, int tid) {
    }

    public void onPause(int pid, int tid) {
    }

    public void onDestroy() {
    }

    public void onEvent(int type, Event event) {
    }
}
