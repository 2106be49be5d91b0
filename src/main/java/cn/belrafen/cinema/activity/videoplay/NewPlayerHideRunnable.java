/*
 * Runnable that, when run, sets HorizontalActivityNewPlayer's cartonTipView to GONE, which also
 * removes it from layout.
 */
package cn.belrafen.cinema.activity.videoplay;

import android.view.View;

 class NewPlayerHideRunnable implements Runnable{
     final HorizontalActivityNewPlayer player;

     NewPlayerHideRunnable(HorizontalActivityNewPlayer this_){
        player = this_;
    }
    @Override
    public void run() {
        player.cartonTipView.setVisibility(View.GONE);
    }
}
