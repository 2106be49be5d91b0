/*
 * Handles a tap on a channel row in the SearchPvtLiveActivity list, reading and writing that
 * activity's channelList, selectedIndex, liveViewSource and presenter directly. Each tap logs an
 * action and then picks one of three routes. A channel the current user created opens the private
 * live screen, unless a sticky InvalidChannelIds event lists it. Otherwise an official channel
 * opens the live player, and any other channel is joined through the presenter. The progress
 * dialog shown at the start is dismissed on each route except the join, where it stays up while
 * the presenter sends the request.
 */
package cn.belrafen.cinema.activity.search;

import android.content.Intent;
import android.text.TextUtils;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.privtecinema.PrivateLiveActivity;
import cn.belrafen.cinema.activity.search.adapter.SearchChannelAdapter;
import cn.belrafen.cinema.activity.videoplay.LiveActivityNewPlayer;
import cn.belrafen.cinema.entity.eventbus.InvalidChannelIds;
import cn.belrafen.cinema.entity.privatelive.JoinChannelBody;
import cn.belrafen.cinema.entity.search.GetChannelByTypeEntity;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import org.greenrobot.eventbus.EventBus;

class ChannelClickListener implements SearchChannelAdapter.OnItemClickListener {

    final SearchPvtLiveActivity activity;

    ChannelClickListener(SearchPvtLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnItemClick(int position) {
        // A null list or an out-of-range position ignores the tap, so a stale position after the
        // list changed cannot throw.
        if (activity.channelList != null && position < activity.channelList.size()) {
            int user_id = UserInfoGlobal.getInstance().getUserId();
            // A user id of 0 ends the tap before any dialog is shown or any log is written.
            if (user_id == 0)
                return;
            activity.showProgressDialog(activity);
            activity.selectedIndex = position;
            GetChannelByTypeEntity entity = activity.channelList.get(activity.selectedIndex);
            // The action code depends on both is_search_result and liveViewSource; a source other
            // than the two listed logs nothing.
            if (entity.is_search_result == 1) {
                switch (activity.liveViewSource) {
                    case "-78":
                        VCLogGlobal.getInstance().setActionLog("YP32", entity.channel_id);
                        break;
                    case "-77":
                        VCLogGlobal.getInstance().setActionLog("Q47");
                        break;
                }
            } else {
                switch (activity.liveViewSource) {
                    case "-78":
                        VCLogGlobal.getInstance().setActionLog("YP33", entity.channel_id);
                        break;
                    case "-77":
                        VCLogGlobal.getInstance().setActionLog("Q48");
                        break;
                }
            }
            // Ownership compares the string create_user_id with the numeric user id turned to
            // text, so user 42 owns a channel whose create_user_id is "42"; an empty creator id
            // always takes the non-owner route.
            if (!TextUtils.isEmpty(entity.create_user_id) && entity.create_user_id.equals(String.valueOf(user_id))) {
                // The sticky event holds the last posted set of refused channel ids; an owned
                // channel found there gets an error toast instead of being opened.
                InvalidChannelIds event = EventBus.getDefault().getStickyEvent(InvalidChannelIds.class);
                if (event != null && event.ids != null && !event.ids.isEmpty() && event.ids.contains(entity.channel_id)) {
                    activity.dismissProgressDialog();
                    ToastUtil.showToast(R.string.join_channel_error, 3000);
                    return;
                }
                activity.dismissProgressDialog();
                //直播间
                Intent intent = new Intent(activity, PrivateLiveActivity.class);
                intent.putExtra("CHANNEL_ID", entity.channel_id);
                intent.putExtra("LIVE_VIEW_SOURCE", activity.liveViewSource);
                activity.startActivity(intent);
            } else {
                // Only non-owners need a working network here; owners open their channel without
                // this check.
                if (!NetworkUtil.isNetworkValidate(activity)) {
                    activity.dismissProgressDialog();
                    ToastUtil.showToast(R.string.play_no_network, 2000);
                    return;
                }

                // Official channels open the live player with the fixed source "-67" instead of
                // the activity's own liveViewSource.
                if (entity.official_status == 1) {
                    activity.dismissProgressDialog();
                    activity.startActivity(new Intent(activity
                            , LiveActivityNewPlayer.class).putExtra("CHANNEL_ID", entity.channel_id)
                            .putExtra("LIVE_VIEW_SOURCE", "-67"));
                } else {
                    // The join body carries the user, the channel and the "COMMON" type;
                    // selectedIndex was already set above, before the request goes out.
                    JoinChannelBody body = new JoinChannelBody(user_id, entity.channel_id, "COMMON");
                    //用户非创建者
                    activity.presenter.joinChannel(body);
                }
            }
        }
    }
}
