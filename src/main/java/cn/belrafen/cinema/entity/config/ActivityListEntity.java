/*
 * Models a grouped activity list: ActivityListEntity wraps one ContentBean, which holds a list of
 * GroupListBean items and a group key. Each GroupListBean implements ResouceJumpValue and answers
 * the jump-related calls from two sources: its own flat fields, and the resource_value JSON
 * string, which Gson parses into a ResourceValueBean afresh on every such call. getResourceType
 * combines terminal_code with the parsed movie_category to pick one of the Constants resource
 * types. Unparsable or null JSON falls back to an empty ResourceValueBean whose getters give ""
 * instead of null, so derived values come out empty or false rather than null.
 */
package cn.belrafen.cinema.entity.config;

import cn.belrafen.cinema.utils.Constants;
import cn.belrafen.cinema.utils.module_jump.ResouceJumpValue;

import com.google.gson.Gson;
import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Top-level wrapper; content stays null until set, and getContent returns it without a null guard,
 * unlike most getters in the nested beans.
 */
public class ActivityListEntity extends BaseEntity {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * Holds the group list and the group's unique key; both getters substitute an empty value for
     * null.
     */
    public static class ContentBean {

        private List<GroupListBean> group_list;
        private String group_uni_key;

        public List<GroupListBean> getGroup_list() {
            // A null list yields a new empty ArrayList on each call that is never stored, so items
            // added to it are lost; call setGroup_list to attach a list.
            return group_list == null ? new ArrayList<>() : group_list;
        }

        public void setGroup_list(List<GroupListBean> group_list) {
            this.group_list = group_list;
        }

        public String getGroup_uni_key() {
            return group_uni_key == null ? "" : group_uni_key;
        }

        public void setGroup_uni_key(String group_uni_key) {
            this.group_uni_key = group_uni_key;
        }

        /**
         * One activity entry. Plain getters expose its fields, while the overridden
         * ResouceJumpValue methods are what jump handling reads, and several of those ignore the
         * same-named flat fields in favour of values parsed from resource_value.
         */
        public static class GroupListBean implements ResouceJumpValue {

            /**
             * The getters for this field, resource_value, movie_name, due_page_movie_type,
             * movie_category and movie_image_url_array return null as stored; the other
             * underscore-named String getters return "" for null.
             */
            private String movie_horizontal_pic;
            private String terminal_code;
            //JSON 字符串，解析为 ResourceValueBean
            private String resource_value;
            private String activity_pic_url_str;
            private String activity_id_str;
            private String activity_desc_str;
            /**
             * Boxed, like default_activity_int, start_time_long and end_time_long; their getters
             * can return null, so check before unboxing.
             */
            private Integer activity_status_int;
            private String uni_key;
            private String vertical_img;
            private String circle_img;
            private Integer default_activity_int;
            private String movie_name;
            /**
             * Flat movie_id; getMovieId does not read it but returns the movie_id parsed out of
             * resource_value.
             */
            private String movie_id;
            private String share_desc_str;
            private Long start_time_long;
            private String due_page_movie_type;
            /**
             * Flat category; getResourceType ignores it and switches on the movie_category parsed
             * from resource_value instead.
             */
            private String movie_category;
            private Long end_time_long;
            private List<String> movie_image_url_array;
            //本地判读该数据是否是想看
            private boolean isWantMovie;

            public boolean isWantMovie() {
                return isWantMovie;
            }

            public void setWantMovie(boolean wantMovie) {
                isWantMovie = wantMovie;
            }

            public String getMovie_horizontal_pic() {
                return movie_horizontal_pic;
            }

            public void setMovie_horizontal_pic(String movie_horizontal_pic) {
                this.movie_horizontal_pic = movie_horizontal_pic;
            }

            public String getTerminal_code() {
                // Mapping null to "" matters: getTerminalCode delegates here and getResourceType
                // switches on that string, so a null code reaches the "" case instead of throwing
                // from a switch on null.
                return terminal_code == null ? "" : terminal_code;
            }

            public void setTerminal_code(String terminal_code) {
                this.terminal_code = terminal_code;
            }

            public String getResource_value() {
                return resource_value;
            }

            public void setResource_value(String resource_value) {
                this.resource_value = resource_value;
            }

