/*
 * Full-screen offline-drama cover: it inflates its layout into itself, then places its top and
 * bottom blocks using margins scaled to the screen height. Each margin is set in a posted task, so
 * it is applied after the view is attached, whichever constructor built it.
 */
package cn.belrafen.cinema.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import cn.belrafen.cinema.R;

import com.belrafen.vcinemalibrary.utils.ScreenUtils;

public class CoolDramaOffLineView extends RelativeLayout {
    private View topView;
    private View bottomView;
    private String viewTag = "CoolDramaPlayEndCover_tag";
    View spareView;
    public CoolDramaOffLineView(Context context) {
        super(context);
        initView();
    }

    /**
     * Called by every constructor after super, so the background, the inflated children and both
     * margin tasks are always set up.
     */
    private void initView(){
        setBackgroundResource(R.drawable.cool_drama_movie_offline_bg);
        LayoutInflater.from(getContext()).inflate(R.layout.cool_drama_movie_offline_layout,this,true);
       topView = findViewById(R.id.rl_cool_drama_offline_top_view);
       bottomView = findViewById(R.id.ll_cool_drama_offline_bottom_view);
        // The two posts run separately, each reading the screen height and setting a single margin
        // on its own view.
        topView.post(new Runnable() {
            @Override
            public void run() {
                int screenHeight = ScreenUtils.getScreenHeight(getContext());
                LayoutParams layoutParams = (LayoutParams) topView.getLayoutParams();
                // Integer division: a screen 2000 px tall gives a 400 px top margin.
                layoutParams.topMargin = screenHeight/5;
                topView.setLayoutParams(layoutParams);
            }
        });
        bottomView.post(new Runnable() {
            @Override
            public void run() {
                int screenHeight = ScreenUtils.getScreenHeight(getContext());
                LayoutParams layoutParams = (LayoutParams) bottomView.getLayoutParams();
                // A screen 2000 px tall gives 250 px, and 1998 px gives 249 because the remainder
                // is dropped.
                layoutParams.bottomMargin = screenHeight/8;
                bottomView.setLayoutParams(layoutParams);
            }
        });
    }

    public CoolDramaOffLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CoolDramaOffLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

}
