package cn.belrafen.cinema.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * After several episodes in a row, asks whether to go on with the next one or have a rest; the
 * choice goes to the {@link OnItemClickListener}.
 */
public class PlayerEpisodeUtilsPopupWindow {

    private static final PlayerEpisodeUtilsPopupWindow INSTANCE = new PlayerEpisodeUtilsPopupWindow();

    private Dialog dialog;
    private boolean showing;

    public static PlayerEpisodeUtilsPopupWindow getInstance() {
        return INSTANCE;
    }

    public boolean dialogIsShow() {
        return showing;
    }

    public void choiceItem(Activity activity, OnItemClickListener listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dismissPopup();
        float density = activity.getResources().getDisplayMetrics().density;
        Dialog newDialog = new Dialog(activity);
        newDialog.setCancelable(false);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = (int) (24 * density);
        content.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#1C1C1C"));
        background.setCornerRadius(8 * density);
        content.setBackground(background);
        TextView message = text(activity, "\u5df2\u8fde\u7eed\u89c2\u770b\u591a\u96c6\uff0c\u662f\u5426\u7ee7\u7eed\u64ad\u653e\u4e0b\u4e00\u96c6\uff1f", Color.WHITE);
        content.addView(message);
        LinearLayout buttons = new LinearLayout(activity);
        buttons.setPadding(0, pad, 0, 0);
        TextView rest = text(activity, "\u4f11\u606f\u4e00\u4e0b", Color.parseColor("#9F9F9F"));
        TextView next = text(activity, "\u7ee7\u7eed\u64ad\u653e", Color.parseColor("#FF4C2C"));
        LinearLayout.LayoutParams half = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        buttons.addView(rest, half);
        buttons.addView(next, new LinearLayout.LayoutParams(half));
        content.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        rest.setOnClickListener(new RestClickListener(this, listener, newDialog));
        next.setOnClickListener(new ContinuePlayClickListener(this, listener, newDialog));
        newDialog.setContentView(content);
        if (newDialog.getWindow() != null) {
            newDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog = newDialog;
        showing = true;
        newDialog.show();
    }

    private static TextView text(Activity activity, String text, int color) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    /**
     * Closes the question (if it is still open).
     */
    public void dismissPopup() {
        showing = false;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    public interface OnItemClickListener {
        void continuePlay();

        void haveRest();
    }
}
