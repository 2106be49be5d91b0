/*
 * Holds an image key together with its position, and sorts keys by position so a list of them can
 * be put back into image order.
 */
package cn.belrafen.cinema.activity.commentfilm;

import androidx.annotation.NonNull;

public class ImageKey implements Comparable<ImageKey> {
    private int imagePosition;
    private String imageKey;

    public String getImageKey() {
        return imageKey;
    }

    public int getImagePosition() {
        return imagePosition;
    }

    public void setImageKey(String imageKey) {
        this.imageKey = imageKey;
    }

    public void setImagePosition(int imagePosition) {
        this.imagePosition = imagePosition;
    }



    @Override
    public int compareTo(@NonNull ImageKey o) {
        // Gives ascending order by position. For example, positions 2 and 5 give -3, so the key at
        // 2 sorts first.
        return this.getImagePosition() - o.getImagePosition();
    }
}
