package cn.belrafen.cinema.imagepicker.bean;

import java.io.Serializable;

/**
 * One picked image: path is a file path or a content:// uri. Two items with the same path are the
 * same image.
 */
public class ImageItem implements Serializable {

    public String path;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ImageItem)) return false;
        String other = ((ImageItem) o).path;
        return path == null ? other == null : path.equals(other);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
