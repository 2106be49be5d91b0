/*
 * Routes a URI to a screen. URIs starting with "http" open in the in-app web view. Everything else
 * goes through IntentUtil together with the PumpkinRouterProtocolParser that the constructor
 * creates and the manager keeps. The ParseErrorCallback overload first asks that parser to
 * classify the URI and reports "ERROR_PROTOCOL" to the callback instead of navigating.
 */
package cn.belrafen.cinema.router.manager;

import android.content.Context;

import cn.belrafen.cinema.router.callback.ParseErrorCallback;
import cn.belrafen.cinema.utils.IntentUtil;

import com.belrafen.vcinemalibrary.notice.control.PumpkinRouterProtocolParser;
import com.belrafen.vcinemalibrary.utils.PkLog;

public class PumpkinHandleServiceManager {
    private PumpkinRouterProtocolParser parser;
    public PumpkinHandleServiceManager() {
        parser = new PumpkinRouterProtocolParser();
    }
    public PumpkinRouterProtocolParser getParser() {
        if (null == parser) {
            parser = new PumpkinRouterProtocolParser();
        }
        return parser;
    }

    public void jumpPage(Context context, String uri) {
        PkLog.d("nihao_h5", "   uri   :  " + uri);
        // A null context returns without navigating. uri must be non-null, because startsWith is
        // called on it.
        if (context == null) {
            return;
        }
        if (uri.startsWith("http")) {
            IntentUtil.INSTANCE.jumpToWebViewActivity(context, uri, true, null, null);
        } else {
            IntentUtil.INSTANCE.jumpByParser(context, parser, uri);
        }
    }

    /**
     * A message the opened page sends back to its opener, e.g. "REFRESH_INTEGRAL".
     */
    public interface CallBackListener {
        void refreshPage(String message);
    }

    /**
     * Opens the page like jumpPage(context, uri). No page in this build sends a message back, so
     * the listener is not called.
     */
    public void jumpPage(Context context, String uri, CallBackListener listener) {
        jumpPage(context, uri);
    }

    public void jumpPage(Context context, String uri, ParseErrorCallback callback) {
        if (context == null) {
            return;
        }
        String type = parser.parseProtocolString(uri);
        // With a null callback, an "ERROR_PROTOCOL" URI still goes to jumpPage(context, uri) and
        // is routed through the parser.
        if (type.equals("ERROR_PROTOCOL") && callback != null) {
            callback.onErrorCallback();
        } else {
            jumpPage(context, uri);
        }
    }
}
