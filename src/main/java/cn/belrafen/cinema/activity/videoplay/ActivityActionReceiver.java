/*
 * Routes broadcast actions to the horizontal player activity. "vod_success_by_wx" triggers its
 * order-success handling, and "issue_comment_success" releases the player and then finishes the
 * activity. A null action or any other action is ignored.
 */
package cn.belrafen.cinema.activity.videoplay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ActivityActionReceiver extends BroadcastReceiver {
    final HorizontalActivityNewPlayer activity;
    ActivityActionReceiver(HorizontalActivityNewPlayer activity) {
        this.activity=activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if(action==null){
            return;
        }
        switch (action) {
            case "vod_success_by_wx":
                activity.onOrderSuccess();//点播成功
                break;
            case "issue_comment_success":
                activity.closePlayerAndRelease();
                activity.finish();
                break;
            default:
                break;
        }
    }
}
