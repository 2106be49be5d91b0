/*
 * Binds a list of channel entries where each item's itemType picks the row kind: 0 gives a channel
 * card and 1 gives an advertising banner. Cards fill in title, poster, live-viewer count with an
 * avatar pile, red-packet, follow and play-status markers, and report taps by position. Ad rows
 * load their content on bind and remove their own entry and row when the ad is closed. The data
 * list comes from ListBaseAdapter and is shared by the view-type lookup, the binding and the
 * ad-close removal.
 */
package cn.belrafen.cinema.activity.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.advertise.AdConstants;
import cn.belrafen.cinema.advertise.AdvertiseView;
import cn.belrafen.cinema.entity.search.GetChannelByTypeEntity;
import cn.belrafen.cinema.view.HallHeadView;
import cn.belrafen.cinema.view.RoundImageView;
import cn.belrafen.cinema.view.RoundRectLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.belrafen.vcinemalibrary.base.ListBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class HotOrNewAdapter extends ListBaseAdapter<GetChannelByTypeEntity> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private int type ;
    private OnItemClickListener onItemClickListener;


    public HotOrNewAdapter(Context mContext) {
        this.mLayoutInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
    }

    /**
     * 设置关注状态
     *
     * @param tv_status 状态
     * @param follow_status 关注状态
     */

    private void setFollowStatus(TextView tv_status, int follow_status) {
        // Returns without changing anything if either the view or the context is missing.
        if (tv_status == null || mContext == null) {
            return;
        }
        // Any value other than 1 counts as not followed and hides the tag. Both branches still set
        // text and background, so a recycled holder never keeps the other state's text.
        if (follow_status != 1) {
            tv_status.setVisibility(View.GONE);
            tv_status.setText("未关注");
            tv_status.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_projectionhall_tag_follow));
        } else {
            tv_status.setVisibility(View.VISIBLE);
            tv_status.setText("已关注");
            tv_status.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_projectionhall_tag_follow));

        }
    }

    /**
     * Sends no change notification, so the RecyclerView only learns of the empty list from a later
     * notify call.
     */
    public void cleanData() {
        mDataList.clear();
    }

    @Override
    public int getItemViewType(int position) {
        // The row kind comes straight from the entity, so onCreateViewHolder receives the same
        // value.
        return mDataList.get(position).itemType;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        ViewHolder viewHolder = (ViewHolder) holder;
        if (mDataList.get(position).itemType == 0) {
            final GetChannelByTypeEntity datas;
            if (position < mDataList.size()) {
                datas = mDataList.get(position);
                // Official status 0 shows channel_title, and any other value shows channel_name.
                if (datas.official_status==0){
                    viewHolder.movieName.setText(datas.channel_title);
                }else {
                    viewHolder.movieName.setText(datas.channel_name);
                }
                List<GetChannelByTypeEntity.LiveUsers> live_users = datas.live_users;
                // Each viewer becomes an (avatar image, widget URL) pair for the pile. When
                // live_users is null the pile keeps whatever a recycled holder last held, but it
                // is made invisible below.
                if (live_users!=null) {
                    List<Pair<String, String>> entity = new ArrayList<>();
                    for (GetChannelByTypeEntity.LiveUsers liveUsers : live_users) {
                        entity.add(new Pair(liveUsers.user_img, liveUsers.widget_url));
                    }
                    viewHolder.pileLayout.setData(entity);
                }

                // An empty count or the literal "0" hides both the count and the avatars.
                // Otherwise the count is formatted into the string resource, and the pile is shown
                // only when a viewer list exists.
                if (TextUtils.isEmpty(datas.live_user_count) || datas.live_user_count.equals("0")) {
                    viewHolder.textCount.setVisibility(View.INVISIBLE);
                    viewHolder.pileLayout.setVisibility(View.INVISIBLE);
                } else {
                    String temp = mContext.getString(R.string.act_search_live_item_user_watching_text_count, datas.live_user_count);
                    viewHolder.textCount.setText(temp);
                    viewHolder.textCount.setVisibility(View.VISIBLE);
                    viewHolder.pileLayout.setVisibility(live_users != null ? View.VISIBLE : View.INVISIBLE);
                }
                // With no poster URL, the pending Glide request is cleared first, so an earlier
                // load for a recycled holder cannot overwrite the default image.
                if (datas.channel_img != null) {
                    Glide.with(mContext).load(datas.channel_img)
                            .placeholder(R.drawable.default_detail_poster_bg)
                            .error(R.drawable.default_detail_poster_bg).into(viewHolder.movieImg);
                } else {
                    Glide.with(mContext).clear(viewHolder.movieImg);
                    viewHolder.movieImg.setImageResource(R.drawable.default_detail_poster_bg);
                }

                // The position captured here is the one at bind time.
                viewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.OnItemClick(position);
                    }
                });
                viewHolder.iv_red_envelopes.setVisibility(datas.red_packet_status == 0 ? View.GONE : View.VISIBLE);
                setFollowStatus(viewHolder.tv_status, datas.follow_status);
                viewHolder.iv_play_status.setVisibility(datas.play_status == 1 ? View.VISIBLE : View.GONE);
                // The animated icon is loaded on every bind, whether or not the play-status view
                // is visible.
                Glide.with(mContext).asGif().load(R.drawable.icon_projection_hall_play_status).into(viewHolder.iv_play_status);
            }
        } else {
            // Ad content is requested again each time the row is bound.
            viewHolder.advertiseView.loadData(AdConstants.AdMessageInfoId, true);
            // The entity is captured instead of the position, so after other rows are removed the
            // close handler still finds its current index.
            final GetChannelByTypeEntity adItem = mDataList.get(position);
            viewHolder.advertiseView.setOnAdClosedListener(new AdvertiseView.OnAdClosedListener() {
                @Override
                public void onAdClosedListener() {
                    // Drops this ad's entry from the data at its current index, then removes the
                    // row at that same index.
                    int currentPosition = mDataList.indexOf(adItem);
                    if (currentPosition < 0) {
                        return;
                    }
                    mDataList.remove(currentPosition);
                    notifyItemRemoved(currentPosition);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 builds the ad banner in code at full width and content height. Every other
        // type inflates the channel card layout.
        if (viewType == 1) {
            //广告条
            RelativeLayout ad = new AdvertiseView(mContext);
            ad.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ViewHolder(ad);
        }
        return new ViewHolder(mLayoutInflater.inflate(R.layout.projection_hall_item, parent, false));
    }

    /**
     * One holder class serves both row kinds. advertiseView is set only when the root is an
     * AdvertiseView, and the card fields are looked up by id.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        RoundRectLayout rootLayout; // 根布局
        TextView movieName;//电影名
        RoundImageView movieImg;//海报
        HallHeadView pileLayout;//头像
        TextView textCount;//上方数字
        ImageView iv_red_envelopes; //红包
        TextView tv_friend_watch; //多少位好友正在看
        TextView tv_status; //关注状态
        ImageView iv_play_status; //播放状态
        AdvertiseView advertiseView; //广告条

        public ViewHolder(View v) {
            super(v);
            if (v instanceof AdvertiseView) {
                advertiseView = (AdvertiseView) v;
            }
            rootLayout = (RoundRectLayout) v.findViewById(R.id.projectionhall_item_root);
            movieName = (TextView) v.findViewById(R.id.projectionhall_item_moviename);
            movieImg = (RoundImageView) v.findViewById(R.id.projectionhall_item_img);
            pileLayout = v.findViewById(R.id.projectionhall_item_usericon);
            textCount = v.findViewById(R.id.projectionhall_item_count);
            iv_play_status = v.findViewById(R.id.iv_play_status);
            tv_status = v.findViewById(R.id.tv_status);
            tv_friend_watch = v.findViewById(R.id.tv_friend_watch);
            iv_red_envelopes = v.findViewById(R.id.iv_red_envelopes);
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setType(int type){
        this.type=type;
    }

}
