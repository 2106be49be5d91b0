/*
 * Shows a renew prompt over the player with two tappable areas. initViews finds the renew and vod
 * views, makes this cover their click listener and, once layout is done, lowers the top block by a
 * sixth of the screen height. onClick opens the renew screen only when the tapped view has id
 * rl_cool_drama_renew. Network observation runs from receiver bind to unbind, and timer and player
 * events are logged after the base class handles them.
 */
package cn.belrafen.cinema.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.player.cover.BasePhoneCover;
import cn.belrafen.cinema.utils.IntentUtil;

import com.belrafen.base.player.player.OnTimerUpdateListener;
import com.belrafen.vcinemalibrary.pumpkin_network.NetObserver;
import com.belrafen.vcinemalibrary.pumpkin_network.PumpkinNetObserved;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;

public class CoolDramaRenewCover extends BasePhoneCover implements OnTimerUpdateListener, View.OnClickListener, NetObserver {
    private String logTag = "CoolDramaRenewCover_tag";


    View coverView;
    private View topView;
    private View renewView;
    private View vodView;

    public CoolDramaRenewCover(Context context) {
        super(context);
    }


    @Override
    protected View onCreateCoverView(Context context) {
        coverView = LayoutInflater.from(context).inflate(R.layout.cool_drama_renew_cover_layout, null);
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



    private void initViews(View topView) {
        renewView = topView.findViewById(R.id.rl_cool_drama_renew);
        vodView = topView.findViewById(R.id.rl_cool_drama_vod);
        this.topView = topView.findViewById(R.id.rl_cool_drama_top_view);

        // Both views share this cover as their listener, so onClick has to tell them apart by view
        // id.
        renewView.setOnClickListener(this);
        vodView.setOnClickListener(this);

        // Posted so the layout params exist when they are read; the cast assumes a LinearLayout
        // parent. Example: a screen height of 1920 px gives a margin of 1920 / 6 = 320 px, and
        // 2000 px gives 333 after integer division.
        this.topView.post(new Runnable() {
            @Override
            public void run() {
                int height = ScreenUtils.getScreenHeight(getContext());
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getTopView().getLayoutParams();
                layoutParams.topMargin = height / 6;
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
        // Ids other than the renew view's reach no branch.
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
        // Added after the base bind and removed before the base unbind, so the two steps mirror
        // each other.
        super.onReceiverBind();
        PumpkinNetObserved.getInstance().addNetObserver(this);
    }

    @Override
    public void onReceiverUnBind() {
        PumpkinNetObserved.getInstance().removeNetObserver(this);
        super.onReceiverUnBind();
    }

}
