/*
 * Declares a checked exception whose three constructors pass a message or a cause straight to
 * Exception.
 */
package cn.belrafen.cinema.entity;

public class ConfResponse extends Exception {
    public ConfResponse() {
    }

    public ConfResponse(String message) {
        super(message);
    }

    public ConfResponse(Throwable cause) {
        super(cause);
    }
}
