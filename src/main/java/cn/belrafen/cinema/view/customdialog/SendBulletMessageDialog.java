/*
 * Shows a bottom-anchored popup for typing bullet messages or picking an expression, and hands
 * each send or pick to an OnSendButtonClickListener. The constructor builds the whole view at
 * once. Calling show then decides whether the expression list or the soft keyboard appears first.
 * The constructor and dismiss cast the context to Activity to hide the action and navigation bars,
 * so the context must be an Activity. The popup never clears its own text; callers use
 * clearInputText and getCurrentText.
 */
package cn.belrafen.cinema.view.customdialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.videoplay.adapter.LiveExpressionAdapter;
import cn.belrafen.cinema.entity.live.ExpressionResult;
import cn.belrafen.cinema.utils.LiveUtils;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.DirectionScrollListener;

import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SoftInputUtil;

import java.util.List;

/**
 * A PopupWindow whose content is inflated once, in the constructor; later calls only toggle
 * visibility and forward input to the listener.
 */
public class SendBulletMessageDialog extends PopupWindow {

	//是否显示表情包
	public boolean showExpression = false;

	/**
	 * The two queue methods have empty default bodies, so implementers only need to override them
	 * when they keep a message queue.
	 */
	public interface OnSendButtonClickListener {

		//发送消息
		void onSendClicked(String message);

		//发送emoji表情
		void onSendEmojiClicked(int pos);

		//显示表情键盘
		void onShowEmojiSelector();

		//隐藏表情键盘
		void onHideEmojiSelector();

		//获取队列栈顶的弹幕
		default void peekElement(PeekElementCallback callback) {
		}

		//弹出一条信息，并且在回调中返回下一条信息的引用
		default void popAndPeekNextElement(DoNextElementCallback callback) {
		}

		//发送回调
		interface DoNextElementCallback {
			//获取下一条信息的数据
			void doNextElementCallback(String message);
		}

		//发送回调
		interface PeekElementCallback {
			//获取对头信息的回调
			void peekElementCallback(String message);
		}
	}

	//回调
	private OnSendButtonClickListener sendListener;

	//输入框
	EditText messageEdit;

	//表情列表
	private RecyclerView expressionRecycler;

	private ImageView expressionButton;

	//上下文
	Context context;

	//声明是否是私密直播
	private boolean isPrivateLive = false;

	/**
	 * initView runs inside the constructor, so the Activity cast in hideBars happens here; a
	 * non-Activity context fails at construction.
	 */
	public SendBulletMessageDialog(@NonNull Context context, OnSendButtonClickListener sendListener,boolean isPrivateLive) {
		super(context);
		this.context = context;
		this.sendListener = sendListener;
		this.isPrivateLive = isPrivateLive;
		initView();
	}

	private void hideBars() {
		AppUtil.hideActionBar(((Activity) context));
		AppUtil.hideNavigationBar(((Activity) context));
	}

