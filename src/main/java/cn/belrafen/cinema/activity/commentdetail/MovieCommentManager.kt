/*
 * Converts four different comment entity shapes into one ShareCommentCommonBean and runs the
 * comment share flow from that bean. showShareDialog rejects comments that have not passed review
 * and reports the share. It then fetches a templated share URL and fills its placeholders with
 * user, movie, device and app values. Next it picks a cover image sized from the screen width, and
 * opens the share dialog once the configuration check succeeds. The fetched URL is also written to
 * PumpkinAppGlobal.shareCoverH5Url, which getShareH5Link reads while building the cover entity, so
 * that write has to happen before the dialog is built.
 */
package cn.belrafen.cinema.activity.commentdetail

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.commentdetail.entity.ShareCommentCommonBean
import cn.belrafen.cinema.entity.reportlog.CommonReportRepository
import cn.belrafen.cinema.entity.reportlog.logenum.MovieCommentPageEnum
import cn.belrafen.cinema.network.RequestManager
import cn.belrafen.cinema.network.RequestManagerUtil
import cn.belrafen.cinema.user.bean.MyMovieCommentBean
import cn.belrafen.cinema.utils.UMShareUtils
import cn.belrafen.cinema.utils.extension.appendUrlArguments
import cn.belrafen.cinema.utils.singleton.PumpkinAppGlobal
import com.welrafen.api.connect.entity.HomeMovieCommentEntity
import com.welrafen.api.connect.entity.MovieCommentEntity
import com.welrafen.api.connect.entity.NewCommentDetailBean
import com.welrafen.api.connect.entity.ShareMovieCoverEntity
import com.belrafen.vcinemalibrary.cinemacommon.PumpkinParameters
import com.belrafen.vcinemalibrary.singleton.PumpkinManager
import com.belrafen.vcinemalibrary.utils.AppUtil
import com.belrafen.vcinemalibrary.utils.DeviceUtils
import com.belrafen.vcinemalibrary.utils.NetworkUtil
import com.belrafen.vcinemalibrary.utils.ScreenUtils
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

/**
 * 影评管理类
 */

object MovieCommentManager {

    /**
     * Maps a home-feed comment to the common bean by position, so the argument order must match
     * the constructor exactly. userId and movieId become strings, and a null input returns null.
     */
    @JvmStatic
    fun covertToShareCommentCommonBean(homeEntity: HomeMovieCommentEntity?): ShareCommentCommonBean? {
        if (homeEntity == null) return null
        return ShareCommentCommonBean(
            homeEntity.userId.toString(),
            homeEntity.movieId.toString(),
            homeEntity._id,
            homeEntity.moviePicStr,
            homeEntity.userPic,
            homeEntity.userNameStr,
            homeEntity.movieNameStr,
            homeEntity.movie_horizontal_img,
            homeEntity.movie_year,
            homeEntity.movie_country,
            homeEntity.movie_category,
            homeEntity.createDateStr,
            homeEntity.commentContent,
            homeEntity.userGender,
            homeEntity.widgetUrl,
            homeEntity.isAudit
        )
    }

    /**
     * Same positional mapping for an entry from the user's own comment list, whose fields share
     * the home entity's names.
     */
    @JvmStatic
    fun covertToShareCommentCommonBean(contentBean: MyMovieCommentBean.ContentBean?): ShareCommentCommonBean? {
        if (contentBean == null) return null
        return ShareCommentCommonBean(
            contentBean.userId.toString(),
            contentBean.movieId.toString(),
            contentBean._id,
            contentBean.moviePicStr,
            contentBean.userPic,
            contentBean.userNameStr,
            contentBean.movieNameStr,
            contentBean.movie_horizontal_img,
            contentBean.movie_year,
            contentBean.movie_country,
            contentBean.movie_category,
            contentBean.createDateStr,
            contentBean.commentContent,
            contentBean.userGender,
            contentBean.widgetUrl,
            contentBean.isAudit
        )
    }