            public String getActivity_pic_url_str() {
                return activity_pic_url_str == null ? "" : activity_pic_url_str;
            }

            public void setActivity_pic_url_str(String activity_pic_url_str) {
                this.activity_pic_url_str = activity_pic_url_str;
            }

            public String getActivity_id_str() {
                return activity_id_str == null ? "" : activity_id_str;
            }

            public void setActivity_id_str(String activity_id_str) {
                this.activity_id_str = activity_id_str;
            }

            public String getActivity_desc_str() {
                return activity_desc_str == null ? "" : activity_desc_str;
            }

            public void setActivity_desc_str(String activity_desc_str) {
                this.activity_desc_str = activity_desc_str;
            }

            public Integer getActivity_status_int() {
                return activity_status_int;
            }

            public void setActivity_status_int(Integer activity_status_int) {
                this.activity_status_int = activity_status_int;
            }

            public String getVertical_img() {
                return vertical_img == null ? "" : vertical_img;
            }

            public void setVertical_img(String vertical_img) {
                this.vertical_img = vertical_img;
            }

            public String getCircle_img() {
                return circle_img == null ? "" : circle_img;
            }

            public void setCircle_img(String circle_img) {
                this.circle_img = circle_img;
            }

            public Integer getDefault_activity_int() {
                return default_activity_int;
            }

            public void setDefault_activity_int(Integer default_activity_int) {
                this.default_activity_int = default_activity_int;
            }

            public String getMovie_name() {
                return movie_name;
            }

            public void setMovie_name(String movie_name) {
                this.movie_name = movie_name;
            }

            public String getMovie_id() {
                return movie_id == null ? "" : movie_id;
            }

            public void setMovie_id(String movie_id) {
                this.movie_id = movie_id;
            }

            public String getShare_desc_str() {
                return share_desc_str == null ? "" : share_desc_str;
            }

            public void setShare_desc_str(String share_desc_str) {
                this.share_desc_str = share_desc_str;
            }

            public Long getStart_time_long() {
                return start_time_long;
            }

            public void setStart_time_long(Long start_time_long) {
                this.start_time_long = start_time_long;
            }

            public String getDue_page_movie_type() {
                return due_page_movie_type;
            }

            public void setDue_page_movie_type(String due_page_movie_type) {
                this.due_page_movie_type = due_page_movie_type;
            }

            public String getMovie_category() {
                return movie_category;
            }

            public void setMovie_category(String movie_category) {
                this.movie_category = movie_category;
            }

            public Long getEnd_time_long() {
                return end_time_long;
            }

            public void setEnd_time_long(Long end_time_long) {
                this.end_time_long = end_time_long;
            }

            public List<String> getMovie_image_url_array() {
                return movie_image_url_array;
            }

            public void setMovie_image_url_array(List<String> movie_image_url_array) {
                this.movie_image_url_array = movie_image_url_array;
            }

