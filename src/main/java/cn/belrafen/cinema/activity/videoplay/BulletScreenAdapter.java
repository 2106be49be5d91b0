/*
 * Builds each bullet-screen line as a TextView for BaseBulletScreenAdapter, reusing the recycled
 * view when one is passed in. The text color comes from the message, and a message whose user id
 * matches the activity's userId also gets a rounded border in that same color.
 */
package cn.belrafen.cinema.activity.videoplay;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.belrafen.cinema.view.bulletscreen.BaseBulletScreenAdapter;

import com.belrafen.vcinemalibrary.entity.BulletDetail;

class BulletScreenAdapter extends BaseBulletScreenAdapter<BulletDetail.BulletMessage> {

	final LiveActivity activity;
	/**
	 * One pixel as passed in; every border and padding size below is a multiple of it.
	 */
	private final int strokeWidth;

	BulletScreenAdapter(LiveActivity liveActivity, int onePx) {
		this.activity = liveActivity;
		this.strokeWidth = onePx;
	}

	@Override
	public View getView(BulletDetail.BulletMessage itemData, View convertView, ViewGroup parent) {
		TextView result;
		if (convertView != null) {
			result = (TextView) convertView;
		} else {
			result = new TextView(parent.getContext());
			result.setTextSize(18);
		}
		// Falls back to white when the message color cannot be parsed.
		int color = Color.WHITE;
		try {
			color = Color.parseColor(itemData.getColor());
		} catch (Exception e) {
			e.printStackTrace();
		}
		result.setTextColor(color);
		result.setText(itemData.getContent());
		if (activity.userId == itemData.getUserId()) {
			//弹幕用户本人的
			GradientDrawable drawable = new GradientDrawable();
			// With onePx = 2 this gives a 27.5 px corner radius and padding of 20, 2, 20, 4.
			float radius = strokeWidth * 13.75f;
			drawable.setCornerRadius(radius);
			drawable.setStroke(strokeWidth, color);
			result.setPadding(strokeWidth * 10, strokeWidth, strokeWidth * 10, strokeWidth * 2);
			result.setBackground(drawable);
		} else {
			// A recycled view may still carry the border and padding from an earlier own message,
			// so both are reset here.
			result.setPadding(0, 0, 0, 0);
			result.setBackground(null);
		}
		return result;
	}
}
