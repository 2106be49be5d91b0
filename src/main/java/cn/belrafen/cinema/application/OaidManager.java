/*
 * Starts OAID setup by passing the application instance to HttpHeadersSaver, and contains any
 * failure so the caller never sees it.
 */
package cn.belrafen.cinema.application;

import com.belrafen.base.library.http.security.HttpHeadersSaver;
import com.belrafen.vcinemalibrary.utils.PkLog;

public class OaidManager  {
    static final String LOG_TAG = "OaidManagerTag";

    public static void initOaid() {
        PkLog.d(LOG_TAG, "---initOaid--->");
        try {
            HttpHeadersSaver.initOaid(PumpkinApplication.getInstance());
        } catch (Exception e) {
            PkLog.d(LOG_TAG, "---initOaid e--->" + e.toString());
            e.printStackTrace();
        }catch (Error e){
            // Errors are caught too, but only logged; unlike exceptions, their stack trace is not
            // printed.
            PkLog.d(LOG_TAG, "---initOaid error--->" + e.toString());
        }
    }
}
