/*
 * Handles the response to a movie choice made on the comment search screen. If the result has
 * content and the global user id is non-zero, it opens PrivateLiveActivity for the returned
 * channel, returns RESULT_OK with a "finish" intent to the caller and closes the search screen.
 */
package cn.belrafen.cinema.activity;

import android.app.Activity;
import android.content.Intent;

import cn.belrafen.cinema.activity.privtecinema.PrivateLiveActivity;
import cn.belrafen.cinema.entity.search.ChoiceMovieResult;
import cn.belrafen.cinema.network.ObserverCallback;

import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

class ChoiceMovieCallback extends ObserverCallback<ChoiceMovieResult> {

    final CommentSearchMovieActivity activity;

    ChoiceMovieCallback(CommentSearchMovieActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ChoiceMovieResult choiceMovieResult) {
        // A null result or null content ends the callback with no navigation, and failures are
        // ignored too.
        if (choiceMovieResult == null || choiceMovieResult.content == null) {
            return;
        }
        // A user id of 0 also stops here before any activity is started.
        if (UserInfoGlobal.getInstance().getUserId() == 0) {
            return;
        }
        Intent intent = new Intent(activity, PrivateLiveActivity.class);
        intent.putExtra("CHANNEL_ID", choiceMovieResult.content.channel_id);
        // LIVE_VIEW_SOURCE is copied unchanged from the intent that started the search screen, so
        // it is null if that intent lacked it.
        intent.putExtra("LIVE_VIEW_SOURCE", activity.getIntent().getStringExtra("LIVE_VIEW_SOURCE"));
        activity.startActivity(intent);
        Intent intent1 = new Intent("finish");
        activity.setResult(Activity.RESULT_OK, intent1);
        activity.finish();
    }

    @Override
    public void onFailed(String errorInfo) {

    }
}
