/*
 * A Runnable that, when run, first tells its owner the event is starting and then posts that same
 * event.
 */
package com.ali.telescope.internal.sync;

import com.ali.telescope.base.event.Event;

class EventTask implements Runnable {

    final Event event;
    final Telescope owner;

    EventTask(Telescope owner, Event event) {
        this.owner = owner;
        this.event = event;
    }

    @Override
    public void run() {
        owner.performOnEventStart( event );
        owner.postEvent( event );
    }
}
