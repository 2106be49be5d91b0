package com.belrafen.vcinemalibrary.entity;

import org.litepal.crud.LitePalSupport;

/**
 * MD5 of the certificate set stored locally (one row, id 1).
 */
public class NewCertificationMd5 extends LitePalSupport {

    private String md5;

    public String getMd5() {
        return md5;
    }
}
