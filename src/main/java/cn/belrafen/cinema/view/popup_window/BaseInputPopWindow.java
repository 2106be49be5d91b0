/*
 * Base class for popup windows built around one text input. A subclass supplies the layout, binds
 * its views and returns the EditText, and this class inflates the layout, sets the soft-input mode
 * and raises the keyboard when the popup is shown. The constructor calls init() at once. So every
 * abstract method runs before the subclass's own field initializers and constructor body. Any
 * value a subclass field initializer sets is applied only after bindViews() has returned.
 */
package cn.belrafen.cinema.view.popup_window;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;

public abstract class BaseInputPopWindow extends PopupWindow {

    protected Context mContext;

    public BaseInputPopWindow(Context context) {
        super(context);
        mContext = context;
        init();
    }

    abstract int getLayoutId();

    abstract void bindViews(View contentView);

    abstract boolean shouldHideNavigation();

    abstract EditText getInputEditText();

    private void init() {
        if (shouldHideNavigation()) {
            hideNavigationBar();
        }

        View contentView = LayoutInflater.from(mContext).inflate(getLayoutId(), null, false);
        setContentView(contentView);
        bindViews(contentView);

        // The window resizes when the keyboard opens and leaves the keyboard's visibility as it
        // was. The popup is made focusable so the EditText can take typed input.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setFocusable(true);
    }

    public void clearInputText() {
        EditText inputEditText = getInputEditText();
        // Does nothing if the subclass returns no EditText.
        if (inputEditText != null) {
            inputEditText.setText("");
        }
    }

    public String getInputText() {
        EditText inputEditText = getInputEditText();
        // Callers get an empty string rather than null when there is no EditText.
        if (inputEditText == null) {
            return "";
        }
        return inputEditText.getText().toString();
    }

    protected void hideNavigationBar() {
        // Only an Activity context has a window to change, so any other context skips both the
        // flag and the listener.
        if (mContext instanceof Activity) {
            final Activity activity = (Activity) mContext;
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            activity.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(
                    new BaseInputUiVisibilityListener(this, activity));
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);

        final EditText inputEditText = getInputEditText();
        if (inputEditText != null) {
            // The focus request and keyboard call run 100 ms later on the EditText's handler,
            // after super.showAtLocation() has put the window on screen.
            inputEditText.postDelayed(() -> {
                inputEditText.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(inputEditText, 0);
            }, 100);
        }
    }
}
