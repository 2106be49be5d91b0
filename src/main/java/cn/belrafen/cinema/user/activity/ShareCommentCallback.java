/*
 * Receives the share link template fetched for one comment, fills in its placeholders and opens
 * the share dialog. Each angle-bracket token is replaced with the signed-in user, movie, comment,
 * channel, device id, device info, app version and platform values. The poster URL gets a width of
 * one third of the screen and a 16:9 height. After the dialog is shown, it starts share
 * observation on the activity and registers a ShareResultListener that reports the share for the
 * position stored here.
 */
package cn.belrafen.cinema.user.activity;

import android.text.TextUtils;

import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.user.bean.MyMovieCommentBean;
import cn.belrafen.cinema.utils.UMShareUtils;

import com.belrafen.vcinemalibrary.cinemacommon.PumpkinParameters;
import com.belrafen.vcinemalibrary.singleton.PumpkinManager;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.DeviceUtils;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

final class ShareCommentCallback implements RequestManager.CommentShareListener {
    final BaseMovieCommentsActivity activity;
    final MyMovieCommentBean.ContentBean bean;
    final int position;

    ShareCommentCallback(final BaseMovieCommentsActivity baseMovieCommentsActivity, final MyMovieCommentBean.ContentBean contentBean, final int i) {
        super();
        this.activity = baseMovieCommentsActivity;
        this.bean = contentBean;
        this.position = i;
    }

    @Override
    public void onResult(String linkMovieUrl) {
        // An empty or null link does nothing: no dialog and no message.
        if (!TextUtils.isEmpty(linkMovieUrl)) {
            String channelNoStr = AppUtil.getChannelNo(PumpkinManager.mContext);
            String deviceIdStr = UserInfoGlobal.getInstance().getmDeviceId();
            String deviceInfoStr = DeviceUtils.getDeviceInfo();
            String phone_version = AppUtil.getVersion(PumpkinManager.mContext);
            // String.replace swaps every occurrence of a token, and a token missing from the
            // template is simply skipped.
            linkMovieUrl = linkMovieUrl.replace("<user_id>", UserInfoGlobal.getInstance().getUserId() + "");
            linkMovieUrl = linkMovieUrl.replace("<movie_id>", bean.getMovieId() + "");
            linkMovieUrl = linkMovieUrl.replace("<comment_id>", bean.get_id());
            linkMovieUrl = linkMovieUrl.replace("<channel>", channelNoStr);
            linkMovieUrl = linkMovieUrl.replace("<device_id>", deviceIdStr);
            linkMovieUrl = linkMovieUrl.replace("<device_info>", deviceInfoStr);
            linkMovieUrl = linkMovieUrl.replace("<app_version>", phone_version);
            linkMovieUrl = linkMovieUrl.replace("<platform>", "" + PumpkinParameters.platform);
            linkMovieUrl = linkMovieUrl.replace("<platform_name>", "APH");
            MyMovieCommentBean.ContentBean finalBean = bean;
            String FinalPathString = finalBean.getMoviePicStr();
            // For example, a screen 1080 pixels wide gives a width of 360 and a height of 360 * 9
            // / 16 = 202 after integer division.
            int width = (ScreenUtils.getScreenWidth(activity) / 3);
            int heigth = width * 9 / 16;
            FinalPathString = FinalPathString.replace("<width>", width + "");
            FinalPathString = FinalPathString.replace("<height>", heigth + "");
            if (TextUtils.isEmpty(FinalPathString)) {
                FinalPathString = finalBean.getMoviePicStr();
                FinalPathString = FinalPathString.replace("<width>", 80 + "");
                FinalPathString = FinalPathString.replace("<height>", 80 + "");
            }
            // The last two dialog arguments are fixed at "0" and 0.
            UMShareUtils.showCommentShareDiaolog(activity, linkMovieUrl, FinalPathString, finalBean.getUserNameStr(), finalBean.getMovieNameStr(), finalBean.getCommentContent(), 0 + "", 0);
            activity.startObserveWxShare();
            // This listener reports the position captured when the share was requested, while the
            // WeChat path in the activity uses actionPosition.
            UMShareUtils.setOnUMShareResultListener(new ShareResultListener(this));
        }
    }
}
