// Stand-in for the Intertrust Wasabi DRM SDK's ErrorCodeException (not served here): the checked
// failure of a runtime or proxy call.
package com.intertrust.wasabi;

public class ErrorCodeException extends Exception {

    public ErrorCodeException(String message) {
        super(message);
    }
}
