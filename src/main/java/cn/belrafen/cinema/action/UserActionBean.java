/*
 * Builds one user browsing action log record. Field initializers fill most context when the object
 * is created, before the constructor body runs: login channel, device id and info, platform,
 * session id and app version code, each read once from process-wide singletons or utilities. The
 * constructor then tries to copy the logged-in user's phone. The two static factories add a page
 * type, "0" for home and "2" for search, plus the current user id, and callers set action,
 * action_id and action_content afterwards. String getters return "" for null.
 */
package cn.belrafen.cinema.action;

import cn.belrafen.cinema.utils.singleton.LoginUserManager;

import com.belrafen.vcinemalibrary.cinemacommon.PumpkinParameters;
import com.belrafen.vcinemalibrary.entity.authentication.SessionIdManager;
import com.belrafen.vcinemalibrary.singleton.PumpkinManager;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.DeviceUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

/**
 * 用户浏览行为日志
 */
public class UserActionBean {


    /**
     * Null until setAction is called and getAction has no fallback, so unboxing the result into an
     * int throws NullPointerException.
     */
    private Integer action;
    private String action_content;
    private String action_id;
    private String user_id;
    private String page_type;
    /**
     * Read once per instance from LoginUserManager when the object is constructed; later changes
     * to the login channel do not reach this bean.
     */
    private String channel_id = LoginUserManager.getInstance().channel;

    private String device_id = UserInfoGlobal.getInstance().getmDeviceId();
    private String device_info = DeviceUtils.getDeviceInfo();
    /**
     * String.valueOf never returns null for a value it can format, so getPlatform's "" fallback
     * only matters after setPlatform(null).
     */
    private String platform = String.valueOf(PumpkinParameters.platform);
    /**
     * Fixed literal for every instance; only setPlatform_name changes it.
     */
    private String platform_name = "APH";

    private String user_phone;

    private String session_id = SessionIdManager.getSessionId();
    private int version_code = AppUtil.getVersionCode(PumpkinManager.mContext);

    public UserActionBean() {
        // Any exception from this lookup chain, such as a NullPointerException when getUserInfo
        // returns null, is printed and swallowed, leaving user_phone null, which getUser_phone
        // then reports as "".
        try {
            user_phone = LoginUserManager.getInstance().getUserInfo().user_phone_noscreat;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Factory for the home page: page_type is "0" and user_id is the current UserInfoGlobal id
     * turned into text; action fields are left for the caller.
     */
    public static UserActionBean createUserActionBeanForHome(){
        UserActionBean actionBean = new UserActionBean();
        actionBean.setPage_type("0");
        actionBean.setUser_id(String.valueOf(UserInfoGlobal.getInstance().getUserId()));
        return actionBean;
    }

    /**
     * Same as the home factory except page_type is "2".
     */
    public static UserActionBean createUserActionBeanForSearch(){
        UserActionBean actionBean = new UserActionBean();
        actionBean.setPage_type("2");
        actionBean.setUser_id(String.valueOf(UserInfoGlobal.getInstance().getUserId()));
        return actionBean;
    }

    public Integer getAction() {
        return action;
    }

    public String getAction_content() {
        return action_content==null?"":action_content;
    }

    public String getAction_id() {
        return action_id==null?"":action_id;
    }

    public String getChannel_id() {
        return channel_id ==null?"":channel_id;
    }

    public String getDevice_id() {
        return device_id ==null?"":device_id;
    }

    public String getDevice_info() {
        return device_info ==null?"":device_info;
    }

    public String getPage_type() {
        return page_type ==null?"":page_type;
    }

    public String getPlatform() {
        return platform ==null?"":platform;
    }

    public String getPlatform_name() {
        return platform_name ==null?"":platform_name;
    }

    public String getSession_id() {
        return session_id ==null?"":session_id;
    }

    public String getUser_id() {
        return user_id ==null?"":user_id;
    }

    public String getUser_phone() {
        return user_phone ==null?"":user_phone;
    }

    /**
     * Plain int with no fallback; it holds the version code captured at construction unless
     * setVersion_code replaced it.
     */
    public int getVersion_code() {
        return version_code;
    }

    public void setAction(Integer action) {
        this.action = action;
    }

    public void setAction_content(String action_content) {
        this.action_content = action_content;
    }

    public void setAction_id(String action_id) {
        this.action_id = action_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setDevice_info(String device_info) {
        this.device_info = device_info;
    }

    public void setPage_type(String page_type) {
        this.page_type = page_type;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPlatform_name(String platform_name) {
        this.platform_name = platform_name;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }

    @Override
    public String toString() {
        // Prints the raw fields, not the getter fallbacks, so unset values appear as null;
        // version_code is not part of the output.
        return "UserActionBean{" +
                "action=" + action +
                ", action_id='" + action_id + '\'' +
                ", action_content='" + action_content + '\'' +
                ", user_id='" + user_id + '\'' +
                ", page_type='" + page_type + '\'' +
                ", channel_id='" + channel_id + '\'' +
                ", device_id='" + device_id + '\'' +
                ", device_info='" + device_info + '\'' +
                ", platform='" + platform + '\'' +
                ", platform_name='" + platform_name + '\'' +
                ", user_phone='" + user_phone + '\'' +
                ", session_id='" + session_id + '\'' +
                '}';
    }
}
