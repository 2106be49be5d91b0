/*
 * Builds or reuses a TextView for each bullet message in the live player. It colours the text from
 * the message and frames the current user's own messages with a rounded outline. All sizes are
 * multiples of the strokeWidth unit given at construction.
 */
package cn.belrafen.cinema.activity.videoplay;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.belrafen.cinema.view.bulletscreen.BaseBulletScreenAdapter;

import com.belrafen.vcinemalibrary.entity.BulletDetail;

class LiveBulletScreenAdapter extends BaseBulletScreenAdapter<BulletDetail.BulletMessage> {

	final LiveActivityNewPlayer player;
	final int            strokeWidth;

	LiveBulletScreenAdapter(LiveActivityNewPlayer player, int i) {
		this.player = player;
		strokeWidth = i;
	}

	@Override
	public View getView(BulletDetail.BulletMessage msg, View recycledView, ViewGroup parent) {
		TextView textView = null;
		// A recycled view is taken to be a TextView made here, so it already has text size 18.
		if (recycledView != null) {
			textView = ((TextView) recycledView);
		} else {
			textView = new TextView(parent.getContext());
			textView.setTextSize(18);
		}
		int photoColor = Color.WHITE;
		// A colour string that Color.parseColor rejects falls back to white instead of failing the
		// item.
		try {
			photoColor = Color.parseColor(msg.getColor());
		} catch (Exception e) {
			e.printStackTrace();
		}
		textView.setTextColor(photoColor);
		textView.setText(msg.getContent());
		// With strokeWidth 2, the user's own message gets corner radius 27.5, a 2 px stroke and
		// padding 20, 2, 20, 4. Other messages have padding and background cleared, which also
		// removes the frame from a reused view.
		if (player.userId == msg.getUserId()) {
			GradientDrawable gradientDrawable = new GradientDrawable();
			gradientDrawable.setCornerRadius(strokeWidth * 13.75f);
			gradientDrawable.setStroke(strokeWidth, photoColor);
			textView.setPadding(strokeWidth * 10, strokeWidth, strokeWidth * 10, strokeWidth * 2);
			textView.setBackground(gradientDrawable);
		} else {
			textView.setPadding(0, 0, 0, 0);
			textView.setBackground(null);
		}
		return textView;
	}
}
