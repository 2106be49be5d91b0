/*
 * A vertical layout that inflates a title bar with a back button and a web view, then loads a
 * notification page into that web view. initData asks a Retrofit service for the page URL for a
 * contact id and loads it when the call succeeds. The back button and the back key step back
 * through the web history first; when there is none, the back button calls the listener's onBack
 * and the key falls through to the default handling. The title bar can be hidden or restyled.
 */
package cn.belrafen.cinema.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.network.BaseRetrofitCallBack;
import cn.belrafen.cinema.network.HttpUtilForRetrofitKt;

import com.belrafen.base.library.web_view.PumpkinBaseWebView;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcmessage.lib_message.entity.MessageEntity;
import com.belrafen.vcmessage.lib_message.entity.NotifyUrlEntity;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Response;

public class SystemMessagesNewView extends LinearLayout {
    private ImageView backButton;
    private RelativeLayout titleBar;
    private TextView titleText;
    private PumpkinBaseWebView webView;
    /**
     * Kept because initViews, called from every constructor, inflates with it.
     */
    private Context context;
    private OnDisposeMessageListener disposeListener;

    public SystemMessagesNewView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public SystemMessagesNewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();

    }

    public SystemMessagesNewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    @SuppressLint("JavascriptInterface")
    private void initViews() {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflating with this as root attaches the layout to this view, so the lookups below
        // search this view's own tree.
        View view = layoutInflater.inflate(R.layout.view_system_message_new, this);
        backButton = (ImageView) view.findViewById(R.id.left_button);
        titleBar = (RelativeLayout) view.findViewById(R.id.rl_title);
        titleText = (TextView) view.findViewById(R.id.top_title_content);
        webView = (PumpkinBaseWebView) view.findViewById(R.id.webview);
        //首先将webview背景透明化
        webView.setBackgroundColor(Color.parseColor("#00000000"));
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    // With no listener set, a back press with no history does nothing.
                    if (disposeListener != null) {
                        disposeListener.onBack();
                    }

                }

            }
        });

    }


    public PumpkinBaseWebView getWebView() {
        return webView;
    }

    /**
     * 联网获取url并加载
     */

    public void initData(String contact_user_id) {
        // Asynchronous: the page is loaded later on success, using the notify_url of the response
        // body.
        HttpUtilForRetrofitKt.getApiServiceInstance().notifyUrlAph(contact_user_id)
                .enqueue(new BaseRetrofitCallBack<NotifyUrlEntity>() {
            @Override
            public void onSuccess(@NotNull Call<NotifyUrlEntity> call, @NotNull Response<NotifyUrlEntity> response, NotifyUrlEntity body) {
                String notify_url = body.notify_url;
                Log.d("SystemMessagesView", "notify_url----" + notify_url);
                webView.loadUrl(notify_url);
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed only when the web view has history; otherwise it goes to the
        // default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setNavStatus(boolean isShow) {
        if (titleBar != null) {
            titleBar.setVisibility(isShow ? VISIBLE : GONE);
        }
    }

    /**
     * In this class only onBack is ever called; the other callbacks are not invoked here.
     */
    public interface OnDisposeMessageListener {
        // 关闭系统消息对应的界面
        void onBack();

        // 拿到所有的返回值
        void onResponse(String action, MessageEntity.ParamsJsonStrBean params);

        // 其他的结果
        void onOtherResponse(String str);

        // 报错
        void onError();

        // webview 获取美化的用户信息
        void onGetBeautifulUser();
    }

    /**
     * 传递数据给外界
     */
    public void setOnDisposeMessageListener(OnDisposeMessageListener listener) {
        disposeListener = listener;
    }

    /**
     * 对 subView 进行 style 处理
     *
     * @param titleHeight 标题栏高度
     * @param backImage   标题栏返回按钮图片
     */
    public void setTitleHeight(int titleHeight, int backImage) {
        //修改标题栏高度
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, titleHeight);
        // The new full-width params replace whatever params the title bar had before.
        titleBar.setLayoutParams(params);
        //设置icon
        backButton.setPadding(AppUtil.dp2px(getContext(), 18f), 0, AppUtil.dp2px(getContext(), 20f), 0);
        // Horizontal padding of 18dp on the left and 20dp on the right, converted to pixels,
        // surrounds the new icon.
        backButton.setImageResource(backImage);


    }
}
