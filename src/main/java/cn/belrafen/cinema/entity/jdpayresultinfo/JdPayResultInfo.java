/*
 * Holds a pay result as private fields behind plain getters and setters that do no checks or
 * conversion; until a setter runs, the strings and the list are null and needSuccessPage is false.
 */
package cn.belrafen.cinema.entity.jdpayresultinfo;

import java.util.List;

public class JdPayResultInfo {
    private String payType;
    private String extraMsg;
    private String payStatus;
    private List<String> payWayInfoList;
    private boolean needSuccessPage;

    public String getExtraMsg() {
        return extraMsg;
    }

    public boolean getNeedSuccessPage() {
        return needSuccessPage;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public String getPayType() {
        return payType;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes to it show here too.
     */
    public List<String> getPayWayInfoList() {
        return payWayInfoList;
    }

    public void setExtraMsg(String extraMsg) {
        this.extraMsg = extraMsg;
    }

    public void setNeedSuccessPage(boolean needSuccessPage) {
        this.needSuccessPage = needSuccessPage;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPayWayInfoList(List<String> payWayInfoList) {
        this.payWayInfoList = payWayInfoList;
    }
}
