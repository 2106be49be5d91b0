package cn.welrafen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import cn.belrafen.cinema.R;
import cn.welrafen.utils.TimerUtil;

/**
 * Card shown on the player after a screenshot is saved: the shot's thumbnail with share and splice
 * buttons. It hides itself a few seconds later.
 */
public class ShareRemindView extends LinearLayout implements View.OnClickListener {

    /**
     * Screenshots taken of the current movie. The players reset it when the movie changes; splicing
     * needs at least two.
     */
    public static int NUM = 0;

    private static final long HIDE_DELAY_MS = 5000L;

    private ImageView imageView;
    private TextView splicingText;
    private ShareViewListener shareViewListener;

    public interface ShareViewListener {
        void clickShare();

        void clickSplicing();
    }

    public ShareRemindView(Context context) {
        this(context, null);
    }

    public ShareRemindView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_share_remind, this);
        imageView = findViewById(R.id.iv_share_remind_image);
        splicingText = findViewById(R.id.tv_share_remind_splicing);
        findViewById(R.id.tv_share_remind_share).setOnClickListener(this);
        splicingText.setOnClickListener(this);
        setVisibility(GONE);
    }

    public void setShareViewListener(ShareViewListener shareViewListener) {
        this.shareViewListener = shareViewListener;
    }

    /**
     * Shows the card for the screenshot saved at url.
     */
    public void showRemindView(String url) {
        NUM++;
        Glide.with(getContext()).load(url).into(imageView);
        splicingText.setVisibility(NUM > 1 ? VISIBLE : GONE);
        setVisibility(VISIBLE);
        TimerUtil.timer(HIDE_DELAY_MS, new ShareRemindHideListener(this));
    }

    @Override
    public void onClick(View v) {
        if (shareViewListener == null) {
            return;
        }
        if (v.getId() == R.id.tv_share_remind_share) {
            shareViewListener.clickShare();
        } else if (v.getId() == R.id.tv_share_remind_splicing) {
            shareViewListener.clickSplicing();
        }
    }
}
