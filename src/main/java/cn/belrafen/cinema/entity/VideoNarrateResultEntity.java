/*
 * Holds a paged list of narrated-video items: the outer entity wraps a ContentBean that carries a
 * more-pages flag, a total and the item list. Each item, DataBean, serves the list player and
 * video views through three interfaces, and derives its cover URL, play URL, ids and item type
 * from its own fields. Each item can also be passed between Android components as a Parcelable,
 * with its optional collection info nested inside the parcel as a CollectionBean. Items compare
 * equal by video id alone. Most String getters turn null into "", while the interface accessors
 * for URL and id return the raw field.
 */
package cn.belrafen.cinema.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import cn.belrafen.cinema.activity.moviedetail.mode.VideoListSource;
import cn.belrafen.cinema.list_player.data.ListPlayerData;
import cn.belrafen.cinema.view.video.IVideoData;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * 视频解说列表
 */
public class VideoNarrateResultEntity extends BaseEntity {

    /**
     * Top-level payload; the getter returns it unchanged, so it is null whenever it was never set.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * One page of results: the item list plus paging data.
     */
    public static class ContentBean {

        /**
         * Boxed Boolean, so it can be null; getNext_page returns it as is, and unboxing it to
         * boolean without a null check throws a NullPointerException.
         */
        private Boolean next_page;
        private int total;
        private List<DataBean> data;

        /**
         * When data is null this returns a fresh empty ArrayList that is not stored, so items
         * added to it are lost; attach a list with setData instead.
         */
        public List<DataBean> getData() {
            return data == null ? new ArrayList<>() : data;
        }

        public Boolean getNext_page() {
            return next_page;
        }

