/*
 * Calls onTimeBetween22And6Clock on the listener registered with TeenagersLooperManager; it has no
 * state, so one shared instance is reused, and it does nothing when no listener is set.
 */
package com.belrafen.client.tv.utils.teenagers_utils;

final class Between22And6ClockRunnable implements Runnable {

    public static final Between22And6ClockRunnable INSTANCE = new Between22And6ClockRunnable();

    @Override
    public final void run() {
        TeenagersLooperManager.TimeLooperListener listener = TeenagersLooperManager.Companion.getListener();
        if (listener != null) {
            listener.onTimeBetween22And6Clock();
        }
    }
}
