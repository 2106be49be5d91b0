// Stand-in for the Alibaba Telescope APM SDK (com.ali.telescope): an app event; subEvent 1 = to foreground, 2 = to background.
package com.ali.telescope.base.event;

public class AppEvent extends Event {
    public int subEvent;
}