        public int getTotal() {
            return total;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public void setNext_page(Boolean next_page) {
            this.next_page = next_page;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * One narrated video; it also carries the user's per-item flags and counters, and the
         * optional collection it belongs to.
         */
        public static class DataBean implements ListPlayerData, Parcelable, IVideoData {

            /**
             * Not part of the parcel, so it only holds a value after setVideoListSource is called;
             * getItemType reads it.
             */
            private VideoListSource videoListSource;

            private String video_id; // 视频id
            private String video_author_id; // 视频作者 id
            private String video_media_url; // 视频播放地址
            private String video_media_size; // 视频大小
            private int video_duration; // 视频长度，单位秒
            private String video_horizontal_img; // 横轴缩略图
            private String video_introduction; // 视频简介
            private String video_name; // 视频名称
            private String movie_id; // 影片 id
            private int movie_type; //影片类型
            private String movie_name; //影片名称
            private String play_movie_id; // 播放影片 id
            /**
             * The boolean flags default to false when never set, and each is parcelled as one
             * byte.
             */
            private boolean status; // 用户当前是否已观看,true=已观看,false=未观看
            private boolean wish_status; // 用户当前是否已添加愿望，true=已添加,false=未添加
            private boolean prevue_status; // 用户当前是否已预约，true=已预约,false=未预约
            private boolean remind_status; // 用户当前是否已提醒，true=已提醒,false=未提醒
            private boolean user_like_status; // 用户当前是否已点赞，true=已点赞,false=未点赞
            private int number_of_likes; // 视频点赞数
            private String number_of_likes_str; // string型式的点赞数
            private int number_of_comments; // 视频评论数
            private String number_of_comments_str; // string型式的评论数
            private int number_of_shares; // 视频分享数
            private String number_of_shares_str; // string型式的分享数
            private boolean online_status; //是否上线，true=已上线，false=未上线
            private boolean seed_movie_status; //是否种子，true=是，false=不是
            private String movie_horizontal_img; // 横轴图地址
            private String index; // 序列
            private boolean exchange_status; // 兑换券相关状态：true-有兑换券并且与本信息对应，false-无兑换券
            private String last_update_time; // 更新时间
            private String movie_year; // 影片年份
            private String movie_category; // 影片类型
            private String video_category; // 影片地区
            private boolean show_collection_status; // 是否展示合集 true 展示 false 不展示
            private CollectionBean collection; // 合集相关信息
            /**
             * Parcelled right after video_horizontal_img rather than in declaration order, in both
             * the constructor and writeToParcel.
             */
            private String trailer_vertical_img;
            /**
             * Rebuilds an item by reading values in exactly the order writeToParcel writes them;
             * if a field is added or moved on one side only, every later read picks up the wrong
             * value. videoListSource is not read here, so an item rebuilt from a parcel has it
             * null and getItemType gives -1 until it is set again. This is the only constructor
             * declared, so there is no no-argument one.
             */
            protected DataBean(Parcel in) {
                video_id = in.readString();
                video_author_id = in.readString();
                video_media_url = in.readString();
                video_media_size = in.readString();
                video_duration = in.readInt();
                video_horizontal_img = in.readString();
                trailer_vertical_img = in.readString();
                video_name = in.readString();
                video_introduction = in.readString();
                movie_id = in.readString();
                movie_type = in.readInt();
                movie_name = in.readString();
                play_movie_id = in.readString();
                // Booleans come back from single bytes: any nonzero byte is true.
                status = in.readByte() != 0;
                wish_status = in.readByte() != 0;
                prevue_status = in.readByte() != 0;
                remind_status = in.readByte() != 0;
                user_like_status = in.readByte() != 0;
                number_of_likes = in.readInt();
                number_of_likes_str = in.readString();
                number_of_comments = in.readInt();
                number_of_comments_str = in.readString();
                number_of_shares = in.readInt();
                number_of_shares_str = in.readString();
                online_status = in.readByte() != 0;
                seed_movie_status = in.readByte() != 0;
                movie_horizontal_img = in.readString();
                index = in.readString();
                exchange_status = in.readByte() != 0;
                last_update_time = in.readString();
                movie_year = in.readString();
                movie_category = in.readString();
                video_category = in.readString();
                // Unlike the other flags this is stored as an int, 1 or -1; only 1 reads back as
                // true, so -1 or any other value gives false.
                show_collection_status = in.readInt() == 1;
                // Uses DataBean's class loader to find CollectionBean's CREATOR; a collection
                // written as null comes back as null.
                collection = in.readParcelable(getClass().getClassLoader());
            }

            public boolean getShow_collection_status() {
                return show_collection_status;
            }

            public void setShow_collection_status(boolean show_collection_status) {
                this.show_collection_status = show_collection_status;
            }

            public CollectionBean getCollection() {
                return collection;
            }

            public void setCollection(CollectionBean collection) {
                this.collection = collection;
            }

            public String getVideo_category() {
                return video_category;
            }

            public void setVideo_category(String video_category) {
                this.video_category = video_category;
            }

            public int getMovie_type() {
                return movie_type;
            }

            public void setMovie_type(int movie_type) {
                this.movie_type = movie_type;
            }

            public String getMovie_year() {
                return movie_year;
            }

            public void setMovie_year(String movie_year) {
                this.movie_year = movie_year;
            }

            public String getMovie_category() {
                return movie_category;
            }

            public void setMovie_category(String movie_category) {
                this.movie_category = movie_category;
            }

            /**
             * Null is normalised to "" here, unlike the neighbouring movie_year, movie_category
             * and video_category getters, which return null as is.
             */
            public String getLast_update_time() {
                return last_update_time == null ? "" : last_update_time;
            }

            public void setLast_update_time(String last_update_time) {
                this.last_update_time = last_update_time;
            }

            public boolean getExchange_status() {
                return exchange_status;
            }

            public void setExchange_status(boolean exchange_status) {
                this.exchange_status = exchange_status;
            }

            /**
             * The index is kept as a String, and null is returned as "".
             */
            public String getIndex() {
                return index == null ? "" : index;
            }

            public void setIndex(String index) {
                this.index = index;
            }

            public int getVideo_duration() {
                return video_duration;
            }

            public void setVideo_duration(int video_duration) {
                this.video_duration = video_duration;
            }

            public boolean getStatus() {
                return status;
            }

            public void setStatus(boolean status) {
                this.status = status;
            }

            public boolean getWish_status() {
                return wish_status;
            }

            public void setWish_status(boolean wish_status) {
                this.wish_status = wish_status;
            }

            public boolean getPrevue_status() {
                return prevue_status;
            }

            public void setPrevue_status(boolean prevue_status) {
                this.prevue_status = prevue_status;
            }

            public boolean getRemind_status() {
                return remind_status;
            }

            public void setRemind_status(boolean remind_status) {
                this.remind_status = remind_status;
            }

            public boolean getUser_like_status() {
                return user_like_status;
            }

            public void setUser_like_status(boolean user_like_status) {
                this.user_like_status = user_like_status;
            }

            /**
             * Null until set; getItemType maps null to -1 instead of calling through.
             */
            public VideoListSource getVideoListSource() {
                return videoListSource;
            }

            public void setVideoListSource(VideoListSource videoListSource) {
                this.videoListSource = videoListSource;
            }

            public String getMovie_horizontal_img() {
                return movie_horizontal_img;
            }

            public void setMovie_horizontal_img(String movie_horizontal_img) {
                this.movie_horizontal_img = movie_horizontal_img;
            }

            /**
             * Normalises null to "". equals and hashCode both use this getter, so an item whose id
             * is null and one whose id is "" count as the same item.
             */
            public String getVideo_id() {
                return video_id == null ? "" : video_id;
            }

            public void setVideo_id(String video_id) {
                this.video_id = video_id;
            }

            public String getVideo_author_id() {
                return video_author_id == null ? "" : video_author_id;
            }

            public void setVideo_author_id(String video_author_id) {
                this.video_author_id = video_author_id;
            }

            /**
             * Returns "" for a missing URL, whereas videoUrl and getPlayUrl return the raw field,
             * which may be null.
             */
            public String getVideo_media_url() {
                return video_media_url == null ? "" : video_media_url;
            }

            public void setVideo_media_url(String video_media_url) {
                this.video_media_url = video_media_url;
            }

            public String getVideo_media_size() {
                return video_media_size == null ? "" : video_media_size;
            }

            public void setVideo_media_size(String video_media_size) {
                this.video_media_size = video_media_size;
            }

            public String getVideo_horizontal_img() {
                return video_horizontal_img == null ? "" : video_horizontal_img;
            }

            public void setVideo_horizontal_img(String video_horizontal_img) {
                this.video_horizontal_img = video_horizontal_img;
            }

            public String getVideo_introduction() {
                return video_introduction == null ? "" : video_introduction;
            }

            public void setVideo_introduction(String video_introduction) {
                this.video_introduction = video_introduction;
            }

            public String getVideo_name() {
                return video_name == null ? "" : video_name;
            }

            public void setVideo_name(String video_name) {
                this.video_name = video_name;
            }

            public String getMovie_id() {
                return movie_id == null ? "" : movie_id;
            }

            public void setMovie_id(String movie_id) {
                this.movie_id = movie_id;
            }

            public String getMovie_name() {
                return movie_name == null ? "" : movie_name;
            }

            public void setMovie_name(String movie_name) {
                this.movie_name = movie_name;
            }

            public String getPlay_movie_id() {
                return play_movie_id == null ? "" : play_movie_id;
            }

            public void setPlay_movie_id(String play_movie_id) {
                this.play_movie_id = play_movie_id;
            }

            public int getNumber_of_likes() {
                return number_of_likes;
            }

            public void setNumber_of_likes(int number_of_likes) {
                this.number_of_likes = number_of_likes;
            }

            public String getNumber_of_likes_str() {
                return number_of_likes_str == null ? "" : number_of_likes_str;
            }

            public void setNumber_of_likes_str(String number_of_likes_str) {
                this.number_of_likes_str = number_of_likes_str;
            }

            public int getNumber_of_comments() {
                return number_of_comments;
            }

            public void setNumber_of_comments(int number_of_comments) {
                this.number_of_comments = number_of_comments;
            }

            public String getNumber_of_comments_str() {
                return number_of_comments_str == null ? "" : number_of_comments_str;
            }

            public void setNumber_of_comments_str(String number_of_comments_str) {
                this.number_of_comments_str = number_of_comments_str;
            }

            public int getNumber_of_shares() {
                return number_of_shares;
            }

            public void setNumber_of_shares(int number_of_shares) {
                this.number_of_shares = number_of_shares;
            }

            public String getNumber_of_shares_str() {
                return number_of_shares_str == null ? "" : number_of_shares_str;
            }

            public void setNumber_of_shares_str(String number_of_shares_str) {
                this.number_of_shares_str = number_of_shares_str;
            }

            public boolean isOnline_status() {
                return online_status;
            }

            public void setOnline_status(boolean online_status) {
                this.online_status = online_status;
            }

            public boolean isSeed_movie_status() {
                return seed_movie_status;
            }

            public void setSeed_movie_status(boolean seed_movie_status) {
                this.seed_movie_status = seed_movie_status;
            }

            /**
             * Returns "" for null, like most String getters in this class.
             */
            public String getTrailer_vertical_img() {
                return trailer_vertical_img == null ? "" : trailer_vertical_img;
            }

            public void setTrailer_vertical_img(String trailer_vertical_img) {
                this.trailer_vertical_img = trailer_vertical_img;
            }

            /**
             * Returns the same value as getVideo_horizontal_img, so a missing image gives "".
             */
            @NonNull
            @Override
            public String coverUrl() {
                return getVideo_horizontal_img();
            }

            @Nullable
            @Override
            public String videoUrl() {
                // Returns the raw field, so it can be null even though getVideo_media_url never
                // is.
                return video_media_url;
            }

            @Nullable
            @Override
            public String id() {
                // The raw video_id, which may be null; getVideo_id is the null-safe form.
                return video_id;
            }

            @Override
            public String getId() {
                // Builds a composite key. With video_id "v1" and movie_id "m9" the result is
                // "v1|m9". With movie_id null or "" it is "v1|null". The raw video_id is used, so
                // a null id is concatenated as the text "null".
                return movie_id != null && !movie_id.equals("")
                        ? (video_id + "|" + movie_id)
                        : video_id + "|null";
            }

            @Override
            public int getItemType() {
                // No source assigned yields -1, a type the caller must handle; otherwise the
                // source's own getType decides the item type.
                if (videoListSource == null) {
                    return -1;
                }
                return videoListSource.getType();
            }

            @Override
            public String getPlayUrl() {
                // Same raw field as videoUrl, so it may be null.
                return video_media_url;
            }

            /**
             * Identity is the video id only. Two items with the same id but different counters or
             * flags are equal, so sets, list lookups and removals treat them as one item.
             */
            @Override
            public boolean equals(Object o){
                if(this==o){
                    return true;
                }
                if(!(o instanceof DataBean)){
                    return false;
                }
                DataBean otherItem=(DataBean)o;
                return  getVideo_id().equals(otherItem.getVideo_id());
            }

            @Override
            public int hashCode() {
                // Hashes a one-element array holding the normalised id, which equals 31 +
                // id.hashCode(). It uses the same value as equals, so equal items always share a
                // hash.
                return Arrays.hashCode(new Object[]{getVideo_id()});
            }

            @Override
            public int describeContents() {
                // 0 because the parcel holds no file descriptors.
                return 0;
            }

            /**
             * Writes every field except videoListSource in a fixed order that the Parcel
             * constructor reads back in the same sequence, so the two must be changed together.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(video_id);
                dest.writeString(video_author_id);
                dest.writeString(video_media_url);
                dest.writeString(video_media_size);
                dest.writeInt(video_duration);
                dest.writeString(video_horizontal_img);
                dest.writeString(trailer_vertical_img);
                dest.writeString(video_name);
                dest.writeString(video_introduction);
                dest.writeString(movie_id);
                dest.writeInt(movie_type);
                dest.writeString(movie_name);
                dest.writeString(play_movie_id);
                // Each boolean is written as a byte, 1 or 0.
                dest.writeByte((byte) (status ? 1 : 0));
                dest.writeByte((byte) (wish_status ? 1 : 0));
                dest.writeByte((byte) (prevue_status ? 1 : 0));
                dest.writeByte((byte) (remind_status ? 1 : 0));
                dest.writeByte((byte) (user_like_status ? 1 : 0));
                dest.writeInt(number_of_likes);
                dest.writeString(number_of_likes_str);
                dest.writeInt(number_of_comments);
                dest.writeString(number_of_comments_str);
                dest.writeInt(number_of_shares);
                dest.writeString(number_of_shares_str);
                dest.writeByte((byte) (online_status ? 1 : 0));
                dest.writeByte((byte) (seed_movie_status ? 1 : 0));
                dest.writeString(movie_horizontal_img);
                dest.writeString(index);
                dest.writeByte((byte) (exchange_status ? 1 : 0));
                dest.writeString(last_update_time);
                dest.writeString(movie_year);
                dest.writeString(movie_category);
                dest.writeString(video_category);
                // Written as the int 1 or -1, matching the constructor's == 1 test.
                dest.writeInt(show_collection_status ? 1 : -1);
                // writeParcelable records the concrete class before calling
                // CollectionBean.writeToParcel, so the reader can find the right CREATOR; a null
                // collection is written as null.
                dest.writeParcelable(collection, flags);
            }

            /**
             * Android looks up this static CREATOR field to rebuild items and arrays of items; it
             * simply delegates to the Parcel constructor.
             */
            public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
                @Override
                public DataBean createFromParcel(Parcel in) {
                    return new DataBean(in);
                }

                @Override
                public DataBean[] newArray(int size) {
                    return new DataBean[size];
                }
            };
        }

        // 合集相关信息
        public static class CollectionBean implements Parcelable {
            private String collection_id; // 获取视频集合详情时需要用到的视频集合 id
            private String collection_name; // 视频集合名称
            private String collection_coord; // 选集坐标，无选集坐标返回空字段或null
            private String collection_video_position; // 切换分段坐标，无切换分段坐标返回空字段或null
            private String collection_update_str; // 合集更新字段

            /**
             * Reads the five strings in the same order as this class's writeToParcel; any of them
             * may come back null.
             */
            protected CollectionBean(Parcel in) {
                collection_id = in.readString();
                collection_name = in.readString();
                collection_coord = in.readString();
                collection_video_position = in.readString();
                collection_update_str = in.readString();
            }

            /**
             * Used by DataBean's readParcelable to rebuild the nested collection.
             */
            public static final Creator<CollectionBean> CREATOR = new Creator<CollectionBean>() {
                @Override
                public CollectionBean createFromParcel(Parcel in) {
                    return new CollectionBean(in);
                }

                @Override
                public CollectionBean[] newArray(int size) {
                    return new CollectionBean[size];
                }
            };

            /**
             * CollectionBean's getters return fields unchanged, so a missing value comes back as
             * null, not "".
             */
            public String getCollection_coord() {
                return collection_coord;
            }

            public void setCollection_coord(String collection_coord) {
                this.collection_coord = collection_coord;
            }

            public String getCollection_id() {
                return collection_id;
            }

            public void setCollection_id(String collection_id) {
                this.collection_id = collection_id;
            }

            public String getCollection_name() {
                return collection_name;
            }

            public void setCollection_name(String collection_name) {
                this.collection_name = collection_name;
            }

            public String getCollection_update_str() {
                return collection_update_str;
            }

            public void setCollection_update_str(String collection_update_str) {
                this.collection_update_str = collection_update_str;
            }

            public String getCollection_video_position() {
                return collection_video_position;
            }

            public void setCollection_video_position(String collection_video_position) {
                this.collection_video_position = collection_video_position;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes the five fields in the order the Parcel constructor reads them.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(collection_id);
                dest.writeString(collection_name);
                dest.writeString(collection_coord);
                dest.writeString(collection_video_position);
                dest.writeString(collection_update_str);
            }
        }
    }
}