    /**
     * MovieCommentEntity nests its user and movie data, and the safe calls mean a missing user or
     * movie sets every field taken from it to null instead of throwing. isAudit is read through a
     * method here, not a property.
     */
    @JvmStatic
    fun covertToShareCommentCommonBean(entity: MovieCommentEntity?): ShareCommentCommonBean? {
        if (entity == null) return null
        return ShareCommentCommonBean(
            entity.user?.user_id?.toString(),
            entity.movie?.movie_id?.toString(),
            entity.comment_id,
            entity.movie?.movie_poster,
            entity.user?.avatar_url,
            entity.user?.user_name,
            entity.movie?.movie_name,
            entity.movie?.movie_horizontal_img,
            entity.movie?.movie_year,
            entity.movie?.movie_country,
            entity.movie?.movie_category,
            entity.created_at,
            entity.comment_content,
            entity.user?.user_gender,
            entity.user?.widget_url,
            entity.isAudit()
        )
    }

    /**
     * Same mapping as the MovieCommentEntity overload, but user and movie are read into locals
     * once and reused for each field.
     */
    @JvmStatic
    fun covertToShareCommentCommonBean(detail: NewCommentDetailBean?): ShareCommentCommonBean? {
        if (detail == null) return null
        val user = detail.user
        val movie = detail.movie
        return ShareCommentCommonBean(
            user?.user_id?.toString(),
            movie?.movie_id?.toString(),
            detail.comment_id,
            movie?.movie_poster,
            user?.avatar_url,
            user?.user_name,
            movie?.movie_name,
            movie?.movie_horizontal_img,
            movie?.movie_year,
            movie?.movie_country,
            movie?.movie_category,
            detail.created_at,
            detail.comment_content,
            user?.user_gender,
            detail.user?.widget_url,
            detail.isAudit
        )
    }

    /**
     * 获取影评Wap链接
     */
    fun getShareH5Link(link: String?, commentId: String?, movieId: String?): String? =
        link?.appendUrlArguments(hashMapOf("movie_id" to (movieId  ?: ""), "comment_id" to (commentId ?: ""), "user_id" to UserInfoGlobal.getInstance().userId.toString()))

