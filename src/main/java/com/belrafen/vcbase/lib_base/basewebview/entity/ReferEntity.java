package com.belrafen.vcbase.lib_base.basewebview.entity;

/**
 * What a page passes to getRefer: the API url it is about to call and the HTTP method, which the
 * request signature covers.
 */
public class ReferEntity {

    public String url;

    public String method;
}
