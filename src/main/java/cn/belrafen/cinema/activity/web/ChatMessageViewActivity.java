/*
 * Shows a chat conversation with one contact inside a ChatMessageView, whose embedded web page
 * calls back into ChatWebJsCallback. onCreate reads contact_user_id from the intent and sizes the
 * title bar. It then stores the values the page reads in PumpkinBaseManager and registers the
 * callback, and only after that calls init to load the conversation and attach the message
 * listener. Requests from the page are handled here: routed page jumps, external apps, mail,
 * dialer and share, request signing, image download and save, and chat messages that are parsed
 * and passed to disposeListener.
 */
package cn.belrafen.cinema.activity.web;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.alipush.ActivityShowingManager;
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity;
import cn.belrafen.cinema.activity.login.LoginActivity;
import cn.belrafen.cinema.activity.main.MainActivity;
import cn.belrafen.cinema.entity.user.UserInfo;
import cn.belrafen.cinema.router.manager.PumpkinHandleServiceManager;
import cn.belrafen.cinema.utils.ResponseJSUtils;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.UMShareUtils;
import cn.belrafen.cinema.utils.singleton.LoginUserManager;
import cn.belrafen.cinema.utils.singleton.PumpkinAppGlobal;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import android.widget.RelativeLayout;

import cn.belrafen.cinema.view.ChatMessageView;

import com.google.gson.Gson;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.belrafen.vcbase.lib_base.PumpkinBaseManager;
import com.belrafen.vcbase.lib_base.basewebview.BaseWebJSCallback;
import com.belrafen.vcinemalibrary.singleton.PumpkinManager;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.DateTools;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.StringUtils;
import com.belrafen.vcmessage.lib_message.SystemMessagesView;
import com.belrafen.vcmessage.lib_message.entity.MessageEntity;
import com.belrafen.vcmessage.lib_message.manager.MessageRouterProtocolParser;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

/**
 * Chat Web 页
 */

public class ChatMessageViewActivity extends PumpkinBaseActivity {

	public static String TAG = ChatMessageViewActivity.class.getSimpleName();

	// UI
	ChatMessageView chatMessageView;
	/** The chat view's title bar, which the page may hide. */
	public RelativeLayout rlTitle;

	private String contactUserId;

