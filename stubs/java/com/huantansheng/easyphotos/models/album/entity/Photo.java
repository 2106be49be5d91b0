// Stands in for EasyPhotos' Photo: one image or video of the media store and whether it is selected.
package com.huantansheng.easyphotos.models.album.entity;

import android.net.Uri;

public class Photo {

    public Uri uri;
    public String path;
    public String name;
    /** MIME type, e.g. image/jpeg, image/gif, video/mp4. */
    public String type;
    /** File size in bytes. */
    public long size;
    /** Time the media was added, in milliseconds. */
    public long time;
    public boolean selected;
}
