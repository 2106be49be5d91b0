/*
 * Runs on the main thread through ToastManager.postToast and shows one toast while holding
 * ToastManager.lock, so it cannot overlap cancelToast.
 */
package cn.belrafen.cinema.utils;

class ToastShowRunnable implements Runnable {
    final ToastManager owner;

    final String message;
    final int duration;

    ToastShowRunnable(ToastManager toastManager, String message, int duration) {
        this.owner = toastManager;
        this.message = message;
        this.duration = duration;
    }

    @Override
    public void run() {
        synchronized (ToastManager.lock) {
            owner.showToastNow(message, duration);
        }
    }
}
