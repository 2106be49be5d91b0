/*
 * Entity whose nested content holds a token and verify_info string, besides BaseEntity's fields.
 */
package com.belrafen.vcinemalibrary.entity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class PkToken  extends BaseEntity{

    public Content content;

    public static class Content {
        public String token;
        public String verify_info;
    }

}
