/*
 * Logs a tab-selection action for LiveActivity's tab bar. When the activity has a non-empty
 * channelId, the selected tab's position indexes the activity's fragments list, and the fragment's
 * type picks an event id. VCLogGlobal then records that id together with the channel id. Unselect
 * and reselect do nothing.
 */
package cn.belrafen.cinema.activity.videoplay;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import cn.belrafen.cinema.activity.videoplay.chat.LiveChatFragment;
import cn.belrafen.cinema.activity.videoplay.goods.ProductListFragment;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.google.android.material.tabs.TabLayout;

 class LiveTabSelectedListener2 implements TabLayout.OnTabSelectedListener {
    final LiveActivity activity;
    LiveTabSelectedListener2(LiveActivity this_){
        activity = this_;
    }
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if(!TextUtils.isEmpty(activity.channelId)) {
            int pos = tab.getPosition();
            Fragment fragment = activity.fragments.get(pos);
            // Default id for any fragment that is neither a LiveChatFragment nor a
            // ProductListFragment.
            String eveid = "ZB18";
            if (fragment instanceof LiveChatFragment)
                eveid = "ZB9";
            else if (fragment instanceof ProductListFragment)
                eveid = "ZB10";
            VCLogGlobal.getInstance().setActionLog(eveid,activity.channelId);
        }
    }
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }
    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
