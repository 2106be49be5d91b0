/*
 * Holder for the local DNS and IP strings returned in network diagnosis. Unlike most entities
 * here, its getters return the stored value unchanged, so null comes back as null.
 */
package cn.belrafen.cinema.entity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * 用于网络诊断中，返回的本机dns和IP地址
 */
public class NetDiagEntity extends BaseEntity {

    /**
     * A fixed serialVersionUID keeps serialized instances readable after fields are added.
     */
    private static final long serialVersionUID = 1674413059883924599L;
    //网络诊断时的本机dns/网络IP地址
    private String dns;
    private String ip;

    public String getDns() {
        return dns;
    }

    public String getIp() {
        return ip;
    }

    public void setDns(String dns) {
        this.dns = dns;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}
