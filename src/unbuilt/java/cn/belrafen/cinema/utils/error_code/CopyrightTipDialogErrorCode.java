package cn.belrafen.cinema.utils.error_code;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import cn.belrafen.cinema.R;

/**
 * Dialog shown for a server error code: its text with one button (dialog_one_button) or with
 * cancel and confirm (dialog_two_button). Back or cancel calls OnClickListener.cancel(), the
 * confirm button OnClickListener.enter(); the listener decides whether to dismiss.
 */
public class CopyrightTipDialogErrorCode extends AlertDialog implements View.OnClickListener {

    private OnClickListener listener;

    public CopyrightTipDialogErrorCode(@NonNull Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
        setOnCancelListener(dialog -> {
            if (listener != null) {
                listener.cancel();
            }
        });
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * @param content    the text from the error code
     * @param twoButtons true for cancel and confirm, false for the single confirm button
     */
    public void show(String content, boolean twoButtons) {
        View view = View.inflate(getContext(), twoButtons ? R.layout.dialog_simple_layout
                : R.layout.dialog_teenager_one_button_layout, null);
        setView(view);
        TextView title = view.findViewById(R.id.tv_title_dialog_base);
        if (title != null) {
            title.setVisibility(View.GONE);
        }
        ((TextView) view.findViewById(R.id.tv_message_dialog_base)).setText(content == null ? "" : content);
        view.findViewById(R.id.tv_enter).setOnClickListener(this);
        View cancel = view.findViewById(R.id.tv_cancel);
        if (cancel != null) {
            cancel.setOnClickListener(this);
        }
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        show();
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            dismiss();
        } else if (v.getId() == R.id.tv_enter) {
            listener.enter();
        } else {
            listener.cancel();
        }
    }

    public interface OnClickListener {
        void cancel();

        void enter();
    }
}
