/*
 * Response model for playing one cloud-disk file: the BaseEntity wrapper is typed with a
 * ContentBean holding the drive and file ids, play length, a list of transcoded media variants and
 * the visit status. String and list getters turn null into an empty string or a fresh empty list,
 * while the Integer getters pass null through. Each variant gives a name, resolution text, URL and
 * a default-rate flag.
 */
package cn.belrafen.cinema.entity.clouddisk;

import com.welrafen.api.http.callback.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class CloudDiskPlayUrlEntity extends BaseEntity<CloudDiskPlayUrlEntity.ContentBean> {


    public static class ContentBean {
        /**
         * drive_id : *****
         * file_id : *****
         * media_list : [{"media_name":"LD","media_resolution":"368x640","url":"*****"}]
         * play_length : *****
         */

        private String drive_id;
        private String file_id;
        /**
         * Boxed so a missing value stays null; getPlay_length returns it unchanged, so unboxing
         * the result to int can throw.
         */
        private Integer play_length;
        private List<MediaListBean> media_list;

        /**
         * Public field with no accessor, read and written directly.
         */
        public FriendCloudDiskVisitStateEntity visit_status/* 访问状态 */;

        public String getDrive_id() {
            return drive_id == null ? "" : drive_id;
        }

        public String getFile_id() {
            return file_id == null ? "" : file_id;
        }


        /**
         * A null list yields a new, unsaved empty list on each call; changes to it are lost, so
         * use setMedia_list to store one.
         */
        public List<MediaListBean> getMedia_list() {
            return media_list == null ? new ArrayList<>() : media_list;
        }

        public Integer getPlay_length() {
            return play_length;
        }

        public void setDrive_id(String drive_id) {
            this.drive_id = drive_id;
        }

        public void setFile_id(String file_id) {
            this.file_id = file_id;
        }

        public void setMedia_list(List<MediaListBean> media_list) {
            this.media_list = media_list;
        }

        public void setPlay_length(Integer play_length) {
            this.play_length = play_length;
        }


        public static class MediaListBean {
            /**
             * 转码码率默认选中标识
             * 1：默认Normal清晰度转码
             * 0：非默认Normal清晰度转码
             */
            private Integer default_rate;
            /**
             * media_name : LD
             * media_resolution : 368x640
             * url : *****
             */

            private String media_name;
            private String media_resolution;
            private String url;


            /**
             * May return null; unboxing it straight to int, as in a comparison with 1, throws
             * NullPointerException.
             */
            public Integer getDefault_rate() {
                return default_rate;
            }


            public String getMedia_name() {
                return media_name == null ? "" : media_name;
            }

            public String getMedia_resolution() {
                return media_resolution == null ? "" : media_resolution;
            }

            public String getUrl() {
                return url == null ? "" : url;
            }

            public void setDefault_rate(Integer default_rate) {
                this.default_rate = default_rate;
            }

            public void setMedia_name(String media_name) {
                this.media_name = media_name;
            }

            public void setMedia_resolution(String media_resolution) {
                this.media_resolution = media_resolution;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
