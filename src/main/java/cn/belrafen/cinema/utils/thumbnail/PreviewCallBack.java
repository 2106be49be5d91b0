package cn.belrafen.cinema.utils.thumbnail;

/**
 * Told whether the seek previews of the movie are ready (the sprite downloaded).
 */
public interface PreviewCallBack {
    void processPreview(boolean isProcessThumb);
}
