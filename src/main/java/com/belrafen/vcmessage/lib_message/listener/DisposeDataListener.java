package com.belrafen.vcmessage.lib_message.listener;

/**
 * Result of a message-service request made through PumpkinMessagesManager.
 */
public interface DisposeDataListener {

    /**
     * The service answered with an error code and its text.
     */
    void onError(String errorCode, String errorMessage);

    /**
     * The reply entity of the request (for example a GetRemindNavigationListResult).
     */
    void onSuccess(Object result);

    /**
     * The request did not get an answer (network or parse failure), with a text to show.
     */
    void onFailure(String message);
}
