/*
 * Scan-to-login data: the phone app's device id, the user id, the scanning web device id and user
 * info. The boxed user_id can be null, unlike an int.
 */
package cn.belrafen.cinema.entity.scan;

import cn.belrafen.cinema.entity.user.UserInfo;

import java.io.Serializable;

public class ScanLoginEntity implements Serializable {

    public String phone_device_id;//app的设备id
    public Integer user_id;//用户id
    public String device_id;//扫码登录的WEB 的设备id
    public UserInfo user_info;//用户信息


}
