/*
 * Exit button handler that calls closePlayerAndRelease on the player activity before finish, so
 * the player is released first.
 */
package cn.belrafen.cinema.activity.videoplay;

import android.view.View;

 class HorizontalExitClickListener implements View.OnClickListener{

    HorizontalExitClickListener(HorizontalActivityNewPlayer this_){
        activity = this_;
    }
    final HorizontalActivityNewPlayer activity;
    @Override
    public void onClick(View v) {

        activity.closePlayerAndRelease();
        activity.finish();
    }
}
