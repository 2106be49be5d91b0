/*
 * Copies each rating change from the feedback rating bar into FeedBackActivity.level, cutting off
 * any fraction, so 3.5 stars is stored as 3; every change is also logged.
 */
package cn.belrafen.cinema.activity.setting;

import cn.belrafen.cinema.view.MyRatingBar;

import com.belrafen.vcinemalibrary.utils.PkLog;

class RatingChangeListener implements MyRatingBar.OnRatingChangeListener {
          final FeedBackActivity activity;

          RatingChangeListener(FeedBackActivity feedBackActivity) {
                        this.activity = feedBackActivity;
          }

          @Override
          public void onRatingChange(float ratingCount) {
                        PkLog.d("RatingBar", "RatingBar-Count=" + ratingCount);
                        activity.level = (int) ratingCount;
          }
}
