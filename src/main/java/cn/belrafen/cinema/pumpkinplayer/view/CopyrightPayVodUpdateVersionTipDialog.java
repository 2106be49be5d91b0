package cn.belrafen.cinema.pumpkinplayer.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Says that this version cannot buy the movie this way and offers to update now (enter) or not
 * (cancel).
 */
public class CopyrightPayVodUpdateVersionTipDialog extends Dialog {

    private OnClickListener onClickListener;

    public CopyrightPayVodUpdateVersionTipDialog(Context context, int themeResId) {
        super(context, themeResId);
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (20 * density);
        content.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#1C1C1C"));
        background.setCornerRadius(8 * density);
        content.setBackground(background);
        TextView message = text(context, "\u5f53\u524d\u7248\u672c\u4e0d\u652f\u6301\u8be5\u70b9\u64ad\u65b9\u5f0f\uff0c\u8bf7\u66f4\u65b0\u5230\u6700\u65b0\u7248\u672c", Color.WHITE);
        content.addView(message);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setPadding(0, pad, 0, 0);
        TextView cancel = text(context, "\u53d6\u6d88", Color.parseColor("#9F9F9F"));
        TextView enter = text(context, "\u7acb\u5373\u66f4\u65b0", Color.parseColor("#FF4C2C"));
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(enter, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        content.addView(buttons);
        cancel.setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.cancel();
            } else {
                dismiss();
            }
        });
        enter.setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.enter();
            }
        });
        setContentView(content);
    }

    private static TextView text(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    public void setOnclickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void enter();

        void cancel();
    }
}
