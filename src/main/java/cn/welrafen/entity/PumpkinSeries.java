/*
 * Describes one episode: its id, episode number and name, a cached flag and a VIP-limit flag. The
 * three constructors set growing sets of fields. None of them sets isVipLimit, so it starts false
 * and becomes true only through setVipLimit.
 */
package cn.welrafen.entity;

public class PumpkinSeries {
    private int sId;
    private int sNo;
    private String name;
    private boolean isCache;

    /**
     * Set only through setVipLimit; no constructor takes it, and toString leaves it out.
     */
    private boolean isVipLimit;

    public PumpkinSeries() {

    }

    public String getName() {
        return name;
    }

    public int getsId() {
        return sId;
    }

    public int getsNo() {
        return sNo;
    }

    public boolean isCache() {
        return isCache;
    }

    public boolean isVipLimit() {
        return isVipLimit;
    }

    public void setCache(boolean cache) {
        isCache = cache;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVipLimit(boolean vipLimit) {
        isVipLimit = vipLimit;
    }

    public void setsId(int sId) {
        this.sId = sId;
    }

    public void setsNo(int sNo) {
        this.sNo = sNo;
    }

    /**
     * Prints the id, number, name and cache flag, but not the VIP flag.
     */
    @Override
    public String toString() {
        return "PumpkinSeries{" +
                "sId=" + sId +
                ", sNo=" + sNo +
                ", name='" + name + '\'' +
                ", isCache=" + isCache +
                '}';
    }

    /**
     * Here isCache and isVipLimit both stay false.
     */
    public PumpkinSeries(int sId, int sNo, String name) {
        this.sId = sId;
        this.sNo = sNo;
        this.name = name;
    }

    public PumpkinSeries(int sId, int sNo, String name, boolean isCache) {
        this.sId = sId;
        this.sNo = sNo;
        this.name = name;
        this.isCache = isCache;
    }

}
