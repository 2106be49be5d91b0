/*
 * Compound view with a title bar and a web view that shows a notification page. initData asks the
 * server for the page address and loads it. The title bar's back button and the Back key both step
 * back through the web history first. Only when no history is left does the back button tell the
 * OnDisposeMessageListener, while the Back key falls through to default handling. Sizing methods
 * let the host set the title height, the back icon and the web view width.
 */
package com.belrafen.vcmessage.lib_message;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrafen.vcbase.lib_base.basewebview.PumpkinBaseWebView;
import com.belrafen.vcmessage.lib_message.entity.MessageEntity;
import com.belrafen.vcmessage.lib_message.entity.NotifyUrlResult;
import com.belrafen.vcmessage.lib_message.request.ObserverCallback;
import com.belrafen.vcmessage.lib_message.request.RequestManage;

public class SystemMessagesView extends LinearLayout {

    private Context mContext;
    private ImageView mLeftButton;
    private RelativeLayout mRlTitle;
    private TextView mTopTitleContent;
    private PumpkinBaseWebView mWebView;
    private OnDisposeMessageListener mListener;

    public SystemMessagesView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public SystemMessagesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public SystemMessagesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    @SuppressLint("JavascriptInterface")
    private void init() {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.view_system_messages, this);
        mLeftButton = (ImageView) rootView.findViewById(R.id.left_button);
        mRlTitle = (RelativeLayout) rootView.findViewById(R.id.rl_title);
        mTopTitleContent = (TextView) rootView.findViewById(R.id.top_title_content);
        mWebView = (PumpkinBaseWebView) rootView.findViewById(R.id.webview);
        // A fully transparent background lets whatever sits behind the view show through wherever
        // the page does not paint.
        mWebView.setBackgroundColor(Color.parseColor("#00000000"));

        mLeftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // Web history takes priority, so the listener's onBack fires only once the first
                // page is reached.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    if (null != mListener) {
                        mListener.onBack();
                    }
                }
            }
        });
    }

    public PumpkinBaseWebView getWebView() {
        return mWebView;
    }

    /**
     * Only a non-empty notify_url is loaded. A null result, null content or empty address leaves
     * the web view as it was. Errors and failures are ignored, so nothing tells the caller the
     * page did not load.
     */
    public void initData(String movieId, String commentId, long userId, String sessionId, String channelId) {
        RequestManage.notify_url(movieId, commentId, userId, sessionId, channelId, new ObserverCallback<NotifyUrlResult>() {
            @Override
            public void onSuccess(NotifyUrlResult result) {
                if (null != result && null != result.content && !TextUtils.isEmpty(result.content.notify_url)) {
                    String show_url = result.content.notify_url;
                    Log.d("SystemMessagesView", "notify_url----" + show_url);
                    mWebView.loadUrl(show_url);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {

            }

            @Override
            public void onFailed(String t) {

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Consumes Back only when the page has history to go back to; otherwise the LinearLayout
        // default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }


        return super.onKeyDown(keyCode, event);
    }

    public void setOnDisposeMessageListener(OnDisposeMessageListener listener) {
        this.mListener = listener;
    }

    /** Shows or hides the title bar, as the page asks. */
    public void setNavStatus(boolean show) {
        mRlTitle.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Replaces the title bar's layout parameters with full-width LinearLayout params of the given
     * height in pixels. It also sets the back button image from the given resource.
     */
    public void setTitleHeight(int height, int backgroundResource) {
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        mRlTitle.setLayoutParams(layoutParams);
        mLeftButton.setImageResource(backgroundResource);
    }

    public void setWebViewWidth(int width) {
        // LayoutParams here is LinearLayout's inherited class. The web view gets a fixed width,
        // fills the height and is centred horizontally.
        LayoutParams layoutParams = new LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        mWebView.setLayoutParams(layoutParams);
    }

    /**
     * Of these methods, this view itself calls only onBack, from the title bar's back button.
     */
    public interface OnDisposeMessageListener {
        void onGetBeautifulUser();

        void onOtherResponse(String msg);

        void onResponse(String msgType, MessageEntity.ParamsJsonStrBean paramsJsonStrBean);

        void onBack();

        void onError();
    }

}
