/*
 * Handles main-looper messages that drive the live screen's overlays. What 1 delivers a batch of
 * bullet messages to the bullet screen and the chat, and what 2 shows a warning dialog whose
 * confirm button finishes the activity. What 4 and 5 display a welcome or emoji message and
 * schedule what 6 or 7 after 2000 ms, which drops the shown entry from the activity's queue and
 * shows the next one or hides the panel. The queues, flags and views all live on the activity.
 */
package cn.belrafen.cinema.activity.privtecinema;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.utils.DialogUtils;
import cn.belrafen.cinema.utils.LiveUtils;
import cn.belrafen.cinema.utils.glide.GlideUtils;

import com.belrafen.vcinemalibrary.entity.BulletDetail;
import com.belrafen.vcinemalibrary.entity.UserWarnInfo;
import com.belrafen.vcinemalibrary.utils.PkLog;

import java.util.List;

class PrivateLiveMessageHandler extends Handler {
    final PrivateLiveActivity activity;

    PrivateLiveMessageHandler(PrivateLiveActivity activity, Looper mainLooper) {
        super(mainLooper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                //弹幕消息
                List<BulletDetail.BulletMessage> contents = (List) msg.obj;
                for (BulletDetail.BulletMessage item : contents) {
                    //竖屏下不显示弹幕
                    if (!activity.isPortrait && activity.shouldAnimate) {
                        activity.bulletScreenAdapter.addItem(item);
                    }
                    //但是聊天可以显示聊天内容
                    if (activity.chatFragment != null) {
                        activity.chatFragment.msgArrived(item);
                    }
                }
                break;
            case 2:
                //用户警告提示
                if (activity.detailPending) {
                    return;
                }
                UserWarnInfo warnInfo = (UserWarnInfo) msg.obj;
                DialogUtils dialogUtils = DialogUtils.getInstance(activity).init(2);
                dialogUtils.setOnclickListener(new DialogUtils.OnClickListener() {
                    @Override
                    public void cancel() {
                    }

                    @Override
                    public void enter() {
                        activity.detailPending = false;
                        dialogUtils.dismiss();
                        activity.finish();
                    }
                });
                dialogUtils.setDissmissListener(() -> activity.detailPending = false);
                activity.detailPending = true;
                // Shows the warn_info text from the UserWarnInfo with an empty cancel label and a
                // confirm label.
                dialogUtils.show("提示", warnInfo.warn_info, "", "确定");
                break;
            case 4:
                //欢迎消息
                String welcomeUserName = msg.getData().getString("startContent");
                String defaultUserName = msg.getData().getString("nickname");
                String welcomeWords = msg.getData().getString("endContent");
                String nickNameColor = msg.getData().getString("nicknameColor");
                activity.welcomeLayout.setVisibility(View.VISIBLE);
                // The welcome line is startContent, then nickname, then endContent. The spans
                // colour the outer parts white and the nickname with nicknameColor; for parts of
                // length 3, 5 and 4, the spans are [0,3), [3,8) and [8,12).
                SpannableString spannableString = new SpannableString(welcomeUserName + defaultUserName + welcomeWords);
                ForegroundColorSpan colorWelcome = new ForegroundColorSpan(Color.WHITE);
                spannableString.setSpan(colorWelcome, 0, welcomeUserName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan colorUsername = new ForegroundColorSpan(Color.parseColor(nickNameColor));
                spannableString.setSpan(colorUsername, welcomeUserName.length(), welcomeUserName.length() + defaultUserName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan colorWelcome2 = new ForegroundColorSpan(Color.WHITE);
                spannableString.setSpan(colorWelcome2, welcomeUserName.length() + defaultUserName.length(), welcomeUserName.length() + defaultUserName.length() + welcomeWords.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                activity.welcomeMessageTv.setText(spannableString);
                // Removing any pending 6 before rescheduling gives each new welcome its full 2000
                // ms before case 6 advances the queue.
                activity.messageHandler.removeMessages(6);
                activity.messageHandler.sendEmptyMessageDelayed(6, 2000);
                // welcomeGreeting holds the welcomeUserId of the welcome on screen and is cleared
                // to empty in case 6.
                activity.welcomeGreeting = msg.getData().getString("welcomeUserId");
                break;
            case 7:
                //表情展示结束，展示下一条
                if (activity.emojiMessageList.size() > 0) {
                    activity.emojiMessageList.remove(0);
                }
                PkLog.e("LiveActivity_tag", "emojilength-->" + activity.emojiMessageList.size());
                if (activity.emojiMessageList.size() == 0) {
                    activity.messageHandler.removeMessages(7);
                    activity.imgLinear.setVisibility(View.GONE);
                } else {
                    PrivateLiveActivity.access$12600(activity, !activity.isPortrait, activity.emojiMessageList.get(0));
                }
                break;
            case 5:
                //表情消息
                activity.imgLinear.setVisibility(View.VISIBLE);
                LiveUtils.getInstance().leftToRight(activity.imgLinear);
                String userName, content;
                // A missing name becomes empty. Names longer than 10 characters are cut to their
                // first 10 plus an ellipsis, so a 14-character name is shown as 13 characters.
                userName = msg.getData().getString("name") == null ? "" : msg.getData().getString("name");
                content = msg.getData().getString("content");
                String biggerUrl = msg.getData().getString("contentUrl");
                String headPortraitUrl = msg.getData().getString("headPortrait");

                if (!TextUtils.isEmpty(userName)) {
                    if (userName.length() > 10) {
                        userName = userName.substring(0, 10) + "...";
                    }
                }
                activity.userNameTv.setText(userName);
                activity.moneyTv.setText(content);
                //设置头像和点击放大后的图片
                GlideUtils.loadImageViewLoadingFitCenter(activity, biggerUrl, activity.act_live_expression,
                        R.drawable.default_splendid_preview, R.drawable.default_splendid_preview);
                GlideUtils.loadImageViewLoadingFitCenter(activity, headPortraitUrl, activity.userIconCiv,
                        R.drawable.userphoto_login, R.drawable.userphoto_login);
                // Replaces any pending 7 with one due in 2000 ms, so each emoji stays visible that
                // long before case 7 moves on.
                activity.messageHandler.removeMessages(7);
                activity.messageHandler.sendEmptyMessageDelayed(7, 2000);
                break;

            case 6:
                //欢迎消息展示结束，展示下一条
                if (activity.welcomeMsgList.size() > 0) {
                    activity.welcomeMsgList.remove(0);
                }
                activity.welcomeGreeting = "";
                PkLog.e("LiveActivity_tag", "welcomeMsgList-->" + activity.welcomeMsgList.size());
                if (activity.welcomeMsgList.size() == 0) {
                    activity.messageHandler.removeMessages(6);
                    activity.welcomeLayout.setVisibility(View.GONE);
                } else {
                    PrivateLiveActivity.access$11300(activity, !activity.isPortrait, activity.welcomeMsgList.get(0));
                }
                break;
            default:
                break;
        }
    }
}
