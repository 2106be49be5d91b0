/*
 * Reserve button for the movie detail screen that shows one of two looks, reserved or not, driven
 * by a single int status. A click never changes the status itself; it only asks the registered
 * listener to reserve or cancel, and the look changes only when the caller then calls setStatus.
 */
package cn.belrafen.cinema.activity.moviedetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belrafen.cinema.R;

/**
 * 播放键——预约
 */

public class MovieDetailPlayView extends RelativeLayout implements View.OnClickListener {
    //默认两种状态，预约和已预约
    final int DEFAULT_STATUS = 0;
    final int SELECT_STATUS = 1;
    private ImageView iv_play_video;
    private TextView tv_play_video;
    /**
     * Starts unreserved, but init never calls updateStatus, so the inflated layout's own icon and
     * text show until setStatus is first called.
     */
    private int status = DEFAULT_STATUS;
    private PlayViewListener playViewListener;

    public MovieDetailPlayView(Context context) {
        super(context);
        init();
    }

    public MovieDetailPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MovieDetailPlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();

    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.movie_detail_play_layout, this);
        iv_play_video = (ImageView) findViewById(R.id.iv_play_video);
        tv_play_video = (TextView) findViewById(R.id.tv_play_video);

        setBackgroundResource(R.drawable.login_btn_bg);
        setOnClickListener(this);
    }

    private void updateStatus() {
        if (status == SELECT_STATUS) {
            iv_play_video.setImageResource(R.drawable.icon_movie_detail_summary_select);
            tv_play_video.setText("已预约");

        } else {
            iv_play_video.setImageResource(R.drawable.icon_movie_detail_summary_unselect);
            tv_play_video.setText("预约");

        }
    }

    @Override
    public void onClick(View view) {
        // Asks for the opposite of the current state: true (reserve) when unreserved, false
        // (cancel) when reserved; with no listener set a click does nothing.
        if (status == DEFAULT_STATUS) {
            if (playViewListener != null) {
                playViewListener.onStatusChange(true);

            }

        } else {
            if (playViewListener != null) {
                playViewListener.onStatusChange(false);

            }
        }
    }

    public interface PlayViewListener {
        void onStatusChange(boolean isReserve);
    }

    public void setPlayViewListener(PlayViewListener playViewListener) {
        this.playViewListener = playViewListener;
    }

    /**
     * 设置是否已预约
     */
    public void setStatus(boolean isReserve) {
        // Stores the new status first so that updateStatus reads it, then redraws the icon and
        // label.
        status = isReserve ? SELECT_STATUS : DEFAULT_STATUS;
        updateStatus();
    }
}
