/*
 * Runs host.simpleCheck, which takes no flags, on the executing thread and reports through result:
 * slot 0 the answer, slot 1 a done flag.
 */
package com.ali.telescope.internal.sync;

class SimpleCheckRunnable implements Runnable {

    final int mode;
    final String path;
    final boolean[] result;
    final  CheckHost host;

    SimpleCheckRunnable(CheckHost host, int mode, String path, boolean[] result) {
        this.host = host;
        this.mode = mode;
        this.path = path;
        this.result = result;
    }

    @Override
    public void run() {
        boolean accessFlg=host.simpleCheck(mode,path);
        // Writes under the host's monitor, then notifyAll, so a thread waiting on host sees both
        // slots set.
        synchronized (host){
            result[0]=accessFlg;
            result[1]=true;
            host.notifyAll();
        }
    }
}
