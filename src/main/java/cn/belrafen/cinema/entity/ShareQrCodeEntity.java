/*
 * Share data for a movie inside content: a nested MovieShareInfoEntity plus a title, description,
 * images, mode, terminal values and several QR code strings. ContentBean implements Serializable,
 * so it can be written with Java serialization. Only the getters for share_desc, share_img,
 * share_qr_code and share_title replace null with "".
 */
package cn.belrafen.cinema.entity;

import cn.belrafen.cinema.entity.videodetail.MovieDetailEntity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.io.Serializable;

public class ShareQrCodeEntity extends BaseEntity {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * Java serialization of a ContentBean also writes movie_share_info, so a non-null value whose
     * class is not Serializable makes writing fail with NotSerializableException. No
     * serialVersionUID is declared, so Java computes one from the class shape, and it changes when
     * the fields change.
     */
    public static class ContentBean implements Serializable{

        /**
         * Nested share details; may be null, and the getter returns it unchanged.
         */
        private MovieDetailEntity.MovieShareInfoEntity movie_share_info;
        private String share_desc;
        private String share_img;
        private String share_mode;
        private String share_qr_code;
        private String share_title;
        private String terminal_code;
        private String terminal_extend_value;
        private String share_task_img;
        private String tpaid_qr_code;
        private String share_applet_qr_code;

        public MovieDetailEntity.MovieShareInfoEntity getMovie_share_info() {
            return movie_share_info;
        }

        /**
         * Returns null when unset, unlike getShare_qr_code, which returns "".
         */
        public String getShare_applet_qr_code() {
            return share_applet_qr_code;
        }

        public String getShare_desc() {
            return share_desc == null ? "" : share_desc;
        }

        public String getShare_img() {
            return share_img == null ? "" : share_img;
        }

        public String getShare_mode() {
            return share_mode;
        }

        /**
         * Example: with share_qr_code null this returns "", so a length check gives 0 instead of
         * throwing.
         */
        public String getShare_qr_code() {
            return share_qr_code == null ? "" : share_qr_code;
        }

        public String getShare_task_img() {
            return share_task_img;
        }

        public String getShare_title() {
            return share_title == null ? "" : share_title;
        }

        /**
         * Returns the stored value or null; no default applies to terminal_code or
         * terminal_extend_value.
         */
        public String getTerminal_code() {
            return terminal_code;
        }

        public String getTerminal_extend_value() {
            return terminal_extend_value;
        }

        public String getTpaid_qr_code() {
            return tpaid_qr_code;
        }

        /**
         * Stores the reference itself, so later changes to that object show through
         * getMovie_share_info.
         */
        public void setMovie_share_info(MovieDetailEntity.MovieShareInfoEntity movie_share_info) {
            this.movie_share_info = movie_share_info;
        }

        public void setShare_applet_qr_code(String share_applet_qr_code) {
            this.share_applet_qr_code = share_applet_qr_code;
        }

        public void setShare_desc(String share_desc) {
            this.share_desc = share_desc;
        }

        public void setShare_img(String share_img) {
            this.share_img = share_img;
        }

        public void setShare_mode(String share_mode) {
            this.share_mode = share_mode;
        }

        public void setShare_qr_code(String share_qr_code) {
            this.share_qr_code = share_qr_code;
        }

        public void setShare_task_img(String share_task_img) {
            this.share_task_img = share_task_img;
        }

        public void setShare_title(String share_title) {
            this.share_title = share_title;
        }

        public void setTerminal_code(String terminal_code) {
            this.terminal_code = terminal_code;
        }

        public void setTerminal_extend_value(String terminal_extend_value) {
            this.terminal_extend_value = terminal_extend_value;
        }

        public void setTpaid_qr_code(String tpaid_qr_code) {
            this.tpaid_qr_code = tpaid_qr_code;
        }


    }
}
