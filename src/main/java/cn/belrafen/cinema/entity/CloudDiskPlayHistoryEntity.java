/*
 * Models a play-history response: envelope fields such as error code, message and timestamp, plus
 * a list of entries that each describe one file with its owner, parent, size, suffix, thumbnail
 * and play length. It declares these envelope fields itself rather than extending a base class.
 * Every String getter maps null to "" and getContent maps a null list to an empty one, so callers
 * can read most fields without null checks; getPlay_length is the exception.
 */
package cn.belrafen.cinema.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 该类用于获取用户云盘历史记录
 */

public class CloudDiskPlayHistoryEntity {

    /**
     * All envelope values, including error_code and timestamp, are kept as text, so numeric checks
     * need parsing; each getter returns "" when the value is absent.
     */
    private String date;
    private String error_code;
    private String error_info;
    private String international_code;
    private String message;
    private String timestamp;
    private List<ContentBean> content;

    /**
     * 为空时返回空列表
     */
    public List<ContentBean> getContent() {
        // The empty list is created on each call and not stored, so two calls on an empty entity
        // return different lists and edits to either are dropped.
        return content == null ? new ArrayList<>() : content;
    }

    public String getDate() {
        return date == null ? "" : date;
    }

    /**
     * An absent code returns "", which no numeric parse accepts, so check isEmpty() before
     * Integer.parseInt.
     */
    public String getError_code() {
        return error_code == null ? "" : error_code;
    }

    public String getError_info() {
        return error_info == null ? "" : error_info;
    }

    public String getInternational_code() {
        return international_code == null ? "" : international_code;
    }

    public String getMessage() {
        return message == null ? "" : message;
    }

    public String getTimestamp() {
        return timestamp == null ? "" : timestamp;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public void setError_info(String error_info) {
        this.error_info = error_info;
    }

    public void setInternational_code(String international_code) {
        this.international_code = international_code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }


    /**
     * Describes one file; ids such as file_id and parent_file_id are text, so match them with
     * equals rather than ==.
     */
    public static class ContentBean {
        /**
         * 文件的类别
         */
        private String category;
        /**
         * 文件的id
         */
        private String file_id;
        /**
         * 文件的名字
         */
        private String name;
        /**
         * 文件所属用户id
         */
        private String owner_user_id;
        /**
         * 文件所属用户名
         */
        private String owner_user_name;
        /**
         * 文件所属的父节点
         */
        private String parent_file_id;
        /**
         * 文件大小
         */
        private String size;
        /**
         * 后缀名
         */
        private String suffix;
        /**
         * 文件的截图
         */
        private String thumbnail;
        /**
         * 文件类型
         */
        private String type;

        /**
         * 当前影片时长秒
         */
        private Integer play_length;


        public String getCategory() {
            return category == null ? "" : category;
        }

        public String getFile_id() {
            return file_id == null ? "" : file_id;
        }

        public String getName() {
            return name == null ? "" : name;
        }

        public String getOwner_user_id() {
            return owner_user_id == null ? "" : owner_user_id;
        }

        public String getOwner_user_name() {
            return owner_user_name == null ? "" : owner_user_name;
        }

        public String getParent_file_id() {
            return parent_file_id == null ? "" : parent_file_id;
        }

        /**
         * Unlike the String getters this returns the boxed value as is, so it is null when no
         * length was set; assigning it to an int then throws NullPointerException.
         */
        public Integer getPlay_length() {
            return play_length;
        }

        /**
         * Size is text, not a number; an unset size reads "", so format or sum it only after
         * parsing a non-empty value.
         */
        public String getSize() {
            return size == null ? "" : size;
        }

        public String getSuffix() {
            return suffix == null ? "" : suffix;
        }

        public String getThumbnail() {
            return thumbnail == null ? "" : thumbnail;
        }

        public String getType() {
            return type == null ? "" : type;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setFile_id(String file_id) {
            this.file_id = file_id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOwner_user_id(String owner_user_id) {
            this.owner_user_id = owner_user_id;
        }

        public void setOwner_user_name(String owner_user_name) {
            this.owner_user_name = owner_user_name;
        }

        public void setParent_file_id(String parent_file_id) {
            this.parent_file_id = parent_file_id;
        }

        public void setPlay_length(Integer play_length) {
            this.play_length = play_length;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public void setSuffix(String suffix) {
            this.suffix = suffix;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
