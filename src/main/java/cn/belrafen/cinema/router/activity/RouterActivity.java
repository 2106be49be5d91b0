/*
 * Turns a jump code from the launching intent's "TO_KEY" extra into a navigation step and then
 * closes itself. init() maps the code in two stages. A first switch turns the string code into a
 * dense index, and a second switch turns that index into one of the routeTo* helpers. Each helper
 * fills the single shared routeIntent with a target class, flags and extras, mostly copied from
 * the launching intent's "id" extra. A common tail then does one of three things: starts the
 * intent, hands it to the application while a user is logged in but no main screen exists yet, or
 * reports result 201. The resultSent and needFinishBroadcast fields carry decisions from the
 * switch to that tail. The camera code "74" skips all of this and finishes only once the
 * permission answer arrives.
 */
package cn.belrafen.cinema.router.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.other.OtherHomepageActivity;
import cn.belrafen.cinema.activity.MyFansActivity;
import cn.belrafen.cinema.activity.MyFollowActivity;
import cn.belrafen.cinema.activity.MyLevelActivity;
import cn.belrafen.cinema.activity.MyMovieCommentsActivity;
import cn.belrafen.cinema.activity.MyPumpkinSeedActivity;
import cn.belrafen.cinema.activity.PumpkinLaboratoryActivity;
import cn.belrafen.cinema.activity.PumpkinSpeedDetailActivity;
import cn.belrafen.cinema.activity.RemoveDeviceActivity;
import cn.belrafen.cinema.activity.WritenOffActivity;
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity;
import cn.belrafen.cinema.activity.classify.ClassifyErrorActivity;
import cn.belrafen.cinema.activity.classify.MovieClassifyActivity;
import cn.belrafen.cinema.activity.collect.MovieCollectActivity;
import cn.belrafen.cinema.activity.commentdetail.CommentDetailActivity;
import cn.belrafen.cinema.activity.history.MovieHistoryActivity2;
import cn.belrafen.cinema.activity.login.DetainmentActivity;
import cn.belrafen.cinema.activity.login.LoginActivity;
import cn.belrafen.cinema.activity.login.MultifunctionActivity;
import cn.belrafen.cinema.activity.main.MainActivity;
import cn.belrafen.cinema.activity.moviecache.DownloadingMoviesActivity;
import cn.belrafen.cinema.activity.moviedetail.MovieDetailAndCommentActivity;
import cn.belrafen.cinema.activity.persioncenter.PersonalInformationActivity;
import cn.belrafen.cinema.activity.prevuemovie.PrevueActivity;
import cn.belrafen.cinema.activity.privacy.PrivacyRulesActivity;
import cn.belrafen.cinema.activity.privtecinema.PrivateLiveActivity;
import cn.belrafen.cinema.activity.renew.RenewActivity;
import cn.belrafen.cinema.activity.search.SearchActivity2;
import cn.belrafen.cinema.activity.setting.FeedBackActivity;
import cn.belrafen.cinema.activity.setting.SettingActivity;
import cn.belrafen.cinema.activity.splendid.SplendidPreviewActivity;
import cn.belrafen.cinema.activity.videoplay.LiveActivityNewPlayer;
import cn.belrafen.cinema.activity.web.InternationalPayTipActivity;
import cn.belrafen.cinema.activity.web.NewPayRecordActivity;
import cn.belrafen.cinema.activity.web.PayWebActivity;
import cn.belrafen.cinema.activity.web.WebViewActivity;
import cn.belrafen.cinema.application.PumpkinApplication;
import cn.belrafen.cinema.entity.privatelive.JoinChannelBody;
import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.notice.activity.MessageCommentMeActivity;
import cn.belrafen.cinema.notice.activity.MessageSupportMeActivity;
import cn.belrafen.cinema.notice.activity.MessageSystemMsgActivity;
import cn.belrafen.cinema.notice.activity.NewMessageActivity;
import cn.belrafen.cinema.user.activity.BlackListActivity;
import cn.belrafen.cinema.user.activity.like.MovieLikeActivity;
import cn.belrafen.cinema.user.activity.MyModalActivity;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.singleton.LoginUserManager;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.zxing.app.CaptureActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.StringUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 根据跳转码跳转到相应界面的路由页
 */
public class RouterActivity extends PumpkinBaseActivity {
    /**
     * Log tag for the routing messages written by init() and the web helpers.
     */
    public static final String TAG = "RouterActivity";

    /**
     * Set to true only by the two branches that already called setResult(201). It stops the tail
     * from starting an intent or storing one in the application afterwards.
     */
    private boolean resultSent = false;

