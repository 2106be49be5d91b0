package cn.belrafen.cinema.activity.videoplay;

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
import cn.belrafen.cinema.activity.videoplay.goods.ProductListFragment;
import cn.belrafen.cinema.entity.live.MovieProductResult;
import cn.belrafen.cinema.utils.DialogUtils;
import cn.belrafen.cinema.utils.LiveUtils;
import cn.belrafen.cinema.utils.glide.GlideUtils;

import com.belrafen.vcinemalibrary.entity.BulletDetail;
import com.belrafen.vcinemalibrary.entity.UserWarnInfo;

import java.util.List;

/**
 * LiveActivityNewPlayer's main-thread messages, handled as the older live page and the private
 * live page handle theirs: 1 bullets, 2 a warning, 3 products, 4 a welcome, 5 an emoji, 6 the
 * welcome ended (next one), 7 the emoji ended (next one).
 */
class UiHandler extends Handler {
    final LiveActivityNewPlayer activity;

    UiHandler(LiveActivityNewPlayer activity, Looper mainLooper) {
        super(mainLooper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                List<BulletDetail.BulletMessage> bullets = (List<BulletDetail.BulletMessage>) msg.obj;
                for (BulletDetail.BulletMessage bullet : bullets) {
                    // Bullets fly over the video only in landscape; the chat list gets them always.
                    if (!activity.isPortrait && activity.bulletAdapter != null) {
                        activity.bulletAdapter.addItem(bullet);
                    }
                    if (activity.chatFragment != null) {
                        activity.chatFragment.msgArrived(bullet);
                    }
                }
                break;
            }
            case 2: {
                UserWarnInfo warnInfo = (UserWarnInfo) msg.obj;
                final DialogUtils dialogUtils = DialogUtils.getInstance(activity).init(2);
                dialogUtils.setOnclickListener(new DialogUtils.OnClickListener() {
                    @Override
                    public void cancel() {
                        dialogUtils.dismiss();
                    }

                    @Override
                    public void enter() {
                        dialogUtils.dismiss();
                    }
                });
                dialogUtils.show("提示", warnInfo.warn_info, "", "确定");
                break;
            }
            case 3: {
                MovieProductResult products = (MovieProductResult) msg.obj;
                String productTabTitle = activity.getApplicationContext().getString(R.string.frg_live_tab_title_product);
                if (products.content.size() > 0) {
                    // The product tab is added once; its title and page stay at the same index.
                    if (activity.productFragment == null) {
                        activity.tabTitles.add(productTabTitle);
                        activity.productFragment = ProductListFragment.newInstanceForLiving();
                        activity.fragments.add(activity.productFragment);
                        if (activity.pagerAdapter != null) {
                            activity.pagerAdapter.notifyDataSetChanged();
                        }
                    }
                    activity.productFragment.updateChannelId(activity.channelId);
                    activity.productFragment.updateLiveId(activity.movieId);
                    activity.productFragment.setupProducts(products);
                } else if (activity.productFragment != null) {
                    activity.tabLayout.setCurrentItem(0);
                    activity.fragments.remove(activity.productFragment);
                    activity.tabTitles.remove(productTabTitle);
                    activity.productFragment = null;
                    if (activity.pagerAdapter != null) {
                        activity.pagerAdapter.notifyDataSetChanged();
                    }
                }
                break;
            }
            case 4: {
                String startContent = msg.getData().getString("startContent");
                String nickname = msg.getData().getString("nickname");
                String endContent = msg.getData().getString("endContent");
                String nicknameColor = msg.getData().getString("nicknameColor");
                activity.welcomeView.setVisibility(View.VISIBLE);
                SpannableString text = new SpannableString(startContent + nickname + endContent);
                int nameStart = startContent.length();
                int nameEnd = nameStart + nickname.length();
                text.setSpan(new ForegroundColorSpan(Color.WHITE), 0, nameStart, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                text.setSpan(new ForegroundColorSpan(Color.parseColor(nicknameColor)), nameStart, nameEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                text.setSpan(new ForegroundColorSpan(Color.WHITE), nameEnd, nameEnd + endContent.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                activity.welcomeMessageView.setText(text);
                // Each welcome stays 2 s.
                removeMessages(6);
                sendEmptyMessageDelayed(6, 2000);
                break;
            }
            case 5: {
                activity.imageLinear.setVisibility(View.VISIBLE);
                LiveUtils.getInstance().leftToRight(activity.imageLinear);
                String userName = msg.getData().getString("name");
                if (TextUtils.isEmpty(userName)) {
                    userName = "";
                } else if (userName.length() > 10) {
                    userName = userName.substring(0, 10) + "...";
                }
                activity.userNameView.setText(userName);
                activity.imageCueView.setText(msg.getData().getString("content"));
                GlideUtils.loadImageViewLoadingFitCenter(activity, msg.getData().getString("contentUrl"), activity.expressionButton,
                        R.drawable.default_splendid_preview, R.drawable.default_splendid_preview);
                GlideUtils.loadImageViewLoadingFitCenter(activity, msg.getData().getString("headPortrait"), activity.userIcon,
                        R.drawable.userphoto_login, R.drawable.userphoto_login);
                // Each emoji stays 2 s.
                removeMessages(7);
                sendEmptyMessageDelayed(7, 2000);
                break;
            }
            case 6: {
                if (activity.welcomeMsgs.size() > 0) {
                    activity.welcomeMsgs.remove(0);
                }
                if (activity.welcomeMsgs.size() == 0) {
                    removeMessages(6);
                    activity.welcomeView.setVisibility(View.GONE);
                } else {
                    activity.showWelcomeMessage(!activity.isPortrait, activity.welcomeMsgs.get(0));
                }
                break;
            }
            case 7: {
                if (activity.emojiMsgs.size() > 0) {
                    activity.emojiMsgs.remove(0);
                }
                if (activity.emojiMsgs.size() == 0) {
                    removeMessages(7);
                    activity.imageLinear.setVisibility(View.GONE);
                } else {
                    activity.showEmojiMessage(!activity.isPortrait, activity.emojiMsgs.get(0));
                }
                break;
            }
        }
    }
}
