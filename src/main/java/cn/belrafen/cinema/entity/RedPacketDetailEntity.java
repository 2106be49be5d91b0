/*
 * Describes one red packet on top of BaseEntity: counts of shares received and sent, totals,
 * status and type strings, and a countdown value. The int fields read 0 until they are set. The
 * String getters return "" in place of null. The Long countdown has no default, so its getter may
 * return null.
 */
package cn.belrafen.cinema.entity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * 红包详情
 */
public class RedPacketDetailEntity extends BaseEntity{

    /**
     * getContent returns this field unchanged, so it is null until setContent is called.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {
        /**
         * This count and the other int fields below read 0 when never set, so a count that is
         * truly zero and a missing count look the same.
         */
        private int already_receive_count;//已领取个数
        /**
         * Boxed Long, so it may be null; assigning getCount_down_time() to a long when it is unset
         * throws NullPointerException.
         */
        private Long count_down_time;//红包开始倒计时
        private int receive_type;//领取状态
        private int received_status;//是否领取过
        private int red_menber_days_count;
        private String red_packet_id;//红包id
        private int red_packet_send_total;//已领取总份数
        /**
         * Kept as a String rather than a flag, so checks compare text, and the getter gives ""
         * when it is unset.
         */
        private String red_packet_status;//红包是否开启
        private int red_packet_total;//红包总数
        private String red_packet_type;//所属红包类型
        private int red_seed_count;

        public int getAlready_receive_count() {
            return already_receive_count;
        }

        public Long getCount_down_time() {
            return count_down_time;
        }

        public int getReceive_type() {
            return receive_type;
        }

        public int getReceived_status() {
            return received_status;
        }

        public int getRed_menber_days_count() {
            return red_menber_days_count;
        }

        /**
         * Each String getter in this bean returns "" for null, so the id can be used in string
         * comparisons without a null check.
         */
        public String getRed_packet_id() {
            return red_packet_id == null ? "" : red_packet_id;
        }

        public int getRed_packet_send_total() {
            return red_packet_send_total;
        }

        public String getRed_packet_status() {
            return red_packet_status == null ? "" : red_packet_status;
        }

        public int getRed_packet_total() {
            return red_packet_total;
        }

        public String getRed_packet_type() {
            return red_packet_type == null ? "" : red_packet_type;
        }

        public int getRed_seed_count() {
            return red_seed_count;
        }

        public void setAlready_receive_count(int already_receive_count) {
            this.already_receive_count = already_receive_count;
        }

        public void setCount_down_time(Long count_down_time) {
            this.count_down_time = count_down_time;
        }

        public void setReceive_type(int receive_type) {
            this.receive_type = receive_type;
        }

        public void setReceived_status(int received_status) {
            this.received_status = received_status;
        }

        public void setRed_menber_days_count(int red_menber_days_count) {
            this.red_menber_days_count = red_menber_days_count;
        }

        public void setRed_packet_id(String red_packet_id) {
            this.red_packet_id = red_packet_id;
        }

        public void setRed_packet_send_total(int red_packet_send_total) {
            this.red_packet_send_total = red_packet_send_total;
        }

        public void setRed_packet_status(String red_packet_status) {
            this.red_packet_status = red_packet_status;
        }

        public void setRed_packet_total(int red_packet_total) {
            this.red_packet_total = red_packet_total;
        }

        public void setRed_packet_type(String red_packet_type) {
            this.red_packet_type = red_packet_type;
        }

        public void setRed_seed_count(int red_seed_count) {
            this.red_seed_count = red_seed_count;
        }
    }
}
