package cn.welrafen.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 自定义提示textView，显示3秒后自动隐藏
 */
public class CustomMobilePlayToast extends AppCompatTextView {

    Handler mainHandler = new Handler(Looper.getMainLooper());

    private Context context;
    private String messageText;
    private int messageResId;

    /**
     * The last one of two message sources set decides which message is shown.
     */
    public CustomMobilePlayToast(Context context) {
        super(context);
        this.context = context;
    }

    public CustomMobilePlayToast(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
    }

    public CustomMobilePlayToast(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        this.context = context;
    }

    private void updateText() {
        // A non-zero id means the resource message was set last.
        if (messageResId != 0) {
            setText(context.getResources().getString(messageResId));
        } else {
            // A null message is shown as the literal text "null".
            setText(String.valueOf(messageText));
        }
    }


    public void dismiss() {
        CustomMobilePlayToast.this.setVisibility(View.GONE);
    }

    public CustomMobilePlayToast setMessage(String text) {
        messageText = text;
        messageResId = 0;
        updateText();
        return this;
    }


    public void show() {
        CustomMobilePlayToast.this.setVisibility(View.VISIBLE);
        // Each call removes earlier pending hides and posts its own, so a repeated show is
        // hidden 3000 ms after the last call.
        mainHandler.removeCallbacksAndMessages(null);
        mainHandler.postDelayed(this::dismiss, 3000);

    }

    public CustomMobilePlayToast setMessage(int resId) {
        messageResId = resId;
        updateText();
        return this;
    }


}
