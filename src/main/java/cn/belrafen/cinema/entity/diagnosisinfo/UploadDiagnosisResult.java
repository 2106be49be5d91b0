/*
 * Collects one network diagnosis report: the user ID and phone, the app and device environment,
 * the play being diagnosed, DNS details as a single string, and a list of per-domain CDN probes,
 * each with its own download test. The outer class and all four nested beans are Serializable, so
 * a whole report can be serialized in one step. Every accessor is a plain getter or setter with no
 * checks. Nearly every leaf value is a String, including counts, flags and timings, so readers
 * parse them themselves.
 */
package cn.belrafen.cinema.entity.diagnosisinfo;

import java.io.Serializable;
import java.util.List;

/**
 * 上传播放失败的信息，APP播放时失败，网络诊断
 */

public class UploadDiagnosisResult implements Serializable {
    /**
     * A fixed value keeps serialized reports readable after recompiling; changing it, or changing
     * the fields in an incompatible way, makes older serialized copies fail to load with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -5719094921330942432L;
    /**
     * Each element describes one domain; the list is null until setCdnInfo runs, and for the
     * report to serialize, the list object itself and each element must be serializable, which
     * CdnInfoBean is.
     */
    private List<CdnInfoBean> cdnInfo;
    private String dnsInfo;
    private EnvInfoBean envInfo;
    private PlayInfoBean playInfo;
    /**
     * The user fields sit at the top level here, while UploadDiagnosisPlayResult nests the same
     * two in UserInfoBean.
     */
    private String userID;
    private String userPhone;

    public List<CdnInfoBean> getCdnInfo() {
        return cdnInfo;
    }

    public String getDnsInfo() {
        return dnsInfo;
    }

    public EnvInfoBean getEnvInfo() {
        return envInfo;
    }

    public PlayInfoBean getPlayInfo() {
        return playInfo;
    }

