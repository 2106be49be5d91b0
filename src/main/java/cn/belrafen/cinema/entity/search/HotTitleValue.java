/*
 * A hot-search movie entry that can travel through an Android Parcel. writeToParcel flattens its
 * ten fields in a fixed order, and CREATOR rebuilds an instance by handing the Parcel to the
 * protected constructor, which reads them back in that same order. The two int fields use
 * writeInt/readInt and the eight strings use writeString/readString, so a null string comes back
 * as null.
 */
package cn.belrafen.cinema.entity.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class HotTitleValue extends BaseEntity implements Parcelable {

    public int movie_id;//影片id
    public String movie_name;//影片名称
    public String movie_image_url;//影片列表页图片链接
    public String movie_index;//影片编号(由服务器补齐4位)
    public String movie_vip_state;//1 vip免费  0 非vip免费
    public String movie_score;//12.6
    public String need_seed_desc_str;//需要1万种子
    public String need_seed_number_str;//种子数量限制
    public String icon_color;//种子标签颜色  蓝青紫红（浅蓝，深蓝）
    public int seed_movie_status_int;//18+:1  不是18+:0   需要种子:5

    /**
     * Must read fields in exactly the order writeToParcel writes them: id, name, image url, index,
     * vip state, score, seed desc, seed number, icon colour, seed movie status.
     */
    protected HotTitleValue(Parcel in) {
        movie_id = in.readInt();
        movie_name = in.readString();
        movie_image_url = in.readString();
        movie_index = in.readString();
        movie_vip_state = in.readString();
        movie_score = in.readString();
        need_seed_desc_str = in.readString();
        need_seed_number_str = in.readString();
        icon_color = in.readString();
        seed_movie_status_int = in.readInt();
    }

    /**
     * Android finds this public static field by name when unparcelling the type; removing or
     * renaming it makes unmarshalling fail.
     */
    public static final Creator<HotTitleValue> CREATOR = new Creator<HotTitleValue>() {
        @Override
        public HotTitleValue createFromParcel(Parcel in) {
            return new HotTitleValue(in);
        }

        @Override
        public HotTitleValue[] newArray(int size) {
            // Returns an array of nulls of the requested length, used when the Parcel reads an
            // array of this type.
            return new HotTitleValue[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero, because no field is a file descriptor or other special object.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A new field needs a write here and a read at the same position in the constructor;
        // otherwise every later value is read into the wrong field.
        parcel.writeInt(movie_id);
        parcel.writeString(movie_name);
        parcel.writeString(movie_image_url);
        parcel.writeString(movie_index);
        parcel.writeString(movie_vip_state);
        parcel.writeString(movie_score);
        parcel.writeString(need_seed_desc_str);
        parcel.writeString(need_seed_number_str);
        parcel.writeString(icon_color);
        parcel.writeInt(seed_movie_status_int);
    }
}
