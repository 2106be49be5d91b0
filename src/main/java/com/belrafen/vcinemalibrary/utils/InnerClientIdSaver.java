package com.belrafen.vcinemalibrary.utils;

/**
 * Copies the client id found in SharedPreferences to the client id file, off the calling thread,
 * so it survives a reinstall.
 */
class InnerClientIdSaver implements Runnable {

    private final AbsClientManager manager;
    private final String innerId;

    InnerClientIdSaver(AbsClientManager manager, String innerId) {
        this.manager = manager;
        this.innerId = innerId;
    }

    @Override
    public void run() {
        if (!innerId.equals(manager.readClientIdFromFile())) {
            boolean written = manager.writeClientIdToFile(innerId);
            PkLog.d("InnerClientIdSaver", "inner client id written to file: " + written);
        }
    }
}
