/*
 * A Runnable that captures a status code and message and passes them to its owner's postStatus
 * when an executor runs it.
 */
package com.ali.telescope.internal.sync;

class StatusTask implements Runnable {

    final int code;
    final String message;
    final Telescope owner;

    StatusTask(Telescope owner, int code, String message) {
        this.owner = owner;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        owner.postStatus( code, message );
    }
}
