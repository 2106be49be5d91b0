/*
 * Describes one season: its id, season number, name, episode count, and the index of the entry in
 * its source collection. It can be built empty and filled through setters, or built with the
 * four-argument constructor. toString prints only the id, number and name.
 */
package cn.welrafen.entity;

public class PumpkinSeason {
    private int sEid;
    private int sEno;
    private String name;
    private int seriesCount;
    private int indexFromList; //从数据集合中反向找出来是那一条数据

    public PumpkinSeason() {
    }

    public int getIndexFromList() {
        return indexFromList;
    }

    /**
     * Unlike MovieSeasonList.getSeasonName, returns null as is when no name was set.
     */
    public String getName() {
        return name;
    }

    public int getSeriesCount() {
        return seriesCount;
    }

    public int getsEid() {
        return sEid;
    }

    public int getsEno() {
        return sEno;
    }

    public void setIndexFromList(int indexFromList) {
        this.indexFromList = indexFromList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSeriesCount(int seriesCount) {
        this.seriesCount = seriesCount;
    }

    public void setsEid(int sEid) {
        this.sEid = sEid;
    }

    public void setsEno(int sEno) {
        this.sEno = sEno;
    }


    /**
     * Leaves out seriesCount and indexFromList, so two seasons that differ only in those print the
     * same.
     */
    @Override
    public String toString() {
        return "PumpkinSeason{" +
                "sEid=" + sEid +
                ", sEno=" + sEno +
                ", name='" + name + '\'' +
                '}';
    }

    /**
     * Leaves indexFromList at 0; callers that need the reverse lookup must call setIndexFromList
     * afterwards.
     */
    public PumpkinSeason(int sEid, int sEno, String name, int seriesCount) {
        this.sEid = sEid;
        this.sEno = sEno;
        this.name = name;
        this.seriesCount = seriesCount;
    }
}
