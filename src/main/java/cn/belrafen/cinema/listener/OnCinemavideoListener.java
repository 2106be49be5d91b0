package cn.belrafen.cinema.listener;

import android.view.View;

/**
 * Click callbacks for cinema items; each passes the ids and titles the handler needs to open the
 * target page. The category and big-picture clicks are optional.
 */
public interface OnCinemavideoListener {
    void gotoCinemaVideoListener(View it, int type, String title, String categoryId, int movieId, int movieType, String movieIndex);//跳转到二级电影院页面

    void gotoUpComingCinemaVideoListener(View view, int type, String categoryId, String movieId, int movieType, String movieIndex);

    default void clickCategory(String categoryName) {//点击分类
    }

    /**
     * Used for history and collection entries.
     */
    void historyAndCollectToCinemaListener(String categoryId, int movieId, int movieType, String movieIndex, int isReservation);

    default void clickBigPic(String launchId) { //点击大图
    }

    void bannerOnClickListener(String movieName, String movieId, int movieType, String movieIndex); //Banner点击

    void orderbuttonclick(String orderIndex, int movieID, int orderType, String orderID, int row); //预约按钮
}
