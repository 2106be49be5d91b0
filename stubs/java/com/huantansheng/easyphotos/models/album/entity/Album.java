// Stands in for EasyPhotos' Album: the albums found in the media store.
package com.huantansheng.easyphotos.models.album.entity;

import java.util.ArrayList;

public class Album {

    public ArrayList<AlbumItem> albumItems = new ArrayList<>();

    public boolean isEmpty() {
        return albumItems.isEmpty();
    }
}
