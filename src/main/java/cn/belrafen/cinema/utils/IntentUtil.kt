/*
 * Central navigation for the app. Each jump method builds an Intent for one screen, another app or
 * a system action, fills its extras, and starts it through the private start helper, most often by
 * way of open. start returns false for a null context, adds FLAG_ACTIVITY_NEW_TASK when the
 * context is not an Activity, and turns ActivityNotFoundException into false instead of a crash.
 * The extra keys written here are the contract with each target screen, so a renamed key silently
 * loses that value. Loose ids arrive as Any? or String and are turned into Int by toIntOr, with a
 * default. jumpPlayer also writes PumpkinAppGlobal before launching.
 */
package cn.belrafen.cinema.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.result.ActivityResultLauncher
import java.io.File
import java.io.Serializable

import cn.belrafen.cinema.activity.AccountUnderPassWordActivity
import cn.belrafen.cinema.activity.AccountUnderPassWordSmsActivity
import cn.belrafen.cinema.activity.PASSWORD_SETTING_SUCCESS
import cn.belrafen.cinema.activity.TopMessageSettingActivity
import cn.belrafen.cinema.activity.CommentSearchMovieActivity
import cn.belrafen.cinema.activity.DeviceManagerActivity
import cn.belrafen.cinema.activity.nearbypeople.activity.SelectLocationActivity
import cn.belrafen.cinema.activity.PersonalCenterSettingActivity
import cn.belrafen.cinema.activity.RemoteControlActivity
import cn.belrafen.cinema.activity.TagSearchActivity
import cn.belrafen.cinema.activity.aiAssistant.AiAssistantGroupChatFriendActivity
import cn.belrafen.cinema.activity.aiAssistant.AiAssistantGroupChatInformationActivity
import cn.belrafen.cinema.activity.aiAssistant.AiAssistantGroupChatKickOutActivity
import cn.belrafen.cinema.activity.aiAssistant.AiAssistantGroupChatListActivity
import cn.belrafen.cinema.activity.ar_device.ARDeviceChangeHomeLayoutActivity
import cn.belrafen.cinema.activity.ar_device.ARDeviceDownloadActivity
import cn.belrafen.cinema.activity.ar_device.ARDeviceManualPairActivity
import cn.belrafen.cinema.activity.ar_device.ARDeviceNearbyDeviceActivity
import cn.belrafen.cinema.activity.ar_device.ARDeviceOtherDeviceActivity
import cn.belrafen.cinema.activity.ar_device.ARDevicePairSuccessActivity
import cn.belrafen.cinema.activity.ar_device.ARDeviceSecurityActivity
import cn.belrafen.cinema.activity.ar_device.ARDeviceWiFiListActivity
import cn.belrafen.cinema.activity.ar_device.ARDownloadedEpisodeActivity
import cn.belrafen.cinema.activity.ar_device.ARDownloadedSeasonActivity
import cn.belrafen.cinema.activity.classify.ClassifyErrorActivity
import cn.belrafen.cinema.activity.clouddisk.CloudDiskHomeActivity
import cn.belrafen.cinema.activity.clouddisk.CloudDiskMyRewardListActivity
import cn.belrafen.cinema.activity.clouddisk.CloudDiskNewsCircleActivity
import cn.belrafen.cinema.activity.clouddisk.CloudDiskNewsCirclePublishActivity
import cn.belrafen.cinema.activity.clouddisk.CloudDiskNewsCircleSelectActivity
import cn.belrafen.cinema.activity.clouddisk.CloudPlayHistoryActivity
import cn.belrafen.cinema.activity.clouddisk.FriendCloudDiskShareSearchActivity
import cn.belrafen.cinema.activity.clouddisk.MyFollowListActivity
import cn.belrafen.cinema.activity.commentfilm.IssueCommentActivity
import cn.belrafen.cinema.activity.filmexperience.FilmExperienceDetailActivity
import cn.belrafen.cinema.activity.loverfriends.LoverFriendsActivity
import cn.belrafen.cinema.activity.movie_person.BottomDialogActivity
import cn.belrafen.cinema.activity.movie_person.FullListPlayerActivity
import cn.belrafen.cinema.activity.moviedetail.VideoListActivity
import cn.belrafen.cinema.activity.pds.ui.MyFilesActivity
import cn.belrafen.cinema.activity.pds.ui.PdsTaskActivity
import cn.belrafen.cinema.activity.pds.ui.search.FileSearchActivity
import cn.belrafen.cinema.activity.photo.view.PhotoMediaSelectActivity
import cn.belrafen.cinema.activity.privacy.PrivacyRulesActivity
import cn.belrafen.cinema.activity.privtecinema.ReportPvtLiveActivity
import cn.belrafen.cinema.activity.renew.RenewActivity
import cn.belrafen.cinema.activity.report.ReportActivity
import cn.belrafen.cinema.activity.splendid.SplendidPreviewActivity
import cn.belrafen.cinema.activity.unfluencyrepair.DiagnosisProcessActivity
import cn.belrafen.cinema.activity.unfluencyrepair.RepairFailActivity
import cn.belrafen.cinema.activity.unfluencyrepair.RepairSuccessActivity
import cn.belrafen.cinema.activity.videoplay.CloudDiskPlayer
import cn.belrafen.cinema.activity.videoplay.DiagnosisProcessPlayActivity
import cn.belrafen.cinema.activity.videoplay.FriendImageLimitActivity
import cn.belrafen.cinema.activity.clouddisk.entity.JumpSharePreviewFileEntity
import cn.belrafen.cinema.activity.clouddisk.util.CloudDiskUserInfoUtil
import cn.belrafen.cinema.entity.VideoNarrateResultEntity
import cn.belrafen.cinema.entity.diagnosisinfo.UploadDiagnosisResult
import cn.belrafen.cinema.router.activity.RouterActivity
import cn.belrafen.cinema.ticket.MovieTicketStubsDetailActivity
import cn.belrafen.cinema.user.activity.like.MovieLikeActivity
import cn.belrafen.data.BleDevice
import com.belrafen.vcinemalibrary.notice.control.PumpkinRouterProtocolParser
import android.os.Parcelable
import androidx.core.content.FileProvider
import cn.belrafen.cinema.activity.FragmentTestActivity
import cn.belrafen.cinema.activity.TestActivity
import cn.belrafen.cinema.activity.KEY_IS_FROM_LOGIN
import cn.belrafen.cinema.activity.KEY_IS_FROM_PRIVACY
import cn.belrafen.cinema.activity.HaveBuyMovieActivity
import cn.belrafen.cinema.activity.MyFansActivity
import cn.belrafen.cinema.activity.MyFollowActivity
import cn.belrafen.cinema.activity.MyLevelActivity
import cn.belrafen.cinema.activity.MyMovieCommentsActivity
import cn.belrafen.cinema.activity.PumpkinSpeedDetailActivity
import cn.belrafen.cinema.activity.MyWantMovieActivity
import cn.belrafen.cinema.activity.PersonCenterActivity
import cn.belrafen.cinema.activity.PrevueListActivity
import cn.belrafen.cinema.activity.PumpkinHallActivity
import cn.belrafen.cinema.activity.PumpkinLaboratoryActivity
import cn.belrafen.cinema.activity.TeenagerActivity
import cn.belrafen.cinema.activity.UserOverDateJumpRemindActivity
import cn.belrafen.cinema.activity.VideoNarrateDetailActivity
import cn.belrafen.cinema.activity.aiAssistant.AiAssistantActivity
import cn.belrafen.cinema.activity.aiAssistant.AiAssistantGroupChatActivity
import cn.belrafen.cinema.activity.aiAssistant.AiAssistantGroupListActivity
import cn.belrafen.cinema.activity.ar_device.ARDeviceInfoActivity
import cn.belrafen.cinema.activity.ar_device.ARDevicePreparePairActivity
import cn.belrafen.cinema.activity.classify.MovieClassifyActivity
import cn.belrafen.cinema.activity.clouddisk.CloudDiskNewsCircleDetailActivity
import cn.belrafen.cinema.activity.clouddisk.FriendCloudDiskActivity
import cn.belrafen.cinema.activity.clouddisk.FriendCloudDiskShareChildFileListActivity
import cn.belrafen.cinema.activity.collect.MovieCollectActivity
import cn.belrafen.cinema.activity.commentdetail.CommentDetailActivity
import cn.belrafen.cinema.activity.commentimagepreview.CommentImagePreviewActivity
import cn.belrafen.cinema.activity.cooldrama.player.CoolDramaListPlayerActivity
import cn.belrafen.cinema.activity.cooldrama.ui.CoolDramaListActivity
import cn.belrafen.cinema.activity.cooldrama.ui.MyCoolDramaActivity
import cn.belrafen.cinema.activity.filmexperience.page.FilmExperienceActivity
import cn.belrafen.cinema.activity.history.MovieHistoryActivity
import cn.belrafen.cinema.activity.login.DetainmentActivity
import cn.belrafen.cinema.activity.login.LoginActivity
import cn.belrafen.cinema.activity.login.PasswordLoginActivity
import cn.belrafen.cinema.activity.main.MainActivity
import cn.belrafen.cinema.activity.main.core.GroupTabItem
import cn.belrafen.cinema.activity.moviecache.CacheMoviesActivity
import cn.belrafen.cinema.activity.moviedetail.MovieDetailAndCommentActivity
import cn.belrafen.cinema.activity.nearbypeople.activity.NearbyPeopleActivity
import cn.belrafen.cinema.activity.oversea.ui.OverseaSelectAreaActivity
import cn.belrafen.cinema.activity.pds.ui.search.AllFileSearchActivity
import cn.belrafen.cinema.activity.persioncenter.PersonalInformationActivity
import cn.belrafen.cinema.activity.personwidgetext.PersonWidgetShowActivity
import cn.belrafen.cinema.activity.privtecinema.PrivateLiveActivity
import cn.belrafen.cinema.activity.renew.RenewChooseLiveListActivity
import cn.belrafen.cinema.activity.search.MineHallActivity
import cn.belrafen.cinema.activity.search.MineProjectionHallActivity
import cn.belrafen.cinema.activity.search.SearchActivity
import cn.belrafen.cinema.activity.setting.AboutActivity
import cn.belrafen.cinema.activity.setting.SettingActivity
import cn.belrafen.cinema.activity.shiming.RealNameActivity
import cn.belrafen.cinema.activity.special.SpecialFilmActivity
import cn.belrafen.cinema.activity.special.SpecialFilmListActivity
import cn.belrafen.cinema.activity.ticket_stub.TicketStubActivity
import cn.belrafen.cinema.activity.videoplay.HorizontalActivityNewPlayer
import cn.belrafen.cinema.activity.web.PayWebActivity
import cn.belrafen.cinema.activity.web.WebViewActivity
import cn.belrafen.cinema.activity.CommentsHallActivity
import cn.belrafen.cinema.entity.pukpds.PdsFileUrlEntity
import cn.belrafen.cinema.pumpkinplayer.entity.InitParams
import cn.belrafen.cinema.notice.activity.ChatActivity
import cn.belrafen.cinema.notice.activity.MessageActivity
import cn.belrafen.cinema.user.activity.BlackListActivity
import cn.belrafen.cinema.user.activity.MyModalActivity
import cn.belrafen.cinema.utils.singleton.PumpkinAppGlobal
import cn.belrafen.cinema.interface_package.JumpResultListener
import com.belrafen.vcinemalibrary.notice.bean.ChatUser
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