	private void initView() {
		hideBars();
		View root = LayoutInflater.from(context).inflate(R.layout.dialog_input_bullet_message, null, false);
		root.setBackgroundColor(Color.TRANSPARENT);
		// Taps on the root that no child consumes dismiss the popup, which acts like a touch
		// outside the input area.
		root.setOnClickListener(this::onOutsideClick);
		setContentView(root);
		setOutsideTouchable(true);
		messageEdit = root.findViewById(R.id.live_dialog_et_message);
		expressionRecycler = root.findViewById(R.id.tv_send_live_recycler);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
		linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
		expressionRecycler.setLayoutManager(linearLayoutManager);

		LiveExpressionAdapter expressionAdapter = new LiveExpressionAdapter(context);
		expressionAdapter.setClickListener(expressionClickListener);
		expressionRecycler.setAdapter(expressionAdapter);
		// The list scrolls horizontally; these overrides record one action log each time a scroll
		// reaches an edge.
		expressionRecycler.addOnScrollListener(new DirectionScrollListener() {
			@Override
			public void onScrollLeftFromRight() {
				super.onScrollLeftFromRight();
				VCLogGlobal.getInstance().setActionLog("FY65");
				PkLog.d("bullet_dev"," 向左滑动了最后 ");
			}

			@Override
			public void onScrollRightFromLeft() {
				super.onScrollRightFromLeft();
				VCLogGlobal.getInstance().setActionLog("FY64");
				PkLog.d("bullet_dev"," 向右滑动了最后 ");
			}
		});
		root.findViewById(R.id.tv_send_live_message).setOnClickListener(this::onSendClick);

		expressionButton = root.findViewById(R.id.live_dialog_et_img);
		expressionButton.setOnClickListener(this::onExpressionButtonClick);

		// The keyboard's send action forwards the current text, like the send button but without
		// its private-live log. Any exception is printed and the method returns false, leaving the
		// action unhandled.
		messageEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
				try {
					if (actionId == EditorInfo.IME_ACTION_SEND && sendListener != null) {
						String message = view.getText().toString();
						sendListener.onSendClicked(message);
						return true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return false;
			}
		});
		messageEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Input is capped at 35 characters. For example, pasting 40 characters calls
				// setText with the first 35 and puts the cursor at 35. That setText fires this
				// watcher again, but the length is now 35, so it stops.
				if (editable.length() > 35) {
					mCurrent = System.currentTimeMillis();
					// The warning toast shows at most once per 3000 ms. Since newTime starts at 0,
					// the first overflow always shows it.
					if (mCurrent - newTime > 3000){
						newTime = mCurrent;
						Toast.makeText(context, "弹幕最多35个字~", Toast.LENGTH_LONG).show();
					}
					messageEdit.setText(editable.subSequence(0, 35));
					messageEdit.setSelection(35);
				}
			}
		});
		// 屏幕真实宽度与显示宽度的差值
		int widthOffsetValue = AppUtil.getScreenRealWidth(this.context)
				- this.context.getResources().getDisplayMetrics().widthPixels;
		// This subtracts the offset back out, so the width equals displayMetrics.widthPixels. For
		// example, a real width of 2400 and a display width of 2280 give an offset of 120 and a
		// width of 2280.
		setWidth(AppUtil.getScreenRealWidth(this.context) - widthOffsetValue);
		setBackgroundDrawable(new ColorDrawable(Color.parseColor("#E61C1C1C")));
		setSoftInputMode(INPUT_METHOD_NEEDED);
		// This second call replaces the mode set on the line above, so only
		// SOFT_INPUT_ADJUST_RESIZE stays in effect.
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setFocusable(true);
	}

	//超长提示的节流计时
	public long mCurrent = 0;
	/**
	 * newTime holds when the last length warning was shown; mCurrent is only scratch for the
	 * current check.
	 */
	public long newTime = 0;

	private void onOutsideClick(View view) {
		dismiss();
	}

	private void onSendClick(View view) {

		// Only private live sessions log a send-button click.
		if (isPrivateLive) {
			VCLogGlobal.getInstance().setActionLog("FY62");
		}
		String message = messageEdit.getText().toString();

		if (sendListener != null) {
			sendListener.onSendClicked(message);
		}
	}

	/**
	 * The keyboard is hidden first and the list appears 300 ms later, so both are not shown at
	 * once. The listener's emoji-selector callbacks are not called here.
	 */
	private void onExpressionButtonClick(View view) {
		showExpression = true;
		messageEdit.clearFocus();
		SoftInputUtil.hideSoftInput(context,messageEdit.getWindowToken());
		messageEdit.postDelayed(this::showExpressionList,300);
	}

	private void showKeyboard() {
		// Focus is requested first because showSoftInput works on a focused view.
		messageEdit.requestFocus();
		InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(messageEdit, 0);
	}

	private void showExpressionList() {
		expressionRecycler.setVisibility(View.VISIBLE);
	}

	public void clearInputText() {
		if (messageEdit != null){
			messageEdit.setText("");
		}
	}
	/**
	 * Dismissing hides the system bars again, since showing the keyboard can bring them back.
	 */
	@Override
	public void dismiss() {
		super.dismiss();
		hideBars();
	}

	public String getCurrentText() {
		return messageEdit.getText().toString();
	}

	/**
	 * showExpression is reset only when the list view exists.
	 */
	public void hideExpression() {
		if (expressionRecycler != null) {
			expressionRecycler.setVisibility(View.GONE);
			showExpression = false;
		}
	}
	public void setHideExpressionView(){

		if (expressionButton != null){
			expressionButton.setVisibility(View.GONE);
		}
	}
	/**
	 * With shouldShowEmoji, the list is shown and a log tag is chosen by isPrivateLive. Otherwise
	 * the list is hidden and the keyboard opens 150 ms after the popup is placed.
	 */
	public void show(View view, boolean shouldShowEmoji) {
		showExpression = shouldShowEmoji;
		showAtLocation(view, Gravity.BOTTOM,0,0);
		if (shouldShowEmoji) {
			if (expressionRecycler != null) {
				expressionRecycler.setVisibility(View.VISIBLE);
				if (!isPrivateLive) {
					VCLogGlobal.getInstance().setActionLog("ZB22");
				}else {
					VCLogGlobal.getInstance().setActionLog("FY63");
				}
			}
		} else {
			if (expressionRecycler != null) {
				expressionRecycler.setVisibility(View.GONE);
			}
			messageEdit.postDelayed(this::showKeyboard, 150);
		}
	}

	//选中表情
	private void onExpressionSelected(int pos) {
		// Nothing happens without a listener. The emoji type is logged only when
		// LiveUtils.emojiList is non-empty, and pos must be a valid index into it. The listener
		// gets pos even when the list is empty.
		if (sendListener != null) {
			List<ExpressionResult> resultList = LiveUtils.emojiList;

			if (resultList != null && resultList.size() > 0) {
				if (!isPrivateLive) {
					VCLogGlobal.getInstance().setActionLog("ZB23",resultList.get(pos).emoji_type);
				}else {
					VCLogGlobal.getInstance().setActionLog("FY66",resultList.get(pos).emoji_type);
				}
			}

			sendListener.onSendEmojiClicked(pos);
		}
	}


	/**
	 * Field initializers run before the constructor body, so this listener is already set when
	 * initView passes it to the adapter.
	 */
	LiveExpressionAdapter.OnExpressionClickListener expressionClickListener = this::onExpressionSelected;



}
