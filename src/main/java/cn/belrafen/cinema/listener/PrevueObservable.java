/*
 * A single process-wide observable that broadcasts a movie's id and status to every registered
 * observer. Callers get it through getInstance and publish with notificationMessage.
 */
package cn.belrafen.cinema.listener;

import java.util.Observable;

public class PrevueObservable extends Observable {

    private static volatile PrevueObservable instance = null;
    private String className = PrevueObservable.class.getSimpleName();

    private PrevueObservable() {

    }

    /**
     * Double-checked locking. Together with the volatile field, it creates one instance even if
     * several threads call this method at the first access.
     */
    public static PrevueObservable getInstance() {
        if (instance == null) {
            synchronized (PrevueObservable.class) {
                if (instance == null) {
                    instance = new PrevueObservable();
                }
            }
        }
        return instance;
    }

    /**
     * setChanged must come first, because java.util.Observable skips notifyObservers unless the
     * changed flag is set. The flag is cleared again after each broadcast.
     */
    public void notificationMessage(PrevueMessageInfo messageInfo) {
        setChanged();
        notifyObservers(messageInfo);
    }

    /**
     * 基础bean类
     */
    public static class PrevueMessageInfo {

        /**
         * This is the payload that observers receive as the argument of update. Both fields stay
         * at null and 0 until their setters are called.
         */
        private String movieID;
        private int status;

        public String getMovieID() {
            return movieID;
        }

        public int getStatus() {
            return status;
        }

        public void setMovieID(String movieID) {
            this.movieID = movieID;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
