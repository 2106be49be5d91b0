// Stand-in for the Aliyun PDS Android SDK (com.aliyun.pds.sdk): a transfer task: each run is one try on a background
// thread; a failed try leaves it PAUSED, resume tries again, cancel ends it.
package com.aliyun.pds.sdk;

public abstract class SDBaseTask {
    public enum TaskState { RUNNING, PAUSED, FINISH, CANCELED }

    protected volatile TaskState state = TaskState.RUNNING;

    public TaskState getState() {
        return state;
    }

    public abstract long getFileSize();

    /** One try of the transfer; reports through the task's listeners while RUNNING. */
    protected abstract void run();

    void start() {
        state = TaskState.RUNNING;
        new Thread(this::run, "pds-task").start();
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
