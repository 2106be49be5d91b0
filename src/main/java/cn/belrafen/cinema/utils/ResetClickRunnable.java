package cn.belrafen.cinema.utils;

/**
 * Runs a second after a tap on "other login": the tapped view can be used again.
 */
final class ResetClickRunnable implements Runnable {
    private final LoginRedirectClickListener listener;

    ResetClickRunnable(LoginRedirectClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.clickedView.setEnabled(true);
    }
}
