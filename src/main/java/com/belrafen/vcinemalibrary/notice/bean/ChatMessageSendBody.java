/*
 * Carries the same resource fields as ChatMessageBody, but every name is snake_case and the images
 * are a List<String> instead of an array. The field names match the keys listed in the comment
 * below. Instances are Serializable and hold only what the setters put in; nothing is checked or
 * defaulted.
 */
package com.belrafen.vcinemalibrary.notice.bean;

import java.io.Serializable;
import java.util.List;

public class ChatMessageSendBody implements Serializable {

    /**
     * resource_type : 1
     * resource_content : xxxxxxxxxxxx
     * resource_images : ["xxxxxxxx","xxxx"]
     * resource_id : xxxx
     * resource_title :
     * resource_uri :
     */

    
    private String resource_content;
    private String resource_id;
    /**
     * The list reference is kept as passed, not copied, so adding to the caller's list later also
     * changes this body; it is null until set.
     */
    private List<String> resource_images;
    private String resource_title;
    /**
     * The type is a string, for example "1", matching the sample value, rather than an int.
     */
    private String resource_type;
    private String resource_uri;

    public String getResource_content() {
        return resource_content;
    }

    public String getResource_id() {
        return resource_id;
    }

    public List<String> getResource_images() {
        return resource_images;
    }

    public String getResource_title() {
        return resource_title;
    }

    public String getResource_type() {
        return resource_type;
    }

    public String getResource_uri() {
        return resource_uri;
    }

    public void setResource_content(String resource_content) {
        this.resource_content = resource_content;
    }

    public void setResource_id(String resource_id) {
        this.resource_id = resource_id;
    }

    public void setResource_images(List<String> resource_images) {
        this.resource_images = resource_images;
    }

    public void setResource_title(String resource_title) {
        this.resource_title = resource_title;
    }

    public void setResource_type(String resource_type) {
        this.resource_type = resource_type;
    }

    public void setResource_uri(String resource_uri) {
        this.resource_uri = resource_uri;
    }
}
