/*
 * Drives the app's social sharing. Static helpers build share payloads (web links, mini programs,
 * plain text and bitmaps) and pass them to the PumpkinShare builder. Several show* methods inflate
 * share sheets whose buttons log analytics, notify an optional listener, close the sheet and then
 * call those helpers. Every payload path except shareMediaBitmap reports back through the single
 * static shareResultCallback, which shows failure toasts, forwards success to the static result
 * listener and closes the dialog held in shareDialog. Because this state lives in static fields,
 * listeners must be registered before a sheet is shown. The button listener is cleared whenever a
 * sheet that uses it is dismissed.
 */
package cn.belrafen.cinema.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.moviedetail.MovieDetailAndCommentActivity;
import cn.belrafen.cinema.entity.reportlog.CommonReportRepository;
import cn.belrafen.cinema.entity.reportlog.logenum.CommentMovieShareEnum;
import cn.belrafen.cinema.entity.reportlog.logenum.MovieCommentPageEnum;
import cn.belrafen.cinema.utils.share.PumpkinShare;
import cn.belrafen.cinema.utils.share.ShareResultCallback;
import cn.belrafen.cinema.utils.share.ShareType;
import cn.belrafen.cinema.utils.share.element.ITask;
import cn.belrafen.cinema.utils.share.element.MiniProgramElement;
import cn.belrafen.cinema.utils.share.element.TextElement;
import cn.belrafen.cinema.utils.share.element.WebUrlElement;
import cn.belrafen.cinema.utils.share.element.image.ImageElement;
import cn.belrafen.cinema.utils.share.element.image.ThumbnailElement;
import cn.belrafen.cinema.utils.singleton.PumpkinAppGlobal;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.MovieShareCoverView;
import cn.belrafen.cinema.view.customdialog.BaseShareDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.welrafen.api.connect.entity.ShareMovieCoverEntity;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Hashtable;

/**
 * 封装分享
 */
public class UMShareUtils {
    private boolean shareVisible;

    private boolean sharing;

    private boolean shareLocked;

    private boolean shareEnabled;

    private static final String TAG = "UMShareUtils";

    /**
     * Only shareUrl assigns this field. The shared callback's cancel calls can therefore only
     * close that sheet; every other sheet is a local Dialog closed by its own buttons.
     */
    static Dialog shareDialog;

    /**
     * Reassigned to a new ProgressDialog on the passed activity each time shareContent, shareUMMin
     * or shareWebUrlWithDialog runs.
     */
    static ProgressDialog progressDialog;

    /**
     * Registered by callers before opening one of the configurable sheets. Those sheets set it
     * back to null on dismiss, so a registration lasts for one showing only.
     */
    private static OnClickShareDialogBtnListener shareDialogBtnListener;

    /**
     * Read only by shareResultCallback on a successful share. Nothing in this class clears it, so
     * the last registered listener stays in place until it is replaced.
     */
    static OnUMShareResultListener umShareResultListener;

    /**
     * The last activity passed to a dialog method.
     */
    private static Activity currentActivity;

