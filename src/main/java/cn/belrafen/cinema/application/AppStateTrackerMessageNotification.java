/*
 * Holds one process-wide Observable that relays a background flag: getInstance creates it lazily,
 * and receivedMessage broadcasts the boolean to every registered observer.
 */
package cn.belrafen.cinema.application;

import java.util.Observable;

public class AppStateTrackerMessageNotification extends Observable {
    private static volatile AppStateTrackerMessageNotification instance;

    private AppStateTrackerMessageNotification() {

    }

    public static AppStateTrackerMessageNotification getInstance() {
        // Double-checked locking: the volatile field lets the unlocked check see a fully built
        // instance, and the check under the lock stops two threads from both constructing one.
        if (null == instance) {
            synchronized (AppStateTrackerMessageNotification.class) {
                if (null == instance) {
                    instance = new AppStateTrackerMessageNotification();
                }
            }
        }
        return instance;
    }

    public void receivedMessage(boolean isIntoBackGround) {
        // notifyObservers does nothing unless the changed flag is set, so setChanged must come
        // first.
        setChanged();
        notifyObservers(isIntoBackGround);
    }
}
