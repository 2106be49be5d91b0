/*
 * Lets the apply executor run an editor wrapper's timed commit on its worker thread, off the main
 * thread.
 */
package com.ali.telescope.internal.plugins.sharedprefs;

class ApplyRunnable implements Runnable {
    final SharedPreferencesWrapper.EditorWrapper editorWrapper;

    ApplyRunnable(SharedPreferencesWrapper.EditorWrapper editorWrapper) {
        this.editorWrapper = editorWrapper;
    }

    @Override
    public void run() {
        editorWrapper.commitWithTiming();
    }
}
