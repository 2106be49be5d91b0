package com.belrafen.vcinemalibrary.entity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * The OAuth server's answer about a device: the client id (cid) it gave the device.
 */
public class PkDeviceInfo extends BaseEntity {

    public Content content;

    public static class Content {
        public String cid;
    }
}
