/*
 * Shows channels as round images built in code rather than inflated. It marks the channel whose id
 * was last passed to updateChannelId with a border and forwards taps to the selected-channel
 * listener. Rows come from BaseAdapter's getDataList. updateChannelId must run before the first
 * bind, because binding calls equals on the stored id.
 */
package cn.belrafen.cinema.activity.videoplay.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.entity.ChannelOnlineListEntity;
import cn.belrafen.cinema.utils.ResolutionUtil;
import cn.belrafen.cinema.utils.glide.CircleImageView;
import cn.belrafen.cinema.utils.glide.GlideUtils;

import com.belrafen.vcinemalibrary.base.BaseAdapter;

public class MovieChannelAdapter extends BaseAdapter<ChannelOnlineListEntity.ContentBean> {

    private String channelId;
    private OnChannelSelectedListener channelClickListener;


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cell view is the holder's root, so itemView is cast straight back to
        // CircleImageView.
        CircleImageView cnt = (CircleImageView) holder.itemView;

        // Only the first row gets a 21.5dp top margin; other rows reset it to 0, because a
        // recycled holder may have been the first row before.
        if (position == 0) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) cnt.getLayoutParams();
            lp.topMargin = ResolutionUtil.dp2px(cnt.getContext(), 21.5f);
            cnt.setLayoutParams(lp);
        } else {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) cnt.getLayoutParams();
            lp.topMargin = 0;
            cnt.setLayoutParams(lp);
        }

        ChannelOnlineListEntity.ContentBean entity = getDataList().get(position);
        // Requests a 100dp square image, the same size the view is given in onCreateViewHolder.
        int imgSize = ResolutionUtil.dp2px(cnt.getContext(), 100f);
        String imgUrl = entity.getChannel_img();
        imgUrl = GlideUtils.getHandleWHUrl(imgUrl, imgSize, imgSize);
        GlideUtils.loadCircleImageView(holder.itemView.getContext(), imgUrl, cnt, 0, 0);

        // The selected channel gets a 1.4dp border in the fixed color; other rows set the width to
        // 0 so a recycled view loses an old border.
        if (channelId.equals(entity.getChannel_id())) {
            cnt.setBorderColor(Color.parseColor("#f42c2c"));
            cnt.setBorderWidth(ResolutionUtil.dp2px(cnt.getContext(), 1.4f));
        } else {
            cnt.setBorderWidth(0);
        }

        // Passes the bound entity, and the listener is called with no null check, so set it before
        // rows can be tapped.
        cnt.setOnClickListener(v -> channelClickListener.changedChannel(entity));


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        Context context = viewGroup.getContext();
        CircleImageView cnt = new CircleImageView(context);
        // Each cell is a 100dp square with 16dp below it and a left margin of half its size; at
        // 300px per 100dp, the left margin is 150px.
        int size = ResolutionUtil.dp2px(context, 100f);
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(size, size);
        lp.bottomMargin = ResolutionUtil.dp2px(context, 16f);
        lp.leftMargin = size / 2;
        cnt.setLayoutParams(lp);

        ChannelViewHolder holder = new ChannelViewHolder(this, cnt);
        return holder;
    }

    public void setOnChannelSelectedListener(OnChannelSelectedListener l) {
        this.channelClickListener = l;
    }

    public void updateChannelId(String channelId) {
        this.channelId = channelId;
        notifyDataSetChanged();
    }

    public interface OnChannelSelectedListener {
        void changedChannel(ChannelOnlineListEntity.ContentBean entity);
    }
}
