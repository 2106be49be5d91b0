package com.belrafen.vcmessage.lib_message.entity;

import java.io.Serializable;

/**
 * Outer fields every reply of the message service carries. error_code "0" means success; other
 * codes come with a text in error_info (or message). Replies add their data in a content field of
 * their own subclass.
 */
public class BaseEntity implements Serializable {

    public String error_code;

    public String error_info;

    public String message;
}
