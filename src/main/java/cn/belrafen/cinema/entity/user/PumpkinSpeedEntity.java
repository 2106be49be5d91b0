/*
 * Holds a content object that has a phone string and an integer seed count. It also holds a
 * timestamp, which is kept as text.
 */
package cn.belrafen.cinema.entity.user;

import com.google.gson.annotations.SerializedName;
import com.belrafen.vcinemalibrary.base.BaseEntity;

public class PumpkinSpeedEntity extends BaseEntity {

    /**
     * content : {"phone":"@#@","pumpkin_seed":1000}
     * timestamp : 1556008226993
     */

    private ContentBean content;
    /**
     * Gson maps the JSON key timestamp onto timestampX, so the Java name differs from the key in
     * the data.
     */
    @SerializedName("timestamp")
    private String timestampX;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public String getTimestampX() {
        return timestampX;
    }

    public void setTimestampX(String timestampX) {
        this.timestampX = timestampX;
    }

    /**
     * Static nested, so it can be created without a PumpkinSpeedEntity instance.
     */
    public static class ContentBean {
        /**
         * phone : @#@
         * pumpkin_seed : 1000
         */

        private String phone;
        /**
         * Zero until set.
         */
        private int pumpkin_seed;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public int getPumpkin_seed() {
            return pumpkin_seed;
        }

        public void setPumpkin_seed(int pumpkin_seed) {
            this.pumpkin_seed = pumpkin_seed;
        }
    }
}
