/*
 * Minimal cover that inflates a local-video layout whose only wired control is the back button,
 * handled by a CloseClickListener given this cover. It ignores all player, receiver and error
 * events.
 */
package cn.belrafen.cinema.player.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.belrafen.cinema.R;

public class SmallVideoCover extends BasePhoneCover {
    View coverView;
    private ImageView backButton;
    public SmallVideoCover(Context context) {
        super(context);
    }

    @Override
    protected View onCreateCoverView(Context context) {
        // Inflated with no parent and kept in a field so it can be reached after creation.
        coverView= LayoutInflater.from(context).inflate(R.layout.pumpkin_local_video_new_player_layout,null);
        backButton=(ImageView) coverView.findViewById(R.id.back);
        backButton.setOnClickListener(new CloseClickListener(this));
        return coverView;
    }

    @Override
    public void onReceiverEvent(int eventCode, @Nullable Bundle bundle) {

    }

    @Override
    public void onErrorEvent(int eventCode, @Nullable Bundle bundle) {

    }

    @Override
    public void onPlayerEvent(int eventCode, @Nullable Bundle bundle) {

    }

    /**
     * Null until setSmallVideoCoverListener is called; it exposes only finish().
     */
    SmallVideoCoverListener listener;
    public void setSmallVideoCoverListener(SmallVideoCoverListener listener){
        this.listener=listener;
    }
    public interface SmallVideoCoverListener{
        void finish();
    }
}
