/*
 * Implements the list library's long-press callback for the classify activity with an empty body,
 * so a long press on a movie starts no navigation, logging or loading.
 */
package cn.belrafen.cinema.activity.classify;

import android.view.View;

import com.common.view.library.precyclerview.interfaces.OnItemLongClickListener;

class MovieItemLongClickListener implements OnItemLongClickListener {
    final MovieClassifyActivity activity;

    MovieItemLongClickListener(MovieClassifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemLongClick(View view, final int position) {
        // Long clicks on items are ignored.
    }
}
