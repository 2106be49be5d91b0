/*
 * A mutable holder of fourteen public string fields for channel, user, app, device, session,
 * signature and timestamp values. It has no validation and no behavior beyond toString.
 */
package com.belrafen.vcbase.lib_base.basewebview.entity;

public class RequesrHeadEntity {

    public String channel;
    public String user_id;
    public String app_version;
    public String platform;
    public String platform_name;
    public String device_id;
    public String device_info;
    public String api_version;
    public String session_id;
    public String cid;
    public String signature_nonce;
    public String signature_secret;
    public String device_type;
    public String timestamp;

    @Override
    public String toString() {
        // Each field is wrapped in single quotes, and unset fields print as null. signature_secret
        // is included as stored.
        return "RequesrHeadEntity{" + "channel='" + channel + '\'' + ", user_id='" + user_id + '\'' + ", app_version='" + app_version + '\'' + ", platform='" + platform + '\'' + ", platform_name='" + platform_name + '\'' + ", device_id='" + device_id + '\'' + ", device_info='" + device_info + '\'' + ", api_version='" + api_version + '\'' + ", session_id='" + session_id + '\'' + ", cid='" + cid + '\'' + ", signature_nonce='" + signature_nonce + '\'' + ", signature_secret='" + signature_secret + '\'' + ", device_type='" + device_type + '\'' + ", timestamp='" + timestamp + '\'' + '}';
    }
}
