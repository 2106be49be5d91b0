// Stand-in for the Aliyun PDS Android SDK (com.aliyun.pds.sdk): a transfer task: each run is one try on a background
// thread; a failed try leaves it PAUSED, resume tries again (after the try before it has stopped), cancel ends it.
package com.aliyun.pds.sdk;

public abstract class SDBaseTask {
    public enum TaskState { RUNNING, PAUSED, FINISH, CANCELED }

    protected volatile TaskState state = TaskState.RUNNING;
    private volatile Thread worker;

    public TaskState getState() {
        return state;
    }

    public abstract long getFileSize();

    /** One try of the transfer; reports through the task's listeners while RUNNING. */
    protected abstract void run();

    synchronized void start() {
        state = TaskState.RUNNING;
        Thread previous = worker;
        worker = new Thread(() -> {
            try {
                if (previous != null) {
                    previous.join();
                }
            } catch (InterruptedException e) {
                return;
            }
            run();
        }, "pds-task");
        worker.start();
    }

    /** Whether the calling try may go on: the task runs and no later try has started. */
    protected boolean going() {
        return state == TaskState.RUNNING && Thread.currentThread() == worker;
    }

    public void pause() {
        if (state == TaskState.RUNNING) {
            state = TaskState.PAUSED;
        }
    }

    public void resume() {
        if (state == TaskState.PAUSED) {
            start();
        }
    }

    public void cancel() {
        state = TaskState.CANCELED;
    }
}
