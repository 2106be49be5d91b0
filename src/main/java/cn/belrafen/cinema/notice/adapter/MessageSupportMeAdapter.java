/*
 * Binds a notification row in the same way as the comment adapter, but without the line-limited
 * text. It shows the acting user's gender marker and widget image, the action time and content,
 * then avatar and nickname for an active user, or a default avatar and the fixed label "已注销"
 * otherwise. A missing notify event leaves the row unbound.
 */
package cn.belrafen.cinema.notice.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.notice.bean.SystemNoticeListBean;
import cn.belrafen.cinema.utils.glide.CircleImageView;
import cn.belrafen.cinema.utils.glide.GlideUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrafen.vcinemalibrary.notice.bean.ChatUser;

public class MessageSupportMeAdapter extends BaseQuickAdapter<SystemNoticeListBean.ContentBean, BaseViewHolder> {

	public MessageSupportMeAdapter(int layoutResId) {
		super(layoutResId);
	}

	@Override
	protected void convert(BaseViewHolder profileViewHolder, SystemNoticeListBean.ContentBean chatMessage) {
		SystemNoticeListBean.ContentBean.NotifyEventBean notifyEvent = chatMessage.getNotifyEvent();
		if (notifyEvent == null) {
			return;
		}

		ChatUser actionUser = notifyEvent.getActionUser();

		String user_photo = "";
		String user_gender = "";
		// The acting user is read once; a null user leaves photo and gender empty.
		if (actionUser != null) {
			user_photo = actionUser.getUser_photo();
			user_gender = actionUser.getUser_gender();
		}

		CircleImageView imgUserHeader = (CircleImageView) profileViewHolder.getView(R.id.img_user_header);
		// Gender is set before the status check, so it applies to active and deregistered users
		// alike.
		imgUserHeader.handleGender(user_gender);

		ImageView widgetView = profileViewHolder.getView(R.id.img_message_support_widget);

		// 替换其中width以及height属性
		String userWidgetUrl = "";
		// A null user or an empty URL means no Glide load is made for the widget view.
		if (actionUser != null) {
			userWidgetUrl = actionUser.widgetUrl;
			if (!TextUtils.isEmpty(userWidgetUrl)) {
				// Both placeholders get the same integer pixel size; a dimension of 99.7 px is
				// cast to 99.
				userWidgetUrl = userWidgetUrl.replace("<width>", "" + (int) mContext.getResources().getDimension(R.dimen.base_dimen_148))
								.replace("<height>", "" + (int) mContext.getResources().getDimension(R.dimen.base_dimen_148));
				Glide.with(mContext).load(userWidgetUrl).transition(new DrawableTransitionOptions().crossFade()).into(widgetView);
			}
		}


		profileViewHolder.setText(R.id.tv_time, String.valueOf(notifyEvent.getActionTime()))
						.setText(R.id.tv_command, String.valueOf(chatMessage.getNotifyEvent().getResourceContent()));

		// Only status 1 counts as active; a status such as 0, or a null user, gets the default
		// drawable and the fixed label.
		if (actionUser != null && actionUser.getStatus() == 1) {
			GlideUtils.loadCircleImageView(mContext, user_photo, imgUserHeader, R.drawable.userphoto_login, R.drawable.userphoto_login);
			profileViewHolder.setText(R.id.tv_name, String.valueOf(actionUser == null ? "" : actionUser.getUser_nickname()));
		} else {
			imgUserHeader.setImageResource(R.drawable.userphoto_login);
			profileViewHolder.setText(R.id.tv_name, "已注销");
		}

		// Taps on the row, the liked comment and the avatar reach the child-click listener.
		profileViewHolder.addOnClickListener(R.id.layout_parent);
		profileViewHolder.addOnClickListener(R.id.tv_command);
		profileViewHolder.addOnClickListener(R.id.img_user_header);
	}
}
