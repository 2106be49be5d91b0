/*
 * An AlertDialog whose content comes from call_customer_phone_dialog. Every constructor runs init,
 * which inflates that layout and makes this dialog the click handler of the enter view. A tap
 * there calls the registered listener's enter and nothing more: onClick does not dismiss the
 * dialog.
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

/**
 * 客服热线
 */

public class CallCustomerPhoneAlertDialog extends AlertDialog implements View.OnClickListener {

    private TextView titleView, enterView;
    private OnClickListener clickListener;

    public CallCustomerPhoneAlertDialog(@NonNull Context context) {
        super(context);
        init(context);
    }

    private void init(Context ctx) {
        View view = View.inflate(ctx, R.layout.call_customer_phone_dialog, null);
        this.setView(view);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        enterView = (TextView) view.findViewById(R.id.tv_enter);
        enterView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Clicks from any other view are ignored, and with no listener set the tap does nothing.
        if (view.getId() == R.id.tv_enter) {
            if (clickListener != null) {
                clickListener.enter();
            }
        }
    }

    public CallCustomerPhoneAlertDialog setTitle(String title) {
        // A null or empty title keeps whatever text the layout already holds; this is returned for
        // chaining.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        return this;
    }

    public void setOnclickListener(OnClickListener listener) {
        // Replaces any earlier listener; passing null silences the enter tap.
        this.clickListener = listener;
    }

    public interface OnClickListener {
        void enter();
    }

    public CallCustomerPhoneAlertDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    public CallCustomerPhoneAlertDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }
}
