/*
 * Holds one page of the account's logged-in devices: a list of per-device records in content plus
 * paging data in extended_content. The field names match the keys in the JSON sample in the doc
 * comment. There is no validation: every getter returns the stored value as is, except getIcon,
 * which turns null into an empty string.
 */
package cn.belrafen.cinema.entity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

//返回登录设备列表对象
public class DeviceListEntity extends BaseEntity {

    /**
     * content : [{"device_id":"客户端设备号","device_info":"设备类型","device_type":"设备型号","is_current_device":"是否为本机:(2:本机；1:其他)","is_current_device_desc":"本机描述","last_login_time":"上次登录时间","last_login_time_desc":"客户端显示用上次登录时间","login_device_limit":"用户可登录设备数","user_id":"用户id"}]
     * extended_content : {"page_number":"当前页","first_page":"是否首页","last_page":"是否末页","page_size":"每页数据条数","total_page":"总页数","total_size":"总数据条数"}
     */

    private ExtendedContentBean extended_content;
    /**
     * content stays null until it is set, and getContent does not swap null for an empty list, so
     * callers must check for null before iterating.
     */
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public ExtendedContentBean getExtended_content() {
        return extended_content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public void setExtended_content(ExtendedContentBean extended_content) {
        this.extended_content = extended_content;
    }

    public static class ExtendedContentBean {
        /**
         * page_number : 当前页
         * first_page : 是否首页
         * last_page : 是否末页
         * page_size : 每页数据条数
         * total_page : 总页数
         * total_size : 总数据条数
         */

        private int page_number;
        /**
         * The doc comment shows every paging key as text, but the fields here are ints and
         * booleans. Unset values read as 0 and false.
         */
        private int page_size;
        private int total_page;
        private int total_size;
        /**
         * If first_page and last_page are never set, both read as false. A one-page result is only
         * flagged as both first and last when the data says so.
         */
        private boolean first_page;
        private boolean last_page;

        public int getPage_number() {
            return page_number;
        }

        public int getPage_size() {
            return page_size;
        }

        public int getTotal_page() {
            return total_page;
        }

        public int getTotal_size() {
            return total_size;
        }

        public boolean isFirst_page() {
            return first_page;
        }

        public boolean isLast_page() {
            return last_page;
        }

        public void setPage_number(int page_number) {
            this.page_number = page_number;
        }

        public void setPage_size(int page_size) {
            this.page_size = page_size;
        }

        public void setTotal_page(int total_page) {
            this.total_page = total_page;
        }

        public void setTotal_size(int total_size) {
            this.total_size = total_size;
        }

        public void setFirst_page(boolean first_page) {
            this.first_page = first_page;
        }

        public void setLast_page(boolean last_page) {
            this.last_page = last_page;
        }
    }

    /**
     * Each entry describes one device that has logged in to the account. The account-wide limit
     * and the user id are repeated on every entry.
     */
    public static class ContentBean {
        /**
         * device_id : 客户端设备号
         * device_info : 设备类型
         * device_type : 设备型号
         * is_current_device : 是否为本机:(2:本机；1:其他)
         * is_current_device_desc : 本机描述
         * last_login_time : 上次登录时间
         * last_login_time_desc : 客户端显示用上次登录时间
         * login_device_limit : 用户可登录设备数
         * user_id : 用户id
         */

        private String device_id;
        private String device_info;
        private String device_type;
        /**
         * Raw int code taken from the doc comment: 2 means this device and 1 means another. No
         * constant or range check guards it here, so any other value passes through unchanged.
         */
        private int is_current_device;
        private String is_current_device_desc;
        /**
         * last_login_time is the raw numeric time and last_login_time_desc is the ready-made
         * display text. Nothing here derives one from the other, so updating one leaves the other
         * stale.
         */
        private long last_login_time;
        private String last_login_time_desc;
        /**
         * Same value on every entry. It is not checked against the list size, so a list longer
         * than the limit is stored without complaint.
         */
        private int login_device_limit;
        private String user_id;
        /**
         * icon is not among the keys in the doc comment, so it is often absent and left null.
         */
        private String icon;

        public String getDevice_id() {
            return device_id;
        }

        public String getDevice_info() {
            return device_info;
        }

        public String getDevice_type() {
            return device_type;
        }

        public int getIs_current_device() {
            return is_current_device;
        }

        public String getIs_current_device_desc() {
            return is_current_device_desc;
        }

        public long getLast_login_time() {
            return last_login_time;
        }

        public String getLast_login_time_desc() {
            return last_login_time_desc;
        }

        public int getLogin_device_limit() {
            return login_device_limit;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public void setDevice_info(String device_info) {
            this.device_info = device_info;
        }

        public void setDevice_type(String device_type) {
            this.device_type = device_type;
        }

        public void setIs_current_device(int is_current_device) {
            this.is_current_device = is_current_device;
        }

        public void setIs_current_device_desc(String is_current_device_desc) {
            this.is_current_device_desc = is_current_device_desc;
        }

        public void setLast_login_time(long last_login_time) {
            this.last_login_time = last_login_time;
        }

        public void setLast_login_time_desc(String last_login_time_desc) {
            this.last_login_time_desc = last_login_time_desc;
        }

        public void setLogin_device_limit(int login_device_limit) {
            this.login_device_limit = login_device_limit;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        /**
         * Null is returned as an empty string, so an entry with no icon yields "" and callers can
         * bind it without a null check. The other getters in this class can still return null.
         */
        public String getIcon() {
            return icon == null ? "" : icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
