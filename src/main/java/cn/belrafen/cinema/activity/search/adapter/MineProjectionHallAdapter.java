/*
 * Adapts a list of channel history entries into two row layouts for a RecyclerView. Entries whose
 * channel type is "FRIEND" get the friends layout, and all others get the live layout.
 * getItemViewType and onBindViewHolder each test the same channel type string, so the holder built
 * in onCreateViewHolder matches the cast in dealLiveUi or dealLoverFriendsUi. Both bind methods
 * fill in text and the cover image, then use the channel status to choose between the running look
 * and the finished look with a formatted duration. Row taps reach the registered listener with the
 * channel id and a type string, but only while the channel status is 0.
 */
package cn.belrafen.cinema.activity.search.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.CreateChannelHistoryEntity;
import cn.belrafen.cinema.utils.GlideUtil;

import com.belrafen.vcinemalibrary.base.ListBaseAdapter;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.TimeUtil;

import java.util.List;

/**
 * 此类描述的是： 影厅信息 Adapter（继承自ListBaseAdapter）
 *
 */
public class MineProjectionHallAdapter extends ListBaseAdapter<CreateChannelHistoryEntity.ContentBean.DataBean> {

    private LayoutInflater mLayoutInflater;
    private Context mContext;
    /**
     * Read from SPUtils each time a holder is created, and read by every later live-row bind to
     * show or hide the earnings block.
     */
    private boolean isShowWallet = false;//是否显示钱包

    /**
     * View type codes returned by getItemViewType; onCreateViewHolder compares only against
     * LIVE_TYE, so any other value gets the friends layout.
     */
    private static final int FRIEND_TYE = 4;
    public static final int LIVE_TYE = 5;

    public MineProjectionHallAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    /**
     * Empties the backing list in place; no notify call is made here, so refreshing the
     * RecyclerView is left to the caller.
     */
    public void cleanData() {
        mDataList.clear();
    }

    @Override
    public int getItemViewType(int position) {
        List<CreateChannelHistoryEntity.ContentBean.DataBean> dataList = getDataList();
        // A null list or a position outside 0 to size-1 falls through to LIVE_TYE instead of
        // throwing; the comparison is case-sensitive, so "friend" counts as live.
        if (dataList!=null && position >= 0 && position < dataList.size() && TextUtils.equals(dataList.get(position).getChannel_type(), "FRIEND")){
            return FRIEND_TYE;
        }
        return LIVE_TYE;
    }

