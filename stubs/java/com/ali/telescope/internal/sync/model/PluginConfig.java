// Stand-in for the Alibaba Telescope APM SDK (com.ali.telescope): one plugin's entry in the plugin config.
package com.ali.telescope.internal.sync.model;

import org.json.JSONObject;

public class PluginConfig {
    public final String name;
    public final boolean enabled;
    public final JSONObject params;

    public PluginConfig(String name, boolean enabled) {
        this(name, enabled, null);
    }

    public PluginConfig(String name, boolean enabled, JSONObject params) {
        this.name = name;
        this.enabled = enabled;
        this.params = params;
    }
}
