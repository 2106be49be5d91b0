/*
 * Draws an end-of-play panel over the player: onCreateCoverView inflates the layout, and initViews
 * looks up the title, image, name and countdown views, then shifts the top block down once layout
 * has happened. The cover is registered with PumpkinNetObserved when bound to its receiver group
 * and removed on unbind, so network callbacks can only arrive in between. Timer and player events
 * are passed to the base class and logged. onClick opens the renew screen for the view with id
 * rl_cool_drama_renew.
 */
package cn.belrafen.cinema.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.player.cover.BasePhoneCover;
import cn.belrafen.cinema.utils.IntentUtil;

import com.belrafen.base.player.player.OnTimerUpdateListener;
import com.belrafen.vcinemalibrary.pumpkin_network.NetObserver;
import com.belrafen.vcinemalibrary.pumpkin_network.PumpkinNetObserved;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;

public class CoolDramaPlayEndCover extends BasePhoneCover implements OnTimerUpdateListener, View.OnClickListener, NetObserver {
    private String logTag = "CoolDramaPlayEndCover_tag";

    View coverView;
    private View topView;
    private TextView titleView;
    private ImageView contentImage;
    private TextView nameView;
    private TextView countDownTimeView;

    private int hideDelay = 5000;

    public CoolDramaPlayEndCover(Context context) {
        super(context);
    }


    @Override
    protected View onCreateCoverView(Context context) {
        // Inflated without a parent, so the root element's own layout_ attributes are not applied
        // at this point.
        coverView = LayoutInflater.from(context).inflate(R.layout.cool_drama_play_end_cover_layout, null);
        initViews(coverView);
        return coverView;
    }


    @Override
    public void onTimerUpdate(int position, int duration, int bufferPercentage) {
        //底部播放进度条刷新以后
        PkLog.d(logTag, "onTimerUpdate： " + position);

    }



    @Override
    public void onErrorEvent(int errorCode, @Nullable Bundle bundle) {
        super.onErrorEvent(errorCode, bundle);
    }

    @Override
    public void onPlayerEvent(int eventCod, @Nullable Bundle bundle) {
        super.onPlayerEvent(eventCod, bundle);

        //流程状态
        switch (eventCod) {
            //播放
            case -99018: {
                PkLog.d(logTag, "PLAYER_EVENT_ON_PREPARED");

                break;
            }
        }
    }



    /**
     * The parameter shadows the field, so this.topView is the inner top block while bare topView
     * is the whole inflated cover.
     */
    private void initViews(View topView) {
        this.topView = topView.findViewById(R.id.rl_cool_drama_top_view);
        titleView = topView.findViewById(R.id.tv_cool_drama_play_end_title);
        contentImage = topView.findViewById(R.id.iv_cool_drama_play_end_content);
        nameView = topView.findViewById(R.id.tv_cool_drama_play_end_name);
        countDownTimeView = topView.findViewById(R.id.tv_cool_drama_play_end_count_down_time);

        // Deferred with post so it runs after the view is attached and has layout params; the cast
        // requires the parent to be a LinearLayout. Example: a 1920 px screen height gives a top
        // margin of 1920 / 8 = 240 px, and integer division drops any remainder.
        this.topView.post(new Runnable() {
            @Override
            public void run() {
                int height = ScreenUtils.getScreenHeight(getContext());
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getTopView().getLayoutParams();
                layoutParams.topMargin = height / 8;
                getTopView().setLayoutParams(layoutParams);
            }
        });
    }

    private View getTopView() {
        return topView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_cool_drama_renew) {
            IntentUtil.INSTANCE.jumpToRenewActivity(getContext());
        }
    }

    @Override
    public void nowNetIsWifi() {

    }

    @Override
    public void nowNetIsMobile() {

    }

    @Override
    public void netChange(boolean netConnect) {
    }

    @Override
    public int getCoverLayer() {
        return 64;
    }

    @Override
    public void onReceiverBind() {
        // Registration follows the base bind and removal comes before the base unbind, so the two
        // steps mirror each other.
        super.onReceiverBind();
        PumpkinNetObserved.getInstance().addNetObserver(this);
    }

    @Override
    public void onReceiverUnBind() {
        PumpkinNetObserved.getInstance().removeNetObserver(this);
        super.onReceiverUnBind();
    }

}
