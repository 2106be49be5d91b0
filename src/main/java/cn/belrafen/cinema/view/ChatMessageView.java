/*
 * A chat page shown in a web view below a title bar. initData asks the API for the chat URL of a
 * receiver and loads it into the web view, adding an entry argument when setFrom has supplied one.
 * The left button and the back key both step back through the web history first. When the history
 * is empty, the left button calls the listener's onBack instead. ChromeClient copies each page
 * title into the title bar and confirms JavaScript alerts without showing them.
 */
package cn.belrafen.cinema.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.network.BaseRetrofitCallBack;
import cn.belrafen.cinema.network.HttpUtilForRetrofitKt;
import cn.belrafen.cinema.utils.extension.StringExtensionKt;

import com.belrafen.base.library.web_view.PumpkinBaseWebView;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcmessage.lib_message.entity.MessageEntity;
import com.belrafen.vcmessage.lib_message.entity.NotifyUrlEntity;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Response;

public class ChatMessageView extends LinearLayout {
    private String tag = "ChatMessageViewTag";
    private Context context;
    PumpkinBaseWebView webView;
    private String from;
    private ImageView leftButton;
    private TextView titleText;
    private RelativeLayout titleLayout;
    /**
     * In this class only onBack is called, from the left button once the web view can no longer go
     * back.
     */
    OnDisposeMessageListener listener;

    public ChatMessageView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    @SuppressLint("JavascriptInterface")
    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_system_message_new, this);
        webView = view.findViewById(R.id.webview);
        leftButton = view.findViewById(R.id.left_button);
        titleLayout = view.findViewById(R.id.rl_title);
        titleText = view.findViewById(R.id.top_title_content);
        // The horizontal padding is converted from dp to pixels, so the button keeps the same
        // physical size on any screen density.
        leftButton.setPadding(AppUtil.dp2px(getContext(), 18), 0, AppUtil.dp2px(getContext(), 20), 0);
        // A fully transparent web view background lets the layout behind it show through until the
        // page paints.
        webView.setBackgroundColor(Color.parseColor("#00000000"));
        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    if (listener != null) {
                        listener.onBack();
                    }
                }
            }
        });
    }

    public PumpkinBaseWebView getWebView() {
        return webView;
    }

    /**
     * from is read when the response arrives, not when the request is sent, so setFrom must be
     * called before the callback runs for the entry argument to be added.
     */
    public void initData(String receiverID) {
        HttpUtilForRetrofitKt.getApiServiceInstance().notifyUrlAph(receiverID).enqueue(new BaseRetrofitCallBack<NotifyUrlEntity>() {
            @Override
            public void onSuccess(@NotNull Call<NotifyUrlEntity> call, @NotNull Response<NotifyUrlEntity> response, NotifyUrlEntity notifyUrlEntity) {
                String url = notifyUrlEntity.chat_url;
                if (from != null) {
                    HashMap<String, String> pramas = new HashMap<>();
                    pramas.put("entry",from);
                    // With from set, entry=<from> is added to the server's chat_url through the
                    // shared URL helper. With from null, the URL is loaded exactly as the server
                    // returned it.
                    url = StringExtensionKt.appendUrlArguments(url,pramas);
                }
                PkLog.d(tag, "---mWebView.loadUrl--->" + url);
                webView.loadUrl(url);
            }
        });
    }

    /**
     * The key is consumed only while there is page history. Otherwise it goes to the default
     * handling, so the host sees a back press once the web view is at its first page.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //如果按的回退键且webview历史记录里能退让goBack()
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setFrom(String from) {
        this.from = from;
    }


    /**
     * Returning true from onJsAlert after result.confirm() tells WebView that the alert is
     * handled, so the page continues as if the user had pressed OK and no dialog appears.
     */
    class ChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            result.confirm();

            return true;
        }

        @Override
        public void onCloseWindow(WebView window) {
            super.onCloseWindow(window);
        }

        @Override
        public void onReceivedTitle(WebView view, final String title) {
            // The title bar follows the page's own title each time WebView reports a new one.
            titleText.setText(title);
            super.onReceivedTitle(view, title);
        }
    }

    public void setOnDisposeMessageListener(OnDisposeMessageListener onDisposeMessageListener) {
        this.listener = onDisposeMessageListener;
    }

    /**
     * viewhight is a pixel height, and the new params make the title bar full width. drawable is a
     * resource id for the left button's image.
     */
    public void setTitleHeight(int viewhight, int drawable) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, viewhight);
        titleLayout.setLayoutParams(params);
        leftButton.setImageResource(drawable);
    }

    public interface OnDisposeMessageListener {
        void onResponse(String type, MessageEntity.ParamsJsonStrBean paramsJsonStrBean);

        void onOtherResponse(String type);

        void onError();

        void onBack();
    }

    public ChatMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ChatMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }
}
