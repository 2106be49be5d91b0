/*
 * Shows a prompt after a search with no result and submits the searched name as a wish. Callers
 * set the search text and the live flag, then use showReportView or resetState to show the
 * click-me view, or showReportViewForHall to show the panel with both inner views hidden. A click
 * on the click-me view logs an action, posts a PostSearchWishEntity through RequestManager and,
 * when the response reports the wish as added, swaps to the second view, shows a toast and logs a
 * click event.
 */
package cn.belrafen.cinema.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.PostSearchWishEntity;
import cn.belrafen.cinema.entity.PostSearchWishResultEntity;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.pumpkin_log.action_manager.ElementManager;
import cn.belrafen.cinema.pumpkin_log.action_manager.PageManager;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.singleton.LoginUserManager;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.belrafen.vcinemalibrary.cinemacommon.PumpkinParameters;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.util.HashMap;

/**
 * 搜索无响应
 */

public class SearchResultReportView extends RelativeLayout implements View.OnClickListener {
    /**
     * Starts empty, so a click before setSearchText logs and submits an empty name.
     */
    private String searchText = "";
    View clickMeView;
    View notMySearchResultView;
    private boolean isFormLive = false; // 是否来自直播

    public SearchResultReportView(Context context) {
        super(context);
        initView();
    }

    public SearchResultReportView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SearchResultReportView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.search_result_report_view_layout, this);
        clickMeView = findViewById(R.id.ll_click_me_get_movie);
        notMySearchResultView = findViewById(R.id.ll_not_my_search_result);
        // Only the click-me view gets this listener; onClick still checks the id.
        clickMeView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_click_me_get_movie) {
            submitNoSearchMovie();
        }
    }

    // 提交电影的搜索无响应
    private void submitNoSearchMovie() {
        // The action code depends on isFormLive; the search text follows a "|" separator.
        if (isFormLive) {
            VCLogGlobal.getInstance().setActionLog("FYT23" + "|" + searchText);
        } else {
            VCLogGlobal.getInstance().setActionLog("ZR37" + "|" + searchText);
        }


        PostSearchWishEntity entity = new PostSearchWishEntity();
        entity.setUser_id(UserInfoGlobal.getInstance().getUserId());
        entity.setApp_version(AppUtil.getVersion(getContext()));
        entity.setChannel(LoginUserManager.getInstance().channel);
        entity.setPlatform(PumpkinParameters.platform);
        entity.setWish_source(2);
        entity.setDevice_id(UserInfoGlobal.getInstance().getmDeviceId()); // 设备id
        entity.setWish_movie_name(searchText); // 电影名称
        RequestManager.add_no_search_movie(entity, new ObserverCallback<PostSearchWishResultEntity>() {
            @Override
            public void onNetError(String message) {
                super.onNetError(message);
            }

            @Override
            public void onSuccess(PostSearchWishResultEntity postSearchWishResultEntity) {
                // Views change only when add_status is true; any other answer, and onFailed, leave
                // the click-me view shown so the user can tap again.
                if (postSearchWishResultEntity.getContent().isAdd_status()) {
                    clickMeView.setVisibility(View.GONE);
                    notMySearchResultView.setVisibility(View.VISIBLE);
                    ToastUtil.showToast(R.string.already_submit, 2000);
                    // Both page maps come from the same P0205 call and go, with the element map
                    // built from the search text, into the click event.
                    HashMap<String, String> c0611page = PageManager.INSTANCE.P0205();
                    HashMap<String, String> c0611Page = PageManager.INSTANCE.P0205();
                    HashMap<String, String> c0611Element = ElementManager.INSTANCE.E0410(searchText);
                    VCLogGlobal.getInstance().setActionLog("CLICK", "C0611", c0611page, c0611Page, c0611Element);
                }
            }

            @Override
            public void onFailed(String message) {}
        });
    }

    /**
     * 重置状态
     */
    public void resetState() {
        clickMeView.setVisibility(VISIBLE);
        notMySearchResultView.setVisibility(GONE);
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public void setIsFormLive(boolean isFormLive) {
        this.isFormLive = isFormLive;
    }

    public void showReportView() {
        setVisibility(VISIBLE);
        clickMeView.setVisibility(VISIBLE);
        notMySearchResultView.setVisibility(GONE);
    }

    /**
     * Unlike showReportView, leaves the click-me view hidden, so no submission can start from this
     * state.
     */
    public void showReportViewForHall() {
        setVisibility(VISIBLE);
        clickMeView.setVisibility(GONE);
        notMySearchResultView.setVisibility(GONE);
    }
}
