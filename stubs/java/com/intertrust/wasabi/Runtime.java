// Stand-in for the Intertrust Wasabi DRM SDK's Runtime (not served here). Initialisation and
// personalisation succeed, but no licence can be had: this machine holds no licences and no
// licence service can be reached, so checkLicense and processServiceToken fail with
// ErrorCodeException, which the callers treat as "no licence" (the protected stream is not played).
package com.intertrust.wasabi;

public final class Runtime {

    public enum Property {
        ROOTED_OK
    }

    private static boolean initialized;
    private static boolean personalized;

    private Runtime() {
    }

    /** The stand-in runs on any device, so no property changes anything. */
    public static void setProperty(Property property, Object value) {
    }

    public static void initialize(String storagePath) throws ErrorCodeException {
        if (storagePath == null) {
            throw new ErrorCodeException("no storage path");
        }
        initialized = true;
    }

    public static boolean isPersonalized() {
        return personalized;
    }

    public static void personalize() throws ErrorCodeException {
        checkInitialized();
        personalized = true;
    }

    public static void checkLicense(String contentId) throws ErrorCodeException {
        checkInitialized();
        throw new ErrorCodeException("no licence for content " + contentId);
    }

    public static void processServiceToken(String token) throws ErrorCodeException {
        checkInitialized();
        throw new ErrorCodeException("licence service not reachable");
    }

    private static void checkInitialized() throws ErrorCodeException {
        if (!initialized) {
            throw new ErrorCodeException("runtime not initialized");
        }
    }
}