	public ChatMessageView.OnDisposeMessageListener disposeListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The soft input mode is set before super.onCreate and layout inflation, so the keyboard
		// starts hidden and the window resizes above it when it opens.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_message_view);
		// The value can be null when the extra is absent, and it is passed unchanged to initData
		// in init.
		contactUserId = getIntent().getStringExtra("contact_user_id");
		chatMessageView = (ChatMessageView) findViewById(R.id.chat_message_view);
		// The title bar is looked up inside chatMessageView, not at the activity root.
		rlTitle = chatMessageView.findViewById(R.id.rl_title);
		// The title height comes from a dimension resource converted to whole pixels, and it is
		// set together with the back icon drawable.
		chatMessageView.setTitleHeight(getResources().getDimensionPixelOffset(R.dimen.base_dimen_130), R.drawable.icon_back_bg);
		configureWebJs();
		init();
	}

	@Override
	protected boolean isSupportSwipeBack() {
		return false;
	}

	/**
	 * The values the page can read are copied into the shared PumpkinBaseManager before the
	 * callback is attached. The VIP state is a snapshot of PumpkinGlobal taken at this moment, so
	 * later changes are not seen until this runs again.
	 */
	private void configureWebJs() {
		PumpkinBaseManager.getInstance().setBeautifulSnowUser(ResponseJSUtils.setBeautifulSnowUser());
		PumpkinBaseManager.getInstance().setErrorCode(ResponseJSUtils.setErrorCode());
		PumpkinBaseManager.getInstance().setSignatureNonce(ResponseJSUtils.setSignatureNonce());
		PumpkinBaseManager.getInstance().setVipState(PumpkinGlobal.getInstance().vipStatus);
		chatMessageView.getWebView().addOnWebJsCallback(new ChatWebJsCallback());
	}

	/**
	 * A signature is built for a GET on /conf/notify_url from the same inputs that
	 * getSignatureSecret uses, and then the conversation for contactUserId is loaded. Any
	 * exception, whether from signing or from the view, is caught and printed, and the rest of the
	 * block is skipped.
	 */
	private void init() {
		try {
			PumpkinManager.getInstance();
			String ver = AppUtil.getVersion(PumpkinManager.mContext);
			long timestamp = DateTools.getServerVerifyTimeMillis();// 时间戳可以
			String noncestr = StringUtils.genNonceStr();// 必须
			String token = StringUtils.apiSignature("GET", "/conf/notify_url", "JSON", PumpkinManager.getInstance().getUserId()+"", noncestr, ver, "YOUR_API_SIGNATURE_SECRET", timestamp, null);
			chatMessageView.initData(contactUserId);

			// The listener is kept in a field because msgJSInterface reports each parsed page
			// message to it.
			disposeListener = new MessageDisposeListener(this);
			chatMessageView.setOnDisposeMessageListener(disposeListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The chat view sees every key first. The default activity handling runs only when the
		// chat view returns false.
		boolean onKeyDown = chatMessageView.onKeyDown(keyCode, event);
		if(onKeyDown){
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Implements every BaseWebJSCallback hook for the chat page. Hooks with empty bodies ignore
	 * the call, and both shouldOverrideUrlLoading overrides return null instead of true or false.
	 */
	class ChatWebJsCallback implements BaseWebJSCallback {
		/**
		 * The enclosing activity is held as a field so that objects given this callback, such as
		 * the GlideLoadRunnable built in downloadImage, can reach it.
		 */
		final ChatMessageViewActivity activity = ChatMessageViewActivity.this;

		@Override
		public void jdAutomaticPayReturn() {
		}

		@Override
		public Boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			return null;
		}

		@Override
		public Boolean shouldOverrideUrlLoading(WebView webView, String url) {
			return null;
		}

		@Override
		public void goIndex(String token) {
		}

		@Override
		public void jumpOtherPage(final String url) {
			PkLog.d(TAG, "jumpOtherPage uri = " + url);
			// Null or empty URLs are dropped. Any other URL goes to
			// PumpkinHandleServiceManager.jumpPage, with this activity as the context.
			if(TextUtils.isEmpty(url)) {
				return;
			}
			PumpkinHandleServiceManager handleServiceManager = new PumpkinHandleServiceManager();
			handleServiceManager.jumpPage(ChatMessageViewActivity.this, url);
		}

		@Override
		public void jumpPaySuccess() {
			// The pay-success page is started from whichever activity ActivityShowingManager
			// reports as current, which may not be this screen.
			PumpkinAppGlobal.getInstance().startActivityPaySuccessWeb(ActivityShowingManager.getInstance().getCurrentActivity());
		}

		@Override
		public void jumpOtherAppWithoutActTask(final String url) {
			PkLog.d(TAG, "jumpOtherPage uri = " + url);
			if(TextUtils.isEmpty(url)) {
				return;
			}
			// The URL is opened with ACTION_VIEW in the current task. If no app can handle it, the
			// ActivityNotFoundException is caught and printed, and nothing else happens.
			Intent i = new Intent("android.intent.action.VIEW", Uri.parse(url));
			try {
				startActivity(i);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void jumpOtherApp(final String uri) {
			PkLog.d(TAG, "jumpOtherPage uri = " + uri);
			if(TextUtils.isEmpty(uri)) {
				return;
			}
			Intent i = new Intent("android.intent.action.VIEW", Uri.parse(uri));
			// Unlike jumpOtherAppWithoutActTask, this starts the target in a new task.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				startActivity(i);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void jumpOtherApp(String uri, String packageName, Map extras) {
		}

		@Override
		public String isSupportHdr() {
			// Reads the cached HDR flag, which defaults to false, and returns it to the page as
			// the string 1 or 0.
			boolean isSupportHdr = SPUtils.getInstance().getBoolean("IS_SUPPORT_HDR",false);
			return isSupportHdr ? "1":"0";
		}

		@Override
		public void openSinaBlog(String url) {
			// A null or empty url falls back to the address stored under SINA_URL_KEY, and the
			// result opens in WebViewActivity through the WEB_H5 extra.
			String sinaUrl = TextUtils.isEmpty(url) ? SPUtils.getInstance().getString("SINA_URL_KEY") : url;
			Intent intent = new Intent(ChatMessageViewActivity.this, WebViewActivity.class);
			intent.putExtra("WEB_H5", sinaUrl);
			startActivity(intent);
		}

		@Override
		public void openWx() {
			// The WeChat SDK confirms the app is installed before its launcher activity is started
			// directly in a new task. If it is not installed, a toast is shown instead.
			if (WXAPIFactory.createWXAPI(ChatMessageViewActivity.this, "YOUR_WECHAT_APP_ID", false).isWXAppInstalled()) {
				Intent intent = new Intent(Intent.ACTION_MAIN);
				ComponentName cmp = new ComponentName("com.tencent.mm","com.tencent.mm.ui.LauncherUI");
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setComponent(cmp);
				startActivity(intent);
			}else{
				Toast.makeText(ChatMessageViewActivity.this, getString(R.string.pay_wx_check_noins_failed), Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void checkNewAppVersion() {
			updateForHtml();
		}

		@Override
		public String isInstallAliPayApp() {
			return null;
		}

		@Override
		public String isInstallWeChatApp() {
			return null;
		}

		@Override
		public String isInstallOtherApp(String packageName) {
			// Returns 0 for every package name.
			return "0";
		}

		@Override
		public void logout() {
		}

		@Override
		public void aliPay() {
		}

		@Override
		public void alipayReturn(String result) {
		}

		// pay
		@Override
		public void wxpay(final String order_no, final String amount, final String body,final String extra) {
		}

		@Override
		public void wxIntlPay(String packageName, String appId, String extra) {
		}

		@Override
		public void toChangeVip() {
		}

		@Override
		public void buyVipType(String type) {
		}

		@Override
		public void toRedeemVip() {
		}

		@Override
		public void toAbout() {
		}

		@Override
		public void setProductDescription(String productDescription) {
		}

		@Override
		public void redeemBtn() {
		}

		@Override
		public void contactCustomer(int customerNumber) {
			// Every customer number leads to the same about screen, opened with false.
			aboutMe(false);
		}

		@Override
		public void wxpayOpenSdk(String wxPayOrderInfo) {
		}

		@Override
		public void setPrice(String vip_name, String price) {
		}

		@Override
		public void aliPayOk() {
		}

		@Override
		public void aliPayTask(String payInfo) {
		}

		@Override
		public void aliAutomaticRenewal(String expiration_time_text) {
		}

		@Override
		public void goLogin() {
			// The login screen is started with the extra from=js.
			startActivity(new Intent(ChatMessageViewActivity.this, LoginActivity.class).putExtra("from", "js"));
		}

		@Override
		public void goPayWebPage() {
			// The pay page URL is read from SPUtils at call time and passed to PayWebActivity as
			// PAY_H5_URL.
			String payUrl = SPUtils.getInstance().getString("H5_ANDROID_NEW_PAY_URL");
			startActivity(new Intent(ChatMessageViewActivity.this, PayWebActivity.class).putExtra("PAY_H5_URL", payUrl));
		}

		@Override
		public void jdPay(String order_no, String amount) {
		}

		@Override
		public void closePay() {
		}

		@Override
		public void openAble(ValueCallback<Uri> uploadMsg) {
		}

		@Override
		public void openAbles(ValueCallback<Uri[]> uploadMsgs) {
		}

		@Override
		public void submitSuccess() {
			PkLog.i(TAG, "submitSuccess");

			// Sets user_is_first_start to 1 on the logged-in user, stores the user back in
			// LoginUserManager and writes it to storage. The chat screen is then replaced with
			// MainActivity.
			UserInfo userInfo = LoginUserManager.getInstance().getUserInfo();
			userInfo.user_is_first_start= 1;//提交成功，设置用户类型
			LoginUserManager.getInstance().setUserInfo(userInfo);
			// The write is matched on user_id, so an existing row for that user is updated instead
			// of a second row being added.
			userInfo.saveOrUpdate("user_id = ?", String.valueOf(userInfo.user_id));

			Intent intent = new Intent(ChatMessageViewActivity.this,MainActivity.class);
			startActivity(intent);
			// finish removes the chat screen from the back stack once MainActivity has been
			// started.
			finish();
		}

		@Override
		public void closeThisPage() {
		}

		@Override
		public void closeAutomatic() {
		}

		@Override
		public void onTitleLoaded(WebView view, String title) {
			// The title view lives inside chatMessageView. An empty title uses INVISIBLE, which
			// hides the text but keeps its layout space.
			TextView  titleView  =(TextView)chatMessageView.findViewById(R.id.top_title_content);
			if(!TextUtils.isEmpty(title)) {
				titleView.setVisibility(View.VISIBLE);
				titleView.setText(title);
			}else {
				titleView.setVisibility(View.INVISIBLE);
			}
		}

		@Override
		public void onPageStarted() {

		}

		@Override
		public void onPageFinished(boolean canGoBack) {

		}

		@Override
		public void wechatAutomatic() {
		}

		@Override
		public void showShareWindow(String shareTitle, String shareDescription, String shareBgImg, String shareUrl) {
			// The page's share arguments are reordered to the url, title, image, description order
			// that UMShareUtils.shareUrl takes.
			UMShareUtils.shareUrl(ChatMessageViewActivity.this, shareUrl, shareTitle, shareBgImg, shareDescription);
		}

		@Override
		public String getSignatureNonce() {
			// Calls ResponseJSUtils.setSignatureNonce again on each request instead of returning
			// the value stored in configureWebJs.
			return ResponseJSUtils.setSignatureNonce();
		}

		@Override
		public String getBeautifulSnowUser() {
			return null;
		}

		@Override
		public String getInstallation(String packageName) {
			return null;
		}

		/**
		 * Signs a request that the page describes by HTTP method and path. The timestamp and nonce
		 * used are also stored in PumpkinBaseManager, so they match the returned token. A crypto
		 * or encoding failure makes the method return an empty string.
		 */
		@Override
		public String getSignatureSecret(String HTTPMethod, String httpUrl) {
			try {
				long timestamp = DateTools.getServerVerifyTimeMillis();// 时间戳可以
				PumpkinBaseManager.getInstance().setTimestamp(String.valueOf(timestamp));
				String ver = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
				String noncestr = StringUtils.genNonceStr();// 必须
				PumpkinBaseManager.getInstance().setSignatureNonce(noncestr);
				// For example, orders/create becomes /orders/create, and /orders/create is left as
				// it is. A null httpUrl throws a NullPointerException here, and none of the catch
				// clauses cover it.
				if (!httpUrl.startsWith("/")) {// 需要加上 "/" ，要不然有问题
					httpUrl = "/" + httpUrl;
				}
				String token = StringUtils.apiSignature(HTTPMethod, httpUrl, "JSON", PumpkinManager.getInstance().getUserId()+"", noncestr, ver, "YOUR_API_SIGNATURE_SECRET", timestamp, null);
				return token;
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (InvalidKeyException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			return "";
		}

		@Override
		public void mailTo(String email) {
			try {
				Intent data = new Intent(Intent.ACTION_SENDTO);
				// A missing mail app, or any other exception while starting the intent, is caught
				// and logged.
				data.setData(Uri.parse("mailto:" + email));
				startActivity(data);
			}catch (Exception e){
				e.printStackTrace();
				PkLog.i(TAG, "e:" + e.toString());
			}
		}

		@Override
		public void callPhone(String phone) {
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
			startActivity(intent);
			// Passing 0 and 0 removes the transition animation into the dialer.
			ChatMessageViewActivity.this.overridePendingTransition(0, 0);
		}
		
		@Override
		public void downloadImage(String url) {
			PkLog.d(TAG, "JS 传递过来的图片地址 " + url);
			// An empty address shows a toast for 2000 ms and returns before the progress dialog
			// appears.
			if(TextUtils.isEmpty(url)) {
				ToastUtil.showToast("错误的图片地址", 2000);
				return;
			}
			showProgressDialog(ChatMessageViewActivity.this);
			// The progress dialog is shown first. The load is then posted to the UI thread with
			// this callback and the URL.
			runOnUiThread(new GlideLoadRunnable(this, url));
		}

		/**
		 * Parses the page's JSON into a MessageEntity. A null result, which empty input gives, or
		 * a message type that parses to 0 goes to onError. Anything else goes to onResponse with
		 * the type string and the params JSON. Malformed JSON makes Gson throw before either
		 * listener method runs.
		 */
		@Override
		public void msgJSInterface(String msg) {
			Gson gson = new Gson();
			MessageEntity entity = gson.fromJson(msg, MessageEntity.class);
			if(entity == null){
				disposeListener.onError();
			}else {
				String msgTypeStr = new MessageRouterProtocolParser().parseMessageType(entity.getMsgType());
				if(msgTypeStr.equals("0")) {
					disposeListener.onError();
				}else {
					disposeListener.onResponse(msgTypeStr, entity.getParamsJsonStr());
				}
			}
		}
	}

	/**
	 * 保存图片
	 */
	public final void saveImage(Bitmap bitmap) {
		// A null bitmap shows an error toast and stops. Otherwise SaveBitmapRunnable writes the
		// bitmap on a new thread, off the UI thread.
		PkLog.d(TAG, "saveImage");
		if(bitmap == null) {
			ToastUtil.showToast("保存图片出错", 2000);
			return;
		}
		new Thread(new SaveBitmapRunnable(ChatMessageViewActivity.this, bitmap)).start();
	}
}
