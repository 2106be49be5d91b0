/*
 * Two-button alert dialog that inflates its own layout and sends cancel and confirm taps to one
 * listener. Every constructor inflates the view at once, so title and content can be set through
 * chainable setters before the dialog is shown. Taps never dismiss the dialog; the listener
 * decides what happens.
 */
package cn.belrafen.cinema.view.customdialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import cn.belrafen.cinema.R;

public class CustomerAlertDialog extends AlertDialog implements View.OnClickListener {

    public CustomerAlertDialog(@NonNull Context context) {
        super(context);
        init(context);
    }

    public CustomerAlertDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    public CustomerAlertDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    private TextView titleView;
    private TextView contentView;
    private TextView enterView;
    private TextView cancelView;

    /**
     * setView must run before the dialog is first created, which holds because every constructor
     * calls this.
     */
    private void init(Context context) {
        View view = View.inflate(context, R.layout.customer_dialog, null);
        setView(view);
        titleView = view.findViewById(R.id.tv_title);
        contentView = view.findViewById(R.id.tv_content);
        cancelView = view.findViewById(R.id.tv_cancel);
        enterView = view.findViewById(R.id.tv_enter);
        cancelView.setOnClickListener(this);
        enterView.setOnClickListener(this);
    }

    /**
     * An empty or null title keeps the layout's default text. A String argument selects this
     * overload over AlertDialog's setTitle(CharSequence).
     */
    public CustomerAlertDialog setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        return this;
    }

    public CustomerAlertDialog setContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_cancel) {
            // With no listener set, both buttons do nothing and the dialog stays open.
            if (clickListener != null) clickListener.cancel();
        } else if (i == R.id.tv_enter) {
            if (clickListener != null) clickListener.enter();
        }
    }

    private OnClickListener clickListener;

    public void setOnclickListener(OnClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnClickListener {
        void enter();
        void cancel();
    }

}
