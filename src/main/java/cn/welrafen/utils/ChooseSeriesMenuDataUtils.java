/*
 * Holds the episode-selection menu state in one shared instance: episode list, season list,
 * current season id and an episode number. Callers store these through setters, then read season
 * numbers or look up the next season. Both list getters return an empty list instead of null.
 */
package cn.welrafen.utils;

import cn.welrafen.entity.MovieSeasonList;
import cn.welrafen.entity.PumpkinSeries;

import java.util.ArrayList;
import java.util.List;

/**
 * 选集菜单的工具类
 */

public class ChooseSeriesMenuDataUtils {

    private static ChooseSeriesMenuDataUtils instance;

    private List<PumpkinSeries> seriesList;

    private int nowSeasonId;

    private List<MovieSeasonList> seasonList;

    private int seriesNo;

    /**
     * Built on the first call and reused afterwards, so all callers share the same lists and ids.
     */
    public static ChooseSeriesMenuDataUtils getInstance(){
        if (instance == null){
            instance = new ChooseSeriesMenuDataUtils();
        }
        return instance;
    }

    public List<PumpkinSeries> getSeriesList() {
        // The empty list is not stored, so anything added to it is lost; use setSeriesList
        // instead.
        return seriesList==null? new ArrayList<>():seriesList;
    }

    public int getNowSeasonId() {
        return nowSeasonId;
    }

    public void setNowSeasonId(int nowSeasonId) {
        this.nowSeasonId = nowSeasonId;
    }

    public List<MovieSeasonList> getSeasonList() {
        return seasonList==null? new ArrayList<>():seasonList;
    }

    public void setSeasonList(List<MovieSeasonList> seasonList) {
        this.seasonList = seasonList;
    }

    public void setSeriesList(List<PumpkinSeries> seriesList) {
        this.seriesList = seriesList;
    }

    public int getSeriesNo() {
        return seriesNo;
    }

    public void setSeriesNo(int seriesNo) {
        this.seriesNo = seriesNo;
    }

    /**
     * Yields the sEno of the season whose id equals nowSeasonId, or 0 when there is no list or no
     * match.
     */
    public int getNowSeasonNo() {
        if (seasonList == null||seasonList.size()==0) return 0;
        for (int i=0;i<seasonList.size();i++){
            if (nowSeasonId==seasonList.get(i).getSeasonId()){
                return seasonList.get(i).getsEno();
            }
        }
        return 0;
    }

    /**
     * 判断某个季id是否有下一季，若有则返回下一季的id
     */
    public int getIsHaveNextSeason(int seasonId){
        // Finds the given season's sEno, then the id of the season numbered one higher; the last
        // match wins. For example, with seasons (id 11, sEno 1) and (id 12, sEno 2), id 11 gives
        // 12. Returns 0 when there is no next season.
        if (seasonList != null&& seasonList.size()>0) {
            int nowNo=0;
            int nextSeasonId=0;
            for (int i=0;i<seasonList.size();i++){
                if (seasonId==seasonList.get(i).getSeasonId()){
                    nowNo = seasonList.get(i).getsEno();
                }
            }
            if (nowNo>0){
                for (int i=0;i<seasonList.size();i++){
                    if ((nowNo + 1)==seasonList.get(i).getsEno()){
                        nextSeasonId = seasonList.get(i).getSeasonId();
                    }
                }
            }
            return nextSeasonId;
        }
        return 0;
    }

}
