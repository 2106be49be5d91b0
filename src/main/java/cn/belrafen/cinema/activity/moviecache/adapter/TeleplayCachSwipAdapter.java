/*
 * A RecyclerView adapter listing downloaded teleplay episodes, one swipe-menu row per
 * VideoDownloadInfo. onBindViewHolder sizes the poster from the screen and fills the URL template
 * with that size. It then shows the name with a two-digit episode number, the size in MB, the
 * unseen tag and a VIP or limited-free label. In edit mode (isRedact) it shows a selection
 * checkbox, otherwise an 80 dp swipe delete button. Row and delete clicks go to the registered
 * onSwipeListener, if one is set.
 */
package cn.belrafen.cinema.activity.moviecache.adapter;

import android.content.Context;
import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.moviedownload.entity.VideoDownloadInfo;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.view.SwipeMenuView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.belrafen.vcinemalibrary.base.ListBaseAdapter;
import com.belrafen.vcinemalibrary.utils.DipUtil;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;

/**
 * 已缓存的视频列表
 */
public class TeleplayCachSwipAdapter extends ListBaseAdapter<VideoDownloadInfo> {

    /**
     * Built once in the constructor from the given context and reused for every row.
     */
    private LayoutInflater inflater;
    // 转换M的基数
    private int BYTES_PER_MB = 1024 * 1024;
    private Context          context;
    /**
     * Stays null until setOnItemClickListener is called; every click handler checks for null
     * before forwarding.
     */
    private onSwipeListener        itemListener;

    public TeleplayCachSwipAdapter(Context c) {
        context = c;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent so the layout params resolve, but not attached, which
        // RecyclerView requires.
        return new CacheViewHolder(inflater.inflate(R.layout.item_movie_cache_finished,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final VideoDownloadInfo info = mDataList.get(position);
        // Final copy of the bind-time position so the click listeners below can capture it.
        final int position1 = position;
        CacheViewHolder cacheViewHolder = (CacheViewHolder) holder;
        ((SwipeMenuView) cacheViewHolder.itemView).setLeftSwipe(true);

        // The poster is a quarter of the shorter screen side, and the height keeps a 82:119 ratio.
        // Example: 1080x1920 gives width 270 and height 270*119/82 = 391. Landscape 1920x1080 also
        // gives 270 because the height is used.
        int dp105 = ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext) / 4;
        if (ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext) > ScreenUtils.getScreenHeight(PumpkinGlobal.getInstance().mContext)) {
            dp105 = ScreenUtils.getScreenHeight(PumpkinGlobal.getInstance().mContext) / 4;
        }
        int dp145 = (dp105 * 119) / 82;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp105, dp145);
        cacheViewHolder.backgroundFrame.setLayoutParams(params);

        // The <width> and <height> tokens in the URL are replaced with the same pixel size as the
        // frame, e.g. 270 and 391.
        String imageUrl = info.movieImageUrl.replace("<width>",String.valueOf(dp105)).replace("<height>",String.valueOf(dp145));
        Glide.with(PumpkinGlobal.getInstance().mContext).load(imageUrl)
                .placeholder(R.drawable.picdefault)
                .error(R.drawable.picdefault)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(cacheViewHolder.movieImage);

        // 获取普通保底底色
        cacheViewHolder.backgroundFrame.setBackgroundColor(context.getResources().getColor(R.color.transparency));
        cacheViewHolder.movieImage.setBackgroundColor(Color.TRANSPARENT);

        // Episode numbers below 10 get a leading zero, so name "Show" with index 3 shows "Show03"
        // and index 12 shows "Show12".
        if (info.teleplayIndex < 10) {
            cacheViewHolder.movieName.setText(info.name + "0" + info.teleplayIndex);
        } else {
            cacheViewHolder.movieName.setText(info.name + info.teleplayIndex);
        }

        // Divides the byte count by 1024*1024; with an integral file_size the remainder is
        // dropped, so anything under 1 MB shows as "0M".
        cacheViewHolder.cacheSize.setText(info.file_size / BYTES_PER_MB + "M");