            /**
             * Parses resource_value with a fresh Gson on each call and caches nothing, so every
             * interface method that needs it parses again, and a later setResource_value takes
             * effect at once.
             */
            private ResourceValueBean getResourceValueBean() {
                ResourceValueBean valueBean;
                try {
                    valueBean = new Gson().fromJson(resource_value, ResourceValueBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    valueBean = null;
                }
                // Any parse exception, such as a JSON array where an object is expected, or a null
                // result ends here as an empty bean whose getters return "", so callers never
                // receive null.
                return valueBean == null ? new ResourceValueBean() : valueBean;
            }

            @Override
            public String getResourceType() {
                String type;
                // Worked case: terminal_code "1" with resource_value {"movie_category":"TRAILER"}
                // yields RESOURCE_TYPE_PREVUE; the same code with "POSITIVE" yields
                // RESOURCE_TYPE_MOVIE, and any other or missing category, including lowercase
                // "trailer", yields "".
                switch (getTerminalCode()) {
                    case "1"://点击跳视频播放
                        String movieCategory = getResourceValueBean().getMovie_category();
                        // equals cannot hit null here because the parsed bean's getter returns ""
                        // for a missing category.
                        if (movieCategory.equals("POSITIVE")) {//直接进入竖屏播放器
                            type = Constants.RESOURCE_TYPE_MOVIE;
                        } else if (movieCategory.equals("TRAILER")) {//预告片播放
                            type = Constants.RESOURCE_TYPE_PREVUE;
                        } else {
                            type = "";
                        }
                        break;
                    // Also reached when terminal_code is null or absent, because getTerminal_code
                    // maps null to "", so entries with no code are treated as H5.
                    case ""://h5
                    case "41"://h5
                        type = Constants.RESOURCE_TYPE_H5;
                        break;
                    case "640010"://投影厅
                        type = Constants.RESOURCE_TYPE_PROJECTION_HALL;
                        break;

                    // Any other code, for example "2", produces "", the same value as an
                    // unrecognised category under code "1".
                    default:
                        type = "";
                }
                return type;
            }

            @Override
            public String getMovieId() {
                // Reads the parsed resource_value, not the movie_id field; "" when the JSON lacks
                // it or fails to parse.
                return getResourceValueBean().getMovie_id();
            }

            @Override
            public String getActivityId() {
                // Returns uni_key, not activity_id_str nor the parsed activity_id; null becomes
                // "".
                return uni_key == null ? "" : uni_key;
            }

            @Override
            public String getActivityDesc() {
                // Returns the raw field, so unlike getActivity_desc_str this may be null.
                return activity_desc_str;
            }

            @Override
            public String getActivityPoster() {
                // Raw field as well; getActivity_pic_url_str is the variant that substitutes ""
                // for null.
                return activity_pic_url_str;
            }

            @Override
            public String getChannelId() {
                // Parsed channel_id, or "" when missing.
                return getResourceValueBean().getChannel_id();
            }


            @Override
            public Boolean getCollectionStatus() {
                // true only for the exact string "1"; "0", a missing key or bad JSON all give
                // false, never null despite the Boolean return type.
                return getResourceValueBean().getCollection_status().equals("1");
            }

            @Override
            public String getPrevueId() {
                // Parsed pre_movie_id, or "" when absent.
                return getResourceValueBean().getPre_movie_id();
            }

            @Override
            public Boolean getPreStatus() {
                // Same rule as getCollectionStatus, applied to the parsed pre_movie_status.
                return getResourceValueBean().getPre_movie_status().equals("1");
            }

            @Override
            public String getActivityUrl() {
                // Parsed url, or "" when absent.
                return getResourceValueBean().getUrl();
            }

            @Override
            public String getTerminalCode() {
                // Never null, because it goes through getTerminal_code.
                return getTerminal_code();
            }

            /**
             * Target type for resource_value; Gson fills these fields by matching JSON keys to the
             * field names, and every getter turns a missing key's null into "", which the outer
             * methods rely on when calling equals.
             */
            public static class ResourceValueBean {

                private String url;
                private String movie_category;
                private String pre_movie_id;
                private String channel_id;
                private String movie_id;
                private String collection_status;
                private String pre_movie_status;
                private String activity_id;

                public String getActivity_id() {
                    return activity_id == null ? "" : activity_id;
                }

                public void setActivity_id(String activity_id) {
                    this.activity_id = activity_id;
                }

                public String getUrl() {
                    return url == null ? "" : url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public String getMovie_category() {
                    return movie_category == null ? "" : movie_category;
                }

                public void setMovie_category(String movie_category) {
                    this.movie_category = movie_category;
                }

                public String getPre_movie_id() {
                    return pre_movie_id == null ? "" : pre_movie_id;
                }

                public void setPre_movie_id(String pre_movie_id) {
                    this.pre_movie_id = pre_movie_id;
                }

                public String getChannel_id() {
                    return channel_id == null ? "" : channel_id;
                }

                public void setChannel_id(String channel_id) {
                    this.channel_id = channel_id;
                }

                public String getMovie_id() {
                    return movie_id == null ? "" : movie_id;
                }

                public void setMovie_id(String movie_id) {
                    this.movie_id = movie_id;
                }

                public String getCollection_status() {
                    return collection_status == null ? "" : collection_status;
                }

                public void setCollection_status(String collection_status) {
                    this.collection_status = collection_status;
                }

                public String getPre_movie_status() {
                    return pre_movie_status == null ? "" : pre_movie_status;
                }

                public void setPre_movie_status(String pre_movie_status) {
                    this.pre_movie_status = pre_movie_status;
                }
            }
        }
    }
}
