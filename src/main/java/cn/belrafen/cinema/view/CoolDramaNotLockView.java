/*
 * Full-screen locked-drama cover: it inflates its layout into itself, then moves the top block to
 * a fixed fraction of the screen height and exposes the unlock text's click.
 */
package cn.belrafen.cinema.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.belrafen.cinema.R;

import com.belrafen.vcinemalibrary.utils.ScreenUtils;

public class CoolDramaNotLockView extends RelativeLayout{
    private View topView;
    private TextView unlockTextView;
    private String viewTag = "CoolDramaPlayEndCover_tag";
    public CoolDramaNotLockView(Context context) {
        super(context);
        initView();
    }

    /**
     * Each constructor calls this after super, so every inflation path gets the background, child
     * views and margin adjustment.
     */
    private void initView(){
        setBackgroundResource(R.drawable.cool_drama_movie_offline_bg);
        LayoutInflater.from(getContext()).inflate(R.layout.cool_drama_movie_not_lock_layout,this,true);
        topView = findViewById(R.id.rl_cool_drama_offline_top_view);
        unlockTextView = (TextView) findViewById(R.id.tv_unlock_cool_drama);
        // Posted so the margin is set only once the view is attached to a window, using the layout
        // params the parent has already set.
        topView.post(new Runnable() {
            @Override
            public void run() {
                int screenHeight = ScreenUtils.getScreenHeight(getContext());
                LayoutParams layoutParams = (LayoutParams) topView.getLayoutParams();
                // Top margin is 27.46% of the screen height, truncated. For example, 2000 px gives
                // 549.2, which becomes 549.
                layoutParams.topMargin =(int) (screenHeight * 0.2746f);
                topView.setLayoutParams(layoutParams);
            }
        });

    }

    /**
     * Only valid after initView has run, which every constructor guarantees.
     */
    public void setOnTextClick(OnClickListener onClickListener){
        unlockTextView.setOnClickListener(onClickListener);
    }

    public CoolDramaNotLockView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CoolDramaNotLockView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

}
