package cn.belrafen.cinema.listener;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.activity.main.fragment.classify.entity.CategoryEntity;
import cn.belrafen.cinema.entity.history.History;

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
    default void jumpToVideoDetailActivity(String code, int type) { //按编码打开详情
    }

    /**
     * A history row's tap: handed on as an entry of the history category (-14).
     */
    default void historyitemClick(ImageView view, int position, History history) {
        historyAndCollectToCinemaListener("-14", history.movie_id, history.movie_type, history.movie_index, history.seed_movie_status_int);
    }

    /**
     * A category row's movie tap, handed on with the item's own category.
     */
    default void startMovieActivity(RecyclerView.ViewHolder holder, CategoryEntity.HomeDetailEntity entity, String source) {
        gotoCinemaVideoListener(holder.itemView, entity.category_type, entity.category_name, entity.category_id, entity.movie_id, entity.movie_type, entity.movie_index);
    }
}