        // Only has_saw == 0 shows the tag. Any other value hides it.
        if (info.has_saw == 0) {
            cacheViewHolder.movieTag.setVisibility(View.VISIBLE);
        } else {
            cacheViewHolder.movieTag.setVisibility(View.GONE);
        }
        // 获取保底底色
        cacheViewHolder.backgroundFrame.setBackgroundColor(context.getResources().getColor(R.color.transparency));
        // vipMovie 2 shows the limited-free text and 1 shows the VIP text. Any other value uses
        // INVISIBLE, so the label keeps its space in the row.
        if (info.vipMovie == 2) {
            // 限免的标签
            cacheViewHolder.vipReminder.setVisibility(View.VISIBLE);
            cacheViewHolder.vipReminder.setText(context.getString(R.string.cache_limited_reminder));
        } else if(info.vipMovie == 1){
            // vip 标签
            cacheViewHolder.vipReminder.setVisibility(View.VISIBLE);
            cacheViewHolder.vipReminder.setText(context.getString(R.string.cache_vip_reminder));
        }else{
            cacheViewHolder.vipReminder.setVisibility(View.INVISIBLE);
        }
        // Holders are recycled, so both branches must set the checkbox visibility and the delete
        // button's size every time.
        if (info.isRedact) {// 处于删除
            // 编辑状态
            cacheViewHolder.deleteCheckBox.setVisibility(View.VISIBLE);
            // In edit mode the delete button is collapsed to 0x0 instead of being hidden.
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(0, 0);
            cacheViewHolder.deleteButton.setLayoutParams(params1);
            if (info.isDelete) {// 是否选中状态
                cacheViewHolder.deleteCheckBox.setImageResource(R.drawable.checkbox_select);
            } else {
                cacheViewHolder.deleteCheckBox.setImageResource(R.drawable.checkbox_normal);
            }
        } else {
            // 非编辑状态下
            cacheViewHolder.deleteCheckBox.setVisibility(View.GONE);
            // The 80 dp width and VISIBLE state are restored here because this holder may last
            // have been bound in edit mode with a 0x0 button.
            int w = DipUtil.dip2px(context, 80);
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(w, LinearLayout.LayoutParams.MATCH_PARENT);
            cacheViewHolder.deleteButton.setLayoutParams(params1);
            cacheViewHolder.deleteButton.setVisibility(View.VISIBLE);
            cacheViewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != itemListener) {
                        itemListener.onDelete(position1);
                    }
                }
            });
        }
        // The row click reports the bound item and its bind-time position.
        cacheViewHolder.movieLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != itemListener) {
                    itemListener.onItemView(info, position1);
                }
            }
        });
    }

    /**
     * Caches the row's child views, found once by id, so binding does not search the layout again.
     */
    private class CacheViewHolder extends RecyclerView.ViewHolder {
        LinearLayout movieLayout;
        ImageView deleteCheckBox;
        FrameLayout backgroundFrame;
        ImageView movieImage;
        TextView movieTag;
        TextView movieName;
        TextView cacheSize;
        TextView vipReminder;
        TextView deleteButton;

        CacheViewHolder(View itemView) {
            super(itemView);
            movieLayout = (LinearLayout) itemView.findViewById(R.id.ll_movie_cache);
            deleteCheckBox = (ImageView) itemView.findViewById(R.id.cb_delete);
            backgroundFrame = (FrameLayout) itemView.findViewById(R.id.fl_bg);
            movieImage = (ImageView) itemView.findViewById(R.id.movie_image);
            movieTag = (TextView) itemView.findViewById(R.id.img_movie_tag);
            movieName = (TextView) itemView.findViewById(R.id.txt_cache_movie_name);
            cacheSize = (TextView) itemView.findViewById(R.id.txt_cache_size);
            deleteButton = (TextView) itemView.findViewById(R.id.tv_cache_delete);
            vipReminder = (TextView) itemView.findViewById(R.id.txt_vip_reminder);
        }
    }

    /**
     * Replaces any earlier listener; passing null makes clicks do nothing.
     */
    public void setOnItemClickListener(onSwipeListener onItemClickListener) {
        this.itemListener = onItemClickListener;
    }

    public interface onSwipeListener {
        /**
         * 点击选择
         *
         * @param videoDownloadInfo
         * @param position
         */
        void onItemView(VideoDownloadInfo videoDownloadInfo, int position);

        /**
         * 删除
         *
         * @param position
         */
        void onDelete(int position);
    }
}
