// Stand-in for the Alibaba Telescope APM SDK (com.ali.telescope): the base of the events its plugins receive.
package com.ali.telescope.base.event;

public class Event {
}
