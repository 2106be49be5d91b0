package com.belrafen.vcinemalibrary.entity;

import org.litepal.crud.LitePalSupport;

/**
 * A downloaded server certificate (PEM text) and the host it is for.
 */
public class NewCertificationBean extends LitePalSupport {

    private String host;

    private String content;

    public String getHost() {
        return host;
    }

    public String getContent() {
        return content;
    }
}
