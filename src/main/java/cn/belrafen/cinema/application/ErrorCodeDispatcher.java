/*
 * Adapts DealErrorCode's listener to one entry point: each callback forwards to app.dispatchAction
 * with a fixed action key and three string slots. Callbacks with fewer values fill the remaining
 * slots with empty strings, so every action reaches dispatchAction with the same argument shape.
 */
package cn.belrafen.cinema.application;

import cn.belrafen.cinema.utils.error_code.DealErrorCode;

class ErrorCodeDispatcher implements DealErrorCode.ErrorCodeListener{
    ErrorCodeDispatcher(PumpkinApplication app) {
        this.app = app;
    }

    final PumpkinApplication app;

    @Override
    public void dealErrorCode(String type, String content, String objectId) {
        // Only this callback and dialogOneButton fill all three slots; the key string is the only
        // thing that tells dispatchAction which callback fired.
        app.dispatchAction("deal_error_code",  type,  content,  objectId);
    }

    @Override
    public void dialogOneButton(String title, String content, String buttonText) {
        app.dispatchAction("dialog_one_button",  title,  content,  buttonText);
    }

    @Override
    public void dialogTwoButton(String content) {
        app.dispatchAction("dialog_two_button",  content,  "",  "");
    }

    @Override
    public void goToPubulicWebView(String url) {
        app.dispatchAction("go_to_public_webview",  url,  "",  "");
    }

    @Override
    public void showToast(String content) {
        app.dispatchAction("show_toast",  content,  "",  "");
    }

    @Override
    public void toWebView(String url) {
        app.dispatchAction("to_web_view",  url,  "",  "");
    }

    @Override
    public void exitLogin() {
        // Callbacks that carry no data pass three empty strings.
        app.dispatchAction("exit_login",  "",  "",  "");
    }

    @Override
    public void updateApp() {
        app.dispatchAction("update_app",  "",  "",  "");
    }

    @Override
    public void killApp() {
        app.dispatchAction("kill_app",  "",  "",  "");
    }
}
