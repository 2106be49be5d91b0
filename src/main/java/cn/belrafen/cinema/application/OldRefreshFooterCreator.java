/*
 * Factory used as the refresh layout's default footer creator; each call builds a new OldFooter
 * for the given context without using the layout argument.
 */
package cn.belrafen.cinema.application;

import android.content.Context;

import androidx.annotation.NonNull;

import cn.belrafen.cinema.notice.widget.refresh_footer.OldFooter;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

final class OldRefreshFooterCreator  implements DefaultRefreshFooterCreator {
    @NonNull
    @Override
    public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
        return new OldFooter(context);
    }
}
