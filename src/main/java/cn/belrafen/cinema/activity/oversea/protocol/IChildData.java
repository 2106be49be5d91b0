package cn.belrafen.cinema.activity.oversea.protocol;

import android.os.Parcelable;

/**
 * A child row shows title, content and contentEn.
 */
public interface IChildData extends IRootData, Parcelable {
    String getGroupId();
    String getContent();
    String getContentEn();
}
