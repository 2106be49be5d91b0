package cn.belrafen.cinema.activity.search;

import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.belrafen.cinema.entity.search.WordsSearchResult;

/**
 * 搜索视图接口
 */
public interface ISearchContract {
    /**
     * 更新热词表的接口
     *
     * @param data 接口返回的数据
     */
    void updateHotWordList(@Nullable WordsSearchResult data);

    void showOrHideHistoryExpandView(boolean isShow);

    void retryData();
    void backToSearch();

    /**
     * 封锁按条件获取影片的操作
     */
    void blockGetMoviesWithCondition();


    void reloadSearchHistory();

    /**
     * Shows (true) or hides the cancel button beside the editor. Pages without an animated cancel
     * button have nothing to change.
     */
    default void setCancelStatus(boolean isShow) {
    }

    /**
     * Both accessors are annotated non-null, so implementations must always return a view.
     */
    @NonNull
    TextView button();

    @NonNull
    EditText editor();
}
