/*
 * Collects the fields of a login request body: phone, area code and verification code, plus device
 * and system identifiers, each a plain string with a getter and a setter. Nothing is validated or
 * defaulted here, so any field left unset stays null and its getter returns null.
 */
package cn.belrafen.cinema.entity;

/**
 * 请求登录时请求体
 */
public class LoginPostEntity {


    /**
     * error_message : 错误信息
     * phone : 手机号
     * os_version : 系统版本
     * device_type : 设备类型
     * code : 验证码
     * mac_address : mac地址
     * os : 操作系统
     * imei : imei
     */

    private String error_message;
    private String phone;
    private String os_version;
    private String device_type;
    private String code;
    private String mac_address;
    private String os;
    private String imei;
    /**
     * area_code sits beside phone but is set on its own, so the class does not check that both are
     * filled.
     */
    private String area_code;
    /**
     * oaid and android_id are extra device identifiers next to imei and mac_address; each stays
     * null if the caller never sets it.
     */
    private String oaid;
    private String android_id;

    public String getAndroid_id() {
        return android_id;
    }

    public void setAndroid_id(String android_id) {
        this.android_id = android_id;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getArea_code() {
        return area_code;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    public void setError_message(String error_message) {
        this.error_message = error_message;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMac_address(String mac_address) {
        this.mac_address = mac_address;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getError_message() {
        return error_message;
    }

    public String getPhone() {
        return phone;
    }

    public String getOs_version() {
        return os_version;
    }

    public String getDevice_type() {
        return device_type;
    }

    public String getCode() {
        return code;
    }

    public String getMac_address() {
        return mac_address;
    }

    public String getOs() {
        return os;
    }

    public String getImei() {
        return imei;
    }
}
