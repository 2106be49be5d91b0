package cn.belrafen.cinema.listener;

import android.view.View;

/**
 * Click callbacks for cinema items; each passes the ids and titles the handler needs to open the
 * target page.
 */
public interface OnCinemavideoListener {
    void gotoCinemaVideoListener(View it, int type, String movieId, String title, int secondCinemaId,int isShowSeason,String launchId);//跳转到二级电影院页面

    void gotoUpComingCinemaVideoListener( View view,int type, String movieId,String title,int contentId,String launchId);

    void clickCategory(String categoryName);//点击分类

    /**
     * Used for history and collection entries, which also carry the episode position.
     */
    void historyAndCollectToCinemaListener(String movieId, int currentEpisodePosition,int secondCinemaId,String title,int isShowSeason);

    void clickBigPic(String launchId); //点击大图

    void bannerOnClickListener(String launchId, String title, int contentId, String imageUrl); //Banner点击
}
