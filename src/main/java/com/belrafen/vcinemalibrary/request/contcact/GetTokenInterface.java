package com.belrafen.vcinemalibrary.request.contcact;

/**
 * Gives the library the API token the app holds, and renews it on request.
 */
public interface GetTokenInterface {

    String getToken();

    String getVerifyInfo();

    /**
     * Fetches a new token; true when it succeeded.
     */
    boolean refresh();
}
