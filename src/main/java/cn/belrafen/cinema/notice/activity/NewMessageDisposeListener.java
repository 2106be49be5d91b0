/*
 * Turns SystemMessagesView events into actions on the NewMessageActivity given at construction.
 * Most of them route to a page, either through PumpkinHandleServiceManager.jumpPage or through the
 * activity's jumpRouterActivity; the rest close the activity, only log, or hand off to
 * ResponseJSUtils.
 */
package cn.belrafen.cinema.notice.activity;

import cn.belrafen.cinema.router.manager.PumpkinHandleServiceManager;
import cn.belrafen.cinema.utils.ResponseJSUtils;

import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcmessage.lib_message.SystemMessagesView;
import com.belrafen.vcmessage.lib_message.entity.MessageEntity;

/**
 * 消息页的回调响应
 */
class NewMessageDisposeListener implements SystemMessagesView.OnDisposeMessageListener {
	
	final NewMessageActivity activity;

	NewMessageDisposeListener(NewMessageActivity newMessageActivity) {
		activity = newMessageActivity;
	}

	@Override
	public void onBack() {
		PkLog.d(NewMessageActivity.TAG, "---onBack--->");
		activity.finish();
	}

	@Override
	public void onError() {
		PkLog.d(NewMessageActivity.TAG, "---onError--->");
	}

	@Override
	public void onOtherResponse(String pnpl) {
		PkLog.d(NewMessageActivity.TAG, "---onOtherResponse--->" + pnpl);
		// A new manager is built on every call, so nothing is kept between clicks.
		PumpkinHandleServiceManager handleServiceManager = new PumpkinHandleServiceManager();
		// 将非评论类消息点击事件接入pntp路由
		handleServiceManager.jumpPage(activity, pnpl);
	}

	@Override
	public void onGetBeautifulUser() {
		// 将雪花参数传递给H5页面
		ResponseJSUtils.setBeautifulSnowUser();
	}

	@Override
	public void onResponse(String type, MessageEntity.ParamsJsonStrBean params) {
		// params is read for logging before the type check, so it must be non-null for every type;
		// for example type "77" passes getComment_id() as the id argument, while any other type
		// passes getMovie_id().
		PkLog.d(NewMessageActivity.TAG, "---onResponse--->" + type + "---id--->" + params.getMovie_id());
		// type 77 代表评论类消息
		String movieId = type.equals("77") ? params.getComment_id() : params.getMovie_id();
		activity.jumpRouterActivity(type, movieId);
	}
}
