/*
 * Shows styled long toasts one at a time. Every overload ends in showToast(Context, String, int,
 * int). The overloads that take a text id resolve the string resource first and drop calls with a
 * null context or an id of 0 or less. The final method drops calls with a null context or empty
 * text. A static field keeps the last toast, so the next call cancels it before showing its own.
 */
package com.belrafen.vcinemalibrary.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrafen.vcinemalibrary.R;

public class ToastUtils {
    private static Toast currentToast;

    public static void showToast(Context context, String text) {
        showToast(context, text, 0, R.drawable.toast_bg);
    }

    public static void showToast(Context context, int resid) {
        if(context!=null && resid>0){
            showToast(context, resid, 0, R.drawable.toast_bg);
        }
    }

    public static void showToast(Context context, int resid, int iconResId) {
        if(context!=null && resid>0){
            showToast(context,context.getString(resid),iconResId,R.drawable.toast_bg);
        }
    }

    public static void showToast(Context context, String text, int iconResId) {
        showToast(context, text, iconResId, R.drawable.toast_bg);
    }

    public static void showToast(Context context, int resid, int iconResId, int bgResId) {
        if(context!=null && resid>0){
            showToast(context,context.getString(resid),iconResId,bgResId);
        }
    }

    public static void showToast(Context context, String text, int iconResId, int bgResId) {
        if(context!=null && !TextUtils.isEmpty(text)){
            if(null != currentToast){
                currentToast.cancel();
                currentToast = null;
            }
            currentToast = Toast.makeText(context, text, Toast.LENGTH_LONG);
            currentToast.setGravity(Gravity.BOTTOM, 0, 100);
            // getView can be null for text toasts on newer platform levels, and then the toast is
            // shown unstyled. Otherwise the cast and the TextView child at index 0 rely on the
            // platform's default toast layout.
            LinearLayout parent = (LinearLayout) currentToast.getView();
            if (parent == null) {
                currentToast.show();
                return;
            }
            parent.setOrientation(LinearLayout.HORIZONTAL);
            ((TextView)parent.getChildAt(0)).setTextSize(25);


            if (bgResId > 0) {
                parent.setBackgroundResource(bgResId);
            }

            if (iconResId > 0) {
                ImageView image = new ImageView(context);
                image.setImageResource(iconResId);
                image.setPadding(0, 0, 5, 0);
                // Index 0 puts the icon before the message text.
                parent.addView(image, 0);
            }

            final float scale = context.getResources().getDisplayMetrics().density;
            // Converts 10dp to pixels: a density of 3.0 gives 30.
            int padding = (int) (scale * 10);
            parent.setGravity(Gravity.CENTER);
            parent.setPadding(padding, padding, padding, padding);
            currentToast.show();
        }
    }
}
