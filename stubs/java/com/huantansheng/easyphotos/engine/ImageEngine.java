// Stands in for EasyPhotos' ImageEngine: the type of the image loader handed to the album builder.
// The app's own engine supplies the loading methods it uses.
package com.huantansheng.easyphotos.engine;

public interface ImageEngine {
}