    /**
     * Set to true only for code "900008". It makes the tail broadcast "FINISH_ACTIVITY" with the
     * caller's name, so the screen that opened the router can be closed by whoever listens for it.
     */
    private boolean needFinishBroadcast = false;
    /**
     * Created only for code "74". It is held in a field because the permission answer arrives
     * after init() has returned.
     */
    private RxPermissions rxPermissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before routing, but for every code except "74" init() calls finish()
        // within this same onCreate call.
        setContentView(R.layout.activity_router);
        init();
    }

    private void init() {
        Intent intent = getIntent();

        // With no launching intent there is nothing to route, so the activity closes without
        // setting any result.
        if (intent == null) {
            finish();
            return;
        }

        // Here "TO_KEY" is read as a String jump code. openMainActivity reuses the same extra name
        // to pass an int page index to MainActivity, so the two uses must not be confused.
        String toKey = intent.getStringExtra("TO_KEY");

        // Read up front but used only when needFinishBroadcast is set, as the payload of the
        // finish broadcast.
        String fromName = intent.getStringExtra("ROUTER_BEFORE_ACTIVITY_NAME");

        // A missing code sets result 201 before finish(), so a caller that used
        // startActivityForResult receives 201 and no screen is opened.
        if (toKey == null) {
            setResult(201);
            finish();
            return;
        }

        PkLog.d(TAG, "转换之后的跳转码 " + toKey);

        // The camera route is handled before the switches because the permission request is
        // asynchronous, and the shared tail would otherwise call finish() before the answer comes
        // back.
        if (toKey.equals("74")) {
            // 扫码页
            rxPermissions = new RxPermissions(this);
            // On grant the scanner is started; on refusal a toast is shown. Both branches finish
            // the router, and neither sets a result code.
            rxPermissions.request(Manifest.permission.CAMERA).subscribe(granted -> {
                if (granted) {
                    Intent intent1 = new Intent();
                    intent1.setClass(this, CaptureActivity.class);
                    startActivity(intent1);
                    finish();
                } else {
                    //被拒绝授权
                    ToastUtil.showToast("您拒绝了相机权限", 2000);
                    finish();
                }
            });

            // Returning here keeps the routing switches and the tail from running. The subscriber
            // above owns the finish() call for this code.
            return;
        }

        // The helpers fill in and return this same instance. The web, browser and about helpers
        // may return null instead, and the tail handles that case.
        Intent routeIntent = new Intent();
        // Stays at -1 only when the first switch falls to default, which then leads to the 201
        // branch of the second switch.
        int transToJump = -1;
        // First stage: each external code gets its own index, and several indexes share a
        // destination in the second switch. For example, "30007" becomes 27, which calls
        // routeToMessage with "30007" as the terminal code, the same helper that code "3" reaches
        // through index 2.
        switch (toKey)  {
            case "1":
                transToJump = 0;
                // 详情页
                break;
            case "2":
                transToJump = 1;
                // 详情页
                break;
            case "3":
                // 消息列表
                transToJump = 2;
                break;
            case "30001":
                // 系统消息
                transToJump = 3;
                break;
            case "30002":
                // 互动消息
                transToJump = 4;
                break;
            case "30003":
                transToJump = 5;
                break;
            case "30004":
                transToJump = 6;
                break;
            case "30005":
                transToJump = 7;
                break;
            case "41":
                // 纯H5页面(打开H5页面)
                transToJump = 8;
                break;
            case "42":
                // 网页
                transToJump = 9;
                break;
            case "43":
                // 浏览器
                transToJump = 10;
                break;
            case "5":
                // 分类页
                transToJump = 11;
                break;
            case "68":
                // 我的观看历史
                transToJump = 12;
                break;
            case "61":
                // 首页
                transToJump = 13;
                break;
            case "62":
                transToJump = 14;
                break;
            case "620001":
                transToJump = 15;
                break;
            case "63":
                transToJump = 16;
                break;
            case "64":
                transToJump = 17;
                break;
            case "730001":
                // 使用条款和隐私政策
                transToJump = 18;
                break;
            case "640001":
                // 个人资料
                transToJump = 19;
                break;
            case "65":
                transToJump = 20;
                break;
            case "66":
                // 下载管理页
                transToJump = 21;
                break;
            case "69":
                transToJump = 22;
                break;
            case "70":
                transToJump = 23;
                break;
            case "71":
                // 支付页
                transToJump = 24;
                break;
            case "72":
                // 支付记录
                transToJump = 25;
                break;
            case "77":
                // 南瓜速递评论详情页
                transToJump = 26;
                break;
            case "30007":
                transToJump = 27;
                break;
            case "640003":
                transToJump = 28;
                break;
            case "640004":
                // 我的等级
                transToJump = 29;
                break;
            case "640002":
                // 个人详情
                transToJump = 30;
                break;
            case "640005":
                // 我的关注
                transToJump = 31;
                break;
            case "640006":
                // 我的粉丝
                transToJump = 32;
                break;
            case "640007":
                // 我的影评
                transToJump = 33;
                break;
            case "640008":
                // 南瓜实验室
                transToJump = 34;
                break;
            case "640009":
                // 直播页面
                transToJump = 35;
                break;
            case "810001":
                // 专属影院频道
                transToJump = 36;
                break;
            case "67":
                // 设置页
                transToJump = 37;
                break;
            case "73":
                transToJump = 38;
                break;
            case "730002":
                // 黑名单
                transToJump = 39;
                break;
            case "730003":
                transToJump = 40;
                break;
            case "730004":
                // 关于我们
                transToJump = 41;
                break;
            case "730005":
                // 意见反馈
                transToJump = 42;
                break;
            case "75":
                transToJump = 43;
                break;
            case "76":
                transToJump = 44;
                break;
            case "78":
                transToJump = 45;
                break;
            case "79":
                transToJump = 46;
                break;
            case "790001":
                // 南瓜速递
                transToJump = 47;
                break;
            case "80":
                // 我喜欢的电影
                transToJump = 48;
                break;
            case "110001":
                // 多功能页
                transToJump = 49;
                break;
            case "110002":
                // 登录页
                transToJump = 50;
                break;
            case "900001":
                // 续费页面
                transToJump = 51;
                break;
            case "800001":
                // 海外支付
                transToJump = 52;
                break;
            case "900003":
                transToJump = 53;
                break;
            case "900009":
                // 删除设备
                transToJump = 54;
                break;
            case "900010":
                // 注销账户
                transToJump = 55;
                break;
            case "900008":
                // 分类错误
                transToJump = 56;
                break;
            // "ERROR_PROTOCOL" is matched as a literal code string and ends up reporting 201, just
            // like an unknown code.
            case "ERROR_PROTOCOL":
                // 无效的跳转码
                transToJump = 57;
                break;
            case "640010":
                // 加入频道
                transToJump = 58;
                break;
            default:
                transToJump = -1;
                break;
        }
        // Second stage: the index picks the helper that fills routeIntent, plus any side effects
        // such as logout or global flags that must happen before the target opens.
        switch (transToJump) {
            case 0:
                routeIntent = routeToMovieDetail(routeIntent, toKey);
                break;
            case 1:
                routeIntent = routeToMovieDetail(routeIntent, toKey);
                break;
            case 2:
                routeIntent = routeToMessage(routeIntent, toKey);
                break;
            case 3:
                routeIntent = routeToSystemMessage(routeIntent, toKey);
                break;
            case 4:
                routeIntent = routeToCommentMe(routeIntent, toKey);
                break;
            case 5:
                routeIntent = routeToSupportMe(routeIntent, toKey);
                break;
            case 6:
                routeIntent = routeToNewMessageList(routeIntent, toKey);
                break;
            case 7:
                routeIntent = routeToNewMessage(routeIntent, toKey);
                break;
            case 8:
                routeIntent = routeToWebView(routeIntent, toKey);
                break;
            case 9:
                routeIntent = routeToWebPage(routeIntent, toKey);
                break;
            case 10:
                routeIntent = routeToBrowser(routeIntent, toKey);
                break;
            case 11:
                routeIntent = routeToMovieClassify(routeIntent, toKey);
                break;
            case 12:
                routeIntent = routeToMovieHistory(routeIntent, toKey);
                break;
            case 13:
                routeIntent = routeToHome(routeIntent, toKey);
                break;
            case 14:
                // Codes "62", "620001" and "65" all open MainActivity on page 1. Code "70" opens
                // page 2, "63" opens page 3, and "61" and "730003" open page 0 through routeToHome
                // and routeToMain.
                routeIntent = openMainActivity(routeIntent, 1);
                break;
            case 15:
                routeIntent = openMainActivity(routeIntent, 1);
                break;
            case 16:
                routeIntent = openMainActivity(routeIntent, 3);
                break;
            case 17:
                routeIntent = routeToFriendsInfo(routeIntent, toKey);
                break;
            case 18:
                routeIntent = routeToPrivacyRules(routeIntent, toKey);
                break;
            case 19:
                routeIntent = routeToPersonalInformation(routeIntent, toKey);
                break;
            case 20:
                routeIntent = openMainActivity(routeIntent, 1);
                break;
            case 21:
                routeIntent = routeToDownloading(routeIntent, toKey);
                break;
            case 22:
                routeIntent = routeToMovieCollect(routeIntent, toKey);
                break;
            case 23:
                routeIntent = openMainActivity(routeIntent, 2);
                break;
            case 24:
                routeIntent = routeToPayWeb(routeIntent, toKey);
                break;
            case 25:
                routeIntent = routeToPayRecord(routeIntent, toKey);
                break;
            case 26:
                routeIntent = routeToCommentDetail(routeIntent, toKey);
                break;
            case 27:
                routeIntent = routeToMessage(routeIntent, toKey);
                break;

            case 28:
                routeIntent = routeToMyModal(routeIntent, toKey);
                break;
            case 29:
                routeIntent = routeToLevel(routeIntent, toKey);
                break;
            case 30:
                routeIntent = routeToMemberDetail(routeIntent, toKey);
                break;
            case 31:
                routeIntent = routeToFollow(routeIntent, toKey);
                break;
            case 32:
                routeIntent = routeToFans(routeIntent, toKey);
                break;
            case 33:
                routeIntent = routeToMyMovieComments(routeIntent, toKey);
                break;
            case 34:
                // The return value is not assigned here. The helper sets the class on routeIntent
                // itself, so the tail still starts the intended screen.
                routeToPumpkinLaboratory(routeIntent, toKey);
                break;
            case 35:
                routeIntent = routeToLivePlayer(routeIntent, toKey);
                break;
            case 36:
                routeIntent = routeToPrivateLive(routeIntent, toKey);
                break;
            case 37:
                routeIntent = routeToSettingPage(routeIntent, toKey);
                break;
            case 38:
                routeIntent = routeToSetting(routeIntent, toKey);
                break;
            case 39:
                routeIntent = routeToBlackList(routeIntent, toKey);
                break;
            case 40:
                routeIntent = routeToMain(routeIntent, toKey);
                break;
            case 41:
                routeIntent = routeToAboutMe(routeIntent, toKey);
                break;
            case 42:
                routeIntent = routeToFeedback(routeIntent, toKey);
                break;
            case 43:
                routeIntent = routeToSplendidPreview(routeIntent, toKey);
                break;
            case 44:
                routeIntent = routeToPrevue(routeIntent, toKey);
                break;
            case 45:
                // Code "78" reaches the same message page as "3", but passes an empty string
                // instead of its own code, so TERMINAL_CODE carries "" rather than "78".
                routeIntent = routeToMessage(routeIntent, "");
                break;
            case 46:
                routeIntent = routeToPumpkinSeed(routeIntent, toKey);
                break;
            case 47:
                routeIntent = routeToPumpkinSpeedDetail(routeIntent, toKey);
                break;
            case 48:
                routeIntent = routeToMovieLike(routeIntent, toKey);
                break;
            case 49:
                // The current user is logged out before the multifunction page is built. Both this
                // code and the login code below log out first.
                LoginUserManager.getInstance().logout(RouterActivity.this);
                routeIntent = routeToMultifunction(routeIntent, toKey);
                break;
            case 50:
                LoginUserManager.getInstance().logout(RouterActivity.this);
                // A static flag on LoginActivity, set before the intent is started so that it is
                // already true when the login screen is created.
                LoginActivity.isFromRouterActivity = true;
                routeIntent = routeToLogin(routeIntent, toKey);
                break;
            case 51:
                routeIntent = routeToRenew(routeIntent, toKey);
                break;
            case 52:
                routeIntent = routeToOverseasPay(routeIntent, toKey);
                break;
            case 53:
                routeIntent = routeToDetainment(routeIntent, toKey);
                break;
            case 54:
                routeIntent = routeToRemoveDevice(routeIntent, toKey);
                break;
            case 55:
                routeIntent = routeToWriteOff(routeIntent, toKey);
                // Write-off is started directly and returns early. This bypasses the hand-off to
                // the application, the 201 fallback and the finish broadcast.
                startActivity(routeIntent);
                finish();
                return;
            case 56:
                // Set before the intent is built so that the tail broadcasts the caller's name
                // after starting the classify-error page.
                needFinishBroadcast = true;
                routeIntent = routeToClassifyError(routeIntent, toKey);
                break;
            case 57:
                // 格式不正确直接返回201
                resultSent = true;
                setResult(201);
                break;
            case 58:
                // The channel join is only requested here. routeIntent and this activity go to
                // JoinChannelCallback, and code "640010" is excluded from the tail below, so
                // nothing is started or stored at this point.
                joinPrivateChannel(routeIntent, toKey);
                break;
            default:
                resultSent = true;
                setResult(201);
                break;
        }
        // Reached for every code that did not set 201 itself, except the channel join, whose
        // intent is left to the request callback.
        if (!resultSent && !toKey.equals("640010")) {
            // 已登录但主界面尚未创建时，交给Application保存Intent
            PkLog.d("nihao", "---0--->" + !PumpkinApplication.getInstance().hasMainActivity() + "---1--->" + (LoginUserManager.getInstance().getUserInfo() != null && LoginUserManager.getInstance().getUserInfo().user_id != 0));
            // Logged in means non-null user info with a non-zero user_id. When such a user has no
            // main screen yet, the intent is parked in the application instead of being started.
            // For example, code "5" arriving before MainActivity exists is stored; after
            // MainActivity exists it is started right away.
            if (!PumpkinApplication.getInstance().hasMainActivity() && LoginUserManager.getInstance().getUserInfo() != null && LoginUserManager.getInstance().getUserInfo().user_id != 0) {
                PumpkinApplication.getInstance().setIntent(routeIntent);
            } else {
                // A null intent comes from the web or browser helpers rejecting their "id", or
                // from the about route. That case falls through to result 201.
                if (routeIntent != null) {
                    startActivity(routeIntent);
                } else {
                    setResult(201);
                }
            }
        }
        // Local broadcast, so only receivers registered inside this app through
        // LocalBroadcastManager can get it.
        if (needFinishBroadcast) {
            Intent fromIntent = new Intent("FINISH_ACTIVITY");
            fromIntent.putExtra("ROUTER_BEFORE_ACTIVITY_NAME", fromName);
            LocalBroadcastManager.getInstance(this).sendBroadcast(fromIntent);
        }
        // Runs for every path that reached the tail, so the router never stays on screen after
        // routing.
        finish();
    }

    /**
     * Like most helpers here, this one ignores toKey and only sets the target class. The shared
     * signature lets the second switch call all of them the same way.
     */
    private Intent routeToPrevue(Intent intent,String toKey) {
        intent.setClass(this, PrevueActivity.class);
        return intent;
    }

    private Intent routeToPrivacyRules(Intent intent, String toKey) {
        intent.setClass(this, PrivacyRulesActivity.class);
        return intent;
    }

    /**
     * The channel id comes from the launching intent's "id" extra. It may be null, in which case
     * CHANNEL_ID carries null.
     */
    private Intent routeToPrivateLive(Intent intent, String toKey) {
        String channel_id = getIntent().getStringExtra("id");
        // CLEAR_TOP together with SINGLE_TOP makes Android reuse an existing PrivateLiveActivity
        // in the task and deliver this intent to it, instead of stacking a second copy. The view
        // source is a fixed string.
        intent
                .setClass(this, PrivateLiveActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra("CHANNEL_ID", channel_id)
                .putExtra("LIVE_VIEW_SOURCE", "-79");
        return intent;
    }

    /**
     * COMMENT_USER_ID comes from resolveUserId, so a numeric "id" extra shows that user's page,
     * and otherwise the logged-in user's page is shown.
     */
    private Intent routeToPumpkinSeed(Intent intent, String toKey) {
        intent.setClass(this, MyPumpkinSeedActivity.class)
                .putExtra("COMMENT_USER_ID", resolveUserId(getIntent()));
        return intent;

    }

    private Intent routeToPumpkinSpeedDetail(Intent intent, String toKey) {
        intent.setClass(this, PumpkinSpeedDetailActivity.class);
        return intent;
    }

    private Intent routeToDetainment(Intent intent, String toKey) {
        intent.setClass(this, DetainmentActivity.class);
        return intent;
    }

    private Intent routeToRenew(Intent intent, String toKey) {
        // The global VIP status is written before the target is chosen, and the value stays set
        // after this activity finishes. The overseas-pay route writes the same value.
        PumpkinGlobal.getInstance().vipStatus = 3;
        // The existing global isOverseas flag picks between the international tip page and the
        // domestic renew page. routeToOverseasPay is the route that sets this flag to true.
        if (PumpkinGlobal.getInstance().isOverseas){
            intent.setClass(RouterActivity.this, InternationalPayTipActivity.class);
            // setFlags replaces any flags already on the intent, unlike the addFlags calls in
            // other helpers.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }else {
            intent.setClass(RouterActivity.this, RenewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        return intent;
    }

    private Intent routeToSearch(Intent intent, String toKey) {
        String urlParam = intent.getStringExtra("id");
        intent.setClass(this, SearchActivity2.class);
        return intent;
    }

    private Intent routeToPersonalInformation(Intent intent, String toKey) {
        intent.setClass(this, PersonalInformationActivity.class);
        return intent;
    }

    private Intent routeToSetting(Intent intent, String toKey) {
        intent.setClass(this, SettingActivity.class);
        return intent;
    }

    private Intent routeToSplendidPreview(Intent intent, String toKey) {
        intent.setClass(this, SplendidPreviewActivity.class);
        return intent;
    }

    /**
     * The category comes straight from the "id" extra without checks, so a missing id gives a null
     * CATEGORY_ID. The page code is a fixed string.
     */
    private Intent routeToMovieClassify(Intent intent, String toKey) {
        String param = getIntent().getStringExtra("id");
        intent.setClass(this, MovieClassifyActivity.class)
                .putExtra("CATEGORY_ID", param)
                .putExtra("FROM_PAGE_CODE", "X8");
        return intent;
    }

    private Intent routeToSupportMe(Intent intent, String toKey) {
        intent.setClass(this, MessageSupportMeActivity.class);
        return intent;
    }

    private Intent routeToSystemMessage(Intent intent, String toKey) {
        intent.setClass(this, MessageSystemMsgActivity.class);
        return intent;
    }

    /**
     *  跳转设置页
     */
    private Intent routeToSettingPage(Intent intent, String toKey) {
        // Reached by code "67". Code "73" opens the same SettingActivity through routeToSetting.
        intent.setClass(this, SettingActivity.class);
        return intent;
    }

    /**
     * 删除设备
     */
    private Intent routeToRemoveDevice(Intent intent, String toKey) {
        intent.setClass(this, RemoveDeviceActivity.class);
        // Both flags are combined in one call, so an existing RemoveDeviceActivity on top of the
        // task receives this intent instead of a new copy being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    /**
     * Codes "64" (this helper), "640003", "640004", "640005", "640006", "640007" and "79" all pass
     * resolveUserId's result as COMMENT_USER_ID. A numeric "id" selects another user, and anything
     * else falls back to the logged-in user.
     */
    private Intent routeToFriendsInfo(Intent intent, String toKey) {
        intent.setClass(this, OtherHomepageActivity.class)
                .putExtra("COMMENT_USER_ID", resolveUserId(getIntent()));
        return intent;

    }

    private Intent routeToMemberDetail(Intent intent, String toKey) {
        intent.setClass(this, PersonalInformationActivity.class);
        return intent;

    }

    private Intent routeToMyMovieComments(Intent intent, String toKey) {
        intent.setClass(this, MyMovieCommentsActivity.class)
                .putExtra("COMMENT_USER_ID", resolveUserId(getIntent()));
        return intent;
    }

    private Intent routeToPumpkinLaboratory(Intent intent, String toKey) {
        intent.setClass(this, PumpkinLaboratoryActivity.class);
        return intent;
    }

    /**
     * Same result as routeToHome: MainActivity on page 0 with CLEAR_TOP. The return value of
     * openMainActivity can be ignored because it mutates the same intent.
     */
    private Intent routeToMain(Intent intent, String toKey) {
        openMainActivity(intent, 0);
        return intent;
    }

    private Intent routeToWebView(Intent intent, String toKey) {
        String webH5 = getIntent().getStringExtra("id");
        PkLog.d(TAG, String.valueOf(webH5));
        // An empty id, or one not starting with "http", makes the helper return null, which sends
        // the tail to its 201 fallback or hand-off path.
        if (TextUtils.isEmpty(webH5) || !webH5.startsWith("http")) {
            return null;
        }
        // URLDecoder turns "%xx" escapes into characters and '+' into a space. Java always
        // supports UTF-8, so the catch keeps the undecoded value and in practice is not reached.
        try {
            webH5 = URLDecoder.decode(webH5, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        intent.setClass(this, WebViewActivity.class)
                .putExtra("WEB_H5", webH5);
        return intent;
    }

    /**
     * Used by code "42". It applies the same checks and decoding and builds the same
     * WebViewActivity intent as routeToWebView.
     */
    private Intent routeToWebPage(Intent intent, String toKey) {
        String webH5 = getIntent().getStringExtra("id");
        PkLog.d(TAG, String.valueOf(webH5));
        if (TextUtils.isEmpty(webH5) || !webH5.startsWith("http")) {
            return null;
        }
        try {
            webH5 = URLDecoder.decode(webH5, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        intent.setClass(this, WebViewActivity.class)
                .putExtra("WEB_H5", webH5);
        return intent;
    }

    private Intent routeToWriteOff(Intent intent, String toKey) {
        intent.setClass(this, WritenOffActivity.class);
        return intent;
    }

    /**
     * Used by code "43". It hands the decoded URL to whatever app handles ACTION_VIEW for it,
     * instead of to an in-app page.
     */
    private Intent routeToBrowser(Intent intent, String toKey) {
        String webH5 = getIntent().getStringExtra("id");
        PkLog.d(TAG, String.valueOf(webH5));
        if (TextUtils.isEmpty(webH5) || !webH5.startsWith("http")) {
            return null;
        }
        try {
            webH5 = URLDecoder.decode(webH5, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // Unlike the two web-view helpers, a decoding failure here returns null, which the
            // tail turns into result 201.
            return null;
        }
        intent.setAction("android.intent.action.VIEW");
        Uri content_uri = Uri.parse(webH5);
        intent.setData(content_uri);
        // 判断Intent是否能够被解析
        if (intent.resolveActivity(getPackageManager()) != null) {
            Intent videoChooser = Intent.createChooser(intent, "请选择浏览器");
        }
        return intent;
    }

    /**
     * 解析userID，如果跳转码中带有userID参数解析获得参数跳转，否则获取当前登录用户的userID
     */
    private int resolveUserId(Intent intent) {
        // The logged-in user's id is read first as the fallback. A non-null, non-empty "id" that
        // StringUtils.isNum accepts wins: for example "1024" returns 1024, while "abc" or a
        // missing id returns the current user's id.
        int userId = UserInfoGlobal.getInstance().getUserId();
        if (intent != null && intent.getStringExtra("id") != null && !intent.getStringExtra("id").equals("") && StringUtils.isNum(intent.getStringExtra("id"))) {
            return Integer.parseInt(intent.getStringExtra("id"));
        }
        return userId;
    }

    private Intent routeToHome(Intent intent, String toKey) {
        openMainActivity(intent, 0);
        return intent;
    }

    private Intent routeToClassifyError(Intent intent, String toKey) {
        intent.setClass(this, ClassifyErrorActivity.class);
        return intent;
    }

    private Intent routeToCommentMe(Intent intent, String toKey) {
        intent.setClass(this, MessageCommentMeActivity.class);
        return intent;
    }

    private Intent routeToNewMessage(Intent intent, String toKey) {
        intent.setClass(this, NewMessageActivity.class);
        return intent;
    }

    private Intent routeToDownloading(Intent intent, String toKey) {
        intent.setClass(this, DownloadingMoviesActivity.class);
        return intent;
    }

    private Intent routeToFans(Intent intent, String toKey) {
        intent.setClass(this, MyFansActivity.class)
                .putExtra("COMMENT_USER_ID", resolveUserId(getIntent()));
        return intent;
    }

    private Intent routeToFeedback(Intent intent, String toKey) {
        intent.setClass(this, FeedBackActivity.class);
        return intent;
    }

    private Intent routeToFollow(Intent intent, String toKey) {
        intent.setClass(this, MyFollowActivity.class)
                .putExtra("COMMENT_USER_ID", resolveUserId(getIntent()));
        return intent;
    }

    private Intent routeToOverseasPay(Intent intent, String toKey) {
        PumpkinGlobal.getInstance().vipStatus = 3;
        intent.setClass(RouterActivity.this, InternationalPayTipActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PumpkinGlobal.getInstance().isOverseas = true;
        return intent;
    }

    private Intent routeToLevel(Intent intent, String toKey) {
        intent.setClass(this, MyLevelActivity.class)
                .putExtra("COMMENT_USER_ID", resolveUserId(getIntent()));
        return intent;
    }

    private Intent routeToLivePlayer(Intent intent, String toKey) {
        intent.setClass(this, LiveActivityNewPlayer.class);
        return intent;
    }

    /**
     * Sets CLEAR_TOP with setFlags, so any flags added earlier are dropped and the activities
     * above an existing MainActivity are removed. The page index goes in as an int "TO_KEY" extra.
     */
    private Intent openMainActivity(Intent intent, int pageNumber) {
        intent.setClass(RouterActivity.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("TO_KEY", pageNumber);
        return intent;
    }

    private Intent routeToLogin(Intent intent, String toKey) {
        // Same setup for the login route and the multifunction route below: only the target class
        // is set here, and the logout happens before the call in init().
        intent.setClass(RouterActivity.this, LoginActivity.class);
        return intent;
    }

    private Intent routeToMultifunction(Intent intent, String toKey) {
        intent.setClass(RouterActivity.this, MultifunctionActivity.class);
        return intent;
    }

    /**
     * Calls the inherited aboutMe(false) directly and returns null, so the tail has no intent to
     * start for code "730004".
     */
    private Intent routeToAboutMe(Intent intent, String toKey) {
        aboutMe(false);
        return null;
    }

    private Intent routeToMyModal(Intent intent, String toKey) {
        intent.setClass(this, MyModalActivity.class)
                .putExtra("COMMENT_USER_ID", resolveUserId(getIntent()));
        return intent;
    }

    private Intent routeToMessage(Intent intent, String toKey) {
        // A P2P route (30007) names the chat partner in "id"; the message page hands both to its
        // H5 page (getP2pToid, getTerminalCode).
        intent.setClass(RouterActivity.this, NewMessageActivity.class)
                .putExtra("TO_ID", getIntent().getStringExtra("id"))
                .putExtra("TERMINAL_CODE", toKey);
        // Used by codes "3", "30007" and "78". When the launching intent has no "id" extra, TO_ID
        // is null.
        return intent;
    }

    private Intent routeToMovieCollect(Intent intent, String toKey) {
        intent.setClass(this, MovieCollectActivity.class);
        return intent;
    }

    /**
     * The "id" extra becomes the comment id, and both booleans are set to true so that the detail
     * page treats the open as coming from these two entry points.
     */
    private Intent routeToCommentDetail(Intent intent, String toKey) {
        String id = getIntent().getStringExtra("id");
        intent.setClass(RouterActivity.this, CommentDetailActivity.class)
                .putExtra("FROM_PUMPKIN_SPEED_DETAIL_JUMP_COMMENT_ID", id)
                .putExtra("FROM_LOBBY_JUMP", true)
                .putExtra("FROM_PUMPKIN_SPEED_DETAIL_JUMP", true);
        return intent;
    }

    /**
     * Serves codes "1" and "2". A numeric "id" such as "123" becomes MOVIE_ID 123, and anything
     * StringUtils.isNum rejects becomes 0. A missing CATEGORY_ID extra is replaced by the fixed
     * string "-70". NEW_TASK is added on top of any other flags.
     */
    private Intent routeToMovieDetail(Intent intent, String toKey) {
        String movieId = getIntent().getStringExtra("id");
        String categoryId = getIntent().getStringExtra("CATEGORY_ID");
        intent.setClass(RouterActivity.this, MovieDetailAndCommentActivity.class)
                .putExtra("MOVIE_ID", StringUtils.isNum(movieId) ? Integer.parseInt(movieId) : 0)
                .putExtra("CATEGORY_ID", categoryId != null ? categoryId : "-70")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    private Intent routeToMovieHistory(Intent intent, String toKey) {
        intent.setClass(RouterActivity.this, MovieHistoryActivity2.class);
        return intent;
    }

    private Intent routeToMovieLike(Intent intent, String toKey) {
        intent.setClass(RouterActivity.this, MovieLikeActivity.class);
        return intent;
    }

    /**
     * The pay URL is read from SPUtils under "H5_ANDROID_NEW_PAY_URL" at routing time, so it
     * reflects whatever value was last stored under that key.
     */
    private Intent routeToPayWeb(Intent intent, String toKey) {
        intent.setClass(RouterActivity.this, PayWebActivity.class);
        intent.putExtra("PAY_H5_URL", SPUtils.getInstance().getString("H5_ANDROID_NEW_PAY_URL"));
        return intent;
    }

    private Intent routeToNewMessageList(Intent intent, String toKey) {
        intent.setClass(this, NewMessageActivity.class);
        return intent;
    }

    private Intent routeToPayRecord(Intent intent, String toKey) {
        intent.setClass(RouterActivity.this, NewPayRecordActivity.class);
        return intent;
    }

    /**
     * 加入私有频道
     */
    private void joinPrivateChannel(Intent intent, String toKey) {
        // Uses UserInfoGlobal's user id. A zero id sends no request, and because "640010" is
        // excluded from the tail, the activity just finishes with nothing started and no result
        // set. Otherwise the "id" extra and the fixed "INVITE" value go into the request body, and
        // the outcome is left to JoinChannelCallback with the prepared intent.
        int userId = UserInfoGlobal.getInstance().getUserId();
        if (userId != 0) {
            String id = getIntent().getStringExtra("id");
            JoinChannelBody joinChannelBody = new JoinChannelBody(userId, id, "INVITE");
            RequestManager.join_channel(joinChannelBody, new JoinChannelCallback(this, intent));
        }
    }

    /**
     * 黑名单跳转
     */
    private Intent routeToBlackList(Intent intent, String toKey) {
        // Reached only by code "730002", and it only sets the target class.
        intent.setClass(this, BlackListActivity.class);
        return intent;
    }
}
