/*
 * Groups one play report into three parts: the user, the device and the play itself, each a nested
 * bean of plain fields whose getters and setters do no checks or conversion. The parts are built
 * separately and attached through the outer setters, so any part whose setter is never called
 * stays null. Unlike UploadDiagnosisResult, none of these types is Serializable, and the user
 * fields sit in their own bean rather than at the top level.
 */
package cn.belrafen.cinema.entity.diagnosisinfo;

/**
 * 上传播放失败的信息
 */

public class UploadDiagnosisPlayResult {
    private UserInfoBean userInfo;
    private DevInfoBean devInfo;
    private PlayInfoBean playInfo;

    public DevInfoBean getDevInfo() {
        return devInfo;
    }

    public PlayInfoBean getPlayInfo() {
        return playInfo;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setDevInfo(DevInfoBean devInfo) {
        this.devInfo = devInfo;
    }

    public void setPlayInfo(PlayInfoBean playInfo) {
        this.playInfo = playInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Device facts as plain strings; it has deviceResolution, which
     * UploadDiagnosisResult.EnvInfoBean lacks, but no app, manufacturer or local network fields.
     */
    public static class DevInfoBean {
        private String devBrand;
        private String devModel;
        private String devSystemVersion;
        private String deviceID;
        private String deviceResolution;

        public String getDevBrand() {
            return devBrand;
        }

        public String getDevModel() {
            return devModel;
        }

        public String getDevSystemVersion() {
            return devSystemVersion;
        }

        public String getDeviceID() {
            return deviceID;
        }

        public String getDeviceResolution() {
            return deviceResolution;
        }

        public void setDevBrand(String devBrand) {
            this.devBrand = devBrand;
        }

        public void setDevModel(String devModel) {
            this.devModel = devModel;
        }

        public void setDevSystemVersion(String devSystemVersion) {
            this.devSystemVersion = devSystemVersion;
        }

        public void setDeviceID(String deviceID) {
            this.deviceID = deviceID;
        }

        public void setDeviceResolution(String deviceResolution) {
            this.deviceResolution = deviceResolution;
        }

    }

    /**
     * Every field starts as null, 0 or false, unlike UploadDiagnosisResult.PlayInfoBean, whose
     * strings start as ""; a caller that skips a setter sends those defaults.
     */
    public static class PlayInfoBean {
        private String causeOfFailure;
        private String decodeType;
        private String definition;
        /**
         * The four long values are stored exactly as set; nothing here derives one from the
         * others, so the caller fills each.
         */
        private long duration;
        private long endTime;
        /**
         * Defaults to false, so a report whose result is never set reads as a failed play; its
         * accessors are getIsPlayOK and setIsPlayOK rather than an is-prefixed getter.
         */
        private boolean isPlayOK;
        private String playUrl;
        private long prepareTime;
        private long startTime;

        public String getCauseOfFailure() {
            return causeOfFailure;
        }

        public String getDecodeType() {
            return decodeType;
        }

        public String getDefinition() {
            return definition;
        }

        public long getDuration() {
            return duration;
        }

        public long getEndTime() {
            return endTime;
        }

        public boolean getIsPlayOK() {
            return isPlayOK;
        }

        public String getPlayUrl() {
            return playUrl;
        }

        public long getPrepareTime() {
            return prepareTime;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setCauseOfFailure(String causeOfFailure) {
            this.causeOfFailure = causeOfFailure;
        }

        public void setDecodeType(String decodeType) {
            this.decodeType = decodeType;
        }

        public void setDefinition(String definition) {
            this.definition = definition;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setIsPlayOK(boolean isPlayOK) {
            this.isPlayOK = isPlayOK;
        }

        public void setPlayUrl(String playUrl) {
            this.playUrl = playUrl;
        }

        public void setPrepareTime(long prepareTime) {
            this.prepareTime = prepareTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

    }

    public static class UserInfoBean {
        private String userID;
        private String userPhone;

        public String getUserID() {
            return userID;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public void setUserID(String userID) {
            this.userID = userID;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }
    }
}
