// Stand-in for the Alibaba Telescope APM SDK (com.ali.telescope): an activity lifecycle event; subEvent tells which step.
package com.ali.telescope.base.event;

public class ActivityEvent extends Event {
    public int subEvent;
}
