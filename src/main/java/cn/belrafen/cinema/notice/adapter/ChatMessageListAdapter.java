/*
 * Binds chat messages to list rows, choosing a layout for each item type registered in the
 * constructor. Incoming rows and the user's own rows load the sender's circular avatar and gender
 * marker, a widget image whose URL template has its <width> and <height> placeholders filled with
 * one pixel size, the text and an HH:mm time, and they expose the avatar to child-click listeners.
 * Own rows also show a send-status icon, and system rows only set their text.
 */
package cn.belrafen.cinema.notice.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.user.UserInfo;
import cn.belrafen.cinema.utils.glide.CircleImageView;
import cn.belrafen.cinema.utils.glide.GlideUtils;
import cn.belrafen.cinema.utils.singleton.LoginUserManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrafen.vcinemalibrary.notice.bean.ChatMessage;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.TimeUtil;

import java.util.List;

/**
 * Row types are -1 for the other side's text, 1 for the user's own text, -100 for system text and
 * -101 for normal system text. convert binds all four.
 */
public class ChatMessageListAdapter extends BaseMultiItemQuickAdapter<ChatMessage, BaseViewHolder> {

	/**
	 * Default for avatar URL and gender when a message has no sender, so the avatar loader
	 * receives an empty string.
	 */
	private static final String NULL_STRING = "";
	private static final String TAG = "ChatMessageListAdapter";

	public ChatMessageListAdapter(List<ChatMessage> data) {
		super(data);
		// Every value ChatMessage.getItemType returns must be registered here, since convert
		// switches on the same four keys.
		addItemType(-1, R.layout.chat_row_from_text);
		addItemType(1, R.layout.chat_row_to_text);
		addItemType(-100, R.layout.chat_row_from_system_text);
		addItemType(-101, R.layout.chat_row_from_system_normal_text);
	}

	/**
	 * Maps the status to an icon: 1 sent, 2 failed, 3 read; any other value, such as 0, clears the
	 * image with resource 0, so a reused view holder shows no stale icon.
	 */
	private void updateSendStatus(BaseViewHolder profileViewHolder, ChatMessage chatMessage) {
		// 自己发的消息 带"发送状态"
		ImageView status = (ImageView) profileViewHolder.getView(R.id.img_send_status);
		int messageStatus = chatMessage.getMessageStatus();
		PkLog.d(TAG, " getMessageStatus = " + messageStatus);
		switch (messageStatus) {
		case 1:
			status.setImageResource(R.drawable.img_chat_send_ok);
			break;
		case 3:
			status.setImageResource(R.drawable.img_chat_send_is_read);
			break;
		case 2:
			//未发送成功
			status.setImageResource(R.drawable.img_chat_send_failed);
			break;
		default:
			status.setImageResource(0);
			break;
		}
	}

	@Override
	protected void convert(BaseViewHolder profileViewHolder, ChatMessage chatMessage) {
		switch (chatMessage.getItemType()) {
		case -1:
			// 对方发的消息
			String user_photo = NULL_STRING;
			String user_gender = NULL_STRING;

			// A null sender keeps both values empty rather than failing.
			if (chatMessage.getSendUser() != null) {
				user_gender = chatMessage.getSendUser().getUser_gender();
				user_photo = chatMessage.getSendUser().getUser_photo();
			}

			CircleImageView imgUserHeader = (CircleImageView) profileViewHolder.getView(R.id.img_user_header);
			GlideUtils.loadCircleImageView(mContext, user_photo, imgUserHeader, R.drawable.userphoto_login, R.drawable.userphoto_login);
			imgUserHeader.handleGender(user_gender);

			ImageView widgetView = (ImageView) profileViewHolder.getView(R.id.img_message_chat_widget);
			String widgetUrl = chatMessage.widgetUrl;

			// getDimension returns a float that is cast to int, so a dimension of 222.5 px turns
			// ?w=<width>&h=<height> into ?w=222&h=222; an empty URL skips substitution and is
			// passed to Glide as is.
			if (!TextUtils.isEmpty(widgetUrl)) {
				widgetUrl = widgetUrl.replace("<width>", "" + (int) mContext.getResources().getDimension(R.dimen.base_dimen_148))
								.replace("<height>", "" + (int) mContext.getResources().getDimension(R.dimen.base_dimen_148));
			}
			// 替换其中width以及height属性
			Glide.with(mContext).load(widgetUrl)
					.transition(new DrawableTransitionOptions().crossFade())
					.into(widgetView);
			// getContent() is dereferenced directly, so every message of these types must carry
			// content.
			profileViewHolder.setText(R.id.tv_content, chatMessage.getContent().getResourceContent());
			profileViewHolder.setText(R.id.tv_time, String.valueOf(TimeUtil.formatTime(chatMessage.getMessageTime(), "HH:mm")));
			// Registers the avatar so taps reach the adapter's child-click listener.
			profileViewHolder.addOnClickListener(R.id.img_user_header);
			break;
		case 1:
			// 自己发的对话消息
			updateSendStatus(profileViewHolder, chatMessage);

			String mUser_photo = NULL_STRING;
			String mUser_gender = NULL_STRING;
			if (chatMessage.getSendUser() != null) {
				mUser_gender = chatMessage.getSendUser().getUser_gender();
				mUser_photo = chatMessage.getSendUser().getUser_photo();
			}
			CircleImageView mImgUserHeader = (CircleImageView) profileViewHolder.getView(R.id.img_user_header);
			GlideUtils.loadCircleImageView(mContext, mUser_photo, mImgUserHeader, R.drawable.userphoto_login, R.drawable.userphoto_login);
			mImgUserHeader.handleGender(mUser_gender);

			ImageView mWidgetView = (ImageView) profileViewHolder.getView(R.id.img_message_chat_to_widget);
			String mWidgetUrl = chatMessage.widgetUrl;
			UserInfo userInfo = LoginUserManager.getInstance().getUserInfo();
			// The message's own widget URL wins; only when it is empty is the logged-in user's
			// widgetUrl from LoginUserManager used, with the same size substitution.
			if (!TextUtils.isEmpty(mWidgetUrl)) {
				mWidgetUrl = mWidgetUrl.replace("<width>", "" + (int) mContext.getResources().getDimension(R.dimen.base_dimen_148))
								.replace("<height>", "" + (int) mContext.getResources().getDimension(R.dimen.base_dimen_148));
			} else if (userInfo != null && userInfo.widgetUrl != null) {
				mWidgetUrl = userInfo.widgetUrl;
				mWidgetUrl = mWidgetUrl.replace("<width>", "" + (int) mContext.getResources().getDimension(R.dimen.base_dimen_148))
								.replace("<height>", "" + (int) mContext.getResources().getDimension(R.dimen.base_dimen_148));
			}
			// 替换其中width以及height属性
			Glide.with(mContext)
					.load(mWidgetUrl)
					.transition(new DrawableTransitionOptions().crossFade())
					.into(mWidgetView);

			profileViewHolder.setText(R.id.tv_content, chatMessage.getContent().getResourceContent());
			profileViewHolder.setText(R.id.tv_time, String.valueOf(TimeUtil.formatTime(chatMessage.getMessageTime(), "HH:mm")));
			profileViewHolder.addOnClickListener(R.id.img_user_header);
			break;
		// Both system types share one binding that sets only tv_content, with no avatar, time or
		// click registration.
		case -100:
		case -101:
			// 系统消息
			profileViewHolder.setText(R.id.tv_content, chatMessage.getContent().getResourceContent());
			break;
		}
	}
}
