// Stands in for EasyPhotos' AlbumItem: one album (folder) by name with its photos.
package com.huantansheng.easyphotos.models.album.entity;

import java.util.ArrayList;

public class AlbumItem {

    public String name;
    public ArrayList<Photo> photos = new ArrayList<>();
}