object IntentUtil {

    /**
     * Calls context.startActivity directly rather than start, so no NEW_TASK flag is added and a
     * missing activity is not caught. The caller's context must be able to start the screen as it
     * is.
     */
    fun jumpFragmentTestActivity(context: Context) {
        val intent = Intent(context, FragmentTestActivity::class.java)
        context.startActivity(intent)
    }

    /**
     * Tells the media scanner about a saved picture so that it shows in the album.
     */
    fun notifyAlbum(context: Context, path: String?) {
        // A null or empty path returns before a File is built, so no scan broadcast is sent for
        // it.
        if (path.isNullOrEmpty()) return
        context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(File(path))))
    }

    fun jumpTestActivity(context: Context) {
        val intent = Intent(context, TestActivity::class.java)
        context.startActivity(intent)
    }


    /**
     * Starts the intent; a context that is not an Activity (the application, a service) starts it
     * in a new task.
     */
    /** Tells whether a screen was opened. */
    private fun start(context: Context?, intent: Intent): Boolean {
        // A null context gives false and starts nothing. jumpPrivateLiveActivity passes this
        // result on to its listener.
        context ?: return false
        // An Activity starts the screen in its own task. Android requires NEW_TASK when starting
        // from any other context, or startActivity throws, so the flag is added here for every
        // jump that goes through start.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // Only ActivityNotFoundException is caught; it becomes false. An example is a market:,
        // mailto: or scheme uri that no installed app handles. Other exceptions still propagate to
        // the caller.
        return try {
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Builds an explicit intent for target and runs fill on it as receiver to add extras and
     * flags, then starts it. The default fill adds nothing. The result is start's: false for a
     * null context, which returns before any Intent is created.
     */
    private fun open(context: Context?, target: Class<*>, fill: Intent.() -> Unit = {}): Boolean {
        context ?: return false
        return start(context, Intent(context, target).apply(fill))
    }

    /**
     * Parses a loose id from the value's trimmed toString, falling back to default for null, blank
     * or non-integer text. Example: " 42 " gives 42, 7L gives 7, while "4.2", 4.0 (text "4.0") and
     * null all give default.
     */
    private fun Any?.toIntOr(default: Int): Int = this?.toString()?.trim()?.toIntOrNull() ?: default

    /**
     * A user id of 0 counts as logged out. The same id is read fresh from UserInfoGlobal on every
     * call.
     */
    private fun isLoggedIn(): Boolean = UserInfoGlobal.getInstance().userId != 0

    /**
     * Joins user_id with & when the url already contains '?', otherwise with '?'. Example: for
     * user 5, "page?x=1" becomes "page?x=1&user_id=5" and "page" becomes "page?user_id=5".
     */
    private fun withUserParams(url: String): String =
        url + (if (url.contains("?")) "&" else "?") + "user_id=" + UserInfoGlobal.getInstance().userId

    /* ---------------- web pages ---------------- */

    /**
     * The in-app browser. appendUserParams adds the user id to the url; needLogin sends a logged-out
     * user to the login page instead; fromActivity names the caller for the page's back handling.
     */
    @JvmOverloads
    fun jumpToWebViewActivity(
        context: Context?, url: String?, appendUserParams: Boolean? = null,
        needLogin: Boolean? = null, fromActivity: String? = null
    ) {
        // A null or empty url opens nothing, not even the login page.
        if (url.isNullOrEmpty()) return
        // Only an explicit true asks for login; null and false both skip the check. A logged-out
        // user goes to the login page, and this url is not passed on to it.
        if (needLogin == true && !isLoggedIn()) {
            jumpLoginActivity(context)
            return
        }
        open(context, WebViewActivity::class.java) {
            // The user id is appended only when appendUserParams is exactly true. fromActivity is
            // put only when non-null.
            putExtra("WEB_H5", if (appendUserParams == true) withUserParams(url) else url)
            fromActivity?.let { putExtra("fromActivity", it) }
        }
    }

    /** A web page; an ad's page (isFromAd) tells the page it came from an ad. */
    @JvmOverloads
    fun jumpWebView(context: Context?, url: String?, isFromAd: Boolean = false) {
        // Forwards with the user-id and login options left null, so both are off. Only
        // fromActivity is set, to "AD" for an ad and left out otherwise.
        jumpToWebViewActivity(context, url, fromActivity = if (isFromAd) "AD" else null)
    }

    /** A web page; "1" in appendUserParams / needLogin turns that option on. */
    fun jumpWebView(context: Context?, url: String?, appendUserParams: String?, needLogin: String?) {
        // Only the exact string "1" turns an option on. "true", "01", null and any other value
        // leave it off.
        jumpToWebViewActivity(context, url, appendUserParams == "1", needLogin == "1")
    }

    /** The system browser. */
    fun jumpExplorer(context: Context?, url: String?) {
        if (url.isNullOrEmpty()) return
        // The uri goes to whichever app handles ACTION_VIEW for it. If no app does, start catches
        // the error and nothing opens.
        start(context, Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /** The pay page (PAY_H5_URL); isJdAutomaticPay marks the return of a JD automatic payment. */
    @JvmOverloads
    fun jumpPayActivity(context: Context?, url: String?, pageCode: String?, isJdAutomaticPay: Boolean? = null) {
        // PAY_H5_URL and FROM_PAGE_CODE are always put, nulls included. The automatic-pay flag is
        // put only when true, so the page finds it absent rather than false otherwise.
        open(context, PayWebActivity::class.java) {
            putExtra("PAY_H5_URL", url)
            putExtra("FROM_PAGE_CODE", pageCode)
            if (isJdAutomaticPay == true) putExtra("IS_JD_AUTOMATIC_PAY", true)
        }
    }

    /** The renewal pay page with the new-pay url from the config. */
    fun jumpToPayWebActivity(context: Context?) {
        // The url is read from SPUtils under H5_ANDROID_NEW_PAY_URL at each call, and the page
        // code is null.
        jumpPayActivity(context, com.belrafen.vcinemalibrary.utils.SPUtils.getInstance().getString("H5_ANDROID_NEW_PAY_URL"), null)
    }

    /* ---------------- main, login, splash ---------------- */

    fun jumpMainActivity(context: Context?) {
        open(context, MainActivity::class.java)
    }

    /**
     * The main screen on top of a cleared stack; tabIndex (TO_KEY) picks a tab, -1 keeps the
     * current one. fromLogin clears the whole task, as after a login.
     */
    @JvmOverloads
    fun jumpMainActivityClearTop(context: Context?, fromLogin: Boolean, tabIndex: Int = -1) {
        // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward, closing the screens
        // above it. When it ends up on top, the intent is delivered to it instead of a new
        // instance being created.
        open(context, MainActivity::class.java) {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            // After login, NEW_TASK plus CLEAR_TASK empties the whole task first, so MainActivity
            // becomes its only screen.
            if (fromLogin) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            putExtra("TO_KEY", tabIndex)
        }
    }

    /** The main screen on the tab at this index (TO_KEY). */
    fun jumpMainActivityToPage(context: Context?, tabIndex: Int) {
        // A jump without the login flags, so the task is kept and only the screens above
        // MainActivity are closed.
        jumpMainActivityClearTop(context, false, tabIndex)
    }

    /** The main screen, back from the teenager-mode settings: 1 on the first tab after turning it on, 0 after off. */
    fun jumpToMain(context: Context?, mode: Int) {
        open(context, MainActivity::class.java) {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            // Mode 1 maps to tab 0. Every other mode, not only 0, maps to -1. The task is cleared
            // in both cases.
            putExtra("TO_KEY", if (mode == 1) 0 else -1)
        }
    }

    /** The main screen on the tab of this group (its index in the current tab set). */
    fun jumpHomePageNew(context: Context?, group: GroupTabItem, extras: Bundle?) {
        // Unlike jumpMainActivityClearTop, this keeps the task and copies the caller's extras
        // first. TO_KEY is put after them, so any TO_KEY inside extras is replaced by group.index.
        open(context, MainActivity::class.java) {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            extras?.let { putExtras(it) }
            putExtra("TO_KEY", group.index)
        }
    }

    /** The launcher's main action, as a fresh start of the app. */
    fun jumpActionMain(context: Context?) {
        context ?: return
        // An app with no launcher activity gives a null intent, and the method returns without
        // starting anything.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
        // CLEAR_TOP closes any screens above an existing instance of the launcher activity in its
        // task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        start(context, intent)
    }

    @JvmOverloads
    fun jumpSplashActivity(context: Context?, extraMap: String? = null, isWxWake: Boolean? = null) {
        open(context, cn.belrafen.cinema.activity.splash.SplashActivity::class.java) {
            // isWxWake is only looked at when extraMap is non-null. Without extraMap, the splash
            // opens with no extras at all.
            extraMap?.let {
                putExtra("extraMap", it)
                // MainActivity opens a WeChat wake's message through jumpPage; a card without one
                // waits in ModuleJumpManager, which MainActivity runs on resume.
                if (isWxWake == true) putExtra("isWxWake", true)
            }
        }
    }

    @JvmOverloads
    fun jumpLoginActivity(context: Context?, flags: Int = 0) {
        // A flags value of 0 adds nothing. Any other value is added alongside the NEW_TASK that
        // start adds for a non-Activity context.
        open(context, LoginActivity::class.java) {
            if (flags != 0) addFlags(flags)
        }
    }

    fun jumpRealLoginActivity(context: Context?) {
        // The same call as jumpLoginActivity with its default flags of 0.
        jumpLoginActivity(context)
    }

    fun jumpPasswordLogin(context: Context?) {
        open(context, PasswordLoginActivity::class.java)
    }

    /** The phone-area picker; its choice comes back to the launcher (area_selected). */
    fun jumpToAreaSelectActivity(launcher: ActivityResultLauncher<Intent>?, context: Context?, loginType: Int) {
        // Returns without launching if the launcher or the context is null. Launching through the
        // launcher does not go through start, so no NEW_TASK flag is added and no exception is
        // caught here.
        launcher ?: return
        context ?: return
        launcher.launch(Intent(context, OverseaSelectAreaActivity::class.java).putExtra("login_type", loginType))
    }

    /* ---------------- movies ---------------- */

    /**
     * A movie's detail page. movieId and movie_type are read as numbers (MOVIE_ID, MOVIE_TYPE);
     * fromTag is the view source (CATEGORY_ID), clickIndex the position in the list
     * (MOVIE_POSITION), location the page code (FROM_PAGE_CODE).
     */
    @JvmOverloads
    fun jumpMovieDetailAndCommentActivity(
        context: Context?, movieId: Any?, movie_type: Any? = null, fromTag: String? = null,
        clickIndex: Any? = null, location: String? = null, isOpenKTPinner: Any? = null,
        isJumpAppStoreScore: Any? = null, position: Any? = null, sourceType: Any? = null,
        categoryName: Any? = null, trailerUrl: String? = null, mediaState: Any? = null,
        startPosition: Any? = null, isFromSplash: Boolean = false
    ) {
        open(context, MovieDetailAndCommentActivity::class.java) {
            // MOVIE_ID falls back to 0 and MOVIE_TYPE to -1 when a value is missing or not an
            // integer. Example: movie_type "2" gives 2, "tv" gives -1.
            putExtra("MOVIE_ID", movieId.toIntOr(0))
            putExtra("MOVIE_TYPE", movie_type.toIntOr(-1))
            // CATEGORY_ID is always put, even as null. The position is sent as text, so 3 becomes
            // "3", and it is left out when null.
            putExtra("CATEGORY_ID", fromTag)
            clickIndex?.let { putExtra("MOVIE_POSITION", it.toString()) }
            location?.let { putExtra("FROM_PAGE_CODE", it) }
            // IS_FROM_SPLASH is present only when the jump comes from the splash.
            if (isFromSplash) putExtra("IS_FROM_SPLASH", true)
        }
    }

    /** The detail page from search: fromHotSearch and initSearchResult tell the page how it was found. */
    @JvmOverloads
    fun jumpToMovieDetailAndCommentActivity(
        context: Context?, movieId: String?, movie_type: String?, categoryId: String?,
        clickIndex: Any? = null, location: String? = null, prevueStatus: Any? = null,
        pageCode: String? = null, fromHotSearch: Boolean? = null, initSearchResult: Boolean? = null,
        fromCountryAllSearch: Boolean? = null, outsideId: String? = null
    ) {
        open(context, MovieDetailAndCommentActivity::class.java) {
            // Ids use the same fallbacks as jumpMovieDetailAndCommentActivity: 0 for a bad id and
            // -1 for a bad type.
            putExtra("MOVIE_ID", movieId.toIntOr(0))
            putExtra("MOVIE_TYPE", movie_type.toIntOr(-1))
            putExtra("CATEGORY_ID", categoryId)
            // FROM_PAGE_CODE takes pageCode when set, otherwise location, and is left out when
            // both are null. Example: pageCode "A" with location "B" gives "A", and location "B"
            // alone gives "B".
            clickIndex?.let { putExtra("MOVIE_POSITION", it.toString()) }
            (pageCode ?: location)?.let { putExtra("FROM_PAGE_CODE", it) }
            // The three search flags are put only when true, so a missing key means false.
            // CATEGORY_OUTSIDE_ID is put only when an outsideId is given.
            if (fromHotSearch == true) putExtra("IS_FROM_HOT_SEARCH", true)
            if (initSearchResult == true) putExtra("IS_INIT_SEARCH_RESULT", true)
            if (fromCountryAllSearch == true) putExtra("IS_FROM_COUNTRY_ALL_SEARCH", true)
            outsideId?.let { putExtra("CATEGORY_OUTSIDE_ID", it) }
        }
    }

    /**
     * Plays a movie at once in the player: movieId, its type, the view source (CATEGORY_ID) and
     * the page code.
     */
    @JvmOverloads
    fun jumpPlayer(
        context: Context?, movieId: Int, movieType: Int, viewSource: String?,
        fromPageCode: String? = null, moviePoster: String? = null
    ) {
        // Writes the movie type, the id as text and, when given, the poster into the
        // PumpkinAppGlobal singleton before the launch. These values stay set even if the player
        // fails to open. A null poster leaves the previously stored poster in place.
        PumpkinAppGlobal.getInstance().movie_type = movieType
        PumpkinAppGlobal.getInstance().payWebMovieId = movieId.toString()
        moviePoster?.let { PumpkinAppGlobal.getInstance().payWebMovieImageUrl = it }
        val bundle = Bundle()
        bundle.putString("CATEGORY_ID", viewSource)
        bundle.putString("FROM_PAGE_CODE", fromPageCode)
        // InitParams receives the movie id and type, with its four other arguments set to 0.
        bundle.putSerializable("PLAYER_PARAMS", InitParams(movieId, 0, 0, movieType, 0, 0))
        // The whole bundle is one extra. A null view source or page code is stored in it as null.
        jumpPlayerWithBundle(context, bundle)
    }

    fun jumpPlayer(context: Context?, movieId: String?, movieType: String?, viewSource: String?, fromPageCode: String? = null) {
        // String ids use the same fallbacks as the detail page: 0 for a bad id and -1 for a bad
        // type. No poster is passed, so the stored poster is left as it was.
        jumpPlayer(context, movieId.toIntOr(0), movieType.toIntOr(-1), viewSource, fromPageCode)
    }

    /** The player with a ready bundle (PLAYER_BUNDLE_PARAMS). */
    fun jumpPlayerWithBundle(context: Context?, bundle: Bundle?) {
        // A null bundle returns before anything opens, so no PLAYER_BUNDLE_PARAMS extra is ever
        // sent as null.
        bundle ?: return
        open(context, HorizontalActivityNewPlayer::class.java) {
            putExtra("PLAYER_BUNDLE_PARAMS", bundle)
        }
    }

    /** Favourites; toReserve opens its reservations tab. */
    @JvmOverloads
    fun jumpMovieCollectActivity(context: Context?, pageCode: String?, toReserve: Boolean = false) {
        // isToReserve is always written, false by default, and the page code is put even when
        // null.
        open(context, MovieCollectActivity::class.java) {
            putExtra("FROM_PAGE_CODE", pageCode)
            putExtra("isToReserve", toReserve)
        }
    }

    fun jumpMovieHistoryActivity(context: Context?, pageCode: String?) {
        // The page code is put even when null. The same holds for the cache page below.
        open(context, MovieHistoryActivity::class.java) {
            putExtra("FROM_PAGE_CODE", pageCode)
        }
    }

    fun jumpCacheMovieActivity(context: Context?, pageCode: String?) {
        open(context, CacheMoviesActivity::class.java) {
            putExtra("FROM_PAGE_CODE", pageCode)
        }
    }

    fun jumpHaveBuyMovieActivity(context: Context?) {
        open(context, HaveBuyMovieActivity::class.java)
    }

    fun jumpMyWantMovieActivity(context: Context?) {
        open(context, MyWantMovieActivity::class.java)
    }

    /** The trailer list, as from the new-arrivals page, the privacy page or the login page. */
    @JvmOverloads
    fun jumpToPrevueListActivity(context: Context?, isFromPrivacy: Boolean = false, isFromLogin: Boolean = false) {
        // Both flags are always written, so the page receives an explicit false in the default
        // case.
        open(context, PrevueListActivity::class.java) {
            putExtra(KEY_IS_FROM_PRIVACY, isFromPrivacy)
            putExtra(KEY_IS_FROM_LOGIN, isFromLogin)
        }
    }

    /** Search for a category word. */
    fun jumpSearchCategory(context: Context?, category: String?) {
        // The category word is used as the search text, so it is searched at once. Closing on
        // clean stays off.
        jumpSearchActivity(context, category)
    }

    /** The search page; searchText is searched at once, closePageOnClean closes it on cancel. */
    @JvmOverloads
    fun jumpSearchActivity(context: Context?, searchText: String? = null, closePageOnClean: Boolean = false) {
        open(context, SearchActivity::class.java) {
            // FLAG_SEARCH_TEXT is left out when searchText is null. The close flag is always put.
            searchText?.let { putExtra("FLAG_SEARCH_TEXT", it) }
            putExtra("FLAG_CLICK_CLEAN_IS_CLOSE_PAGE", closePageOnClean)
        }
    }

    /** A special-film column; isPush tells the page it was opened from a push. */
    @JvmOverloads
    fun jumpSpecialFilmActivity(
        context: Context?, column_id: String?, column_name: String?, targetPage: String? = null,
        isPush: Boolean = false, temId: String? = null
    ) {
        // All five extras are always put, nulls included. isPush is false unless the caller passes
        // true.
        open(context, SpecialFilmActivity::class.java) {
            putExtra("column_id", column_id)
            putExtra("column_name", column_name)
            putExtra("targetPage", targetPage)
            putExtra("isPush", isPush)
            putExtra("tem_id", temId)
        }
    }

    @JvmOverloads
    fun jumpSpecialFilmListActivity(context: Context?, tem_id: String?, tem_name: String?, targetPage: String? = null) {
        // tem_id, tem_name and targetPage are all put, even as null.
        open(context, SpecialFilmListActivity::class.java) {
            putExtra("tem_id", tem_id)
            putExtra("tem_name", tem_name)
            putExtra("targetPage", targetPage)
        }
    }

    /** A narration video (ids of the video, and of the comment and reply to show). */
    @JvmOverloads
    fun jumpVideoNarrateDetailActivity(
        context: Context?, videoId: String?, commentId: String? = null, replyId: String? = null,
        pageFrom: Int = 0, viewSource: String? = null, isShouldTitle: Boolean = true
    ) {
        open(context, VideoNarrateDetailActivity::class.java) {
            // The three id keys come from Constants, while the other keys are literal strings.
            // page_from defaults to 0 and is_should_title to true.
            putExtra(Constants.VIDEO_NARRATE_VIDEO_ID, videoId)
            putExtra(Constants.VIDEO_NARRATE_COMMENT_ID, commentId)
            putExtra(Constants.VIDEO_NARRATE_REPLY_ID, replyId)
            putExtra("page_from", pageFrom)
            putExtra("view_source", viewSource)
            putExtra("is_should_title", isShouldTitle)
        }
    }

    fun jumpToCoolDramaListActivity(context: Context?) {
        open(context, CoolDramaListActivity::class.java)
    }

    fun jumpToMyCoolDramaActivity(context: Context?) {
        open(context, MyCoolDramaActivity::class.java)
    }

    /** A short drama's player, at an episode when one is named. */
    @JvmOverloads
    fun jumpToCoolDramaPlayerActivity(context: Context?, playletKey: String?, viewSource: String?, episodeKey: String? = null) {
        // sub_playlet_key is put as null when no episode is named, rather than being left out.
        open(context, CoolDramaListPlayerActivity::class.java) {
            putExtra("playlet_key", playletKey)
            putExtra("sub_playlet_key", episodeKey)
            putExtra("viewSource", viewSource)
        }
    }

    fun jumpToFilmExperienceActivity(context: Context?) {
        open(context, FilmExperienceActivity::class.java)
    }

    /* ---------------- user pages ---------------- */

    fun jumpSettingActivity(context: Context?) {
        open(context, SettingActivity::class.java)
    }

    fun jumpToAboutActivity(context: Context?) {
        open(context, AboutActivity::class.java)
    }

    fun jumpMessageActivity(context: Context?) {
        open(context, MessageActivity::class.java)
    }

    fun jumpPersonCenterActivity(context: Context?) {
        open(context, PersonCenterActivity::class.java)
    }

    /** The retention page shown to a member whose VIP ran out. */
    fun jumpPersonDetainmentActivity(context: Context?) {
        open(context, DetainmentActivity::class.java)
    }

    fun jumpOverDateRemindPage(context: Context?) {
        open(context, UserOverDateJumpRemindActivity::class.java)
    }

    fun jumpToPersonalInformationActivity(context: Context?) {
        open(context, PersonalInformationActivity::class.java)
    }

    fun jumpMyLevelActivity(context: Context?) {
        open(context, MyLevelActivity::class.java) {
            // Always the signed-in user's id, read at call time, which is 0 when logged out.
            putExtra("COMMENT_USER_ID", UserInfoGlobal.getInstance().userId)
        }
    }

    fun jumpMyModalActivity(context: Context?, userId: Int) {
        // COMMENT_USER_ID is the key that the level, medal, fans, follow, review and home-page
        // jumps all use for the user to show.
        open(context, MyModalActivity::class.java) { putExtra("COMMENT_USER_ID", userId) }
    }

    fun jumpMyFansActivity(context: Context?, userId: Int) {
        open(context, MyFansActivity::class.java) { putExtra("COMMENT_USER_ID", userId) }
    }

    fun jumpMyFollowActivity(context: Context?, userId: Int) {
        open(context, MyFollowActivity::class.java) { putExtra("COMMENT_USER_ID", userId) }
    }

    /** A user's reviews; title, when given, is the page's title. */
    @JvmOverloads
    fun jumpMyMovieCommentsActivity(context: Context?, userId: Int, title: String? = null) {
        open(context, MyMovieCommentsActivity::class.java) {
            putExtra("COMMENT_USER_ID", userId)
            // TITLE is left out when title is null.
            title?.let { putExtra("TITLE", it) }
        }
    }

    fun jumpPumpkinSeedDetail(context: Context?) {
        open(context, PumpkinSpeedDetailActivity::class.java)
    }

    fun jumpPumpkinLaboratoryActivity(context: Context?) {
        open(context, PumpkinLaboratoryActivity::class.java)
    }

    fun jumpToBlackListActivity(context: Context?) {
        open(context, BlackListActivity::class.java)
    }

    fun jumpToRealNamePage(context: Context?) {
        open(context, RealNameActivity::class.java)
    }

    /** The pendant page (PersonWidgetShowActivity), on a tab when one is named. */
    fun jumpToPersonWidgetGetPage(context: Context?, tabId: String?) {
        open(context, PersonWidgetShowActivity::class.java) {
            tabId?.let { putExtra("tabId", it) }
        }
    }

    /** Teenager mode; type is the page's teenager_activity_type (TeenagerActivity.CHOOSE_MODEL...). */
    @JvmOverloads
    fun jumpToTeenagerActivity(context: Context?, type: Int? = null) {
        open(context, TeenagerActivity::class.java) {
            // The type is sent as a String, so 2 becomes "2". A null type leaves the key out.
            type?.let { putExtra("teenager_activity_type", it.toString()) }
        }
    }

    /** A user's home page (OtherHomepageActivity). */
    fun jumpFriendsInfoActivity(context: Context?, userId: Int?) {
        // A null userId is sent as 0, and no page id is given.
        jumpFriendsInfoActivityWithPageID(context, userId ?: 0, null)
    }

    fun jumpFriendsInfoActivityForPlayer(context: Context?, userId: Int?) {
        // Has the same target and arguments as jumpFriendsInfoActivity.
        jumpFriendsInfoActivityWithPageID(context, userId ?: 0, null)
    }

    fun jumpFriendsInfoActivityWithPageID(context: Context?, userId: Int, pageId: String?) {
        // pageID is put only when one is given.
        open(context, cn.belrafen.cinema.activity.other.OtherHomepageActivity::class.java) {
            putExtra("COMMENT_USER_ID", userId)
            pageId?.let { putExtra("pageID", it) }
        }
    }

    /** A private chat with this user. */
    @JvmOverloads
    fun jumpChatActivity(context: Context?, userId: Any?, nickName: String?, from: String? = null) {
        // The id goes through toIntOr, so "12" and 12 both give 12 and anything unparseable gives
        // 0. The ChatUser is stored in a bundle under MESSAGE_CHAT_USER, and that bundle becomes
        // the MESSAGE_CHAT_USER_BUNDLE extra.
        val chatUser = ChatUser()
        chatUser.setUser_id(userId.toIntOr(0))
        chatUser.setUser_nickname(nickName)
        val bundle = Bundle()
        bundle.putSerializable("MESSAGE_CHAT_USER", chatUser)
        open(context, ChatActivity::class.java) {
            putExtra("MESSAGE_CHAT_USER_BUNDLE", bundle)
            from?.let { putExtra("from", it) }
        }
    }

    /** A review's thread. */
    fun jumpCommentDetailActivity(context: Context?, commentId: String?) {
        open(context, CommentDetailActivity::class.java) {
            // Sets FROM_PUMPKIN_SPEED_DETAIL_JUMP to true and sends the comment id under the key
            // paired with that flag.
            putExtra("FROM_PUMPKIN_SPEED_DETAIL_JUMP", true)
            putExtra("FROM_PUMPKIN_SPEED_DETAIL_JUMP_COMMENT_ID", commentId)
        }
    }

    /** The review lobby. */
    fun jumpCommentHallDetail(context: Context?) {
        open(context, CommentsHallActivity::class.java)
    }

    /* ---------------- halls, live, AI, cloud ---------------- */

    fun jumpPumpkinHallActivity(context: Context?) {
        open(context, PumpkinHallActivity::class.java)
    }

    fun jumpRenewChooseLiveListActivity(context: Context?) {
        open(context, RenewChooseLiveListActivity::class.java)
    }

    fun jumpMineHallActivity(context: Context?) {
        open(context, MineHallActivity::class.java)
    }

    /** Opening a screening hall of one's own. */
    fun jumpToOpenHallPage(context: Context?) {
        open(context, MineProjectionHallActivity::class.java)
    }

    /** The withdraw page of the wallet. */
    fun jumpGetMoney(context: Context?) {
        // The withdraw url comes from SPUtils under H5_URL_WITHDRAW. appendUserParams is null and
        // needLogin is true, so a logged-out user is sent to login and no user id is appended.
        jumpToWebViewActivity(context, com.belrafen.vcinemalibrary.utils.SPUtils.getInstance().getString("H5_URL_WITHDRAW"), null, true)
    }

    /** A private screening room (CHANNEL_ID) from this view source. */
    @JvmOverloads
    fun jumpPrivateLiveActivity(
        context: Context?, channelId: String?, viewSource: String?, listener: JumpResultListener? = null,
        lotteryId: String? = null, flags: Int? = null, fromPip: Boolean = false
    ) {
        // A null or empty channel reports false to the listener and opens nothing.
        if (channelId.isNullOrEmpty()) {
            listener?.jumpResult(false)
            return
        }
        val started = open(context, PrivateLiveActivity::class.java) {
            putExtra("CHANNEL_ID", channelId)
            putExtra("LIVE_VIEW_SOURCE", viewSource)
            lotteryId?.let { putExtra("LOTTERY_ID", it) }
            // Caller flags are added to the intent as they are. LOTTERY_ID is put only when one is
            // given.
            flags?.let { addFlags(it) }
        }
        // The listener gets start's outcome: false for a null context or a missing activity, true
        // once startActivity returned.
        listener?.jumpResult(started)
    }

    fun jumpToNearbyPeopleActivity(context: Context?) {
        open(context, NearbyPeopleActivity::class.java)
    }

    fun jumpToAiAssistantActivity(context: Context?) {
        open(context, AiAssistantActivity::class.java)
    }

    /** The AI assistant with a word to send and how it was opened. */
    fun jumpToAiAssistantActivityWithPush(context: Context?, searchContent: String?, openFrom: String?) {
        // Both extras are put even when null.
        open(context, AiAssistantActivity::class.java) {
            putExtra("send_word", searchContent)
            putExtra("jump_type", openFrom)
        }
    }

    fun jumpToAiAssistantGroupChatActivity(context: Context?, groupId: String?) {
        open(context, AiAssistantGroupChatActivity::class.java) { putExtra("group_id", groupId) }
    }

    fun jumpToAiAssistantGroupChatActivityWithPush(context: Context?, groupId: String?) {
        // Has the same target and extras as jumpToAiAssistantGroupChatActivity; nothing in the
        // intent marks the push.
        jumpToAiAssistantGroupChatActivity(context, groupId)
    }

    fun jumpToAiAssistantGroupListActivity(context: Context?) {
        open(context, AiAssistantGroupListActivity::class.java)
    }

    /** My cloud disk; a user who has not opened one gets its agreement page (pullCloudDiskInfo opens it). */
    fun jumpToCloudDiskActivity(context: Context?) {
        // The home page opens only inside the callback that pullCloudDiskInfo runs. The jump
        // therefore waits for that call and happens only if it invokes the callback.
        CloudDiskUserInfoUtil.pullCloudDiskInfo { open(context, CloudDiskHomeActivity::class.java) }
    }

    fun jumpToCloudDiskNewsCricleDetailActivity(context: Context?, infoId: String?) {
        open(context, CloudDiskNewsCircleDetailActivity::class.java) { putExtra("info_id", infoId) }
    }

    /** A keyword search over all of the user's cloud files. */
    fun jumpAllFileSearchActivity(context: Context?, keyword: String?) {
        open(context, AllFileSearchActivity::class.java) { putExtra("searchStr", keyword) }
    }

    /**
     * Starts a Bundle holding ownerUserId, then applies fill, so fill can add keys or overwrite
     * ownerUserId. The callers send the finished bundle as the single pageBundle extra.
     */
    private fun friendCloudDiskBundle(ownerUserId: String?, fill: Bundle.() -> Unit = {}): Bundle =
        Bundle().apply { putString("ownerUserId", ownerUserId) }.apply(fill)

    /**
     * A friend's cloud disk. With a fileId the page goes on to that file (parentFileId, fileName,
     * category and shareInfo describe it).
     */
    fun jumpToFriendCloudDiskActivity(
        context: Context?, ownerUserId: String?, shareId: String? = "", fileId: String? = "",
        parentFileId: String? = "", fileName: String? = "", category: String? = "",
        shareInfo: JumpSharePreviewFileEntity? = null
    ) {
        // Most defaults are empty strings rather than null, so an unnamed file arrives as "".
        // shareInfo defaults to null and is stored as such.
        open(context, FriendCloudDiskActivity::class.java) {
            putExtra("pageBundle", friendCloudDiskBundle(ownerUserId) {
                putString("shareId", shareId)
                putString("fileId", fileId)
                putString("parentFileId", parentFileId)
                putString("fileName", fileName)
                putString("category", category)
                putSerializable("shareInfo", shareInfo)
            })
        }
    }

    /**
     * The friend's page reports a changed follow state for the list item at position, under
     * request code 10001 (CloudDiskHomeActivity reads it).
     */
    fun jumpToFriendCloudDiskActivityForResult(activity: Activity, ownerUserId: String?, position: Int, isFollow: Boolean) {
        // Uses the given Activity's startActivityForResult directly, not start. A missing activity
        // is therefore not caught, and no NEW_TASK flag is added. current_index and follow_status
        // carry the list row and its follow state into the page.
        val intent = Intent(activity, FriendCloudDiskActivity::class.java)
            .putExtra("pageBundle", friendCloudDiskBundle(ownerUserId) {
                putInt("current_index", position)
                putBoolean("follow_status", isFollow)
            })
        activity.startActivityForResult(intent, 10001)
    }

    /** Opened when the owner's files need a follow or a tip first; the page closes once they can be visited. */
    fun jumpToFriendCloudDiskActivityByErrorMessage(context: Context?, ownerUserId: String?) {
        open(context, FriendCloudDiskActivity::class.java) {
            // Only ownerUserId and isNeedFinish=true go into the bundle.
            putExtra("pageBundle", friendCloudDiskBundle(ownerUserId) { putBoolean("isNeedFinish", true) })
        }
    }

    /** One folder of a friend's shared files; shareInfo names owner, share and folder (its parentId). */
    fun jumpToFriendCloudDiskChildFileListActivity(context: Context?, title: String?, shareInfo: JumpSharePreviewFileEntity?) {
        open(context, FriendCloudDiskShareChildFileListActivity::class.java) {
            // The keys are the target page's own constants, not literals.
            putExtra(FriendCloudDiskShareChildFileListActivity.BUNDLE_KEY_TITLE, title)
            putExtra(FriendCloudDiskShareChildFileListActivity.BUNDLE_KEY_SHARE_INFO, shareInfo)
        }
    }

    fun jumpToFriendCloudDiskSearchActivity(context: Context?, shareInfo: JumpSharePreviewFileEntity?) {
        open(context, FriendCloudDiskShareSearchActivity::class.java) {
            putExtra(FriendCloudDiskShareSearchActivity.BUNDLE_KEY_SHARE_INFO, shareInfo)
        }
    }

    fun jumpCloudDiskPlay(
        context: Context?, parentFileId: String?, fileId: String?, title: String?,
        shareInfo: JumpSharePreviewFileEntity? = null, isCollection: Boolean = false,
        isFromAiSearch: Boolean = false, isFromHistory: Boolean = false
    ) {
        // Every extra is always put, nulls included. The three booleans default to false.
        open(context, CloudDiskPlayer::class.java) {
            putExtra("CLOUD_DISK_PLAY_ID", fileId)
            putExtra("CLOUD_DISK_PLAY_PARENT_FILE_ID", parentFileId)
            putExtra("CLOUD_DISK_PLAY_TITLE", title)
            putExtra("CLOUD_DISK_PLAY_SHARE_INFO", shareInfo)
            putExtra("CLOUD_DISK_PLAY_IS_COLLECTION_TO_PLAYER", isCollection)
            putExtra("CLOUD_DISK_PLAY_IS_FROM_AI_SEARCH", isFromAiSearch)
            putExtra("CLOUD_DISK_PLAY_IS_FROM_HISTORY", isFromHistory)
        }
    }

    fun jumpFriendImageLimitActivity(
        context: Context?, errorCode: String?, fileId: String?,
        shareInfo: JumpSharePreviewFileEntity?, isNeedFinishFriendCloud: Boolean = false
    ) {
        // shareInfo is put even when null, and isNeedFinishFriendCloud defaults to false.
        open(context, FriendImageLimitActivity::class.java) {
            putExtra("errorCode", errorCode)
            putExtra("fileId", fileId)
            putExtra("shareInfo", shareInfo)
            putExtra("isNeedFinishFriendCloud", isNeedFinishFriendCloud)
        }
    }

    /** My files, opened at fileId (root when empty); a title marks a folder opened from a search. */
    fun jumpMyFilesActivity(context: Context?, fileId: String? = "", fromSearchFileTitle: String? = "", shareStatus: Boolean = false) {
        // fileId and the search title default to empty strings, and sharing defaults to off.
        open(context, MyFilesActivity::class.java) {
            putExtra(MyFilesActivity.BUNDLE_KEY_FILE_ID, fileId)
            putExtra(MyFilesActivity.FLAG_FROM_SEARCH_FILE_TITLE, fromSearchFileTitle)
            putExtra(MyFilesActivity.FLAG_ENABLE_SHARE, shareStatus)
        }
    }

    /** File search; from is the page it is opened from (FileSearchActivity.DPS_HOME_PAGE_TYPE or PDS_FILE_LIST_TYPE). */
    fun jumpFsdSearch(context: Context?, isEnableShare: Boolean, from: Int) {
        open(context, FileSearchActivity::class.java) {
            // enable_share is a literal key, while the page type uses the page's own constant.
            putExtra("enable_share", isEnableShare)
            putExtra(FileSearchActivity.BUNDLE_KEY_PAGE_TYPE, from)
        }
    }

    /** The upload task list. */
    fun jumpFsdUp(context: Context?) {
        open(context, PdsTaskActivity::class.java)
    }

    fun jumpToPhotoPickerActivity(launcher: ActivityResultLauncher<Intent>, context: Context?, maxSelectCount: Int) {
        // Only a null context stops the launch. The selection comes back through the launcher, not
        // through start.
        context ?: return
        launcher.launch(Intent(context, PhotoMediaSelectActivity::class.java)
            .putExtra(PhotoMediaSelectActivity.BUNDLE_KEY_MAX_SELECT_COUNT, maxSelectCount))
    }

    /** Previews a cloud picture by its download url; a missing url reads as a deleted file. */
    fun jumpImagePreview(context: Context?, entity: PdsFileUrlEntity?) {
        context ?: return
        // A null entity and a null or empty download_url both show the toast and open nothing.
        // Otherwise a one-element list holding the url goes to the preview.
        val url = entity?.download_url
        if (url.isNullOrEmpty()) {
            ToastUtil.showToast("文件已删除")
            return
        }
        CommentImagePreviewActivity.openFileImagePreview(context, arrayListOf(url))
    }

    fun jumpToCloudPlayHistoryActivity(context: Context?) {
        open(context, CloudPlayHistoryActivity::class.java)
    }

    fun jumpToCloudDiskNewsCricleActivity(context: Context?) {
        open(context, CloudDiskNewsCircleActivity::class.java)
    }

    fun jumpToCloudDiskNewsCriclePublishActivity(context: Context?) {
        open(context, CloudDiskNewsCirclePublishActivity::class.java)
    }

    fun jumpToCloudDiskNewsCricleSelectActivity(context: Context?) {
        open(context, CloudDiskNewsCircleSelectActivity::class.java)
    }

    fun jumpToCloudDiskMyRewardListActivity(context: Context?) {
        open(context, CloudDiskMyRewardListActivity::class.java)
    }

    fun jumpToCloudDiskMyFollowListActivity(context: Context?) {
        open(context, MyFollowListActivity::class.java)
    }

    fun jumpARDevicePreparePairActivity(context: Context?, isNewDevice: Boolean) {
        // isNewDevice is always put, true or false.
        open(context, ARDevicePreparePairActivity::class.java) { putExtra("isNewDevice", isNewDevice) }
    }

    fun jumpARDeviceInfoActivity(context: Context?, deviceId: String?) {
        open(context, ARDeviceInfoActivity::class.java) { putExtra("deviceId", deviceId) }
    }

    fun jumpToTicketStubActivity(context: Context?) {
        open(context, TicketStubActivity::class.java)
    }


    /* ---------------- system and other apps ---------------- */

    /** Opens another installed app by its package name. */
    fun jumpOtherAppByPackageName(context: Context?, packageName: String?) {
        // A null context, an empty package name or a package without a launch intent (not
        // installed, or with no launcher entry) each return without opening anything.
        context ?: return
        if (packageName.isNullOrEmpty()) return
        val intent = context.packageManager.getLaunchIntentForPackage(packageName) ?: return
        start(context, intent)
    }

    /** The app store's page of this package. */
    fun jumpSystemShop(context: Context?, packageName: String?) {
        if (packageName.isNullOrEmpty()) return
        start(context, Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
    }

    /** Which in-app top banners appear ("通知管理"). */
    fun jumpAppNotifyManager(context: Context?) {
        open(context, TopMessageSettingActivity::class.java)
    }

    /** The dialer with this number. */
    fun jumpToSystemCallPhone(context: Context?, phone: String?) {
        if (phone.isNullOrEmpty()) return
        // ACTION_DIAL only fills the number into the dialer. No call is placed, so no call
        // permission is needed.
        start(context, Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
    }

    fun jumpToSendMail(context: Context?, mail: String?) {
        if (mail.isNullOrEmpty()) return
        // SENDTO with a mailto: uri limits the handlers to mail apps.
        start(context, Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$mail")))
    }

    /** The SMS app with this text. */
    fun sendSMS(context: Context?, text: String?) {
        // The bare smsto: uri sets no recipient. The text goes into sms_body, and a null text is
        // put as null.
        start(context, Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).putExtra("sms_body", text))
    }

    /** WeChat, when it is installed. */
    fun jumpToWx(context: Context?) {
        // Returns silently when WeChat has no launch intent, the same as any other package.
        jumpOtherAppByPackageName(context, "com.tencent.mm")
    }

    /** The system installer for a downloaded apk. */
    fun jumpToSystemInstallApk(context: Context?, apk: File?) {
        context ?: return
        apk ?: return
        // The authority is the package name plus ".fileprovider", so a FileProvider with that
        // authority must be declared. A file outside its configured paths makes getUriForFile
        // throw IllegalArgumentException.
        val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", apk)
        // FLAG_GRANT_READ_URI_PERMISSION lets the installer read the content uri it is given.
        start(context, Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive")
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
    }

    /** Any page by its uri (a scheme of this or another app). */
    fun jumpToPageWithScheme(context: Context?, uri: String?) {
        // Passes 0 for flags, so the VIEW intent gets no extra flags beyond start's.
        jumpToPageWithUriFlags(context, uri, 0)
    }

    fun jumpToPageWithUriFlags(context: Context?, uri: String?, flags: Int) {
        if (uri.isNullOrEmpty()) return
        // The caller's flags are added to the VIEW intent, and start may also add NEW_TASK. A
        // value of 0 adds nothing.
        start(context, Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addFlags(flags))
    }

    /** The router page for a jump code (TO_KEY), its id and view source. */
    fun jumpToRouterActivity(context: Context?, id: String?, viewSource: String?, type: String?) {
        open(context, RouterActivity::class.java) {
            // Here TO_KEY carries the jump code as a String, unlike MainActivity, which reads an
            // Int tab index under the same key name.
            putExtra("TO_KEY", type)
            putExtra("id", id)
            putExtra("CATEGORY_ID", viewSource)
        }
    }

    /** A pumpkin:// protocol uri, turned into its jump code by the parser, through the router. */
    fun jumpByParser(context: Context?, parser: PumpkinRouterProtocolParser?, uri: String?) {
        parser ?: return
        val code = parser.parseProtocolString(uri)
        // A null code or ERROR_PROTOCOL stops the jump, and only after that is the uri's id query
        // read. Example: for a uri ending in "?id=88", the router gets id "88" and no view source.
        if (code == null || code == PumpkinRouterProtocolParser.ERROR_PROTOCOL) return
        val id = uri?.let { Uri.parse(it).getQueryParameter("id") }
        jumpToRouterActivity(context, id, null, code)
    }

    /* ---------------- settings and account ---------------- */

    fun jumpToPersonalCenterSettingActivity(context: Context?) {
        open(context, PersonalCenterSettingActivity::class.java)
    }

    fun jumpToPrivacyRulesActivity(context: Context?) {
        open(context, PrivacyRulesActivity::class.java)
    }

    fun jumpToDeviceManagerActivity(context: Context?) {
        open(context, DeviceManagerActivity::class.java)
    }

    /** Setting the account password. */
    fun jumpPasswordSetting(context: Context?) {
        open(context, AccountUnderPassWordActivity::class.java)
    }

    /** Confirming the new password with an SMS code. */
    fun jumpPasswordSettingConfirm(context: Context?, password: String?) {
        // A null context returns through the elvis in the constructor argument, before any Intent
        // exists. From an Activity, the screen starts for a result under PASSWORD_SETTING_SUCCESS.
        // Any other context starts it plainly through start, and no result comes back.
        val intent = Intent(context ?: return, AccountUnderPassWordSmsActivity::class.java).putExtra("password", password)
        // The password page closes itself when this one answers PASSWORD_SETTING_SUCCESS.
        if (context is Activity) context.startActivityForResult(intent, PASSWORD_SETTING_SUCCESS) else start(context, intent)
    }

    fun jumpToRenewActivity(context: Context?) {
        open(context, RenewActivity::class.java)
    }

    /** The achievements (medals) of the signed-in user. */
    fun jumpAchievementList(context: Context?) {
        // Reads the signed-in user's id at call time, so a logged-out user gives 0.
        jumpMyModalActivity(context, UserInfoGlobal.getInstance().userId)
    }

    fun jumpMovieLikeActivity(context: Context?) {
        open(context, MovieLikeActivity::class.java)
    }

    fun jumpToDiagnosisProcessActivity(context: Context?, playUrl: String?, definition: String?, pageCode: String?) {
        // All three extras are always put, even as null.
        open(context, DiagnosisProcessActivity::class.java) {
            putExtra("playUrl", playUrl)
            putExtra("definition", definition)
            putExtra("FROM_PAGE_CODE", pageCode)
        }
    }

    /** Test-plays the diagnosis url; type names the caller's step. */
    fun jumpToDiagnosisProcessPlayActivity(
        context: Context?, type: String?, playUrl: String?, result: UploadDiagnosisResult?, pageCode: String?
    ) {
        open(context, DiagnosisProcessPlayActivity::class.java) {
            // The keys are literal strings, DIAFNOSIS_PLAY_URL included as spelled, and must match
            // what the page reads character for character.
            putExtra("DIAFNOSIS_PLAY_URL", playUrl)
            putExtra("DIAGNOSIS_RESULT", result)
            putExtra("FROM_PAGE_CODE", pageCode)
            putExtra("type", type)
        }
    }

    fun jumpToRepairSuccessActivity(context: Context?) {
        open(context, RepairSuccessActivity::class.java)
    }

    fun jumpToRepairFailActivity(context: Context?) {
        open(context, RepairFailActivity::class.java)
    }

    /* ---------------- reviews, reports, movies ---------------- */

    /** Writing a review of this movie; data is a review being edited. */
    fun jumpToIssueCommentActivity(context: Context?, movieId: Any?, fromLobby: Boolean, data: Serializable?) {
        open(context, IssueCommentActivity::class.java) {
            putExtra("FROM_LOBBY_JUMP", fromLobby)
            // A missing or non-numeric movie id is sent as 0. JUMP_ISSUE_DETAIL_DATA is put only
            // when data is non-null.
            putExtra("FROM_LOBBY_JUMP_MOVIE_ID", movieId.toIntOr(0))
            data?.let { putExtra("JUMP_ISSUE_DETAIL_DATA", it) }
        }
    }

    fun jumpToCommentSearchMovieActivity(context: Context?, keyWord: String?) {
        open(context, CommentSearchMovieActivity::class.java) {
            // A null keyword becomes "", and type is always the empty string.
            putExtra("key_word", keyWord ?: "")
            putExtra("type", "")
        }
    }

    /** Reporting a review (or a reply, isReply) by its id and author. */
    @JvmOverloads
    fun jumpToReportActivity(context: Context?, id: String?, userName: String?, type: Int?, isReply: Boolean = false) {
        open(context, ReportActivity::class.java) {
            putExtra("COMMENT_REPORT_ID", id)
            putExtra("COMMENT_REPORT_USER_NAME", userName)
            // COMMENT_REPORT_TYPE is left out when type is null. The reply flag is always put,
            // false by default.
            type?.let { putExtra("COMMENT_REPORT_TYPE", it) }
            putExtra("COMMENT_REPORT_REPLY", isReply)
        }
    }

    /** Reporting a private screening room. */
    fun jumpReportPvtLiveActivity(context: Context?, channelId: String?, movieId: String?, movieName: String?) {
        // Both report jumps open ReportPvtLiveActivity. This one sends the room and movie keys,
        // while the user report below sends owner_id, report_id and user_id instead.
        open(context, ReportPvtLiveActivity::class.java) {
            putExtra("channel_id", channelId)
            putExtra("movie_id", movieId)
            putExtra("movie_name", movieName)
        }
    }

    /** Reporting a user of a private screening room. */
    fun jumpReportPvtLiveActivityForUserReport(context: Context?, channelId: String?, ownerId: String?, reportId: String?, userId: String?) {
        open(context, ReportPvtLiveActivity::class.java) {
            putExtra("channel_id", channelId)
            putExtra("owner_id", ownerId)
            putExtra("report_id", reportId)
            putExtra("user_id", userId)
        }
    }

    /** The trailers of a category, from the classify error page. */
    fun jumpToSplendidPreviewActivity(context: Context?, traillerId: String?, categoryId: String?) {
        open(context, SplendidPreviewActivity::class.java) {
            // The trailer id is sent as currentMovieId and the category as view_source.
            putExtra("currentMovieId", traillerId)
            putExtra("view_source", categoryId)
        }
    }

    /** The trailer list of a home component, at this movie. */
    @JvmOverloads
    fun jumpPreviewListActivity(context: Context?, movieId: String?, tem_id: String?, componentIndex: String?, fromTag: String? = null) {
        // Opens the same page as jumpToSplendidPreviewActivity and adds temId and temPrefix, which
        // carries the component index.
        open(context, SplendidPreviewActivity::class.java) {
            putExtra("temId", tem_id)
            putExtra("temPrefix", componentIndex)
            putExtra("currentMovieId", movieId)
            putExtra("view_source", fromTag)
        }
    }

    fun jumpToClassifyErrorActivity(context: Context?) {
        open(context, ClassifyErrorActivity::class.java)
    }

    fun jumpFilmExperienceDetailActivity(context: Context?, movieId: String?) {
        open(context, FilmExperienceDetailActivity::class.java) { putExtra("movie_id", movieId) }
    }

    fun jumpMovieTicketStubsDetailActivity(context: Context?, movieId: String?, position: String?) {
        open(context, MovieTicketStubsDetailActivity::class.java) {
            putExtra("MOVIE_ID", movieId)
            putExtra("movie_ticket_position", position)
        }
    }

    fun jumpToTagSearchActivity(context: Context?, tagId: String?, tagName: String?) {
        open(context, TagSearchActivity::class.java) {
            putExtra("search_id", tagId)
            putExtra("search_key", tagName)
        }
    }

    /** A person's page as a bottom sheet. */
    fun jumpToBottomDialogActivity(context: Context?, actorId: String?) {
        // The actor id is put even when null.
        open(context, BottomDialogActivity::class.java) { putExtra("MOVIE_PERSON_ACTOR_ID", actorId) }
    }

    /** The full-screen list player on this narration video. */
    fun jumpToFullListPlayerActivity(
        context: Context?, replyId: String?, commentId: String?,
        dataBean: VideoNarrateResultEntity.ContentBean.DataBean?, fragmentIsList: Boolean, isShowNew: Boolean
    ) {
        open(context, FullListPlayerActivity::class.java) {
            putExtra("replyId", replyId)
            putExtra("commentId", commentId)
            putExtra("fragmentIsList", fragmentIsList)
            putExtra("is_show_new_style", isShowNew)
            // The cast selects the Parcelable overload of putExtra. A bean that does not implement
            // Parcelable throws ClassCastException here.
            dataBean?.let { putExtra("flag_from_video_info", it as Parcelable) }
        }
    }

    /** The vertical video list from a narration list, a collection or the consult tab. */
    fun jumpToVideoListActivity(
        context: Context?, mCurrentPosition: Long, mFilmListSize: Int, isCollectionVideo: Boolean,
        listBeans: ArrayList<VideoNarrateResultEntity.ContentBean.DataBean>?,
        data: VideoNarrateResultEntity.ContentBean.DataBean?, collectionId: String?, position: Int,
        pageId: String?, source: Int
    ) {
        // The position is sent twice, as flag_collection_position and as current_pos. The list and
        // the bean are put only when non-null.
        open(context, VideoListActivity::class.java) {
            putExtra("key_video_list_source", source)
            putExtra("flag_collection_id", collectionId)
            data?.let { putExtra("flag_from_video_info", it as Parcelable) }
            listBeans?.let { putParcelableArrayListExtra("video_list", it) }
            putExtra("flag_from_page_id", pageId)
            putExtra("flag_collection_position", position)
            putExtra("current_pos", position)
        }
    }

    fun jumpToVideoListActivity(
        context: Context?, position: Int, pageNum: Int, hasNextPage: Boolean,
        list: ArrayList<VideoNarrateResultEntity.ContentBean.DataBean>?
    ) {
        // This overload carries paging state: the position, the page number and whether a next
        // page exists, with no source key.
        open(context, VideoListActivity::class.java) {
            putExtra("current_pos", position)
            putExtra("current_page", pageNum)
            putExtra("flag_has_next_page", hasNextPage)
            list?.let { putParcelableArrayListExtra("video_list", it) }
        }
    }

    fun jumpToLoverFriendActivity(context: Context?, channelId: String?, viewSource: String?) {
        open(context, LoverFriendsActivity::class.java) {
            putExtra("channelId", channelId)
            putExtra("view_source", viewSource)
        }
    }

    /** The history of halls the user created. */
    fun jumpCreateHallHistoryActivity(context: Context?) {
        // Opens the same MineProjectionHallActivity as jumpToOpenHallPage, with no extras.
        open(context, MineProjectionHallActivity::class.java)
    }

    /** The place picker of a virtual location (SelectLocationActivity), at a position when one is given. */
    @JvmOverloads
    fun jumpToMapActivity(context: Context?, latitude: Double? = null, longitude: Double? = null) {
        open(context, SelectLocationActivity::class.java) {
            // Each coordinate is put only when given, so one can arrive without the other.
            latitude?.let { putExtra("latitude", it) }
            longitude?.let { putExtra("longitude", it) }
        }
    }

    /* ---------------- AI assistant groups ---------------- */

    fun jumpToAiAssistantGroupChatListActivity(context: Context?) {
        open(context, AiAssistantGroupChatListActivity::class.java)
    }

    fun jumpToAiAssistantGroupChatInformationActivity(context: Context?, groupId: String?, topicId: String?, userType: Int) {
        // The ids are put even when null, and user_type is always written.
        open(context, AiAssistantGroupChatInformationActivity::class.java) {
            putExtra("group_id", groupId)
            putExtra("group_topic_id", topicId)
            putExtra("user_type", userType)
        }
    }

    /** Inviting friends into a group, up to its free places. */
    fun jumpToAiAssistantGroupChatInviteActivity(context: Context?, groupId: String?, topicId: String?, maxContainerSize: Int) {
        open(context, AiAssistantGroupChatFriendActivity::class.java) {
            // The three extras go to the friend picker, with maxContainerSize always written.
            putExtra("group_id", groupId)
            putExtra("group_topic_id", topicId)
            putExtra("maxContainerSize", maxContainerSize)
        }
    }

    fun jumpToAiAssistantGroupChatKickOutActivity(context: Context?, groupId: String?, topicId: String?) {
        open(context, AiAssistantGroupChatKickOutActivity::class.java) {
            putExtra("group_id", groupId)
            putExtra("group_topic_id", topicId)
        }
    }

    /* ---------------- AR device ---------------- */

    fun jumpARDeviceChangeHomeLayoutActivity(context: Context?, deviceId: String?) {
        open(context, ARDeviceChangeHomeLayoutActivity::class.java) { putExtra("deviceId", deviceId) }
    }

    fun jumpARDeviceDownloadActivity(context: Context?, deviceId: String?) {
        open(context, ARDeviceDownloadActivity::class.java) { putExtra("deviceId", deviceId) }
    }

    fun jumpARDeviceNearbyDeviceActivity(context: Context?) {
        open(context, ARDeviceNearbyDeviceActivity::class.java)
    }

    fun jumpARDeviceOtherDeviceActivity(context: Context?, deviceId: String?) {
        open(context, ARDeviceOtherDeviceActivity::class.java) { putExtra("deviceId", deviceId) }
    }

    fun jumpARDevicePairSuccessActivity(context: Context?, deviceId: String?) {
        open(context, ARDevicePairSuccessActivity::class.java) { putExtra("deviceId", deviceId) }
    }

    /** Pairing a device by hand. */
    fun jumpARDevicePairingActivity(context: Context?) {
        open(context, ARDeviceManualPairActivity::class.java)
    }

    /** The device's security page; jumpType is the page's jumpTypeForDeviceSecurity. */
    fun jumpARDeviceSecurityActivity(context: Context?, jumpType: Int, deviceId: String?) {
        open(context, ARDeviceSecurityActivity::class.java) {
            // The jump type and the device id are both always put.
            putExtra("jumpTypeForDeviceSecurity", jumpType)
            putExtra("deviceId", deviceId)
        }
    }

    @JvmOverloads
    fun jumpARDeviceWiFiListActivity(context: Context?, wifiName: String? = null, from: String? = null) {
        open(context, ARDeviceWiFiListActivity::class.java) {
            // Both extras are put even when null.
            putExtra("wifiName", wifiName)
            putExtra("whereFrom", from)
        }
    }

    fun jumpARDownloadedEpisodeActivity(context: Context?, deviceId: String?, movieName: String?, seriesInfoList: Serializable?) {
        open(context, ARDownloadedEpisodeActivity::class.java) {
            putExtra("deviceId", deviceId)
            putExtra("movieName", movieName)
            // The list goes through the Serializable overload, and a null list is put as null.
            putExtra("seriesInfoList", seriesInfoList)
        }
    }

    fun jumpARDownloadedSeasonActivity(context: Context?, deviceId: String?, seasonName: String?, seasonInfoList: Serializable?) {
        open(context, ARDownloadedSeasonActivity::class.java) {
            putExtra("deviceId", deviceId)
            putExtra("seasonName", seasonName)
            putExtra("seasonInfoList", seasonInfoList)
        }
    }

    /** Remote control over the connected Bluetooth device. */
    fun jumpRemoteControl(context: Context?, connectedDevice: BleDevice?, deviceAddress: String?) {
        open(context, RemoteControlActivity::class.java) {
            // The device is put only when non-null, while the address is always put.
            connectedDevice?.let { putExtra("connectedDevice", it) }
            putExtra("deviceAddress", deviceAddress)
        }
    }
}
