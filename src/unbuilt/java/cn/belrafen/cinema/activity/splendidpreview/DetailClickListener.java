/*
 * Handles a tap on a preview item. It opens the movie detail page with the movie id, type,
 * category, the trailer id at this position and a source page code. An item whose movie_status_int
 * is 0 opens the error screen instead, with the category and trailer id, and finishes the preview
 * activity.
 */
package cn.belrafen.cinema.activity.splendidpreview;

import android.content.Intent;
import android.view.View;

import cn.belrafen.cinema.activity.classify.ClassifyErrorActivity;
import cn.belrafen.cinema.activity.moviedetail.MovieDetailAndCommentActivity;
import cn.belrafen.cinema.entity.renew.RenewCategoryDetail;

class DetailClickListener implements View.OnClickListener {
    DetailClickListener(SplendidPreviewActivity.PreviewAdapter previewAdapter, RenewCategoryDetail renewCategoryDetail, int i) {
        this.adapter = previewAdapter;
        this.detail = renewCategoryDetail;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        // 0: content no longer exists
        if (detail.movie_status_int == 0) {
            Intent intent = new Intent(adapter.activity, ClassifyErrorActivity.class);
            intent.putExtra("CATEGORY_ID", adapter.activity.categoryId);
            // position must be valid for movieList here, or get throws.
            intent.putExtra("MOVIE_ID", adapter.activity.movieList.get(position).trailler_id);
            adapter.activity.startActivity(intent);
            adapter.activity.finish();
        } else {
            Intent intent = new Intent(adapter.activity, MovieDetailAndCommentActivity.class);
            // Put as an Integer extra, so the detail page must read this key as an int.
            intent.putExtra("MOVIE_ID", Integer.valueOf(detail.movie_id));
            intent.putExtra("MOVIE_TYPE", detail.movie_type);
            intent.putExtra("CATEGORY_ID", adapter.activity.categoryId);
            intent.putExtra("FROM_SPLENDID_MOVIE_ID", adapter.activity.movieList.get(position).trailler_id);
            intent.putExtra("FROM_PAGE_CODE", "X3");
            adapter.activity.startActivity(intent);
        }
    }

    final SplendidPreviewActivity.PreviewAdapter adapter;
    final RenewCategoryDetail detail;
    final int position;
}
