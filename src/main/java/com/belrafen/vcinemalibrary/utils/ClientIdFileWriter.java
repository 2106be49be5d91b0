package com.belrafen.vcinemalibrary.utils;

/**
 * Writes a client id to the client id file, off the calling thread.
 */
class ClientIdFileWriter implements Runnable {

    private final AbsClientManager manager;
    private final String clientId;

    ClientIdFileWriter(AbsClientManager manager, String clientId) {
        this.manager = manager;
        this.clientId = clientId;
    }

    @Override
    public void run() {
        boolean written = manager.writeClientIdToFile(clientId);
        PkLog.d("ClientIdFileWriter", "client id written to file: " + written);
    }
}
