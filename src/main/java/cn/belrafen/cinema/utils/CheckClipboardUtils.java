/*
 * Reads a share key from the clipboard, resolves it through a server request and routes the result
 * to a dialog or a page jump. checkClipboardContent is the entry point: it stores the
 * ClipboardManager and a fresh disposeMessageListener in the singleton. handleShareKey then
 * decodes the server's redirect parameter into a MsgEntity whose share type picks the branch.
 * Dialog buttons come back through clickListener, which may call joinChannel before jumping. These
 * callbacks share the stored fields, so checkClipboardContent must run first, and a
 * JumpRouterActivityListener must be set before any jump.
 */
package cn.belrafen.cinema.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import cn.welrafen.utils.SharedUtils;
import cn.belrafen.cinema.activity.main.video_narrate.ShareVideoDialog;
import cn.belrafen.cinema.entity.ChannelInfoEntity;
import cn.belrafen.cinema.entity.ChannelInfoResult;
import cn.belrafen.cinema.entity.MsgEntity;
import cn.belrafen.cinema.entity.privatelive.JoinChannelBody;
import cn.belrafen.cinema.entity.privatelive.JoinChannelEntity;
import cn.belrafen.cinema.mode.ModeManager;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.router.manager.PumpkinHandleServiceManager;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.customdialog.FollowAddFriendDialog;
import cn.belrafen.cinema.view.customdialog.JoinInProjectionHallDialog;

import com.welrafen.api.http.callback.parse.GsonInstance;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;
import com.belrafen.vcmessage.lib_message.SystemMessagesView;
import com.belrafen.vcmessage.lib_message.entity.MessageEntity;
import com.belrafen.vcmessage.lib_message.manager.MessageRouterProtocolParser;
import com.google.gson.JsonSyntaxException;

/**
 * 类描述：检测剪贴板内容
 */
public class CheckClipboardUtils {
    /**
     * Created lazily by getInstance; all the state below lives on this one instance across
     * activities.
     */
    private static CheckClipboardUtils INSTANCE;
    /**
     * Assigned in the posted clipboard read, so it stays null until checkClipboardContent's
     * runnable has run; clearClipboard and the dialog callbacks read it.
     */
    ClipboardManager clipboardManager;
    JumpRouterActivityListener jumpRouterActivityListener;

    /**
     * 加入放映厅的dialog
     */
    JoinInProjectionHallDialog joinInProjectionHallDialog;
    /**
     * Reused for COMMENTARY and PLAYLET keys; shareVideoDialogActivity records which activity it
     * was built for, so a key seen from another activity gets a new dialog.
     */
    private ShareVideoDialog shareVideoDialog;
    private Activity shareVideoDialogActivity;
    /**
     * Replaced on every checkClipboardContent call that passes the login check; its onError clears
     * the clipboard and its onOtherResponse opens pages from that call's activity.
     */
    SystemMessagesView.OnDisposeMessageListener disposeMessageListener;
    /**
     * Copied from the server's clear_status in handleShareKey and read again later by
     * clickListener, so dialog button presses follow the flag from the last response.
     */
    boolean clearStatus = false;
    FollowAddFriendDialog followAddFriendDialog;


    //判断是否允许其他弹窗出现
    public boolean isAllowShowOtherWindow = true;

