/*
 * Records an action log with the channel id whenever a live player tab is selected, choosing the
 * code by the class of the selected fragment.
 */
package cn.belrafen.cinema.activity.videoplay;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import cn.belrafen.cinema.activity.videoplay.chat.LiveChatFragment;
import cn.belrafen.cinema.activity.videoplay.goods.ProductListFragment;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.google.android.material.tabs.TabLayout;

class LiveTabSelectedListener implements TabLayout.OnTabSelectedListener {

	final LiveActivityNewPlayer player;

	LiveTabSelectedListener(LiveActivityNewPlayer player) {this.player = player;}

	@Override
	public void onTabSelected(TabLayout.Tab tab) {
		// Nothing is logged while the channel id is empty.
		if (!TextUtils.isEmpty(player.channelId)) {
			Fragment fragment = player.fragments.get(tab.getPosition());
			// Chat tabs log ZB9, product list tabs ZB10 and any other fragment ZB18. The tab
			// position must be a valid index into player.fragments.
			String action = "";
			if (fragment instanceof LiveChatFragment) {
				action = "ZB9";
			} else if (fragment instanceof ProductListFragment) {
				action = "ZB10";
			} else {
				action = "ZB18";
			}
			VCLogGlobal.getInstance().setActionLog(action, player.channelId);
		}
	}

	/**
	 * Only selection is logged; leaving or reselecting a tab records nothing.
	 */
	@Override
	public void onTabUnselected(TabLayout.Tab tab) {

	}

	@Override
	public void onTabReselected(TabLayout.Tab tab) {

	}
}
