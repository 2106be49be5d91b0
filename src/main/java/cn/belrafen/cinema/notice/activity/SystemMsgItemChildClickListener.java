/*
 * Handles taps on child views of a system-notice row in MessageSystemMsgActivity. Action views
 * route the row's resource URI through PumpkinHandleServiceManager and keep it in
 * activity.resourceUri as shared state, and the image view opens the first attached image in an
 * AlertImageView. After either branch, the tap records an action log code chosen from the row's
 * resource type. Each row is read from activity.adapter by position.
 */
package cn.belrafen.cinema.notice.activity;

import android.view.View;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.notice.bean.SystemNoticeListBean;
import cn.belrafen.cinema.router.manager.PumpkinHandleServiceManager;
import cn.belrafen.cinema.utils.glide.GlideUtils;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.AlertImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrafen.vcinemalibrary.notice.bean.NoticeType;

import java.util.List;

/**
 * 点击事件
 */
class SystemMsgItemChildClickListener implements
		BaseQuickAdapter.OnItemChildClickListener {
	
	final MessageSystemMsgActivity activity;

	SystemMsgItemChildClickListener(MessageSystemMsgActivity messageSystemMsgActivity) {
		activity = messageSystemMsgActivity;
	}

	@Override
	public void onItemChildClick(BaseQuickAdapter adapter, View view,
			int position) {
		// Three view ids share one branch; taps on any other id skip both branches but still reach
		// the logging below.
		switch (view.getId()) {
		case R.id.ll_system_all_view_text:
		case R.id.ll_system_all_view:
		case R.id.tv_action:
			// 点击了操作按钮，进行相应的跳转
			activity.resourceUri = activity.adapter.getData().get(position).getNotifyEvent()
					.getResourceUri();
			// 分别判断 不同的uri，决定跳转到哪个界面
			PumpkinHandleServiceManager service=new PumpkinHandleServiceManager();
			service.jumpPage(activity, activity.resourceUri);
			break;
		case R.id.img_content:
			// 点击消息中带图片的消息
			List<String> actionImages = activity.adapter.getData().get(position).getNotifyEvent()
					.getActionImages();
			if (actionImages != null && actionImages.size() > 0) {
				AlertImageView alertImageView=new AlertImageView(activity);
				// Only the first image is shown, with 504 and 284 passed to
				// GlideUtils.getHandleWHUrl.
				alertImageView.show(GlideUtils.getHandleWHUrl(actionImages.get(0),504,284));
			}
			break;
		}

		String resourceType = activity.adapter.getData().get(position).getNotifyEvent()
				.getResourceType();
		if (resourceType != null) {
			// Types are compared with NoticeType constant names, and XT1 covers ACTIVITY and any
			// type not matched; for example a MOVIE row logs XT2, and a null type logs nothing at
			// all.
			String leaveLog = "XT1";
			if (resourceType.equals(NoticeType.SUBJECT_SPECIAL.name())) {
				// 专题
				leaveLog = "XT3";
			} else if (resourceType.equals(NoticeType.MOVIE.name())) {
				// 电影
				leaveLog = "XT2";
				
			} else if (resourceType.equals(NoticeType.ACTIVITY.name())) {
				leaveLog = "XT1";
			} else if (resourceType.equals(NoticeType.MOVIE_SERIES.name())) {
				// 连续剧
				leaveLog = "XT5";
			} else if (resourceType.equals(NoticeType.SUBJECT_SERIES.name())) {
				// 系列片
				leaveLog = "XT4";
			} 
			
			VCLogGlobal.getInstance().setActionLog(leaveLog);

		}

	}
}
