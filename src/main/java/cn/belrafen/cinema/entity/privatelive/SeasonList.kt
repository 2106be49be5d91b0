/*
 * Represents a season entry as a Parcelable value whose equality ignores current_status. The
 * parcel constructor reads the fields in the same order that writeToParcel writes them, and
 * CREATOR rebuilds instances through that constructor.
 */
package cn.belrafen.cinema.entity.privatelive

import android.os.Parcel
import android.os.Parcelable

import androidx.core.util.ObjectsCompat

/**
 * 描述：季对象的实体
 */
data class SeasonList(val movie_id: String, val movie_season_index: String, val current_status: Boolean) : Parcelable {
    /**
     * A null string read from the parcel becomes an empty string, and any nonzero byte reads as
     * true.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readByte() != 0.toByte()
    )

    override fun equals(other: Any?): Boolean {
        // Entries that differ only in current_status compare equal, so changing that flag does not
        // alter set or map lookups.
        return other != null && other is SeasonList && this.movie_id == other.movie_id && this.movie_season_index == other.movie_season_index
    }

    // 与 equals 保持一致，只使用 movie_id 和 movie_season_index
    override fun hashCode(): Int {
        return ObjectsCompat.hash(movie_id, movie_season_index)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(movie_id)
        parcel.writeString(movie_season_index)
        // The flag is stored as a single byte, 1 or 0.
        parcel.writeByte(if (current_status) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SeasonList> {
        override fun createFromParcel(parcel: Parcel): SeasonList {
            return SeasonList(parcel)
        }

        override fun newArray(size: Int): Array<SeasonList?> {
            return arrayOfNulls(size)
        }
    }


}
