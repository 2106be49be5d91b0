package com.belrafen.vcinemalibrary.entity.authentication;

import org.litepal.crud.LitePalSupport;

/**
 * The stored session id (one row, id 1; see SessionIdManager).
 */
public class SessionBean extends LitePalSupport {

    private String sessionId;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