    /**
     * The inner null check under the class lock keeps two threads that both pass the outer check
     * from building two instances.
     */
    public static CheckClipboardUtils getInstance() {
        if (INSTANCE == null) {
            synchronized (CheckClipboardUtils.class) {
                if (INSTANCE == null) {
                    INSTANCE = new CheckClipboardUtils();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 显示关注加好友的弹窗
     */
    private void showFollowAddFriendDialog(Activity activity, String userId, String avatarImg, String shareTitle, String shareSubTitle) {
        // A dialog still on screen is dismissed before the field is replaced, so at most one
        // follow dialog is tracked.
        if (followAddFriendDialog != null && followAddFriendDialog.isShowing()) {
            followAddFriendDialog.dismiss();
        }
        followAddFriendDialog = new FollowAddFriendDialog(activity, avatarImg, shareTitle, shareSubTitle, userId);
        followAddFriendDialog.show();
    }

    /**
     * 处理分享口令
     */
    void handleShareKey(final Activity activity, String shareKeyString, final ClipboardManager clipboardManager) {
        // Held false while the request is in flight; both callbacks set it back to true.
        isAllowShowOtherWindow = false;
        RequestManager.getShareChannelKeyInfo(shareKeyString, new ObserverCallback<ChannelInfoResult>() {
            @Override
            public void onSuccess(ChannelInfoResult channelInfoResult) {
                isAllowShowOtherWindow = true;
                // A null result or null content goes to onError, which clears the clipboard
                // through clearClipboard.
                if (channelInfoResult == null) {
                    disposeMessageListener.onError();
                    return;
                }
                ChannelInfoEntity entity = channelInfoResult.content;
                if (entity == null) {
                    disposeMessageListener.onError();
                    return;
                }
                try {
                    //判断是否立即清除剪贴板
                    clearStatus = entity.clear_status;
                    if (clearStatus) {
                        // Clears the clipboard right away when the server asks, before the key is
                        // parsed further; the COMMENTARY and PLAYLET branches repeat this.
                        clipboardManager.setText("");
                    }
                    //所有附加的字段都封装在这里
                    ChannelInfoEntity.RedirectInfoEntity infoEntity = entity.redirect_info;
                    // Stays empty when there is no redirect_param; Gson returns null for empty
                    // input, so the method then ends below without routing.
                    String jsonStr = "";
                    if (infoEntity != null && infoEntity.redirect_param != null) {
                        jsonStr = entity.redirect_info.redirect_param;
                    }

                    MsgEntity msgEntity = GsonInstance.getGson().fromJson(jsonStr, MsgEntity.class);
                    if (msgEntity == null) {
                        return;
                    }
                    //自己分享的口令不处理
                    int userId = UserInfoGlobal.getInstance().getUserId();
                    // Keys shared by the current user are ignored, e.g. share_user_id "123" with
                    // user id 123 returns here.
                    if (!TextUtils.isEmpty(msgEntity.share_user_id) && msgEntity.share_user_id.equals(String.valueOf(userId))) {
                        return;
                    }
                    // Notified once the key is known to come from another user but before the
                    // share type is checked, so it also fires for keys that are turned away later.
                    if (requestSuccessListener != null) {
                        requestSuccessListener.success();
                    }

                    MessageRouterProtocolParser routerProtocolParser = new MessageRouterProtocolParser();
                    // The parsed type code chooses the generic route below; the share_type strings
                    // checked first take priority over it.
                    String type = routerProtocolParser.parseMessageType(msgEntity.share_type);
                    // An ADDFRIEND key flagged with need_follow_status only shows an expired-link
                    // toast and clears the clipboard.
                    if (TextUtils.equals(msgEntity.share_type, "ADDFRIEND") && entity.need_follow_status) {
                        //判断当前是否可以关注
                        ToastUtil.showToast("链接已失效");
                        clearClipboard();
                        return;
                    }
                    if (TextUtils.equals(msgEntity.share_type, "COMMENTARY")) {
                        //判断是否立即清除剪贴板
                        if (clearStatus) {
                            clipboardManager.setText("");
                        }
                        //分享到口播视频页
                        if (shareVideoDialog == null || shareVideoDialogActivity != activity) {
                            shareVideoDialog = new ShareVideoDialog(activity);
                            shareVideoDialogActivity = activity;
                        }
                        String video_id = msgEntity.video_id;
                        // A missing video_id is passed on as an empty string.
                        video_id = video_id == null ? "" : video_id;
                        shareVideoDialog.show(video_id, entity.share_img, entity.share_user_img, entity.share_user_name, entity.desc);
                        return;

                    }

                    if (TextUtils.equals(msgEntity.share_type, "PLAYLET")) {
                        //分享到短剧视频页
                        //判断是否立即清除剪贴板
                        if (clearStatus) {
                            clipboardManager.setText("");
                        }
                        if (shareVideoDialog == null || shareVideoDialogActivity != activity) {
                            shareVideoDialog = new ShareVideoDialog(activity);
                            shareVideoDialogActivity = activity;
                        }
                        // Switches the shared dialog into short-drama mode, then shows it with the
                        // playlet and episode keys in place of a video id.
                        shareVideoDialog.setCoolDrama(true);
                        String videoId = msgEntity.video_id;
                        shareVideoDialog.show(msgEntity.playlet_key, msgEntity.playlet_episode_key, entity.share_img, entity.share_user_img, entity.share_user_name, entity.desc);
                        return;
                    }

                    // Type "0" goes to onError; "810001", "41" and "1" show a confirm dialog whose
                    // buttons land in clickListener; any other type jumps at once, passing
                    // comment_id for "77" and movie_id otherwise.
                    if (!type.equals("0")) {
                        if (type.equals("810001") || type.equals("41") || type.equals("1")) {
                            // An open hall dialog is dismissed before a new one replaces it.
                            if (joinInProjectionHallDialog != null && joinInProjectionHallDialog.isShowing()) {
                                joinInProjectionHallDialog.dismiss();
                            }
                            joinInProjectionHallDialog = new JoinInProjectionHallDialog(activity, entity, type, msgEntity);
                            joinInProjectionHallDialog.setClicklistener(clickListener);
                            joinInProjectionHallDialog.show();
                        } else {
                            String transmitPara = null;
                            if (type.equals("77")) {
                                transmitPara = msgEntity.comment_id;
                            } else {
                                transmitPara = msgEntity.movie_id;
                            }
                            jumpRouterActivityListener.jumpActivity(type, transmitPara);
                        }
                    } else {
                        disposeMessageListener.onError();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    disposeMessageListener.onError();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailed(String result) {
                // A failed request also re-enables other windows and goes to onError.
                isAllowShowOtherWindow=true;
                disposeMessageListener.onError();
            }
        });
    }

    /**
     * Receives button presses from JoinInProjectionHallDialog; it reads clearStatus and
     * clipboardManager as left by the latest handleShareKey and checkClipboardContent.
     */
    JoinInProjectionHallDialog.ClickListenerInterface clickListener = new JoinInProjectionHallDialog.ClickListenerInterface() {

        @Override
        public void onJoinIn(String type, MsgEntity msgEntity) {
            if (clearStatus) {
                clipboardManager.setText("");
            }
            // Logs the join action with the channel id before routing.
            VCLogGlobal.getInstance().setActionLog("YF2", msgEntity.channel_id);
            // Type "810001" joins the channel first and jumps only once the join request succeeds;
            // "41" passes web_url, "1" movie_id, "77" comment_id, and any other type movie_id.
            if (type.equals("810001")) {
                joinChannel(type, msgEntity.channel_id);
            } else if (type.equals("41")) {
                String transmitPara = msgEntity.web_url;
                jumpRouterActivityListener.jumpActivity(type, transmitPara);

            } else if (type.equals("1")) {
                String transmitPara = msgEntity.movie_id;
                jumpRouterActivityListener.jumpActivity(type, transmitPara);
            } else if (type.equals("77")) {
                String transmitPara = msgEntity.comment_id;
                jumpRouterActivityListener.jumpActivity(type, transmitPara);

            } else {
                String transmitPara = msgEntity.movie_id;
                jumpRouterActivityListener.jumpActivity(type, transmitPara);

            }
        }


        @Override
        public void onCancel(MsgEntity msgEntity) {
            if (clearStatus) {
                clipboardManager.setText("");
            }
            // Logs the cancel action and hands back to onBack, which the listener built in
            // checkClipboardContent leaves empty.
            VCLogGlobal.getInstance().setActionLog("YF1", msgEntity.channel_id);
            disposeMessageListener.onBack();
        }
    };

    /**
     * 加入频道
     */
    void joinChannel(String type, String channelId) {
        // A user id of 0 means no one is logged in, so nothing is sent.
        int userId = UserInfoGlobal.getInstance().getUserId();
        if (userId == 0) {
            return;
        }
        //加入频道
        JoinChannelBody body = new JoinChannelBody(userId, channelId, "INVITE");
        // The join is sent with the "INVITE" source; failure shows the server's message as a
        // toast, success jumps with the same type and the channel id.
        RequestManager.join_channel(body, new ObserverCallback<JoinChannelEntity>() {
            @Override
            public void onFailed(String result) {
                ToastUtil.showToast(result, 2000);
            }

            @Override
            public void onSuccess(JoinChannelEntity joinChannelEntity) {
                jumpRouterActivityListener.jumpActivity(type, channelId);
            }
        });
    }


    /**
     * 检测剪贴板中的分享口令，内容不为空且不超过200个字符时才处理
     */
    public void checkClipboardContent(Activity activity) {
        // Teenager mode or a logged-out user (id 0) skips the check entirely, and
        // disposeMessageListener is then not replaced.
        int userId = UserInfoGlobal.getInstance().getUserId();
        if (SharedUtils.getIsTeenagerModel() || userId == 0) {//青少年模式或者用户没有登录
            return;
        }
        // The clipboard read is posted to the window's decor view so it runs later on the UI
        // thread rather than during this call.
        activity.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                try {
                    clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    // Each check ends the read early: no manager, no primary clip, or a clip with
                    // no items.
                    if (clipboardManager == null || !clipboardManager.hasPrimaryClip()) {
                        return;
                    }
                    if (clipboardManager.getPrimaryClip() == null) {
                        return;
                    }
                    if (clipboardManager.getPrimaryClip().getItemCount() == 0) {
                        return;
                    }

                    ClipData.Item clipbordItem = clipboardManager.getPrimaryClip().getItemAt(0);
                    if (clipbordItem == null) {
                        return;
                    }
                    // Only the first item's text is used; an item without text becomes an empty
                    // string and is skipped.
                    String clipboardString = clipbordItem.getText() == null ? "" : clipbordItem.getText().toString();//获取剪贴板里面的内容
                    // Text of 1 to 200 characters is handled, e.g. a 200-character key passes
                    // while 201 is ignored, and only in standard mode.
                    if (!TextUtils.isEmpty(clipboardString) && clipboardString.length() <= 200 && ModeManager.Companion.getInstance().isStandMode()) {
                        //正版状态下，才处理口令
                        handleShareKey(activity, clipboardString, clipboardManager);
                    }
                } catch (Exception e) {

                }
            }
        });
        // Set after the post call; the handleShareKey callbacks call it and rely on it being
        // non-null.
        disposeMessageListener = new SystemMessagesView.OnDisposeMessageListener() {
            @Override
            public void onError() {
                CheckClipboardUtils.getInstance().clearClipboard();
            }

            @Override
            public void onResponse(String type, MessageEntity.ParamsJsonStrBean strBean) {

            }

            @Override
            public void onBack() {

            }

            @Override
            public void onOtherResponse(String type) {
                // Opens the page for the type using the activity captured by this call.
                new PumpkinHandleServiceManager().jumpPage(activity, type);
            }

            @Override
            public void onGetBeautifulUser() {
                ResponseJSUtils.setBeautifulSnowUser();
            }
        };
    }

    /**
     * 清除剪贴板中的数据
     */
    public void clearClipboard() {
        try {
            // With a null clipboardManager this throws and is caught, so calling this before
            // checkClipboardContent only logs.
            ClipData clip = clipboardManager.getPrimaryClip();
            if (clip != null) {
                clipboardManager.setPrimaryClip(clip);
            }
            // Overwrites the primary clip with an empty plain-text clip, which
            // checkClipboardContent skips on its next read.
            clipboardManager.setPrimaryClip(ClipData.newPlainText("", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 类描述：跳转到各个页面
     */
    public interface JumpRouterActivityListener {
        /**
         * type is the parsed route code; transmitPara is the value picked for it: movie_id,
         * comment_id, web_url or a channel id.
         */
        void jumpActivity(String type, String transmitPara);
    }

    /**
     * Must be set before a key reaches a jump, because handleShareKey, clickListener and
     * joinChannel call it directly.
     */
    public void setJumpRouterActivityListener(JumpRouterActivityListener listener) {
        this.jumpRouterActivityListener = listener;
    }


    /**
     * 分享口令解析成功监听
     */
    private RequestSuccessListener requestSuccessListener = null;

    //设置分享监听
    public void setRequestSuccessListener(RequestSuccessListener listener) {
        // Optional; handleShareKey checks for null before calling success().
        this.requestSuccessListener = listener;
    }

    public interface RequestSuccessListener {
        void success();
    }

}
