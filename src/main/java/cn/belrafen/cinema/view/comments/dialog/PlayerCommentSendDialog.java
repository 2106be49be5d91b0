package cn.belrafen.cinema.view.comments.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The input at the bottom of the player's comment panel, for a comment or a reply: at most
 * maxLines lines of text and a send button. Sending hands the text to the
 * {@link OnClickSendInterface} and closes the input. Open inputs are kept in
 * playerCommentSendDialogManager, so closing the panel closes them too.
 */
public class PlayerCommentSendDialog extends Dialog {

    private final EditText editText;
    private OnClickSendInterface onClickSendListener;
    private View anchor;

    public PlayerCommentSendDialog(Context context, int maxLines) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER_VERTICAL);
        content.setBackgroundColor(Color.parseColor("#1C1C1C"));
        int pad = (int) (12 * density);
        content.setPadding(pad, pad, pad, pad);
        editText = new EditText(context);
        editText.setMaxLines(maxLines);
        editText.setTextColor(Color.WHITE);
        editText.setHintTextColor(Color.parseColor("#777777"));
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        content.addView(editText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        TextView send = new TextView(context);
        send.setText("\u53d1\u9001");
        send.setTextColor(Color.parseColor("#FF4C2C"));
        send.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        send.setPadding(pad, 0, 0, 0);
        send.setOnClickListener(v -> send());
        content.addView(send);
        setContentView(content);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        setOnDismissListener(dialog -> {
            PlayerCommentSendDialogKt.getPlayerCommentSendDialogManager().remove(this);
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
            if (anchor != null) {
                anchor.requestFocus();
            }
        });
    }

    public OnClickSendInterface getOnClickSendListener() {
        return onClickSendListener;
    }

    public void setOnClickSendListener(OnClickSendInterface onClickSendListener) {
        this.onClickSendListener = onClickSendListener;
    }

    /**
     * Opens the input for a comment (isComment) or for a reply to replyUserName.
     */
    public void show(boolean isComment, String replyUserName) {
        show(isComment, replyUserName, null);
    }

    /**
     * Like {@link #show(boolean, String)}; anchor gets the focus back when the input closes.
     */
    public void show(boolean isComment, String replyUserName, View anchor) {
        this.anchor = anchor;
        editText.setHint(isComment || TextUtils.isEmpty(replyUserName)
                ? "\u8bf4\u70b9\u4ec0\u4e48\u5427\u2026" : "\u56de\u590d @" + replyUserName);
        PlayerCommentSendDialogKt.getPlayerCommentSendDialogManager().add(this);
        show();
        editText.requestFocus();
    }

    private void send() {
        String text = editText.getText().toString().trim();
        if (text.isEmpty()) {
            Toast.makeText(getContext(), "\u8bf7\u8f93\u5165\u5185\u5bb9", Toast.LENGTH_SHORT).show();
            return;
        }
        if (onClickSendListener != null) {
            onClickSendListener.onClickSend(text);
        }
        editText.setText("");
        dismiss();
    }

    public interface OnClickSendInterface {
        void onClickSend(String text);
    }
}
