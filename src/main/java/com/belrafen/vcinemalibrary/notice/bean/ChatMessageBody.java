/*
 * Describes one chat resource: a type, text, image list, id, title and uri. All of these are held
 * as strings, except the images, which are a String array. It is Serializable so instances can go
 * through Java serialization; it has no logic beyond getters and setters.
 */
package com.belrafen.vcinemalibrary.notice.bean;

import java.io.Serializable;

public class ChatMessageBody implements Serializable{

    /**
     * resourceType : 1
     * resourceContent : xxxxxxxxxxxx
     * resourceImages : ["xxxxxxxx","xxxx"]
     * resource_title : xxxx
     * resource_uri :
     * resource_id :
     */


    private String resourceContent;
    /**
     * The array reference is stored as given, so later changes to the caller's array show through
     * here; it is null until set.
     */
    private String[] resourceImages;
    /**
     * The type is kept as a string such as "1" in the sample above, not as a number, so
     * comparisons must be string comparisons.
     */
    private String resourceType;
    /**
     * These three fields use snake_case names while the others use camelCase, so any name-based
     * mapping must use each name exactly as written.
     */
    private String resource_id;
    private String resource_title;
    private String resource_uri;

    public String getResourceContent() {
        return resourceContent;
    }

    public String[] getResourceImages() {
        return resourceImages;
    }

    public String getResourceType() {
        return resourceType;
    }

    public String getResource_id() {
        return resource_id;
    }

    public String getResource_title() {
        return resource_title;
    }

    public String getResource_uri() {
        return resource_uri;
    }

    public void setResourceContent(String resourceContent) {
        this.resourceContent = resourceContent;
    }

    public void setResourceImages(String[] resourceImages) {
        this.resourceImages = resourceImages;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public void setResource_id(String resource_id) {
        this.resource_id = resource_id;
    }

    public void setResource_title(String resource_title) {
        this.resource_title = resource_title;
    }

    public void setResource_uri(String resource_uri) {
        this.resource_uri = resource_uri;
    }
}
