package cn.belrafen.cinema.utils.error_code;

import android.text.TextUtils;

/**
 * Reads a twelve-digit server error code and tells the listener what the app must do.
 * The first six digits name the error, the last six the terminal action:
 * <ul>
 * <li>000000: nothing beyond the caller's own failure handling;</li>
 * <li>900001: VIP-only content (dealErrorCode with type 900001, the renewal page);</li>
 * <li>900002: log out; 900003: end the app; 900004: update the app;</li>
 * <li>900005: show the message; 900006: one-button dialog; 900007: two-button dialog;</li>
 * <li>900008: open the public error page (message = address);</li>
 * <li>anything else: a router jump code (leading zeros dropped) opened through dealErrorCode.</li>
 * </ul>
 */
public class DealErrorCode {

    private final ErrorCodeListener listener;

    public DealErrorCode(ErrorCodeListener listener) {
        this.listener = listener;
    }

    public void dealString(String errorCode, String errorMsg) {
        if (listener == null || errorCode == null || errorCode.length() != 12) {
            return;
        }
        String message = errorMsg == null ? "" : errorMsg;
        String terminal = errorCode.substring(6);
        switch (terminal) {
            case "000000":
                break;
            case "900001":
                listener.dealErrorCode(terminal, errorCode, "");
                break;
            case "900002":
                listener.exitLogin();
                break;
            case "900003":
                listener.killApp();
                break;
            case "900004":
                listener.updateApp();
                break;
            case "900005":
                if (!TextUtils.isEmpty(message)) {
                    listener.showToast(message);
                }
                break;
            case "900006":
                listener.dialogOneButton(message, "0", errorCode);
                break;
            case "900007":
                listener.dialogTwoButton(message);
                break;
            case "900008":
                listener.goToPubulicWebView(message);
                break;
            default:
                if (TextUtils.isDigitsOnly(terminal)) {
                    listener.dealErrorCode(String.valueOf(Integer.parseInt(terminal)), errorCode, "");
                }
                break;
        }
    }

    public interface ErrorCodeListener {
        /** type: 900001 or a router jump code; code: the whole error code; objectId: the jump's parameter. */
        void dealErrorCode(String type, String code, String objectId);

        /** content, the action code for the button ("0" none, "1" jump, "2" logout, "3" quit, "4" update), the error code. */
        void dialogOneButton(String content, String actionCode, String code);

        void dialogTwoButton(String content);

        void goToPubulicWebView(String url);

        void showToast(String content);

        void toWebView(String url);

        void exitLogin();

        void updateApp();

        void killApp();
    }
}
