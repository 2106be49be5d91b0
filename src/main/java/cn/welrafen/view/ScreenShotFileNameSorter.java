/*
 * Sorts screenshots in ascending order by file name read as a long, so "100" comes after "99"
 * instead of before it as in string order.
 */
package cn.welrafen.view;

import cn.welrafen.entity.ScreenShotEntity;

import java.util.Comparator;

class ScreenShotFileNameSorter implements Comparator<ScreenShotEntity> {
    final ImageListLoadHandler owner;

    ScreenShotFileNameSorter(ImageListLoadHandler owner) {
        this.owner = owner;
    }

    @Override
    public int compare(ScreenShotEntity o1, ScreenShotEntity o2) {
        long left = 0;
        long right = 0;
        // If either file name fails to parse, the two entries compare as equal.
        try {
            left = Long.valueOf(o1.getFileName());
            right = Long.valueOf(o2.getFileName());
        } catch (Exception e) {
            return 0;
        }
        return Long.compare(left, right);
    }
}
