// Stand-in for the Alibaba Telescope APM SDK (com.ali.telescope): the logger LogDispatcher forwards to.
package com.ali.telescope.internal.log;

public interface Logger {
    void logDetailed(String pluginTag, String action, String desc, Object obj);

    void logSimple(String pluginTag, String logKey, Object obj);
}