    public String getUserID() {
        return userID;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setCdnInfo(List<CdnInfoBean> cdnInfo) {
        this.cdnInfo = cdnInfo;
    }

    public void setDnsInfo(String dnsInfo) {
        this.dnsInfo = dnsInfo;
    }

    public void setEnvInfo(EnvInfoBean envInfo) {
        this.envInfo = envInfo;
    }

    public void setPlayInfo(PlayInfoBean playInfo) {
        this.playInfo = playInfo;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    /**
     * Every value is kept as text, numbers and flags included, so "1" is a string and times carry
     * their unit; domainParseTime can even be "NaN s", as in the sample below, so code that parses
     * it must cope with a value that is not a number.
     */
    public static class CdnInfoBean implements Serializable {
        /**
         * domain : http://cache.example/media/CH.mp4
         * domain2Ip : 203.0.113.10,0.000s,203.0.113.11,0.000s,203.0.113.12,0.000s,203.0.113.13,0.000s
         * domainParseTime : NaN s
         * fileDownloadInfo : {"causeOfFailure":"0","downloadFileUrl":"http://cache.example/media/CH.mp4","fileDownloadUseTime":"150","fileLength":"77","isDownloadSuccess":"1"}
         * isDomainParseResult : 1
         * pingInfo : ["0.49 ms","0.48 ms","0.44 ms","0.59 ms","0.76 ms","0.90 ms","0.94 ms","1.57 ms","0.75 ms","0.60 ms"]
         */

        private static final long serialVersionUID = -2008033449834100172L;
        private String domain;
        /**
         * One string of comma-separated items that alternate between an address and its time;
         * split on commas and read the items in pairs, so in the sample items 0 and 1 form the
         * first address and its time, and items 2 and 3 the second.
         */
        private String domain2Ip;
        private String domainParseTime;
        /**
         * Null until set; readers must check it before reading any download field.
         */
        private FileDownloadInfoBean fileDownloadInfo;
        private String isDomainParseResult;
        /**
         * Each element is one ping result with its unit, such as "0.49 ms"; the sample holds ten,
         * but the length is whatever the caller put in.
         */
        private List<String> pingInfo;

        public String getDomain() {
            return domain;
        }

        public String getDomain2Ip() {
            return domain2Ip;
        }

        public String getDomainParseTime() {
            return domainParseTime;
        }

        public FileDownloadInfoBean getFileDownloadInfo() {
            return fileDownloadInfo;
        }

        public String getIsDomainParseResult() {
            return isDomainParseResult;
        }

        public List<String> getPingInfo() {
            return pingInfo;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public void setDomain2Ip(String domain2Ip) {
            this.domain2Ip = domain2Ip;
        }

        public void setDomainParseTime(String domainParseTime) {
            this.domainParseTime = domainParseTime;
        }

        public void setFileDownloadInfo(FileDownloadInfoBean fileDownloadInfo) {
            this.fileDownloadInfo = fileDownloadInfo;
        }

        public void setIsDomainParseResult(String isDomainParseResult) {
            this.isDomainParseResult = isDomainParseResult;
        }

        public void setPingInfo(List<String> pingInfo) {
            this.pingInfo = pingInfo;
        }

        /**
         * All five fields are strings, so the flag isDownloadSuccess and counts such as fileLength
         * and fileDownloadUseTime arrive as text like "1", "77" and "150" and need parsing before
         * any sum or comparison.
         */
        public static class FileDownloadInfoBean implements Serializable{
            /**
             * causeOfFailure : 0
             * downloadFileUrl : http://cache.example/media/CH.mp4
             * fileDownloadUseTime : 150
             * fileLength : 77
             * isDownloadSuccess : 1
             */

            private String causeOfFailure;
            private String downloadFileUrl;
            private String fileDownloadUseTime;
            private String fileLength;
            private String isDownloadSuccess;

            public String getCauseOfFailure() {
                return causeOfFailure;
            }

            public String getDownloadFileUrl() {
                return downloadFileUrl;
            }

            public String getFileDownloadUseTime() {
                return fileDownloadUseTime;
            }

            public String getFileLength() {
                return fileLength;
            }

            public String getIsDownloadSuccess() {
                return isDownloadSuccess;
            }

            public void setCauseOfFailure(String causeOfFailure) {
                this.causeOfFailure = causeOfFailure;
            }

            public void setDownloadFileUrl(String downloadFileUrl) {
                this.downloadFileUrl = downloadFileUrl;
            }

            public void setFileDownloadUseTime(String fileDownloadUseTime) {
                this.fileDownloadUseTime = fileDownloadUseTime;
            }

            public void setFileLength(String fileLength) {
                this.fileLength = fileLength;
            }

            public void setIsDownloadSuccess(String isDownloadSuccess) {
                this.isDownloadSuccess = isDownloadSuccess;
            }

        }
    }

    /**
     * The four strings start as "" rather than null, so a report built without calling these
     * setters still carries empty values; a setter can still store null.
     */
    public static class PlayInfoBean  implements Serializable{
        /**
         * decodeType :
         * definition :
         * playUrl :
         * sourceMovieId :
         */

        private static final long serialVersionUID = -8687012568427240988L;
        private String decodeType = "";
        private String definition = "";
        private String playUrl = "";
        private String sourceMovieId = "";

        public String getDecodeType() {
            return decodeType;
        }

        public String getDefinition() {
            return definition;
        }

        public String getPlayUrl() {
            return playUrl;
        }

        public String getSourceMovieId() {
            return sourceMovieId;
        }

        public void setDecodeType(String decodeType) {
            this.decodeType = decodeType;
        }

        public void setDefinition(String definition) {
            this.definition = definition;
        }

        public void setPlayUrl(String playUrl) {
            this.playUrl = playUrl;
        }

        public void setSourceMovieId(String sourceMovieId) {
            this.sourceMovieId = sourceMovieId;
        }
    }

    /**
     * Describes the app build, the device and the local network in twelve string fields, all null
     * until set.
     */
    public static class EnvInfoBean implements Serializable{
        /**
         * appName : belraFen
         * appVersionCode : 174
         * appVersionString : 1.7.4
         * devBrand : alps
         * devManufacturer : alps
         * devModel : ZTE+A910
         * devSystemVersion : 4.2.2
         * deviceID : 00000000-0000-0000-0000-000000000000
         * localDNS : 172.16.0.1
         * localGateway : 203.0.113.129
         * localIP : 172.16.0.2
         * networkType :
         */

        private static final long serialVersionUID = -1121944094415462485L;
        private String appName;
        /**
         * Kept as text, so version codes compare as strings: "99".compareTo("174") is positive
         * because '9' follows '1', though 99 is the smaller number; parse to an int before
         * ordering versions.
         */
        private String appVersionCode;
        private String appVersionString;
        private String devBrand;
        private String devManufacturer;
        private String devModel;
        private String devSystemVersion;
        private String deviceID;
        private String localDNS;
        private String localGateway;
        private String localIP;
        private String networkType;

        public String getAppName() {
            return appName;
        }

        public String getAppVersionCode() {
            return appVersionCode;
        }

        public String getAppVersionString() {
            return appVersionString;
        }

        public String getDevBrand() {
            return devBrand;
        }

        public String getDevManufacturer() {
            return devManufacturer;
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

        public String getLocalDNS() {
            return localDNS;
        }

        public String getLocalGateway() {
            return localGateway;
        }

        public String getLocalIP() {
            return localIP;
        }

        public String getNetworkType() {
            return networkType;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public void setAppVersionCode(String appVersionCode) {
            this.appVersionCode = appVersionCode;
        }

        public void setAppVersionString(String appVersionString) {
            this.appVersionString = appVersionString;
        }

        public void setDevBrand(String devBrand) {
            this.devBrand = devBrand;
        }

        public void setDevManufacturer(String devManufacturer) {
            this.devManufacturer = devManufacturer;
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

        public void setLocalDNS(String localDNS) {
            this.localDNS = localDNS;
        }

        public void setLocalGateway(String localGateway) {
            this.localGateway = localGateway;
        }

        public void setLocalIP(String localIP) {
            this.localIP = localIP;
        }

        public void setNetworkType(String networkType) {
            this.networkType = networkType;
        }
    }
}
