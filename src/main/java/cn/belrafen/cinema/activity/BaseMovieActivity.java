/*
 * Abstract player activity that declares the movie context a concrete detail screen must supply:
 * the movie's id, type, name, poster URL and position, category and source-page identifiers, and
 * flags for where the user came from. It also asks for similar-movie favorites and comment data,
 * and for a hook that refreshes the displayed comment count. It holds no state or logic of its
 * own.
 */
package cn.belrafen.cinema.activity;

import cn.belrafen.cinema.activity.base.BasePlayerActivity;
import cn.belrafen.cinema.entity.favorite.Favorite;

import com.welrafen.api.connect.entity.MovieDtlCommentResult;

import java.util.List;

public abstract class BaseMovieActivity extends BasePlayerActivity {

    /**
     * 获取当前电影ID
     *
     * @return
     */
    public abstract int getmMovieId();

    public abstract String getmMoviePosition();

    /**
     * 影片类型
     *
     * @return
     */
    public abstract int getmMovieType();

    public abstract String getmCategoryId();

    public abstract boolean getisFromCountryAllSearch();

    public abstract boolean getisFromHotSearch();

    public abstract String getMovieName();

    public abstract String getMoviePosterUrl();

    public abstract String getmCategoryPageType();

    public abstract String getmFromPageCode();

    public abstract String getmFromSplendidMovieId();

    public abstract String getmCategoryOutsideId();

    public abstract List<Favorite> getSimilarData();

    public abstract MovieDtlCommentResult getCommentData();

    /**
     * 更新短评数量
     *
     * @param totolNum
     */
    public abstract void updateMovieCommentCount(int totolNum);

    /**
     * 是否来自闪屏页面点击
     *
     * @return
     */
    public abstract boolean getisFromSplash();
}
