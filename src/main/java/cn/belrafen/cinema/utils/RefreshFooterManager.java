/*
 * Registers global default header and footer factories on SmartRefreshLayout, so refresh layouts
 * created after these calls get the app's classic header and either the classic footer or one
 * supplied by the caller. The singleton holds no state of its own, and every effect goes through
 * the library's static creator setters. The init methods therefore have to run before any refresh
 * layout is inflated.
 */
package cn.belrafen.cinema.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.notice.widget.refresh_footer.OldFooter;
import cn.belrafen.cinema.notice.widget.refresh_header.OldHeader;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.belrafen.vcinemalibrary.utils.PkLog;

/**
 * @desc : 刷新组件管理类  用于初始化
 */
public class RefreshFooterManager {
    private static RefreshFooterManager instance;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads from both constructing it.
     */
    public static RefreshFooterManager getInstance(){
        if (instance == null){
            synchronized (RefreshFooterManager.class){
                if (instance == null){
                    instance = new RefreshFooterManager();
                }
            }
        }
        return instance;
    }

    /**
     *   初始化footer
     */
    public void initFooter(){
        // Each layout that asks for a footer gets a new OldFooter built on that layout's own
        // context.
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @NonNull
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                PkLog.d("nihao","获取经典footer");
                return new OldFooter(context);
            }
        });
    }

    /**
     *   初始化header
     */
    public void initHeader(){
        // Besides building a new OldHeader for each layout, this creator applies shared settings
        // to every layout it serves: theme colors, a drag rate of 0.7, a footer that follows
        // content after loading finishes, and no load-more while the content doesn't fill the
        // layout.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);//全局设置主题颜色
                layout.setDragRate(0.7f);
                layout.setEnableFooterFollowWhenLoadFinished(true);
                layout.setEnableLoadMoreWhenContentNotFull(false);

                return new OldHeader(context);
            }
        });

    }

    public void setSpecialFooter(final RefreshFooter footer){
        // Replaces the creator registered by initFooter, and every later layout receives this same
        // footer instance instead of a new one.
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @NonNull
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                PkLog.d("nihao","获取自定义footer");
                View view = footer.getView();
                // A view can have only one parent, so the shared footer view is detached from the
                // layout that last used it before it is handed to the next one.
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                return footer;
            }
        });
    }
}
