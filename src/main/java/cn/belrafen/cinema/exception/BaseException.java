package cn.belrafen.cinema.exception;

/**
 * Checked exception the app's own exceptions (DownloadException) extend; the message is kept as
 * given.
 */
public class BaseException extends Exception {

    private static final long serialVersionUID = 1L;

    public BaseException(String message) {
        super(message);
    }
}
