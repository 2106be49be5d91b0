/*
 * Builds a dialog with a title, a text field and a confirm button for entering one line of text,
 * and keeps one shared instance in a static field. The constructor inflates and wires the views
 * through init, so the fluent setters work right away. show(title, text) fills the title and
 * button label and opens the dialog with the keyboard up. Confirm is enabled only while the
 * trimmed input is non-empty, and a confirm tap passes the text to the OnClickListener without
 * closing. dismiss hides the keyboard, notifies the DismissListener unless the activity is going
 * away, and clears the shared instance.
 */
package cn.belrafen.cinema.utils;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.view.ClearEditText;

import com.belrafen.vcinemalibrary.utils.SoftInputUtil;

public class CloudDiskDialogUtils extends AlertDialog implements View.OnClickListener {
    private View dialogView;
    private TextView titleText;
    private DismissListener dismissListener;
    private TextView confirmText;
    private ImageView closeImage;
    private OnClickListener clickListener;
    private Context context;
    private ConfirmViewCallback confirmCallback;
    private InputTextViewCallback inputCallback;
    /**
     * Shared instance used by getInstance; dismiss and setNull clear it.
     */
    public static CloudDiskDialogUtils dialogUtils;
    private ClearEditText inputEdit;

    public CloudDiskDialogUtils(@NonNull Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void clearInput() {
        inputEdit.setText("");
    }

    /**
     * Returns the shared instance. The context only takes effect on the call that creates it, or
     * when another context asks once the stored activity is finishing or destroyed.
     */
    public static CloudDiskDialogUtils getInstance(Context context) {
        // A stored non-Activity context is never replaced here, because the replacement test needs
        // an Activity that is finishing or destroyed.
        if (dialogUtils == null || (dialogUtils.context != context && dialogUtils.context instanceof Activity
                && (((Activity) dialogUtils.context).isFinishing() || ((Activity) dialogUtils.context).isDestroyed()))) {
            dialogUtils = new CloudDiskDialogUtils(context);
        }
        return dialogUtils;
    }

    /**
     * Drops the shared instance without dismissing it, so the next getInstance call builds a new
     * dialog.
     */
    public static void setNull() {
        dialogUtils = null;
    }


    @Override
    public void dismiss() {
        // Hides the keyboard for the focused view before the window goes away.
        if (getCurrentFocus() != null) {
            SoftInputUtil.hideSoftInput(context, getCurrentFocus().getWindowToken());
        }
        super.dismiss();
        // If the activity is finishing or destroyed, this returns early. The dismiss listener is
        // not called, but the shared instance is still cleared.
        if (getContext() instanceof Activity) {
            if (((Activity) getContext()).isFinishing() || ((Activity) getContext()).isDestroyed()) {
                dialogUtils = null;
                return;
            }
        }
        if (dismissListener != null) {
            dismissListener.dismiss();
        }
        if (dialogUtils != null) {
            dialogUtils = null;
        }
    }

    /**
     * init has already built the button, so the callback gets it at once. It is called without a
     * null check, so it must be non-null.
     */
    public CloudDiskDialogUtils getConfirmView(ConfirmViewCallback callback) {
        this.confirmCallback = callback;
        if (confirmText != null) callback.getConfirmView(confirmText);
        return this;
    }

    /**
     * Unlike getConfirmView this accepts null, which just clears the stored callback.
     */
    public CloudDiskDialogUtils getInputView(InputTextViewCallback callback) {
        this.inputCallback = callback;
        if (callback != null)
            callback.getInputView(inputEdit);
        return this;
    }

    /**
     * Runs from the constructor while both callbacks are still null. If called again later, it
     * inflates new views and passes them to any callbacks registered by then.
     */
    public CloudDiskDialogUtils init() {
        setCanceledOnTouchOutside(false);
        Window dialogWindow = getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogView = View.inflate(context, R.layout.dialog_cloud_disk_layout, null);
        setView(dialogView);
        titleText = dialogView.findViewById(R.id.tv_title_cloud_disk);
        confirmText = dialogView.findViewById(R.id.tv_cloud_disk_confirm);
        closeImage = dialogView.findViewById(R.id.iv_close_dialog);
        inputEdit = dialogView.findViewById(R.id.et_cloud_disk);
        closeImage.setOnClickListener(this);
        confirmText.setOnClickListener(this);
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enables confirm only when the text has non-whitespace content. For example, "  "
                // disables it and " a " enables it. setEditText passes through this watcher too.
                confirmText.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
            }
        });
        // Tapping the field's right-hand drawable empties it, which in turn disables confirm.
        inputEdit.setOnRightDrawableClickListener(this::clearInput);
        if (inputCallback != null) {
            inputCallback.getInputView(inputEdit);
        }
        if (confirmCallback != null) {
            confirmCallback.getConfirmView(confirmText);
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close_dialog:
                if (clickListener != null)
                    clickListener.close();
                dismiss();
                break;

            // Confirm reports the untrimmed text and leaves the dialog open; the caller decides
            // when to dismiss.
            case R.id.tv_cloud_disk_confirm:
                if (clickListener != null) {
                    clickListener.enter(inputEdit.getText().toString());
                }
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each time the dialog starts, the window pans rather than resizes, and the keyboard is
        // requested.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

    }

    public interface DismissListener {
        void dismiss();
    }

    public interface OnClickListener {
        void close();

        void enter(String inputString);
    }

    public interface ConfirmViewCallback {
        void getConfirmView(View view);
    }

    public interface InputTextViewCallback {
        void getInputView(EditText inputEdit);
    }

    /**
     * 注册对外操作的接口
     */
    public CloudDiskDialogUtils setDissmissListener(DismissListener listener) {
        this.dismissListener = listener;
        return this;
    }

    /**
     * 点击监听
     */
    public CloudDiskDialogUtils setOnclickListener(OnClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    /**
     * setCanceledOnTouchOutside(false) from init still applies whatever is passed here.
     */
    public CloudDiskDialogUtils setIscancel(boolean isCancel) {
        setCancelable(isCancel);
        return this;
    }

    /**
     * 弹出框弹出
     */
    public void show(String title, String text) {
        // A call while already open is ignored, and nothing is shown for an activity that is
        // finishing or destroyed.
        if (isShowing()) {
            return;
        }
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
                return;
            }
        }
        if (titleText != null) {
            // A null or empty title hides the title view instead of leaving a blank line.
            if (TextUtils.isEmpty(title)) {
                titleText.setVisibility(View.GONE);
            } else {
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(title);
            }
        }

        if (confirmText != null)
            confirmText.setText(text);
        show();
        // Focus moves to the field after show so the keyboard requested in onStart attaches to it.
        inputEdit.requestFocus();
    }

    public CloudDiskDialogUtils setEditText(String content) {
        if (inputEdit != null) {
            inputEdit.setText(content);
        }
        return this;
    }

    public CloudDiskDialogUtils setEditText(final String content, final int etCursorIndex) {
        setEditText(content);
        // The index must lie in [0, length), so the end position is not placed here. For example,
        // "abc" with 3 leaves the cursor where setText put it.
        if (etCursorIndex >= 0 && etCursorIndex < content.length()) {
            inputEdit.setSelection(etCursorIndex);
        }
        return this;
    }
}