    /**
     * 点击评论分享
     */
    fun showShareDialog(context: FragmentActivity?, shareCommentBean: ShareCommentCommonBean?,
                        type: Int, pageEnum: MovieCommentPageEnum?,
                        resultCallback: UMShareUtils.OnUMShareResultListener? = null) {
        // Returns silently with no toast when there is no activity, the activity is finishing, or
        // there is no bean, so no dialog is ever attached to a closing screen.
        if (context == null || context.isFinishing || shareCommentBean == null) return
        // A comment still under review only gets the "审核中" toast for 3000 ms. Nothing is reported
        // or requested for it.
        if (!shareCommentBean.isAudit) {
            ToastUtil.showToast(
                "审核中", 3000
            )
            return
        }
        // 分享收集事件 接口请求收集
        RequestManager.reportShare(shareCommentBean.commentId, type)
        // The reportShare call above is sent even when offline. Only the click report and the
        // share URL request depend on the network check.
        if (NetworkUtil.isNetworkAvailable(context)) {
            if (pageEnum != null) {
                // The click report is only sent when a page enum is given. The same enum, possibly
                // null, is still passed on to the dialog.
                CommonReportRepository.reportCommentClickShare(pageEnum, shareCommentBean.commentId, UserInfoGlobal.getInstance().userId.toString())
            }
            RequestManager.getCommentShareUrl(shareCommentBean.movieId,
                shareCommentBean.commentId,
                object : RequestManager.CommentShareListener {
                    // If the returned URL is empty, nothing further happens: no dialog appears and
                    // no error toast is shown.
                    override fun onResult(linkMovieUrl: String) {
                        if (!TextUtils.isEmpty(linkMovieUrl)) {//请求成功
                            // Stored globally before the dialog is built because getShareH5Link
                            // inside confIsOk reads this field, not the local parameter.
                            PumpkinAppGlobal.shareCoverH5Url = linkMovieUrl
                            val companyNo =
                                AppUtil.getChannelNo(PumpkinManager.mContext) // 渠道(公司)号
                            val device_id = UserInfoGlobal.getInstance().getmDeviceId()// 设备号
                            val device_info = DeviceUtils.getDeviceInfo() // 设备型号
                            val app_version = AppUtil.getVersion(PumpkinManager.mContext) // app版本
                            // Fills each placeholder in the returned template. userId and movieId
                            // go through string templates, so a null becomes the text "null",
                            // while a null commentId becomes an empty string. "<platform>"
                            // includes its closing bracket, so it does not touch
                            // "<platform_name>".
                            val lineUrl = linkMovieUrl.replace("<user_id>",
                                "${shareCommentBean.userId}")
                                .replace("<movie_id>", "${shareCommentBean.movieId}")
                                .replace("<comment_id>", shareCommentBean.commentId ?: "")
                                .replace("<channel>", companyNo).replace("<device_id>", device_id)
                                .replace("<device_info>", device_info)
                                .replace("<app_version>", app_version).replace("<platform>",
                                    PumpkinParameters.platform.toString())
                                .replace("<platform_name>", "APH")
                            val screenWidth =
                                ScreenUtils.getScreenWidth(context)
                            // The share thumbnail is a third of the screen width, with a 16:9
                            // height. For example, a 1080 px screen gives w = 360 and h = 360*9/16
                            // = 202, because integer division drops the .5.
                            val w: Int = screenWidth / 3
                            val h: Int = w * 9 / 16
                            // Poster URL with its size placeholders replaced. It is null when the
                            // bean has no poster.
                            var imageUrl = shareCommentBean.moviePoster?.replace("<width>", w.toString() + "")
                                ?.replace("<height>", h.toString() + "")
                            // When the poster result is non-empty it is rebuilt with the same
                            // values. Otherwise the avatar is used at a fixed 80 by 80. If the
                            // avatar is empty too, imageUrl keeps the empty or null poster result.
                            if (!TextUtils.isEmpty(imageUrl)) {// 默认海报为空的话先用用户头像（80*80）
                                imageUrl = shareCommentBean.moviePoster?.replace(
                                    "<width>", w.toString())?.replace("<height>", h.toString())
                            } else if (!TextUtils.isEmpty(shareCommentBean.avatarUrl)) {
                                imageUrl = shareCommentBean.avatarUrl?.replace("<width>", "80")
                                    ?.replace("<height>", "80")
                            }
                            // The dialog is only shown after the configuration check reports
                            // success. In the failure branch the share silently stops.
                            RequestManagerUtil.ConfIsOk(object : RequestManagerUtil.ConfIsOkListener {
                                override fun confIsOk() {
                                    // 点击分享弹框
                                    UMShareUtils.showMovieCommentShareDialog(context,
                                        lineUrl,
                                        imageUrl, shareCommentBean.userName, shareCommentBean.movieName,
                                        shareCommentBean.commentContent, "0", 0,
                                        ShareMovieCoverEntity(
                                            shareCommentBean.movieHorizontalImg,
                                            shareCommentBean.movieYear,
                                            shareCommentBean.movieCountry,
                                            shareCommentBean.movieCategory,
                                            shareCommentBean.avatarUrl,
                                            shareCommentBean.createdAt,
                                            shareCommentBean.commentContent,
                                            shareCommentBean.userName,
                                            getShareH5Link(PumpkinAppGlobal.shareCoverH5Url, shareCommentBean.commentId, shareCommentBean.movieId),
                                            shareCommentBean.userGender,
                                            shareCommentBean.widgetUrl
                                        ), shareCommentBean.commentId, pageEnum
                                    )
                                    // The result listener is registered after the dialog is shown,
                                    // and it forwards to the optional caller callback, so a null
                                    // resultCallback simply ignores the share result.
                                    UMShareUtils.setOnUMShareResultListener { resultCallback?.onUMResult() }
                                }

                                override fun confFailed() {}
                            })
                        }
                    }
                })
        } else {
            // Offline case: only the network error toast is shown, for 2000 ms, and no share URL
            // is requested.
            ToastUtil.showToast(R.string.net_error_check_net, 2000)
        }
    }
}
