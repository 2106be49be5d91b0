/*
 * Maps the push extension JSON onto fields. Gson @SerializedName links the one-letter keys v, r, t
 * and k and the _ALIYUN_NOTIFICATION_ID_ key to readable field names. viewSource, movieType and
 * startLogSource have no annotation. Some values can be read under two getter names. The log,
 * source and movie type getters turn null into an empty string.
 */
package cn.belrafen.cinema.entity.alipush;

import com.google.gson.annotations.SerializedName;

/**
 * 阿里云推送扩展字段参数bean类
 */
public class AliExtBean {

    @SerializedName(value = "v")
    private String v_url_or_id;
    @SerializedName(value = "r")
    private String run;
    @SerializedName(value = "_ALIYUN_NOTIFICATION_ID_")
    private String aliyun_notification_id;
    @SerializedName(value = "t")
    private String type;
    private String viewSource;
    private String movieType;
    private String startLogSource;

    @SerializedName(value = "k")
    private String logId;

    /**
     * Starts null, and getModuleJumpNewEntity returns it as is, so callers must check for null.
     */
    private AliExtNewBean moduleJumpNewEntity = null;

    /**
     * Returns the same field as getV; setId writes it.
     */
    public String getId() {
        return v_url_or_id;
    }

    /** The "v" value (link or id), read under its key letter as the notification code does. */
    public String getV() {
        return v_url_or_id;
    }

    /** The "t" value (the jump type), read under its key letter. */
    public String getT() {
        return type;
    }

    /**
     * Null becomes "" so callers can compare or concatenate without a null check; getMovieType,
     * getStartLogSource and getViewSource do the same.
     */
    public String getLogId() {
        return logId == null ? "" : logId;
    }

    public AliExtNewBean getModuleJumpNewEntity() {
        return moduleJumpNewEntity;
    }

    public String getMovieType() {
        return movieType == null ? "" : movieType;
    }

    /**
     * Unlike the null-safe getters, getR, getId, getV, getT, getType and
     * get_ALIYUN_NOTIFICATION_ID_ can return null.
     */
    public String getR() {
        return run;
    }

    public String getStartLogSource() {
        return startLogSource == null ? "" : startLogSource;
    }

    /**
     * Reads the same field as getT; setType writes it.
     */
    public String getType() {
        return type;
    }

    public String getViewSource() {
        return viewSource == null ? "" : viewSource;
    }

    public String get_ALIYUN_NOTIFICATION_ID_() {
        return aliyun_notification_id;
    }

    public void setId(String v) {
        this.v_url_or_id = v;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public void setModuleJumpNewEntity(AliExtNewBean moduleJumpNewEntity) {
        this.moduleJumpNewEntity = moduleJumpNewEntity;
    }

    public void setMovieType(String movieType) {
        this.movieType = movieType;
    }

    public void setR(String r) {
        this.run = r;
    }

    public void setStartLogSource(String startLogSource) {
        this.startLogSource = startLogSource;
    }

    public void setType(String t) {
        this.type = t;
    }

    public void setViewSource(String viewSource) {
        this.viewSource = viewSource;
    }

    public void set_ALIYUN_NOTIFICATION_ID_(String _ALIYUN_NOTIFICATION_ID_) {
        this.aliyun_notification_id = _ALIYUN_NOTIFICATION_ID_;
    }

    /**
     * Leaves out logId and moduleJumpNewEntity; a null field prints as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "AliExtBean{" +
                "v_url_or_id='" + v_url_or_id + '\'' +
                ", run='" + run + '\'' +
                ", aliyun_notification_id='" + aliyun_notification_id + '\'' +
                ", type='" + type + '\'' +
                ", viewSource='" + viewSource + '\'' +
                ", movieType='" + movieType + '\'' +
                ", startLogSource='" + startLogSource + '\'' +

                '}';
    }
}
