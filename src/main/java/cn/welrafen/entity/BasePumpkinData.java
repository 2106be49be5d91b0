/*
 * Gives entities a shared base that stores a PumpkinDataSource set from outside. It also supplies
 * default answers for the PumpkinDataInterface queries: the data is not small-video data, and it
 * is a series whenever the movie type is not 1.
 */
package cn.welrafen.entity;

import cn.welrafen.vd.PumpkinDataSource;

import com.belrafen.vcinemalibrary.base.BaseEntity;
import com.belrafen.vcinemalibrary.utils.PkLog;

public abstract class BasePumpkinData extends BaseEntity implements PumpkinDataInterface {

    private static final String TAG = "HorizontalActivity - " + BasePumpkinData.class.getSimpleName();

    /**
     * Null until setPumpkinDataSource is called; the getter returns whatever was set last.
     */
    private PumpkinDataSource dataSource;


    @Override
    public PumpkinDataSource getPumpkinDataSource() {
        return dataSource;
    }

    @Override
    public boolean isSeries() {
        // Any value other than 1, for example 0 or 2, counts as a series; 1 equals
        // Constants.MOVIE_TYPE_FILM.
        return getMovieType() != 1;
    }

    @Override
    public boolean isSmallVideoData() {
        return false;
    }

    @Override
    public boolean isSmallVideoDataAndHasMovie() {
        return false;
    }

    /**
     * Logs each replacement and overwrites without checks, so passing null clears the source.
     */
    public void setPumpkinDataSource(PumpkinDataSource mPumpkinDataSource) {
        PkLog.d(TAG, "更新 PumpkinDataSource ");
        dataSource = mPumpkinDataSource;
    }
}
