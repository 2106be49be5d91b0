// Stand-in for the Alibaba Telescope APM SDK (com.ali.telescope): what a plugin gets from the host.
package com.ali.telescope.base.plugin;

import com.ali.telescope.base.report.IBeanReport;

public interface ITelescopeContext {
    IBeanReport getBeanReport();

    INameConverter getNameConverter();

    /** Asks for events of this type to be delivered to the plugin with this id. */
    void registerBroadcast(int eventType, String pluginId);
}
