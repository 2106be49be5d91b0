/*
 * Handles the pay dialog of the horizontal player: buying, cancelling, or entering one of three
 * paths chosen by a type string. buy and cancel both dismiss activity.seedTypeDialog first. buy
 * then reads the movie detail held by DataTransferStation and asks the activity to create an
 * exchange order for its goods key, while cancel resumes playback if it was paused. enter opens
 * the comment picker, the renew screen, or a web pay page.
 */
package cn.belrafen.cinema.activity.videoplay;

import android.content.Intent;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.commentchoosemovie.CommentChooseMovieActivity;
import cn.belrafen.cinema.activity.renew.RenewActivity;
import cn.belrafen.cinema.activity.renew.view.GetPumpkinSeedTypeDialog;
import cn.belrafen.cinema.activity.web.PayWebActivity;
import cn.belrafen.cinema.entity.videodetail.MovieDetailEntity;
import cn.belrafen.cinema.pumpkinplayer.service.DataTransferStation;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;
import com.belrafen.vcinemalibrary.utils.SPUtils;

/**
 * 旧版水平播放器的付费弹窗事件监听。
 */
class HorizontalSeedDialogListener implements GetPumpkinSeedTypeDialog.OnClickListener {
    final HorizontalActivityNewPlayer activity;

    HorizontalSeedDialogListener(HorizontalActivityNewPlayer activity) {
        this.activity = activity;
    }

    @Override
    public void buy() {
        activity.seedTypeDialog.dismiss();
        MovieDetailEntity entity= DataTransferStation.getInstance().getMovieDetail();
        if (entity==null){
            ToastUtil.showToast(R.string.text_wrong_data,2000);
            // A missing detail is reported to the error collector as a custom NullPointerException
            // instead of being thrown, so the dialog closes and only a toast appears.
            ExceptionErrorCollectManager.getInstance().collectError(new NullPointerException(" custom ex : entity == null"));
            return;
        }
        activity.createExchangeOrder(entity.goods_key);
    }

    @Override
    public void cancel() {
        VCLogGlobal.getInstance().setActionLog("B46");
        activity.seedTypeDialog.dismiss();
        activity.resumeIfPaused();
    }

    @Override
    public void enter(String type) {
        // Types other than these three do nothing; a null type throws, since a String switch calls
        // hashCode on it.
        switch (type) {
            case "criticism": {
                VCLogGlobal.getInstance().setActionLog("B44");
                activity.startActivity(new Intent(activity, CommentChooseMovieActivity.class));
                break;
            }
            case "movie": {
                VCLogGlobal.getInstance().setActionLog("B45");
                // CLEAR_TOP reuses an existing RenewActivity in the task and drops the activities
                // above it; the player is released before finish so playback stops with the
                // screen.
                activity.startActivity(new Intent(activity, RenewActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                activity.closePlayerAndRelease();
                activity.finish();
                break;
            }
            case "pay": {
                VCLogGlobal.getInstance().setActionLog("B43");
                // The H5 pay address comes from saved preferences under this key and reaches
                // PayWebActivity as PAY_H5_URL.
                String url = SPUtils.getInstance().getString("H5_ANDROID_NEW_PAY_URL");
                activity.startActivity(new Intent(activity, PayWebActivity.class).putExtra("PAY_H5_URL", url));
                break;
            }
        }

    }
}
