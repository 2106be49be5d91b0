/*
 * Binds a comment notification row: the other user's comment in a line-limited text view, the
 * user's own commented text, the action time, and the acting user's avatar, name, gender marker
 * and widget image. Rows without a notify event are left unbound. An acting user counts as active
 * only when getStatus() is 1; otherwise the default avatar and the fixed label "已注销" are shown.
 */
package cn.belrafen.cinema.notice.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.notice.bean.SystemNoticeListBean;
import cn.belrafen.cinema.utils.glide.CircleImageView;
import cn.belrafen.cinema.utils.glide.GlideUtils;
import cn.belrafen.cinema.view.LimitLineTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrafen.vcinemalibrary.notice.bean.ChatUser;

/**
 * 评论接入适配器
 */
public class MessageCommandMeAdapter extends BaseQuickAdapter<SystemNoticeListBean.ContentBean, BaseViewHolder> {

	public MessageCommandMeAdapter(int layoutResId) {
		super(layoutResId);
	}

	@Override
	protected void convert(BaseViewHolder profileViewHolder, SystemNoticeListBean.ContentBean chatMessage) {
		SystemNoticeListBean.ContentBean.NotifyEventBean notifyEvent = chatMessage.getNotifyEvent();
		// Every later step reads the notify event, so a null one stops binding here.
		if (notifyEvent == null) {
			return;
		}

		ChatUser actionUser = notifyEvent.getActionUser();

		profileViewHolder.setText(R.id.tv_time, String.valueOf(notifyEvent.getActionTime()))
						.setText(R.id.tv_command_mine, String.valueOf(chatMessage.getNotifyEvent().getResourceContent()));
		// 对方发的消息
		LimitLineTextView tv_command_other = profileViewHolder.getView(R.id.tv_command_other);
		tv_command_other.requestLayout();
		tv_command_other.setContent(String.valueOf(chatMessage.getNotifyEvent().getActionContent()));
		tv_command_other.setLimitLineNumber(5);
		// A new listener is attached on each bind, which ties its callbacks to the current row's
		// bean and adapter.
		tv_command_other.setLimitLineTextViewListener(new LimitLineListener(MessageCommandMeAdapter.this, chatMessage));


		// Empty defaults stay in place when there is no acting user.
		String user_photo = "";
		String user_gender = "";

		if (chatMessage.getNotifyEvent().getActionUser() != null) {
			user_photo = chatMessage.getNotifyEvent().getActionUser().getUser_photo();
			user_gender = chatMessage.getNotifyEvent().getActionUser().getUser_gender();
		}

		CircleImageView imgUserHeader = profileViewHolder.getView(R.id.img_user_header);

		// Status 1 loads the photo and nickname; a null user or a status such as 0 gets the
		// default drawable and "已注销".
		if (actionUser != null && actionUser.getStatus() == 1) {
			GlideUtils.loadCircleImageView(mContext, user_photo, imgUserHeader, R.drawable.userphoto_login, R.drawable.userphoto_login);
			profileViewHolder.setText(R.id.tv_name, String.valueOf(actionUser == null ? "" : actionUser.getUser_nickname()));
		} else {
			imgUserHeader.setImageResource(R.drawable.userphoto_login);
			profileViewHolder.setText(R.id.tv_name, "已注销");
		}

		// Gender is applied in both branches, so a deregistered user still gets the gender from
		// the record, or "" when the user is null.
		imgUserHeader.handleGender(user_gender);

		ImageView avatarImageView = profileViewHolder.getView(R.id.img_message_comment_widget);
		// 替换其中width以及height属性
		String userWidgetUrl = "";
		if (notifyEvent != null && notifyEvent.getActionUser() != null) {
			userWidgetUrl = notifyEvent.getActionUser().widgetUrl;
		}
		// Size placeholders are filled only for a non-empty URL, and only then is the widget image
		// loaded.
		if (!TextUtils.isEmpty(userWidgetUrl)) {
			userWidgetUrl = userWidgetUrl.replace("<width>", "" + (int) mContext.getResources().getDimension(R.dimen.base_dimen_148))
							.replace("<height>", "" + (int) mContext.getResources().getDimension(R.dimen.base_dimen_148));
			Glide.with(mContext).load(userWidgetUrl).transition(new DrawableTransitionOptions().crossFade()).into(avatarImageView);
		}

		// The row, the user's own comment and the avatar report taps to the child-click listener.
		profileViewHolder.addOnClickListener(R.id.layout_parent);
		profileViewHolder.addOnClickListener(R.id.tv_command_mine);
		profileViewHolder.addOnClickListener(R.id.img_user_header);
	}
}
