/*
 * Opens CommentSearchMovieActivity with the typed keyword when Enter goes down on the older choice
 * screen, logging one action code first.
 */
package cn.belrafen.cinema.activity.search;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import cn.belrafen.cinema.activity.CommentSearchMovieActivity;
import cn.belrafen.cinema.vclog.VCLogGlobal;

/**
 * 回车监听
 */
class ChoiceEnterKeyListener implements View.OnKeyListener {
    final ChoiceMovieActivity activity;

    ChoiceEnterKeyListener(ChoiceMovieActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
            VCLogGlobal.getInstance().setActionLog("ZY8");
            Intent intent = new Intent(activity, CommentSearchMovieActivity.class);
            intent.putExtra("key_word", activity.searchEditText.getText().toString());
            // Extras carry the keyword, a fixed type of "1", and the live view source and private
            // live flag from the activity.
            intent.putExtra("type", "1");
            intent.putExtra("LIVE_VIEW_SOURCE", activity.liveViewSource);
            intent.putExtra("PRIVATE_LIVE_FLAG", activity.privateLiveFlag);
            // Started for a result with request code 1001, which the activity's result handling
            // has to match.
            activity.startActivityForResult(intent, 1001);
            // Returns false even after launching, so the Enter event is still passed on.
            return false;
        } else {
            return false;
        }
    }
}
