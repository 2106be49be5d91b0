/*
 * Shows a fixed "no search results" layout by inflating it into this LinearLayout. Each of the
 * three constructors calls the same setup after super, so the view looks the same whether it is
 * built in code or from XML.
 */
package cn.belrafen.cinema.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import cn.belrafen.cinema.R;

/**
 * 搜索结果空View
 */
public class FansSearchEmptyView extends LinearLayout {

    public FansSearchEmptyView(Context context) {
        super(context);
        initView();
    }

    public FansSearchEmptyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FansSearchEmptyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The layout is inflated with this view as its parent, so its contents become children of this
     * LinearLayout rather than a separate view.
     */
    private void initView(){
        setVerticalGravity(LinearLayout.VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.fans_search_empty_layout,this);
    }
}
