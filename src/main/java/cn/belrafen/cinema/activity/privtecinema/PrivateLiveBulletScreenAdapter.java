/*
 * Builds the TextView for each bullet-screen message. The base adapter passes in a message and an
 * optional recycled view, and getView sets the view's colour and text. Messages whose user id
 * matches the activity's currentUserId also get a rounded border scaled by density.
 */
package cn.belrafen.cinema.activity.privtecinema;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.belrafen.cinema.view.bulletscreen.BaseBulletScreenAdapter;

import com.belrafen.vcinemalibrary.entity.BulletDetail;

class PrivateLiveBulletScreenAdapter extends BaseBulletScreenAdapter<BulletDetail.BulletMessage> {
    final PrivateLiveActivity activity;
    /**
     * Integer scale factor that multiplies the corner radius, stroke width and padding. With
     * density 3, the radius is 41.25 px, the stroke is 3 px and the horizontal padding is 30 px.
     */
    final int density;

    PrivateLiveBulletScreenAdapter(PrivateLiveActivity activity, int density) {
        super();
        this.activity = activity;
        this.density = density;
    }

    @Override
    public View getView(BulletDetail.BulletMessage data, View convertView, ViewGroup parent) {
        TextView textView;
        // Only a newly created view sets the text size to 18; a recycled view keeps the size it
        // was given when it was created.
        if (convertView != null) {
            textView = (TextView) convertView;
        } else {
            textView = new TextView(parent.getContext());
            textView.setTextSize(18);
        }

        int color = Color.WHITE;
        // Falls back to white when parseColor rejects the message's colour. The same colour is
        // reused for the border stroke below.
        try {
            color = Color.parseColor(data.getColor());
        } catch (Exception e) {
            e.printStackTrace();
        }
        textView.setTextColor(color);
        textView.setText(data.getContent());

        // 自己发送的弹幕加边框
        if (activity.currentUserId == data.getUserId()) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(13.75f * density);
            drawable.setStroke(density, color);
            textView.setPadding(10 * density, 1 * density, 10 * density, 2 * density);
            textView.setBackground(drawable);
        } else {
            textView.setPadding(0, 0, 0, 0);
            textView.setBackground(null);
        }

        return textView;
    }
}
