/*
 * Runs live-room events on the Looper it is given, switching on msg.what. Code 1 fans bullet
 * messages out to the bullet screen and the chat list, 2 shows a server warning dialog, and 3
 * adds, refreshes or removes the product tab. Codes 4 and 5 show a join greeting and an image cue.
 * Codes 6 and 7 are the 2-second timeouts for those two: each drops the head of its static queue
 * in LiveActivity and either shows the next entry or hides the view.
 */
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
import com.belrafen.vcinemalibrary.utils.PkLog;

import java.util.List;

/**
 * 直播消息处理
 */
class LiveMessageHandler extends Handler {

	/**
	 * The LiveActivity whose fields this handler reads and changes.
	 */
	private final LiveActivity activity;

	LiveMessageHandler(LiveActivity activity, Looper mainLooper) {
		super(mainLooper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			//子弹屏消息
			case 1:
				// msg.obj must be a List of BulletMessage; the cast is unchecked.
				List<BulletDetail.BulletMessage> bulletList = (List<BulletDetail.BulletMessage>) msg
						.obj;
				for (BulletDetail.BulletMessage bulletMessage : bulletList) {
					// The bullet screen gets a message only outside chat mode and while messages
					// are shown, but the chat fragment, when present, gets every message.
					if (!activity.isChatMode && activity.isMessageShown) {
						//正常弹幕模式下且显示子弹屏
						activity.bulletScreenAdapter.addItem(bulletMessage);
					}
					if (activity.chatFragment != null) {
						//聊天列表
						activity.chatFragment.msgArrived(bulletMessage);
					}
				}
				break;
			//服务器警示信息
			case 2:
				// loadingMore serves as the flag that a warning dialog is open. It is set before
				// show and cleared by the dismiss listener, so warnings that arrive in between are
				// dropped.
				if (activity.loadingMore) {
					return;
				}
				UserWarnInfo warnInfo = (UserWarnInfo) msg.obj;
				final DialogUtils dialogUtils = DialogUtils.getInstance(activity)
						.init(2);
				dialogUtils.setOnclickListener(new DialogCloseListener(LiveMessageHandler.this, dialogUtils));
				dialogUtils.setDissmissListener(() -> activity.loadingMore = false);
				activity.loadingMore = true;
				dialogUtils.show("提示", warnInfo.warn_info, "", "确定");
				break;
			case 3:
				MovieProductResult resultProducts = (MovieProductResult) msg.obj;
				// The product tab is added only while it is absent, and its title and fragment are appended
				// together so both lists keep the same index.
				if (resultProducts.content.size() > 0) {
					if (activity.productListFragment == null || !activity.fragments.contains(activity.productListFragment)) {
						String productTabTitle = activity.getApplicationContext().getString(R.string.frg_live_tab_title_product);
						activity.tabTitles.add(productTabTitle);//标签
						// A removed tab keeps its fragment, the instance the pager still holds, so it is
						// added back rather than built again.
						if (activity.productListFragment == null) {
							activity.productListFragment = ProductListFragment.newInstanceForLiving();
						}
						activity.fragments.add(activity.productListFragment);//内容
						if (activity.pagerAdapter != null) {
							//更新界面
							activity.pagerAdapter.notifyDataSetChanged();
						}
					}
					// Runs for every non-empty result, whether or not the tab was just added, so
					// the fragment always gets the latest channel id, live id and products.
					activity.productListFragment.updateChannelId(activity.channelId);
					activity.productListFragment.updateLiveId(activity.movieId);
					activity.productListFragment.setupProducts(resultProducts);
				} else {
					if (activity.productListFragment != null && activity.fragments.contains(activity.productListFragment)) {
						// Selection moves to the first tab before the product page and its title
						// are removed.
						activity.tabLayout.setCurrentItem(0);
						String productTabTitle = activity.getApplicationContext().getString(R.string.frg_live_tab_title_product);
						activity.fragments.remove(activity.productListFragment);
						// List.remove(Object) drops the first title equal to the product title
						// string.
						activity.tabTitles.remove(productTabTitle);
						if (activity.pagerAdapter != null) {
							activity.pagerAdapter.notifyDataSetChanged();
						}
					}
				}
				break;
			//用户加入时，界面文字提示
			case 4:
				String startCon = msg.getData().getString("startContent");
				String nickname = msg.getData().getString("nickname");
				String endCon = msg.getData().getString("endContent");
				String color = msg.getData().getString("nicknameColor");//用户名颜色
				activity.welcomeText.setVisibility(View.VISIBLE);
				// Spans are laid end to end over the joined text. With startCon "Hi " (3 chars),
				// nickname "Amy" (3) and endCon " joined" (7), white covers 0 to 3, the nickname
				// color 3 to 6, and white 6 to 13.
				SpannableString spannable = new SpannableString(startCon + nickname + endCon);
				ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor("#FFFFFF"));
				spannable.setSpan(span1, 0, startCon.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				//名称颜色
				ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor(color));
				spannable.setSpan(span2, startCon.length(), startCon.length() + nickname.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				ForegroundColorSpan span3 = new ForegroundColorSpan(Color.parseColor("#FFFFFF"));
				spannable.setSpan(span3, startCon.length() + nickname.length(), startCon.length() + nickname.length() + endCon.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				activity.welcomeText.setText(spannable);
				//限制两条消息间的间隔都为2000毫秒
				activity.handler.removeMessages(6);
				activity.handler.sendEmptyMessageDelayed(6, 2000);
				break;
			//图片消息提示
			case 5:
				activity.imageLinearLayout.setVisibility(View.VISIBLE);
				LiveUtils.getInstance().leftToRight(activity.imageLinearLayout);
				String userName = msg.getData().getString("name");
				String cueContent = msg.getData().getString("content");
				String urlExpression = msg.getData().getString("contentUrl");
				String userIcon = msg.getData().getString("headPortrait");
				if (!TextUtils.isEmpty(userName)) {
					// Names longer than 10 characters are cut to their first 10 plus "...", so a
					// 14-character name becomes 13 characters. A null or empty name shows as
					// blank.
					if (userName.length() > 10) {
						userName = userName.substring(0, 10) + "...";
					}
				} else {
					userName = "";
				}
				activity.userNameText.setText(userName);
				activity.imageCueText.setText(cueContent);
				GlideUtils.loadImageViewLoadingFitCenter(activity, urlExpression, activity.expressionImage, R.drawable.default_splendid_preview, R.drawable.default_splendid_preview);
				GlideUtils.loadImageViewLoadingFitCenter(activity, userIcon, activity.userIcon, R.drawable.userphoto_login, R.drawable.userphoto_login);
				// Any pending hide is cancelled and rescheduled, so the image cue stays for 2
				// seconds after its latest update.
				activity.handler.removeMessages(7);
				activity.handler.sendEmptyMessageDelayed(7, 2000);
				break;
			//弹幕加入提示消息隐藏
			case 6:
				// welcomeMsgList is a static list on LiveActivity, and its head is treated as the
				// greeting now on screen.
				if (LiveActivity.welcomeMsgList.size() > 0) {
					LiveActivity.welcomeMsgList.remove(0);
				}
				PkLog.e("LiveActivity_tag", "welcomeMsgList-->" + LiveActivity.welcomeMsgList.size());
				// An empty queue cancels pending 6 messages and hides the greeting. Otherwise the
				// new head is shown, with !isChatMode passed along.
				if (LiveActivity.welcomeMsgList.size() == 0) {
					activity.handler.removeMessages(6);
					activity.welcomeText.setVisibility(View.GONE);
				} else {
					LiveActivity.callShowWelcomeMessage(activity, !activity.isChatMode, LiveActivity.welcomeMsgList.get(0));
				}
				break;
			//图片用句提示消息隐藏
			case 7:
				//去掉上次提醒的消息，显示列表里的第一个，如果列表是空，去掉handler的提醒
				if (LiveActivity.emojiMsgList.size() > 0) {
					LiveActivity.emojiMsgList.remove(0);
				}
				PkLog.e("LiveActivity_tag", "emojilength-->" + LiveActivity.emojiMsgList.size());
				// Same queue handling as code 6, applied to emojiMsgList and the image cue layout.
				if (LiveActivity.emojiMsgList.size() == 0) {
					activity.handler.removeMessages(7);
					activity.imageLinearLayout.setVisibility(View.GONE);
				} else {
					LiveActivity.callShowEmojiMessage(activity, !activity.isChatMode, LiveActivity.emojiMsgList.get(0));
				}
				break;
			default:
				break;
		}
	}
}
