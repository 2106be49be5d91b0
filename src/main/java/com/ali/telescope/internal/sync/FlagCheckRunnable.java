/*
 * Runs host.flagCheck on whatever thread executes it and reports back through result, which needs
 * at least two slots: the answer, then a done flag.
 */
package com.ali.telescope.internal.sync;

class FlagCheckRunnable implements Runnable {

    final int mode;
    final String path;
    final int flags;
    final boolean[] result;
    final CheckHost host;

    FlagCheckRunnable(CheckHost host,int mode, String path, int flags, boolean[] result) {
        this.host = host;
        this.mode = mode;
        this.path = path;
        this.flags = flags;
        this.result = result;
    }

    @Override
    public void run() {
        boolean accessFlg=host.flagCheck(mode,path, flags);
        // Writes under the host's monitor, then notifyAll, so a thread waiting on host sees both
        // slots set.
        synchronized (host){
            result[0]=accessFlg;
            result[1]=true;
            host.notifyAll();
        }
    }
}
