// Stand-in for SmartRefreshLayout 1.1.0-alpha's RefreshKernel (not served at that version): the
// handle a SmartRefreshLayout gives its header and footer in onInitialized. The app's headers and
// footers call nothing on it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
}
