/*
 * Test overlay for the phone player that shows one tappable view and reports each tap to an
 * optional listener.
 */
package cn.belrafen.cinema.player.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import cn.belrafen.cinema.R;

public class TestAdCover extends BasePhoneCover {
    View contentView;
    private View testView;

    public TestAdCover(Context context) {
        super(context);
    }

    @Override
    protected View onCreateCoverView(Context context) {
        // Inflates the test layout with a null parent and keeps it in contentView. A click on
        // v_test calls smallVideoCoverListener.test(), and with no listener set the tap does
        // nothing.
        contentView = LayoutInflater.from(context)
                .inflate(R.layout.pumpkin_test_ad_cover_layout, null);

        testView = contentView.findViewById(R.id.v_test);
        testView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (smallVideoCoverListener != null) {
                    smallVideoCoverListener.test(); //点击测试
                }
            }
        });
        return contentView;
    }

    /**
     * This cover ignores error, player and receiver events alike.
     */
    @Override
    public void onErrorEvent(int errorCode, @Nullable Bundle bundle) {

    }

    @Override
    public void onPlayerEvent(int i, @Nullable Bundle bundle) {

    }

    @Override
    public void onReceiverEvent(int i, @Nullable Bundle bundle) {

    }

    /**
     * Read at click time rather than at inflation, so a listener set after the view exists still
     * receives taps.
     */
    private SmallVideoCoverListener smallVideoCoverListener;

    public void setSmallVideoCoverListener(SmallVideoCoverListener smallVideoCoverListener) {
        this.smallVideoCoverListener = smallVideoCoverListener;
    }

    public interface SmallVideoCoverListener {
        void test();
    }
}
