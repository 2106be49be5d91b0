package cn.belrafen.cinema.activity.videoplay;

import android.view.View;

 /**
  * Exit button: the player is released before the activity finishes.
  */
 class HorizontalExitClickListener implements View.OnClickListener{

    HorizontalExitClickListener(HorizontalActivity this_){
        activity = this_;
    }
    final HorizontalActivity activity;
    @Override
    public void onClick(View v) {

        activity.releasePlayer();
        activity.finish();
    }
}
