/*
 * Shows a web page whose address comes from the launching intent's activity_url extra, with a
 * title bar and a back button. initView sets up the WebView's clients and a JavaScript bridge
 * before it loads the URL. The hardware back key first steps back through the WebView's history
 * and leaves the screen only when there is no page to go back to.
 */
package cn.belrafen.cinema.activity.web;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity;

import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

public class Activity_Activity extends PumpkinBaseActivity{
    private ImageView         leftButton;
    TextView                  titleView;
    WebView                   webView;


    /**
     * 初始化View
     */
    private void initView(){
        titleView=(TextView)findViewById(R.id.top_title_content);
        leftButton=(ImageView)findViewById(R.id.left_button);
        leftButton.setOnClickListener(new BackButtonListener(this));

        webView=(WebView)findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeTitleClient(this));
        webView.setWebViewClient(new WebPageClient(this));
        // The bridge is reachable from page scripts as deviceToJs and is registered before loadUrl
        // so the first loaded page already sees it.
        webView.addJavascriptInterface(new DeviceToJs(),"deviceToJs");
        // The URL is read once at creation and loaded as given, with no check for an absent or
        // empty extra.
        String url=getIntent().getStringExtra("activity_url");
        webView.loadUrl(url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity);
        initView();//初始化View
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back key with page history navigates inside the WebView. A back key without history
        // closes the screen. Every other key goes to the base class.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override protected boolean isNeedProjectScreenDoingBtn() {
        return false;
    }

    public class DeviceToJs {
        @JavascriptInterface
        public void showShareWindow(String secret, String sign, String time,String version){

        }
        @JavascriptInterface
        public String getUserId() {
            // The page receives the user id as its string form.
            return String.valueOf(UserInfoGlobal.getInstance().getUserId());
        }
    }
}
