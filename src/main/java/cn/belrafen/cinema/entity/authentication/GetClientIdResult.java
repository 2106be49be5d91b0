/*
 * Response whose content holds a cid and a device id. Its toString prints the content together
 * with the error, message and device fields it inherits.
 */
package cn.belrafen.cinema.entity.authentication;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/***
 * 返回数据基本实体类
 */
public class GetClientIdResult extends BaseEntity {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * error_code, error_info, message and device_id are not declared in this class, so they are
     * inherited; this device_id is separate from ContentBean's.
     */
    @Override
    public String toString() {
        // A null content is printed as "null".
        return "GetClientIdResult{" +
                "content=" + content +
                ", error_code='" + error_code + '\'' +
                ", error_info='" + error_info + '\'' +
                ", message='" + message + '\'' +
                ", device_id='" + device_id + '\'' +
                '}';
    }

    //内容实体类
    public static class ContentBean {
        private String cid;
        private String device_id;

        public String getCid() {
            return cid;
        }

        public String getDevice_id() {
            return device_id;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        /**
         * Prints only cid, so the outer toString never shows the content's device_id.
         */
        @Override
        public String toString() {
            return "ContentBean{" +
                    "cid='" + cid + '\'' +
                    '}';
        }
    }
}