    /**
     * 输入数据与field适配
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CreateChannelHistoryEntity.ContentBean.DataBean entity = mDataList.get(position);

        // A null entry returns before any binding, so a recycled row keeps whatever it showed
        // before.
        if (entity == null) {
            return;
        }

        if (TextUtils.equals(entity.getChannel_type(), "FRIEND")){
            dealLoverFriendsUi(holder,entity);
        }else{
            dealLiveUi(holder,entity);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Because the flag lives in a shared field, a change in the stored preference reaches
        // every bind that follows the next holder creation, including binds into older holders.
        isShowWallet =  SPUtils.getInstance().getBoolean("IS_WALLET_SHOW");

        if(viewType == LIVE_TYE)
            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_mine_hall_recent_status, parent, false));
        else
            return new LoverFriendsViewHolder(mLayoutInflater.inflate(R.layout.item_mine_hall_lover_friends_status, parent, false));
    }

    private void dealLiveUi(RecyclerView.ViewHolder holder, final CreateChannelHistoryEntity.ContentBean.DataBean entity){
        ViewHolder viewHolder = (ViewHolder) holder;

        viewHolder.tv_pupular_num.setText("人气值：" + entity.getChannel_popularity());

        //影厅日期
        viewHolder.tv_recent_hall_date.setText(entity.getDismiss_time());

        //影厅封面
        GlideUtil.INSTANCE.loadUrl(viewHolder.iv_recent_movie_image, entity.getChannel_img());


        //影厅时长
        try {
            // parseLong rejects null, blank or non-numeric lengths with an exception that the
            // empty catch swallows, leaving the duration text as it was.
            long playTime = Long.parseLong(entity.getPlay_length());
            viewHolder.tv_duration.setText(TimeUtil.formatTimeToHour(playTime));
        } catch (Exception e) {
        }

        //参与聊天的人数
        viewHolder.tv_chat_num.setText(entity.getParticipate_count());
        //直接进入影厅的最高人数
        viewHolder.tv_high_num.setText(entity.getTop_join_user_count());

        //影厅累积观看人数
        viewHolder.tv_watch_num.setText(entity.getTotal_join_user_count());

        //收入多少南瓜币
        viewHolder.tv_get_money.setText(entity.getChannel_earnings());

        //是否显示钱包
        if (isShowWallet) {
            // GONE rather than INVISIBLE, so the earnings block takes no space when the wallet
            // flag is off.
            viewHolder.ll_get_money.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ll_get_money.setVisibility(View.GONE);
        }

        //影厅状态
        if (entity.getChannel_status() == 0) {
            // Status 0 is treated as the channel still running: the duration slot shows the
            // running label in the lighter colour, and the dismiss date and finished marker are
            // hidden. Every other status value takes the finished branch.
            viewHolder.tv_duration.setText("放映中");
            viewHolder.tv_duration.setTextColor(Color.parseColor("#efefef"));
            viewHolder.tv_recent_hall_date.setVisibility(View.GONE);
            viewHolder.iv_is_hall_finish.setVisibility(View.GONE);
        }else{
            //影厅时长
            // Text, colour and visibility are reset before the parse. When the length does not
            // parse, the duration stays blank.
            viewHolder.tv_duration.setText("");
            viewHolder.tv_duration.setTextColor(Color.parseColor("#9f9f9f"));
            // Colour and visibility are set in both branches because holders are recycled;
            // dropping either branch's settings would let a row inherit the other state's look.
            viewHolder.tv_recent_hall_date.setVisibility(View.VISIBLE);
            viewHolder.iv_is_hall_finish.setVisibility(View.VISIBLE);
            try {
                long playTime = Long.parseLong(entity.getPlay_length());
                viewHolder.tv_duration.setText(TimeUtil.formatTimeToHour(playTime));
            } catch (Exception e) {
            }
        }

        //绑定item点击事件
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入影厅详情界面
                if (entity.getChannel_status() == 0 && null != onItemClickListener) {
                    // Rows with any status other than 0 ignore taps, and so does every row while
                    // no listener is set. The entity is captured at bind time, so a tap reports
                    // the channel last bound to this holder.
                    onItemClickListener.OnItemClick(entity.getChannel_id(), "LIVE");
                }
            }
        });
    }

    /**
     * Binds no chat count, popularity or earnings; the popularity text view shows the title
     * instead, and the wallet flag is not consulted.
     */
    private void dealLoverFriendsUi(RecyclerView.ViewHolder holder, final CreateChannelHistoryEntity.ContentBean.DataBean entity){
        LoverFriendsViewHolder viewHolder = (LoverFriendsViewHolder) holder;

        //影厅日期
        viewHolder.tv_recent_hall_date.setText(entity.getDismiss_time());

        //影厅标题
        viewHolder.tv_pupular_num.setText(entity.getTitle());

        //影厅封面
        GlideUtil.INSTANCE.loadUrl(viewHolder.iv_recent_movie_image, entity.getChannel_img());

        //影厅时长
        try {
            // Same parse and silent fallback as the live row; a failed parse leaves the duration
            // unchanged until the status branch below sets it.
            long playTime = Long.parseLong(entity.getPlay_length());
            viewHolder.tv_duration.setText(TimeUtil.formatTimeToHour(playTime));
        } catch (Exception e) {
        }

        //直接进入影厅的最高人数
        viewHolder.tv_high_num.setText(entity.getTop_join_user_count());

        //影厅累积观看人数
        viewHolder.tv_watch_num.setText(entity.getTotal_join_user_count());

        //影厅状态
        if (entity.getChannel_status() == 0) {
            // Same status rule as the live row: 0 shows the running label in its colour and hides
            // the date and marker; other values show both, plus a parsed duration.
            viewHolder.tv_duration.setText("放映中");
            viewHolder.tv_duration.setTextColor(Color.parseColor("#efefef"));
            viewHolder.tv_recent_hall_date.setVisibility(View.GONE);
            viewHolder.iv_is_hall_finish.setVisibility(View.GONE);
        }else{
            //影厅时长
            viewHolder.tv_duration.setText("");
            viewHolder.tv_duration.setTextColor(Color.parseColor("#9f9f9f"));
            viewHolder.tv_recent_hall_date.setVisibility(View.VISIBLE);
            viewHolder.iv_is_hall_finish.setVisibility(View.VISIBLE);
            try {
                long playTime = Long.parseLong(entity.getPlay_length());
                viewHolder.tv_duration.setText(TimeUtil.formatTimeToHour(playTime));
            } catch (Exception e) {
            }
        }

        //绑定item点击事件
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入影厅详情界面
                if (entity.getChannel_status() == 0 && null != onItemClickListener) {
                    // Sends "FRIEND" as the type, where the live row sends "LIVE", so the listener
                    // can tell the two layouts apart.
                    onItemClickListener.OnItemClick(entity.getChannel_id(), "FRIEND");
                }
            }
        });
    }

    /**
     * 相当于Field
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Views are looked up once in the constructor from item_mine_hall_recent_status, and every
         * bind reuses them without further lookups.
         */
        TextView tv_recent_hall_date;//影厅日期
        TextView tv_pupular_num;//人气值
        TextView tv_duration;//时间长度
        TextView tv_chat_num;//聊天人数
        TextView tv_high_num;//直接进入影厅最高人数
        TextView tv_watch_num;//观看人数
        TextView tv_get_money;//观看赚的南瓜币
        ImageView iv_recent_movie_image;//封面
        ImageView iv_is_hall_finish;//影厅是否结束标志
        View ll_get_money;//下面显示钱包的

        public ViewHolder(View itemView) {
            super(itemView);
            tv_recent_hall_date = (TextView) itemView.findViewById(R.id.tv_recent_hall_date);
            tv_pupular_num = (TextView) itemView.findViewById(R.id.tv_pupular_num);
            tv_duration = (TextView) itemView.findViewById(R.id.tv_duration);
            tv_chat_num = (TextView) itemView.findViewById(R.id.tv_chat_num);
            tv_high_num = (TextView) itemView.findViewById(R.id.tv_high_num);
            tv_watch_num = (TextView) itemView.findViewById(R.id.tv_watch_num);
            tv_get_money = (TextView) itemView.findViewById(R.id.tv_get_money);
            iv_recent_movie_image = (ImageView) itemView.findViewById(R.id.iv_recent_movie_image);
            ll_get_money = itemView.findViewById(R.id.ll_get_money);
            iv_is_hall_finish = (ImageView) itemView.findViewById(R.id.iv_is_hall_finish);
        }
    }

    /**
     * 相当于Field
     */
    private class LoverFriendsViewHolder extends RecyclerView.ViewHolder {

        /**
         * Holds only the views present in the friends layout; it has no chat, earnings or wallet
         * views, so dealLoverFriendsUi must not touch those.
         */
        TextView tv_recent_hall_date;//影厅日期
        TextView tv_pupular_num;//标题
        TextView tv_duration;//时间长度
        TextView tv_high_num;//直接进入影厅最高人数
        TextView tv_watch_num;//观看人数
        ImageView iv_recent_movie_image;//封面
        ImageView iv_is_hall_finish;//影厅是否结束标志

        public LoverFriendsViewHolder(View itemView) {
            super(itemView);
            tv_pupular_num = (TextView) itemView.findViewById(R.id.tv_pupular_num);
            tv_recent_hall_date = (TextView) itemView.findViewById(R.id.tv_recent_hall_date);
            tv_duration = (TextView) itemView.findViewById(R.id.tv_duration);
            tv_high_num = (TextView) itemView.findViewById(R.id.tv_high_num);
            tv_watch_num = (TextView) itemView.findViewById(R.id.tv_watch_num);
            iv_recent_movie_image = (ImageView) itemView.findViewById(R.id.iv_recent_movie_image);
            iv_is_hall_finish = (ImageView) itemView.findViewById(R.id.iv_is_hall_finish);
        }
    }

    /**
     * 绑定的点击事件
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Receives the channel id and either "LIVE" or "FRIEND" from the two bind methods.
     */
    public interface OnItemClickListener {
        void OnItemClick(String channelId, final String type);
    }
}
