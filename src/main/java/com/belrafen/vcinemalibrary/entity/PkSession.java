package com.belrafen.vcinemalibrary.entity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * The OAuth server's answer to a session request: the user and the session issued for them.
 */
public class PkSession extends BaseEntity {

    public Content content;

    public static class Content {
        public String user_id;
        public String session_id;
    }
}
