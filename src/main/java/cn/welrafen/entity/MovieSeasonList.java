/*
 * Holds one season entry: its id, display name, episode count, season number, and its index in the
 * list it came from.
 */
package cn.welrafen.entity;

public class MovieSeasonList {
    private int seasonId;
    private String seasonName;
    private int seriesCount;
    private int indexFromList;
    private int sEno;

    /**
     * Not derived here; stays 0 until setIndexFromList is called.
     */
    public int getIndexFromList() {
        return indexFromList;
    }

    public int getSeasonId() {
        return seasonId;
    }

    public String getSeasonName() {
        // A null name comes back as an empty string so callers need no null check; the stored
        // field is left unchanged.
        return seasonName == null ? "" : seasonName;
    }

    public int getSeriesCount() {
        return seriesCount;
    }

    public int getsEno() {
        return sEno;
    }

    public void setIndexFromList(int indexFromList) {
        this.indexFromList = indexFromList;
    }

    public void setSeasonId(int seasonId) {
        this.seasonId = seasonId;
    }

    public void setSeasonName(String seasonName) {
        this.seasonName = seasonName;
    }

    public void setSeriesCount(int seriesCount) {
        this.seriesCount = seriesCount;
    }

    public void setsEno(int sEno) {
        this.sEno = sEno;
    }
}
