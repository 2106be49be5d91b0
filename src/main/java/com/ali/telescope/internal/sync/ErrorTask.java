/*
 * A Runnable that captures an error code and message and passes them to its owner's postError when
 * an executor runs it.
 */
package com.ali.telescope.internal.sync;

class ErrorTask implements Runnable {

    final int code;
    final String message;
    final Telescope owner;

    ErrorTask(Telescope owner, int code, String message) {
        this.owner = owner;
        this.code = code;
        this.message = message;
    }


    @Override
    public void run() {
        owner.postError( code, message );
    }
}