    /**
     * Renders content as a square QR bitmap, width pixels on each side, with logoBitmap scaled
     * into a square window at the center. Returns null when ZXing cannot encode the content.
     * logoBitmap must be non-null and have non-zero dimensions, because its size is used as a
     * divisor.
     */
    public static Bitmap createQRCodeWithLogo(String content, int width, Bitmap logoBitmap) {
        try {
            // The logo window is a quarter of the side length, since this half-width is width/8.
            // For width 200 it is 25, giving a logo about 50 px across.
            int IMAGE_HALFWIDTH = width / 8;
            Hashtable<EncodeHintType, Object> hst = new Hashtable<>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8"); //设置字符编码
            // Level H is the highest QR error-correction level, restoring roughly 30% of the
            // codewords. That redundancy is what lets the code still scan with its center covered
            // by the logo.
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // The quiet-zone border is 2 modules rather than ZXing's default, which keeps more of
            // the bitmap for the code itself.
            hst.put(EncodeHintType.MARGIN, 2);
            // Encoding can throw WriterException, for example when the content is too long for a
            // code at level H. The catch below turns that into a null return.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, width, hst);
            int w = matrix.getWidth();
            int h = matrix.getHeight();
            // The center is taken from the matrix that ZXing returns, while the loops below walk
            // the requested width.
            int halfW = w / 2;
            int halfH = h / 2;

            Matrix m = new Matrix();
            //设置logo的大小
            float sx = (float) 2 * IMAGE_HALFWIDTH / logoBitmap.getWidth();
            float sy = (float) 2 * IMAGE_HALFWIDTH / logoBitmap.getHeight();
            m.setScale(sx, sy);
            //设置缩放信息
            //将logo图片按martix设置的信息缩放
            Bitmap bitmap = Bitmap.createBitmap(logoBitmap, 0, 0,
                    logoBitmap.getWidth(), logoBitmap.getHeight(), m, false);

            // The buffer is row-major with a stride of width, which matches the setPixels call
            // below.
            int[] pixels = new int[width * width];
            for (int y = 0; y < width; y++) {
                for (int x = 0; x < width; x++) {
                    // The bounds are strict on both sides. With a center at 100 and a half-width
                    // of 25, x and y run from 76 to 124. The offset x - halfW + IMAGE_HALFWIDTH
                    // then reads logo columns 1 to 49 of the 50-pixel logo, so the logo reads stay
                    // inside the scaled bitmap.
                    if (x > halfW - IMAGE_HALFWIDTH && x < halfW + IMAGE_HALFWIDTH
                            && y > halfH - IMAGE_HALFWIDTH && y < halfH + IMAGE_HALFWIDTH) {
                        //该位置用于存放图片信息
                        //记录图片每个像素信息
                        pixels[y * w + x] = bitmap.getPixel(x - halfW + IMAGE_HALFWIDTH, y - halfH + IMAGE_HALFWIDTH);
                    } else {
                        // Dark modules become opaque black and light modules opaque white, so the
                        // code has no transparent pixels.
                        if (matrix.get(x, y)) {
                            pixels[y * width + x] = 0xff000000;
                        } else {
                            pixels[y * width + x] = 0xffffffff;
                        }
                    }
                }
            }

            // ARGB_8888 keeps the full alpha and colour of the copied logo pixels next to the
            // black and white modules.
            Bitmap qrBitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
            qrBitmap.setPixels(pixels, 0, width, 0, 0, width, width);
            return qrBitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    //获取一个 View 的缓存视图
    public static Bitmap getBitmapFromView(View view) {
        // Snapshots a view through the legacy drawing cache. The view must already be laid out
        // with a non-zero size; otherwise getDrawingCache can return null and createBitmap would
        // throw.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        // The cache bitmap is copied before the cache is switched off, because disabling the
        // drawing cache destroys that bitmap. The returned copy stays valid afterwards.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }


    /**
     * 判断微信客户端是否到安装
     */
    public static boolean isWXAppInstalledAndSupported(Context context) {
        // A fresh API object is built on every call and registered with the app id before it is
        // queried. The result is true only when WeChat is installed and also supports the SDK API.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
        msgApi.registerApp(Config.WX_COMMON_APP_ID);
        boolean sIsWXAppInstalledAndSupported = msgApi.isWXAppInstalled()
                && msgApi.isWXAppSupportAPI();
        return sIsWXAppInstalledAndSupported;
    }

    /**
     * 跳转之前上报埋点
     */
    private static void logMemberShareAndJump(String reportCode, String typeCode, String extendCode, View v) {
        // Logs the click with a prefix chosen by membership state, expired versus active, in front
        // of the caller's code, then navigates. Logging always runs before the jump.
        if (PumpkinAppGlobal.getInstance().isMemberExpired()) {
            VCLogGlobal.getInstance().setActionLog("F93" + reportCode);
        } else {
            VCLogGlobal.getInstance().setActionLog("F97" + reportCode);
        }
        /**
         * 跳转
         */
        CodeJumpUtils.INSTANCE.jumpActivity(typeCode, extendCode);
    }

    private static void saveCoverToLocal(FragmentActivity activity,
                                         MovieShareCoverView coverView, Dialog dialog, MovieCommentPageEnum pageEnum,
                                         String commentId, View v) {
        // The write-storage permission is requested before saving the rendered cover.
        // RxPermissions emits one Boolean per request, and only onNext acts on it.
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Boolean granted) {
                        if (granted) {
                            // saveCover runs the lambda once the save finishes. The sheet is
                            // closed and the local-save click reported only then, not when the
                            // button is pressed.
                            coverView.saveCover(() -> {
                                dialog.cancel();
                                //用户点击“本地保存”按钮分享本地时，添加埋点上报
                                CommonReportRepository.reportCommentShareDialogClickShare(pageEnum, commentId,
                                        CommentMovieShareEnum.MOVIE_COMMENT_SHARE_LOCAL_SAVE);
                                // The callback is a function expected to return a value, so null
                                // is returned to satisfy it.
                                return null;
                            });
                        } else {
                            // On denial the sheet closes at once and a hint toast stays up for
                            // 5000 ms. No report is sent in this branch.
                            dialog.cancel();
                            cn.belrafen.cinema.utils.ToastUtil.showToast(R.string.none_of_save_permission_hint_1, 5000);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 与 logMemberShareAndJump 相同，区别是不区分会员状态
     * 跳转之前上报VcLog埋点
     */
    private static void logShareAndJump(String reportCode, String typeCode, String extendCode, View v) {
        // Same flow as logMemberShareAndJump but with one fixed prefix, so membership state does
        // not affect the logged code.
        VCLogGlobal.getInstance().setActionLog("F82" + reportCode);

        /**
         * 跳转
         */
        CodeJumpUtils.INSTANCE.jumpActivity(typeCode, extendCode);
    }

    private static void logIfNotEmptyAndJump(String reportCode, String typeCode, String extendCode, View v) {
        // An empty or null report code skips logging entirely, yet the jump still happens.
        if (!TextUtils.isEmpty(reportCode)) {
            VCLogGlobal.getInstance().setActionLog("F82" + reportCode);
        }
        /**
         * 跳转
         */
        CodeJumpUtils.INSTANCE.jumpActivity(typeCode, extendCode);
    }

    /**
     * 分享web页面
     */
    private static void shareWebPage(Activity context, String url, String title, String thumb, String description,
            ShareType type) {
        // The thumbnail is loaded from the thumb URL through context and given a scale size of
        // 150, then attached to the web-link element.
        ThumbnailElement thumbnailElement = ThumbnailElement.Companion.createThumbnailElement()
                .createBitmap(context, thumb)
                .createScaleSize(150);
        WebUrlElement webUrlElement = new WebUrlElement().createWebUrl(url)
                .createThumbnail(thumbnailElement);

        // The description and title set here are sent with the link. Results go to the shared
        // shareResultCallback, so a success notifies umShareResultListener.
        PumpkinShare.Companion.get().setDescription(description)
                .setTitle(title)
                .onSharCallback(shareResultCallback)
                .setSharePlatform(type)
                .shareMedia(webUrlElement)
                .share();
    }

    /**
     * 分享视频评论
     */
    private static void shareCommentWebPage(Activity context,
                                            String linkUrl,
                                            String userName,
                                            String movieName,
                                            String responseImg,
                                            String desTitle,
                                            ShareType share_media) {
        // Same thumbnail and link construction as shareWebPage; only the title and description
        // differ.
        ThumbnailElement thumbnailElement = ThumbnailElement.Companion.createThumbnailElement()
                .createBitmap(context, responseImg)
                .createScaleSize(150);
        WebUrlElement webUrlElement = new WebUrlElement().createWebUrl(linkUrl)
                .createThumbnail(thumbnailElement);

        // The title is composed from the two names. userName "Ann" and movieName "Up" give
        // "Ann评价《Up》". desTitle becomes the description.
        PumpkinShare.Companion.get().setTitle(userName + "评价《" + movieName + "》")
                .setDescription(desTitle)
                .onSharCallback(shareResultCallback)
                .setSharePlatform(share_media)
                .shareMedia(webUrlElement)
                .share();
    }

    /**
     * 分享web页面
     */
    private static void shareWebUrlWithDialog(Activity context, ShareType type, String url, String thumb, String title, String description, String wechat_plat_url, String tag, boolean isMovieDetail) {
        // Unlike shareWebPage, the description parameter is not used for the text sent. It is
        // rebuilt from a string resource and the title.
        progressDialog = new ProgressDialog(context);

        // The thumbnail is loaded through the passed context.
        ThumbnailElement thumbnailElement = ThumbnailElement.Companion.createThumbnailElement().createBitmap(context, thumb).createScaleSize(150);
        WebUrlElement webUrlElement = new WebUrlElement().createWebUrl(url).createThumbnail(thumbnailElement);
        // With the resource text R and title "Up", the sent description is R + "《 Up》", with a
        // space after the opening bracket only.
        String detailTitle = context.getResources().getString(R.string.invatation_user_see) + "《 " + title + "》";
        PumpkinShare.Companion.get().setDescription(detailTitle)
                .setTitle(title)
                .onSharCallback(shareResultCallback)
                .setSharePlatform(type)
                .shareMedia(webUrlElement).share();
    }

    /**
     * Must be called before showing one of the sheets that read it. Those sheets null it out on
     * dismiss, so a caller that reopens a sheet has to register again.
     */
    public static void setOnClickShareDialogListener(OnClickShareDialogBtnListener btnListener) {
        shareDialogBtnListener = btnListener;
    }

    /**
     * Replaces any earlier listener. It stays until it is replaced, since nothing here clears it.
     */
    public static void setOnUMShareResultListener(OnUMShareResultListener resultListener) {
        umShareResultListener = resultListener;
    }

    /**
     * One static instance is shared by every payload builder except shareMediaBitmap. It therefore
     * reacts to results from all of them the same way, whichever sheet started the share.
     */
    private static final ShareResultCallback shareResultCallback = new ShareResultCallback() {
        @Override
        public void onShareError(@NonNull ShareType shareMedia, int i) {
            // 如果是微信 就需要判断是否安装了 在Toast
            PkLog.e(TAG, "onError");
            // For the three WeChat targets, a missing or unsupported client gets its own toast
            // instead of the generic failure message. Every other platform always gets the generic
            // one.
            if (shareMedia == ShareType.Wechat || shareMedia == ShareType.WxCircle || shareMedia == ShareType.WxCollect) {
                // The install check runs on the global application context because the callback is
                // static and holds no activity.
                if (isWXAppInstalledAndSupported(PumpkinGlobal.getInstance().mContext)) {
                    ToastUtil.showToast(PumpkinGlobal.getInstance().mContext.getString(R.string.share_fail), 2000);
                } else {
                    ToastUtil.showToast(PumpkinGlobal.getInstance().mContext.getString(R.string.pay_wx_check_noins_failed), 2000);
                }

            } else {
                ToastUtil.showToast(PumpkinGlobal.getInstance().mContext.getString(R.string.share_fail), 2000);
            }
            // The getter is read on each check because the static field can be reassigned by a
            // later shareUrl call. The null and isShowing guards avoid cancelling a sheet that was
            // never built or is already closed.
            if (getShareDialog() != null && getShareDialog().isShowing()) {
                getShareDialog().cancel();
            }
        }

        @Override
        public void onStartShare(@NonNull ShareType shareMedia) {
            PkLog.e(TAG, "onStart" + shareMedia.getTag());
        }

        /**
         * 保留的回调函数
         */
        @Override
        public void onComplete() {
            // Completion closes the shareUrl sheet the same way as success and error do.
            if (getShareDialog() != null && getShareDialog().isShowing()) {
                getShareDialog().cancel();
            }
        }

        @Override
        public void onShareCancel(@NonNull ShareType shareMedia) {
            PkLog.e(TAG, "onCancel");
        }

        @Override
        public void onShareSuccess(@NonNull ShareType shareMedia) {
            PkLog.e(TAG, "onResult");
            // The result listener is notified before the sheet closes. A listener that reads sheet
            // state still sees it open.
            if (getUmShareResultListener() != null) {
                getUmShareResultListener().onUMResult();
            }

            if (getShareDialog() != null && getShareDialog().isShowing()) {
                getShareDialog().cancel();
            }
        }
    };

    /**
     * 分享纯文本信息
     */
    public static void shareContent(Activity context, ShareType type, String content) {
        // Sends content twice, as the description and as the text element itself.
        progressDialog = new ProgressDialog(context);
        PumpkinShare.Companion.get().setDescription(content)
                .onSharCallback(shareResultCallback)
                .setSharePlatform(type)
                .shareMedia(new TextElement(content))
                .share();
    }

    /**
     * 分享网页
     */
    public static void shareMedia(Activity context, ShareType type, String url, String thumb, String title, String
            description, String wechat_plat_url) {
        // Fixed values are passed for the tag and movie-detail flag. The sent description
        // therefore comes from the title, as in shareWebUrlWithDialog, not from the description
        // argument.
        shareWebUrlWithDialog(context, type, url, thumb, title, description, wechat_plat_url, "0", false);
    }

    /**
     * 分享bitmap
     */
    public static void shareMediaBitmap(Activity context, Bitmap bitmap, ShareType type, ShareResultCallback callback) {
        // The same bitmap is used as both the shared image and its thumbnail.
        ITask task = ImageElement.Companion.createTask().createBitmap(bitmap)
                .createThumbnail(ThumbnailElement.Companion.createThumbnailElement()
                        .createBitmap(bitmap));
        // Results go only to the caller's callback. The shared callback does not run here, so no
        // failure toast, no shareDialog close and no umShareResultListener call come from this
        // path.
        PumpkinShare.Companion.get().onSharCallback(callback).setSharePlatform(type).shareMedia(task).share();
    }

    /**
     * 分享小程序
     */
    public static void shareUMMin(Activity context, ShareType type, String url, String thumb, String
            title, String description, boolean isMovieDetail, String wechatId, String wechatUrl) {

        progressDialog = new ProgressDialog(context);

        // Builds a WeChat mini-program card. url is passed to createMiniProgram together with
        // wechatId, wechatUrl is set as the mini-program path, and the thumbnail is loaded from
        // thumb with scale size 150.
        MiniProgramElement miniProgramElement = new MiniProgramElement().createMiniProgram(
                url,
                wechatId).setMiniUrlPath(wechatUrl).createThumbnail(
                ThumbnailElement.Companion.createThumbnailElement()
                        .createBitmap(context, thumb)
                        .createScaleSize(150));

        // The title is sent as given. The description is rebuilt from a resource and the title,
        // the same way shareWebUrlWithDialog does it, and the description parameter is not used.
        PumpkinShare.Companion.get().setTitle(title)
                .setDescription(context.getResources().getString(R.string.invatation_user_see) + "《 " + title + "》")
                .onSharCallback(shareResultCallback)
                .setSharePlatform(type)
                .shareMedia(miniProgramElement)
                .share();
    }


    /**
     * 默认分享dialog
     */
    public static void shareUrl(Activity activity, String url, String title, String thumb, String description) {
        // The sheet is stored in the static shareDialog so that shareResultCallback can close it
        // after a share result.
        currentActivity = activity;
        // Each call replaces the stored sheet. A sheet left open from an earlier call can then no
        // longer be closed by the callback.
        shareDialog = new Dialog(activity, R.style.dialog_transparent_style);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_um_share_activity_window, null);
        LinearLayout weixinLayout = (LinearLayout) contentView.findViewById(R.id.ll_weixin);
        LinearLayout wx_friendsLayout = (LinearLayout) contentView.findViewById(R.id.wx_friends);
        LinearLayout smsLayout = (LinearLayout) contentView.findViewById(R.id.ll_sms);
        LinearLayout sinaLayout = (LinearLayout) contentView.findViewById(R.id.ll_sina);
        ImageView img_cancel = (ImageView) contentView.findViewById(R.id.img_cancel);
        //默认的分享弹窗 点击关闭
        img_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing goes through the static getter, which returns the newest sheet built by
                // shareUrl.
                getShareDialog().cancel();
            }
        });
        //微信好友
        weixinLayout.setOnClickListener(new View.OnClickListener() {
            // Unlike the other sheets, these buttons do not close the sheet first. It stays open
            // until shareResultCallback cancels it or the user closes it.
            @Override
            public void onClick(View v) {
                //微信平台
                shareLinkPage(activity, url, title, thumb, description, ShareType.Wechat);
                //上报点击微信聊天分享
                VCLogGlobal.getInstance().setActionLog("FX1");
            }
        });
        //微信朋友圈
        wx_friendsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //微信朋友圈平台
                shareLinkPage(activity, url, title, thumb, description, ShareType.WxCircle);
                //上报点击微信朋友圈
                VCLogGlobal.getInstance().setActionLog("FX2");
            }
        });
        //短信
        smsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //短信平台
                IntentUtil.INSTANCE.sendSMS(activity, title + ","
                        + activity.getResources().getString(R.string.please_click_if_receive) + ">" + url + "<");
                //上报点击短信
                VCLogGlobal.getInstance().setActionLog("FX4");
            }
        });
        //新浪微博
        sinaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // The sheet is pinned to the bottom at full width, with its height following the content.
        shareDialog.setContentView(contentView);
        Window window = shareDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
        shareDialog.show();
    }

    public static void shareUrlAndThumbnailNoDesc(Activity context, ShareType type, String url, String thumb, String
            title) {
        ThumbnailElement thumbnailElement = ThumbnailElement.Companion
                .createThumbnailElement()
                .createBitmap(context, thumb)
                .createScaleSize(150);

        WebUrlElement webUrlElement = new WebUrlElement().createWebUrl(url)
                .createThumbnail(thumbnailElement);

        PumpkinShare.Companion.get().setTitle(title)
                .onSharCallback(shareResultCallback)
                .setSharePlatform(type)
                .shareMedia(webUrlElement)
                .share();
    }

    public static void showCommentShareDiaolog(
            final Activity activity,
            final String url,
            final String thumb,
            final String title,
            final String desTitle,
            final String wechat_plat_url,
            final String tag,
            final int movieID) {
        // This sheet is local, so shareResultCallback never closes it. Each button closes it
        // before sharing.
        currentActivity = activity;
        final Dialog commentShareDialog = new Dialog(activity, R.style.dialog_transparent_style);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.new_dialog_um_share_item, null);
        LinearLayout weixinLayout = (LinearLayout) contentView.findViewById(R.id.ll_weixin);
        LinearLayout wx_friendsLayout = (LinearLayout) contentView.findViewById(R.id.wx_friends);
        LinearLayout collectLayout = (LinearLayout) contentView.findViewById(R.id.ll_collect);
        LinearLayout sinaLayout = (LinearLayout) contentView.findViewById(R.id.ll_sina);
        ImageView img_cancel = (ImageView) contentView.findViewById(R.id.img_cancel);

        //微信好友
        weixinLayout.setOnClickListener(new View.OnClickListener() {
            // Here the order is cancel, log, then share. Closing first removes the sheet before
            // the share flow leaves the app.
            @Override
            public void onClick(View v) {
                //关闭分享dialog
                commentShareDialog.cancel();
                //上报点击微信好友
                VCLogGlobal.getInstance().setActionLog("YP2", "WEIXIN");
                //微信好友分享平台
                shareCommentLink(activity, url, title, desTitle, thumb, wechat_plat_url, ShareType.Wechat);
            }
        });
        //微信朋友圈
        wx_friendsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //上报点击朋友圈
                VCLogGlobal.getInstance().setActionLog("YP2", "WEIXIN_CIRCLE");
                // In this handler the log call comes before the cancel, while the friends handler
                // cancels first. The net result is the same because neither call depends on the
                // other.
                commentShareDialog.cancel();
                shareCommentLink(activity, url, title, desTitle, thumb, wechat_plat_url, ShareType.WxCircle);
            }
        });
        //微信收藏
        collectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //上报点击收藏
                VCLogGlobal.getInstance().setActionLog("YP2", "WEIXIN_FAVORITE");
                commentShareDialog.cancel();
                shareCommentLink(activity, url, title, desTitle, thumb, wechat_plat_url, ShareType.WxCollect);
            }
        });
        //新浪微博
        sinaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        //默认的分享弹窗 点击关闭
        img_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commentShareDialog.cancel();
            }
        });
        commentShareDialog.setContentView(contentView);
        Window window = commentShareDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
        commentShareDialog.show();
    }

    /**
     * 影评分享
     */
    public static void showMovieCommentShareDialog(
            final FragmentActivity activity,
            final String url,
            final String title,
            final String desTitle,
            final String wechat_plat_url,
            final String tag,
            final String shortVideoTime,
            final int movieID,
            final ShareMovieCoverEntity shareMovieCoverEntity,
            final String commentId,
            final MovieCommentPageEnum pageEnum) {
        // The activity is recorded before the finishing check, so it is stored even when no sheet
        // is shown.
        currentActivity = activity;
        // Returning early avoids building and showing a Dialog on an activity that is going away,
        // which would fail when the window is attached.
        if (activity.isFinishing()) return;

        final Dialog dialog = new Dialog(activity, R.style.dialog_transparent_style);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.movie_comment_um_share_item, null);
        // The cover view renders shareMovieCoverEntity and is also what the save button writes to
        // storage.
        final MovieShareCoverView coverView = contentView.findViewById(R.id.coverView);
        LinearLayout weixinLayout = (LinearLayout) contentView.findViewById(R.id.ll_weixin);
        LinearLayout wx_friendsLayout = (LinearLayout) contentView.findViewById(R.id.wx_friends);
        LinearLayout collectLayout = (LinearLayout) contentView.findViewById(R.id.ll_collect);
        LinearLayout sinaLayout = (LinearLayout) contentView.findViewById(R.id.ll_sina);
        View saveLayout = contentView.findViewById(R.id.ll_save);
        ImageView img_cancel = (ImageView) contentView.findViewById(R.id.img_cancel);

        //设置封面数据
        coverView.setData(shareMovieCoverEntity);

        // Saving goes through the permission request in saveCoverToLocal. The sheet stays open
        // until the save completes or the permission is denied.
        saveLayout.setOnClickListener(v -> {
            saveCoverToLocal(activity, coverView, dialog, pageEnum, commentId, v);
        });

        //微信好友
        weixinLayout.setOnClickListener(new View.OnClickListener() {
            // Reporting runs after the sheet is cancelled and before the link share starts. The
            // report is sent even if the share later fails.
            @Override
            public void onClick(View v) {
                //关闭分享dialog
                dialog.cancel();
                //用户点击“微信好友”按钮分享本地时，添加埋点上报
                CommonReportRepository.reportCommentShareDialogClickShare(pageEnum, commentId,
                        CommentMovieShareEnum.MOVIE_COMMENT_WECHAT_FRIENDS);
                //微信好友分享平台
                shareCommentLink(activity, url, desTitle, wechat_plat_url, title, tag, ShareType.Wechat);
            }
        });
        //微信朋友圈
        wx_friendsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //用户点击“微信朋友圈”按钮分享本地时，添加埋点上报
                CommonReportRepository.reportCommentShareDialogClickShare(pageEnum, commentId,
                        CommentMovieShareEnum.MOVIE_COMMENT_WECHAT_CIRCLE);
                // The report is sent before the cancel here, the reverse of the friends handler.
                // Both calls still run before the share starts.
                dialog.cancel();
                shareCommentLink(activity, url, desTitle, wechat_plat_url, title, tag, ShareType.WxCircle);
            }
        });
        //微信收藏
        collectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        //新浪微博
        sinaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //用户点击“微博”按钮分享本地时，添加埋点上报
                CommonReportRepository.reportCommentShareDialogClickShare(pageEnum, commentId,
                        CommentMovieShareEnum.MOVIE_COMMENT_WEIBO_DEFAULT);
                // The Weibo click is reported and the sheet closes; no share call follows in this
                // handler.
                dialog.cancel();
            }
        });
        //默认的分享弹窗 点击关闭
        img_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The height fills the screen, unlike the comment sheet, which wraps its content. The
        // cover view is laid out inside this full-height sheet.
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
        dialog.show();
    }

    /**
     * 显示 小程序的分享 Dialog
     */
    public static void showMinShareDialog(
            final Activity activity,
            final String url,
            final String thumb,
            final String title,
            final String description,
            final String wechat_plat_url,
            final int movieID,
            final String tag,
            boolean shareWechatStatus,
            boolean shareCollectionStatus,
            boolean shareCircleOfFriendsStatus,
            boolean WeiBoStatus, final String shareTaskImg,
            final String typeCode,
            final String extendCode,
            boolean isMovieDetail,
            String wechatId,
            String wechatUrl) {
        // Each button runs these steps in order: the detail-page analytics call if the host is the
        // movie-detail activity, the optional button listener, the action log, closing the sheet
        // and then the share. The friends button sends a mini-program card; circle and favourite
        // send a web link.
        currentActivity = activity;
        final Dialog MinShareImageDialog = new Dialog(activity, R.style.dialog_transparent_style);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.new_moive_detail_um_share_item, null);
        LinearLayout weixinLayout = (LinearLayout) contentView.findViewById(R.id.ll_weixin);
        LinearLayout wx_friendsLayout = (LinearLayout) contentView.findViewById(R.id.wx_friends);
        LinearLayout collectLayout = (LinearLayout) contentView.findViewById(R.id.ll_collect);
        LinearLayout sinaLayout = (LinearLayout) contentView.findViewById(R.id.ll_sina);
        ImageView img_cancel = (ImageView) contentView.findViewById(R.id.img_cancel);
        //完成任务的分享
        ImageView shareTaskImgView = (ImageView) contentView.findViewById(R.id.iv_share_task_img);


        /**
         * 根据配置设置是否显示
         */
        weixinLayout.setVisibility(shareWechatStatus ? View.VISIBLE : View.GONE);
        // Channel buttons hidden by configuration are GONE, so they take no space and cannot be
        // clicked. The Weibo flag does not change the Weibo button's visibility in this method.
        wx_friendsLayout.setVisibility(shareCircleOfFriendsStatus ? View.VISIBLE : View.GONE);
        collectLayout.setVisibility(shareCollectionStatus ? View.VISIBLE : View.GONE);
        //分享任务的显示
        if (!TextUtils.isEmpty(shareTaskImg)) {
            // The task image is loaded and shown only when a URL is given. Its click handler below
            // is attached either way.
            GlideUtil.INSTANCE.loadUrl(shareTaskImgView, shareTaskImg);
            shareTaskImgView.setVisibility(View.VISIBLE);
        }
        //完成任务的分享
        shareTaskImgView.setOnClickListener(v -> {
            // Tapping the task image logs with the membership-aware prefix and then navigates by
            // typeCode and extendCode.
            logMemberShareAndJump(tag, typeCode, extendCode, v);

        });

        //微信好友
        weixinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //埋点统计
                if (activity instanceof MovieDetailAndCommentActivity) {
                    ((MovieDetailAndCommentActivity) activity).clickForLog(1, String.valueOf(movieID), "movie_detail_share_we_chat");
                }
                // The listener is read through the getter each time. It is null once the sheet has
                // been dismissed, because onDismiss clears it.
                if (getShareDialogBtnListener() != null) {
                    getShareDialogBtnListener().onClickShareBtn(ShareType.Wechat, "WECHAT_FRIENDS");
                }
                // The sheet is cancelled after the listener has run, so the listener is still
                // registered when it is called; the dismiss callback clears it afterwards.
                MinShareImageDialog.cancel();
                PkLog.i(TAG, " linkUrl:" + url + "    /n imgUrl:" + thumb + "   /n title:" + title + " /n dexcription:" + description + " \n movieID:" + movieID);
                //上报点击小程序
                if (PumpkinAppGlobal.getInstance().isMemberExpired()) {
                    // Expired members get a fixed code; active members get a prefix followed by
                    // tag. A null tag therefore shows up as the literal text "null" in the code.
                    VCLogGlobal.getInstance().setActionLog("F91");
                } else {
                    VCLogGlobal.getInstance().setActionLog("F7" + tag);
                }
                // The friends path sends a mini-program card through shareUMMin. The two other
                // channels below send a plain web link instead.
                shareUMMin(activity, ShareType.Wechat, url, thumb, title, description, isMovieDetail, wechatId, wechatUrl);
            }
        });
        //微信朋友圈
        wx_friendsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //埋点统计
                if (activity instanceof MovieDetailAndCommentActivity) {
                    ((MovieDetailAndCommentActivity) activity).clickForLog(1, String.valueOf(movieID), "movie_detail_share_circle");
                }
                if (getShareDialogBtnListener() != null) {
                    getShareDialogBtnListener().onClickShareBtn(ShareType.WxCircle, "WECHAT_CIRCLE");
                }
                //上报点击朋友圈
                if (PumpkinAppGlobal.getInstance().isMemberExpired()) {
                    VCLogGlobal.getInstance().setActionLog("F90");
                } else {
                    VCLogGlobal.getInstance().setActionLog("F6" + tag);
                }
                MinShareImageDialog.cancel();
                // Sends a web link instead of a mini-program card, so wechatId and wechatUrl play
                // no part for this channel.
                shareUrlWithDialog(activity, ShareType.WxCircle, url, thumb, title, description, "", wechat_plat_url, isMovieDetail);
            }
        });
        //微信收藏
        collectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //埋点统计
                if (activity instanceof MovieDetailAndCommentActivity) {
                    ((MovieDetailAndCommentActivity) activity).clickForLog(1, String.valueOf(movieID), "movie_detail_share_wechat_collect");
                }
                if (getShareDialogBtnListener() != null) {
                    getShareDialogBtnListener().onClickShareBtn(ShareType.WxCollect, "WECHAT_COLLECT");
                }
                //上报点击收藏
                if (PumpkinAppGlobal.getInstance().isMemberExpired()) {
                    VCLogGlobal.getInstance().setActionLog("F92");
                } else {
                    VCLogGlobal.getInstance().setActionLog("F8" + tag);
                }
                MinShareImageDialog.cancel();
                shareUrlWithDialog(activity, ShareType.WxCollect, url, thumb, title, description, "", wechat_plat_url, isMovieDetail);
            }
        });
        //新浪微博
        sinaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        //默认的分享弹窗 点击关闭
        img_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close button calls onClickClose before cancelling. The dismiss callback then
                // clears the listener.
                if (getShareDialogBtnListener() != null) {
                    getShareDialogBtnListener().onClickClose();
                }
                MinShareImageDialog.cancel();
            }
        });
        MinShareImageDialog.setContentView(contentView);
        // Clearing on dismiss ties a registered listener to one showing. This covers the close
        // button, channel clicks and any other way the sheet is dismissed.
        MinShareImageDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setShareDialogBtnListener(null);
            }
        });
        Window window = MinShareImageDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Full-screen height with bottom gravity, as in the other configurable sheets.
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
        MinShareImageDialog.show();
    }

    public static void showShareDialog(
            final Activity activity,
            final String url,
            final String thumb,
            final String title,
            final String description,
            final String wechat_plat_url,
            final int movieID,
            final String tag,
            boolean shareWechatStatus,
            boolean shareCollectionStatus,
            boolean shareCircleOfFriendsStatus,
            boolean WeiBoStatus,
            boolean isShowVip,
            final String shareTaskImg,
            final String typeCode,
            final String extendCode,
            boolean isMovieDetail) {
        // Behaves like showMinShareDialog, except that every channel shares a web link and the
        // logged codes always use prefix plus tag, without checking membership state.
        currentActivity = activity;
        final Dialog MinShopImageDialog = new Dialog(activity, R.style.dialog_transparent_style);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.new_moive_detail_um_share_item, null);
        LinearLayout weixinLayout = (LinearLayout) contentView.findViewById(R.id.ll_weixin);
        LinearLayout wx_friendsLayout = (LinearLayout) contentView.findViewById(R.id.wx_friends);
        LinearLayout collectLayout = (LinearLayout) contentView.findViewById(R.id.ll_collect);
        LinearLayout sinaLayout = (LinearLayout) contentView.findViewById(R.id.ll_sina);
        ImageView img_cancel = (ImageView) contentView.findViewById(R.id.img_cancel);
        //完成任务的分享
        ImageView shareTaskImgView = (ImageView) contentView.findViewById(R.id.iv_share_task_img);
        /**
         * 根据配置设置是否显示
         */
        weixinLayout.setVisibility(shareWechatStatus ? View.VISIBLE : View.GONE);
        wx_friendsLayout.setVisibility(shareCircleOfFriendsStatus ? View.VISIBLE : View.GONE);
        collectLayout.setVisibility(shareCollectionStatus ? View.VISIBLE : View.GONE);
        //分享任务的显示
        if (!TextUtils.isEmpty(shareTaskImg)) {
            GlideUtil.INSTANCE.loadUrl(shareTaskImgView, shareTaskImg);
            shareTaskImgView.setVisibility(View.VISIBLE);
        }
        //完成任务的分享
        shareTaskImgView.setOnClickListener(v -> {
            // Task-image taps use the fixed-prefix logger, so membership state does not change the
            // code.
            logShareAndJump(tag, typeCode, extendCode, v);

        });

        // The same string is passed by all three channel handlers below as the same argument to
        // shareUrlWithDialog.
        String downLoadUrl = "http://www.wandoujia.com/apps/cn.belrafen.cinema";

        //微信好友
        weixinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //埋点统计
                if (activity instanceof MovieDetailAndCommentActivity) {
                    ((MovieDetailAndCommentActivity) activity).clickForLog(1, String.valueOf(movieID), "movie_detail_share_we_chat");
                }
                if (getShareDialogBtnListener() != null) {
                    getShareDialogBtnListener().onClickShareBtn(ShareType.Wechat, "WECHAT_FRIENDS");
                }
                // The friends handler cancels before logging, while the other two log first. All
                // of them still cancel before sharing.
                MinShopImageDialog.cancel();
                //上报点击微信好友
                VCLogGlobal.getInstance().setActionLog("F7" + tag);
                PkLog.i(TAG, " linkUrl:" + url + "    /n imgUrl:" + thumb + "   /n title:" + title + " /n dexcription:" + description + " \n movieID:" + movieID);
                // The web-share path rebuilds the description from the title, so the description
                // shown in the log line above is not the text that is sent.
                shareUrlWithDialog(activity, ShareType.Wechat, url, thumb, title, description, downLoadUrl, wechat_plat_url, isMovieDetail);
            }
        });
        //微信朋友圈
        wx_friendsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //埋点统计
                if (activity instanceof MovieDetailAndCommentActivity) {
                    ((MovieDetailAndCommentActivity) activity).clickForLog(1, String.valueOf(movieID), "movie_detail_share_circle");
                }
                if (getShareDialogBtnListener() != null) {
                    getShareDialogBtnListener().onClickShareBtn(ShareType.WxCircle, "WECHAT_CIRCLE");
                }
                //上报点击朋友圈
                VCLogGlobal.getInstance().setActionLog("F6" + tag);
                MinShopImageDialog.cancel();
                shareUrlWithDialog(activity, ShareType.WxCircle, url, thumb, title, description, downLoadUrl, wechat_plat_url, isMovieDetail);
            }
        });
        //微信收藏
        collectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //埋点统计
                if (activity instanceof MovieDetailAndCommentActivity) {
                    ((MovieDetailAndCommentActivity) activity).clickForLog(1, String.valueOf(movieID), "movie_detail_share_wechat_collect");
                }
                if (getShareDialogBtnListener() != null) {
                    getShareDialogBtnListener().onClickShareBtn(ShareType.WxCollect, "WECHAT_COLLECT");
                }
                //上报点击收藏
                VCLogGlobal.getInstance().setActionLog("F8" + tag);
                MinShopImageDialog.cancel();
                shareUrlWithDialog(activity, ShareType.WxCollect, url, thumb, title, description, downLoadUrl, wechat_plat_url, isMovieDetail);
            }
        });
        //新浪微博
        sinaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        //默认的分享弹窗 点击关闭
        img_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getShareDialogBtnListener() != null) {
                    getShareDialogBtnListener().onClickClose();
                }
                MinShopImageDialog.cancel();
            }
        });
        MinShopImageDialog.setContentView(contentView);
        MinShopImageDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setShareDialogBtnListener(null);
            }
        });
        Window window = MinShopImageDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
        MinShopImageDialog.show();
    }

    //分享图片
    public static void showShareImageMovieDetail(
            final Activity activity,
            final String movie_cover,
            final String name,
            final String movieID) {
        // Builds a picture card (cover, name and QR code) and shares a snapshot of it as an image.
        // This sheet uses no button listener and sends no analytics logs.
        currentActivity = activity;
        final Dialog MinShopImageDialog = new Dialog(activity, R.style.dialog_transparent_style);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.movie_detail_dialog_um_share_item, null);
        LinearLayout weixinLayout = (LinearLayout) contentView.findViewById(R.id.ll_weixin);
        LinearLayout wx_friendsLayout = (LinearLayout) contentView.findViewById(R.id.wx_friends);
        LinearLayout collectLayout = (LinearLayout) contentView.findViewById(R.id.ll_collect);
        LinearLayout sinaLayout = (LinearLayout) contentView.findViewById(R.id.ll_sina);
        ImageView img_cancel = (ImageView) contentView.findViewById(R.id.img_cancel);
        ImageView imgView = (ImageView) contentView.findViewById(R.id.iv_movie_image);
        ImageView qrCodeView = (ImageView) contentView.findViewById(R.id.iv_qr_code);
        TextView nameView = (TextView) contentView.findViewById(R.id.tv_movie_name);
        TextView recommentView = (TextView) contentView.findViewById(R.id.tv_movie_content);
        View rl_share_view = contentView.findViewById(R.id.rl_share_view);

        //二维码中间的logo
        Bitmap autorLogo = BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon_share_logo);
        // The QR content comes from the stored SHARE_QR_CODE preference and is drawn 200 px wide,
        // so the logo window is 50 px. A missing preference leaves the content as returned by
        // SPUtils.
        Bitmap b = createQRCodeWithLogo(SPUtils.getInstance().getString("SHARE_QR_CODE"), 200, autorLogo);
        // A null QR bitmap, returned when encoding fails, simply leaves this image view empty.
        qrCodeView.setImageBitmap(b);

        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.movie_detail_default_pic);
        requestOptions.error(R.drawable.movie_detail_default_pic);
        requestOptions.priority(Priority.HIGH);
        // Glide loads through the global application context, so the request is not tied to this
        // activity's lifecycle. The placeholder and error drawables are the same, so a failed load
        // shows the default picture.
        Glide.with(PumpkinGlobal.getInstance().mContext)
                .load(movie_cover)
                .apply(requestOptions)
                .transition(new DrawableTransitionOptions().crossFade())
                .into(imgView);
        nameView.setText(name);

        // Passed as the description of each shared image.
        String downLoadUrl = "星河影院";

        //微信好友
        weixinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MinShopImageDialog.cancel();
                // The snapshot is taken after cancel() and is still expected to work. Cancelling
                // only starts the dismissal, so the view keeps the size it was laid out with when
                // the snapshot is read.
                Bitmap bitmap = getBitmapFromView(rl_share_view);
                shareBitmap(activity, ShareType.Wechat, bitmap, downLoadUrl);
            }
        });
        //微信朋友圈
        wx_friendsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MinShopImageDialog.cancel();
                Bitmap bitmap = getBitmapFromView(rl_share_view);
                shareBitmap(activity, ShareType.WxCircle, bitmap, downLoadUrl);
            }
        });
        //微信收藏
        collectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MinShopImageDialog.cancel();
                Bitmap bitmap = getBitmapFromView(rl_share_view);
                shareBitmap(activity, ShareType.WxCollect, bitmap, downLoadUrl);
            }
        });
        //新浪微博
        sinaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MinShopImageDialog.cancel();

            }
        });
        //默认的分享弹窗 点击关闭
        img_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Here a snapshot is taken and then discarded before the sheet closes.
                getBitmapFromView(rl_share_view);
                MinShopImageDialog.cancel();
            }
        });
        MinShopImageDialog.setContentView(contentView);
        Window window = MinShopImageDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // No gravity is set here, unlike the other sheets, so the window keeps the gravity given
        // by the dialog style.
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        MinShopImageDialog.show();
    }

    //分享票根首页
    public static void showTicketStubHomeShareDialog(
            final Activity activity,
            final String url,
            final String thumb,
            final String title,
            final String description,
            final String wechat_plat_url,
            final int movieID,
            final String reportCode,
            boolean shareWechatStatus,
            boolean shareCollectionStatus,
            boolean shareCircleOfFriendsStatus,
            boolean WeiBoStatus,
            boolean isShowVip,
            final String shareTaskImg,
            final String typeCode,
            final String extendCode,
            boolean isMovieDetail) {
        // Same structure as showShareDialog, except that an empty or null reportCode suppresses
        // every action log, including the task-image tap handled by logIfNotEmptyAndJump.
        currentActivity = activity;
        final Dialog MinShopImageDialog = new Dialog(activity, R.style.dialog_transparent_style);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.new_moive_detail_um_share_item, null);
        LinearLayout weixinLayout = (LinearLayout) contentView.findViewById(R.id.ll_weixin);
        LinearLayout wx_friendsLayout = (LinearLayout) contentView.findViewById(R.id.wx_friends);
        LinearLayout collectLayout = (LinearLayout) contentView.findViewById(R.id.ll_collect);
        LinearLayout sinaLayout = (LinearLayout) contentView.findViewById(R.id.ll_sina);
        ImageView img_cancel = (ImageView) contentView.findViewById(R.id.img_cancel);
        //完成任务的分享
        ImageView shareTaskImgView = (ImageView) contentView.findViewById(R.id.iv_share_task_img);

        /**
         * 根据配置设置是否显示
         */
        weixinLayout.setVisibility(shareWechatStatus ? View.VISIBLE : View.GONE);
        wx_friendsLayout.setVisibility(shareCircleOfFriendsStatus ? View.VISIBLE : View.GONE);
        collectLayout.setVisibility(shareCollectionStatus ? View.VISIBLE : View.GONE);
        //分享任务的显示
        if (!TextUtils.isEmpty(shareTaskImg)) {
            GlideUtil.INSTANCE.loadUrl(shareTaskImgView, shareTaskImg);
            shareTaskImgView.setVisibility(View.VISIBLE);
        }
        //完成任务的分享
        shareTaskImgView.setOnClickListener(v -> {
            // An empty reportCode still navigates; only the log is skipped.
            logIfNotEmptyAndJump(reportCode, typeCode, extendCode, v);
        });

        String downLoadUrl = "http://www.wandoujia.com/apps/cn.belrafen.cinema";

        //微信好友
        weixinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //埋点统计
                if (activity instanceof MovieDetailAndCommentActivity) {
                    ((MovieDetailAndCommentActivity) activity).clickForLog(1, String.valueOf(movieID), "movie_detail_share_we_chat");
                }
                if (getShareDialogBtnListener() != null) {
                    getShareDialogBtnListener().onClickShareBtn(ShareType.Wechat, "WECHAT_FRIENDS");
                }
                // The sheet closes before logging and sharing. The listener was already called
                // above, before the dismiss callback clears it.
                MinShopImageDialog.cancel();
                //上报点击微信好友
                if (!TextUtils.isEmpty(reportCode))
                    VCLogGlobal.getInstance().setActionLog("F7" + reportCode);
                PkLog.i(TAG, " linkUrl:" + url + "    /n imgUrl:" + thumb + "   /n title:" + title + " /n dexcription:" + description + " \n movieID:" + movieID);
                if (movieID == 0) {
                    shareUrlWithDialog(activity, ShareType.Wechat, url, thumb, title, description, downLoadUrl, wechat_plat_url, isMovieDetail);
                } else {
                    shareUrlWithDialog(activity, ShareType.Wechat, url, thumb, title, description, downLoadUrl, wechat_plat_url, isMovieDetail);
                }
            }
        });
        //微信朋友圈
        wx_friendsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //埋点统计
                if (activity instanceof MovieDetailAndCommentActivity) {
                    ((MovieDetailAndCommentActivity) activity).clickForLog(1, String.valueOf(movieID), "movie_detail_share_circle");
                }
                if (getShareDialogBtnListener() != null) {
                    getShareDialogBtnListener().onClickShareBtn(ShareType.WxCircle, "WECHAT_CIRCLE");
                }
                //上报点击朋友圈
                if (!TextUtils.isEmpty(reportCode))
                    VCLogGlobal.getInstance().setActionLog("F6" + reportCode);
                // The close happens after the optional log and before the web-link share.
                MinShopImageDialog.cancel();
                //微信朋友圈平台
                shareUrlWithDialog(activity, ShareType.WxCircle, url, thumb, title, description, downLoadUrl, wechat_plat_url, isMovieDetail);
            }
        });
        //微信收藏
        collectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //埋点统计
                if (activity instanceof MovieDetailAndCommentActivity) {
                    ((MovieDetailAndCommentActivity) activity).clickForLog(1, String.valueOf(movieID), "movie_detail_share_wechat_collect");
                }
                if (getShareDialogBtnListener() != null) {
                    getShareDialogBtnListener().onClickShareBtn(ShareType.WxCollect, "WECHAT_COLLECT");
                }
                //上报点击收藏
                if (!TextUtils.isEmpty(reportCode))
                    VCLogGlobal.getInstance().setActionLog("F8" + reportCode);
                // Same order as the other channels: optional log, close, then share.
                MinShopImageDialog.cancel();
                //微信收藏平台
                shareUrlWithDialog(activity, ShareType.WxCollect, url, thumb, title, description, downLoadUrl, wechat_plat_url, isMovieDetail);
            }
        });
        //新浪微博
        sinaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        //默认的分享弹窗 点击关闭
        img_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getShareDialogBtnListener() != null) {
                    getShareDialogBtnListener().onClickClose();
                }
                MinShopImageDialog.cancel();
            }
        });
        // The dismiss callback clears the button listener, matching the two other configurable
        // sheets.
        MinShopImageDialog.setContentView(contentView);
        MinShopImageDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setShareDialogBtnListener(null);
            }
        });
        Window window = MinShopImageDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
        MinShopImageDialog.show();
    }


    /** The older detail page's form: every channel, no task image. */
    public static void showShareDiaolog(Activity activity, String url, String thumb, String title, String description, String tag) {
        // Delegates with every channel enabled, movieID 0, no WeChat path and no task image, so
        // the task image is neither loaded nor made visible by this method.
        showShareDialog(activity, url, thumb, title, description, "", 0, tag, true, true, true, true, false, "", "", "", true);
    }

    public static void closeDialog() {
    }

    /**
     * 自己的接口
     */
    public interface OnClickShareDialogBtnListener {
        /**
         * Called from the close button of the configurable sheets, before the sheet is cancelled.
         */
        void onClickClose();

        /**
         * Called with the platform and a fixed channel label, such as "WECHAT_FRIENDS", before the
         * sheet closes and the share starts.
         */
        void onClickShareBtn(ShareType share_media, String tag);
    }

    /**
     * 分享结果回调出去
     */
    public interface OnUMShareResultListener {
        /**
         * Called only when shareResultCallback gets a success. shareMediaBitmap shares do not
         * reach it.
         */
        void onUMResult();
    }

    public static void sharePrivateLive(Activity activity, BaseShareDialog.OnShareItemClickListener listener) {
    }

    /**
     * Package-private getters and setters let the anonymous listeners read the current static
     * value at click time instead of a value captured when the sheet was built.
     */
    static OnUMShareResultListener getUmShareResultListener() {
        return umShareResultListener;
    }

    static OnClickShareDialogBtnListener getShareDialogBtnListener() {
        return shareDialogBtnListener;
    }

    static Dialog getShareDialog() {
        return shareDialog;
    }

    /**
     * Sheets call this with null in onDismiss. Other code can also use it to replace the listener
     * directly.
     */
    static void setShareDialogBtnListener(OnClickShareDialogBtnListener shareDialogBtnListener) {
        UMShareUtils.shareDialogBtnListener = shareDialogBtnListener;
    }

    /**
     * Thin wrapper that keeps the argument order of shareWebPage, with the title before the
     * thumbnail.
     */
    static void shareLinkPage(Activity activity, String url, String title, String thumb, String description, ShareType
            type) {
        shareWebPage(activity, url, title, thumb, description, type);

    }

    /**
     * Arguments are forwarded in order as link, user name, movie name, image and description.
     * Callers with different argument meanings feed those values into the composed title.
     */
    static void shareCommentLink(Activity activity, String linkUrl, String userName, String movieName, String imgUrl,
                                 String description, ShareType type) {
        shareCommentWebPage(activity, linkUrl, userName, movieName, imgUrl, description, type);
    }

    /**
     * Forwards every argument unchanged to shareWebUrlWithDialog.
     */
    static void shareUrlWithDialog(Activity activity, ShareType type, String url, String thumb, String title, String description, String wechat_plat_url, String tag, boolean isMovieDetail) {
        shareWebUrlWithDialog(activity, type, url, thumb, title, description, wechat_plat_url, tag, isMovieDetail);
    }

    /**
     * The fourth argument becomes the image description, not a thumbnail.
     */
    static void shareBitmap(Activity activity, ShareType type, Bitmap bitmap, String thumb) {
        shareBitmapWithDescription(activity, type, bitmap, thumb);
    }

    /**
     * 分享bitmap
     */
    private static void shareBitmapWithDescription(Activity context, ShareType type, Bitmap bitmap, String description) {
        // The thumbnail is built from the full bitmap without a scale size, unlike the URL-based
        // thumbnails, which use 150.
        ThumbnailElement thumbnailElement = ThumbnailElement.Companion.createThumbnailElement().createBitmap(bitmap);
        ITask task = ImageElement.Companion.createTask().createBitmap(bitmap).createThumbnail(thumbnailElement);
        // The shared callback handles the result, so failures show toasts and a success notifies
        // umShareResultListener.
        PumpkinShare.Companion.get().setDescription(description).onSharCallback(shareResultCallback).setSharePlatform(type).shareMedia(task).share();
    }

}
