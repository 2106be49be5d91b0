/*
 * Calls onWatchedFourthMin on the listener registered with TeenagersLooperManager; the single
 * instance holds no state, and running it does nothing when no listener is set.
 */
package com.belrafen.client.tv.utils.teenagers_utils;

final class WatchedFourthMinRunnable implements Runnable {

    public static final WatchedFourthMinRunnable INSTANCE = new WatchedFourthMinRunnable();

    @Override
    public final void run() {
        TeenagersLooperManager.TimeLooperListener listener = TeenagersLooperManager.Companion.getListener();
        if (listener != null) {
            listener.onWatchedFourthMin();
        }
    }
}
