/*
 * Opens the movie detail screen when a movie in a profile's horizontal category row is tapped,
 * then records an action log keyed by that row's category. Movie fields come from info and
 * category fields come from entity.
 */
package cn.belrafen.cinema.activity;

import cn.belrafen.cinema.activity.other.OtherHomepageActivity;
import android.content.Intent;

import cn.belrafen.cinema.activity.moviedetail.MovieDetailAndCommentActivity;
import cn.belrafen.cinema.entity.commentchoosemovie.CommentChooseMovieEntity;
import cn.belrafen.cinema.entity.commentchoosemovie.CommentChooseMovieInfo;
import cn.belrafen.cinema.user.adapter.FriendInfoMovieAdapter;
import cn.belrafen.cinema.user.adapter.FriendInfoMovieHorizontalAdapter;
import cn.belrafen.cinema.vclog.VCLogGlobal;

class FriendsInfoSubItemClickListener implements FriendInfoMovieAdapter.OnSubItemClickListener {

    final OtherHomepageActivity activity;

    FriendsInfoSubItemClickListener(OtherHomepageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubItemClick(final FriendInfoMovieHorizontalAdapter adapter,
                               final CommentChooseMovieInfo info,
                               final CommentChooseMovieEntity entity) {
        Intent friendInfoActivity = new Intent(activity, MovieDetailAndCommentActivity.class);
        friendInfoActivity.putExtra("MOVIE_ID", info.movie_id);
        friendInfoActivity.putExtra("MOVIE_TYPE", info.movie_type);
        // The pairs are CATEGORY_ID with category_type, CATEGORY_PAGE_TYPE with category_name, and
        // CATEGORY_OUTSIDE_ID with category_id. The detail screen reads them under these keys.
        friendInfoActivity.putExtra("CATEGORY_ID", entity.category_type);
        friendInfoActivity.putExtra("CATEGORY_PAGE_TYPE", entity.category_name);
        friendInfoActivity.putExtra("CATEGORY_OUTSIDE_ID", entity.category_id);
        // FROM_PAGE_CODE carries the fixed string JPUSH for every tap from this row.
        friendInfoActivity.putExtra("FROM_PAGE_CODE", "JPUSH");
        friendInfoActivity.putExtra("MOVIE_POSITION", info.movie_index);
        activity.startActivity(friendInfoActivity);

        /** VC-LOG 打点 */
        String categoryId = entity.category_id;
        // The detail screen has already started, so a null category id only skips logging. A
        // switch on a null String would throw NullPointerException.
        if (categoryId == null) {
            return;
        }

        // Three ids map to log prefixes followed by the movie id: collection to QT1, like to QT2,
        // play_record to QT3. For example, collection with movie 42 logs QT1|42. Any other id logs
        // nothing.
        switch (categoryId) {
            case "collection":
                VCLogGlobal
                        .getInstance()
                        .setActionLog(
                                "QT1|" + info.movie_id
                        );
                break;
            case "play_record":
                VCLogGlobal
                        .getInstance()
                        .setActionLog(
                                "QT3|" + info.movie_id
                        );
                break;
            case "like":
                VCLogGlobal
                        .getInstance()
                        .setActionLog(
                                "QT2|" + info.movie_id
                        );
                break;
        }
    }
}
