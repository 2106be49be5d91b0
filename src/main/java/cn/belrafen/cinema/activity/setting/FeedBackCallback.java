/*
 * Handles the reply to a feedback submission from FeedBackActivity. A failure or network error
 * dismisses the progress dialog, cancels any current ToastUtil toast and shows the error text in a
 * short toast. Success shows a 2-second thank-you toast, empties the activity's collected tag
 * text, counts the submission in saved storage and closes the activity.
 */
package cn.belrafen.cinema.activity.setting;

import android.widget.Toast;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.common.ResponseEntity;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.utils.ToastUtil;

import com.belrafen.vcinemalibrary.utils.SPUtils;

class FeedBackCallback extends ObserverCallback<ResponseEntity> {
          final FeedBackActivity activity;

          FeedBackCallback(FeedBackActivity activity) {
                        super();
                        this.activity = activity;
          }

          @Override
          public void onFailed(String errMsg) {
                        activity.dismissProgressDialog();
                        ToastUtil.cancelToast();
                        Toast.makeText(activity, errMsg, Toast.LENGTH_SHORT).show();
          }

          @Override
          public void onNetError(String errMsg) {
                        // A network error is treated exactly like a server failure, with the same
                        // dialog dismissal and error toast.
                        onFailed(errMsg);
          }

          @Override
          public void onSuccess(ResponseEntity entity) {
                        ToastUtil.cancelToast();
                        ToastUtil.showToast(R.string.feedback_submit_successd, 2000);

                        activity.submitContent = "";
                        // When the stored count reads 0, the current time is saved as the first
                        // feedback time. For example, 0 becomes 1 with the time saved, and then 1
                        // becomes 2 while the saved time stays.
                        int feedbackcount = SPUtils.getInstance().getInt("feedbackcount");
                        if (feedbackcount == 0) {
                                      SPUtils.getInstance().saveLong("feedbacktime",System.currentTimeMillis());
                        }
                        feedbackcount = feedbackcount + 1;
                        SPUtils.getInstance().saveInt("feedbackcount", feedbackcount);
                        activity.dismissProgressDialog();
                        activity.finish();
          }
}
