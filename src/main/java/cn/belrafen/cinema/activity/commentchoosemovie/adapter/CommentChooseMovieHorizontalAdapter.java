/*
 * Binds a list of CommentChooseMovieInfo entries to movie cards, each with a cover image, a bottom
 * overlay, a coloured tag and an optional score. The card size is worked out on every bind from
 * the shorter screen side. That same pixel size is written into the cover URL before Glide loads
 * it. The holder keeps the tag's XML left margin, so later binds can restore it. Cover clicks go
 * to the listener set through setOnMovieItemClick, which is read only at click time.
 */
package cn.belrafen.cinema.activity.commentchoosemovie.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.commentchoosemovie.CommentChooseMovieInfo;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;

import java.util.List;

public class CommentChooseMovieHorizontalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 日志TAG
     */
    private static final String TAG = "HomeProductsRecyclerAdapter";

    /**
     * 上下文
     */
    private Context mContext;

    /**
     * 数据
     */
    private List<CommentChooseMovieInfo> data;

    //私有项
    private RequestOptions options;

    /**
     * Keeps the caller's list by reference. The Glide options are built once, use picdefault both
     * while loading and on error, and are shared by every bind.
     */
    public CommentChooseMovieHorizontalAdapter(Context context, List<CommentChooseMovieInfo> data) {
        this.data = data;
        mContext = context;
        options = new RequestOptions();
        options.placeholder(R.drawable.picdefault);
        options.error(R.drawable.picdefault);
    }

    /**
     * 共有多少项
     *
     * @return 数目
     */
    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero items, so RecyclerView never asks to bind a
        // position while data is null.
        if (data == null || data.size() == 0) {
            return 0;
        }
        return data.size();
    }

    /**
     * 绑定数据
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        SerialViewHolder serialHolder = (SerialViewHolder) holder;

        // A null entry returns early, so a recycled card keeps whatever the previous bind put on
        // it.
        if (data.get(position) == null) {
            return;
        }

        String movie_image_url = data.get(position).movie_image_url;

        float left_margin = mContext.getResources().getDimension(R.dimen.space_14);

        float screen_width = left_margin * 4;

        //设置首页的电影矩形的宽度和高度
        int serial_pic_width = (int) (ScreenUtils.getScreenWidth(mContext) - screen_width)
                * 20 / 69;

        // Uses the shorter screen side, read through the PumpkinGlobal context, so the size stays
        // the same on rotation. With a 1080 px short side and space_14 at 42 px, (1080 - 168) * 24
        // / 71 is about 308.28, which is cast to 308.
        int serial_min_pic_width = (int) (((ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance()
                .mContext) < ScreenUtils.getScreenHeight(PumpkinGlobal.getInstance().mContext) ? ScreenUtils
                .getScreenWidth(PumpkinGlobal.getInstance().mContext)
                : ScreenUtils.getScreenHeight(PumpkinGlobal.getInstance().mContext)) - screen_width)
                * 24 / 71);

        // Integer math on the width: 308 * 119 / 82 truncates to 446, and adding 1 gives 447.
        int serial_pic_height = serial_min_pic_width * 119 / 82 + 1;

        // New params on every bind, so a recycled card that once sat at position 0 drops its left
        // margin. Every card gets a right margin of space_7.
        RelativeLayout.LayoutParams mRealLayoutParams = new RelativeLayout.LayoutParams(serial_min_pic_width, serial_pic_height);
        mRealLayoutParams.rightMargin = (int) mContext.getResources().getDimension(R.dimen.space_7);

        if (position == 0) {
            mRealLayoutParams.leftMargin = (int) mContext.getResources().getDimension(R.dimen.space_7);
        }

        serialHolder.imgSerial.setLayoutParams(mRealLayoutParams);

        // The overlay copies the cover's width and margins, is fixed at 32 dp tall and is pinned
        // to the bottom.
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(serial_min_pic_width, AppUtil.dp2px(mContext, 32f));
        params1.rightMargin = (int) mContext.getResources().getDimension(R.dimen.space_7);
        params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        if (position == 0) {
            params1.leftMargin = (int) mContext.getResources().getDimension(R.dimen.space_7);
        }
        serialHolder.layout_mb.setLayoutParams(params1);

        // Edits the params inflated from XML in place. Position 0 gets a larger left margin, other
        // positions get the margin from XML back.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) serialHolder.tv_pumpkin_vod_flag.getLayoutParams();
        if (position == 0) {
            layoutParams.leftMargin = (int) mContext.getResources().getDimension(R.dimen.space_10);
        } else {
            layoutParams.leftMargin = serialHolder.vodFlagLeftMargin;
        }
        serialHolder.tv_pumpkin_vod_flag.setLayoutParams(layoutParams);

        // Fills the <width> and <height> tokens with the card's pixel size, for example 308 and
        // 447.
        movie_image_url = movie_image_url.replace("<width>", String.valueOf(serial_min_pic_width))
                .replace("<height>", String.valueOf(serial_pic_height));

        //加载当前电影封面
        Glide.with(mContext).load(movie_image_url).apply(options).into(serialHolder.imgSerial);

        //设置购买的标签
        try {
            // mutate() gives this drawable its own state, so tinting it leaves other drawables
            // from the same resource unchanged.
            Drawable drawable = DrawableCompat.wrap(mContext.getResources().getDrawable(R.drawable.corners_pumpkin_seed_vod_flag_bg)).mutate(); //获取drawable
            if (!TextUtils.isEmpty(data.get(position).icon_color)) {
                String colorString = "#" + data.get(position).icon_color;
                DrawableCompat.setTintList(drawable, ColorStateList.valueOf(Color.parseColor(colorString)));  // 设置颜色
            }
            serialHolder.tv_pumpkin_vod_flag.setBackground(drawable);

            if (TextUtils.isEmpty(data.get(position).need_seed_desc_str)) {
                ((SerialViewHolder) holder).tv_pumpkin_vod_flag.setVisibility(View.GONE);
            } else {
                ((SerialViewHolder) holder).tv_pumpkin_vod_flag.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            // Reached if any step above throws, for example when Color.parseColor rejects the
            // colour. The tag is then hidden.
            serialHolder.tv_pumpkin_vod_flag.setVisibility(View.GONE);
        }

        //如果评分不为空
        if (!TextUtils.isEmpty(data.get(position).movie_score)) {
            serialHolder.tv_pumpkin_movie_score_flag.setText(data.get(position).movie_score);
            serialHolder.tv_pumpkin_movie_score_flag.setVisibility(View.VISIBLE);
        } else {
            // Hidden on purpose, so a recycled card does not keep the previous item's score.
            serialHolder.tv_pumpkin_movie_score_flag.setVisibility(View.GONE);
        }

        // A new listener is set on each bind and captures this bind's position. movie_id must
        // parse as an int.
        serialHolder.imgSerial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(position, Integer.parseInt(data.get(position).movie_id));
                }
            }
        });
    }

    /**
     * 创建ViewHolder
     *
     * @return 创建并返回
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // There is only one view type, so every holder is a SerialViewHolder.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_home_serial, null);
        return new SerialViewHolder(view);
    }

    /**
     * 电影条目的ViewHolder
     */
    public class SerialViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgSerial;
        TextView tv_pumpkin_movie_score_flag;
        TextView tv_pumpkin_vod_flag;
        RelativeLayout layout_mb;
        /**
         * The tag's left margin as inflated from XML, read in the constructor before any bind
         * changes it.
         */
        int vodFlagLeftMargin;

        public SerialViewHolder(View itemView) {
            super(itemView);
            imgSerial = itemView.findViewById(R.id.img_serial1);
            tv_pumpkin_movie_score_flag = itemView.findViewById(R.id.tv_pumpkin_movie_score_flag);
            tv_pumpkin_vod_flag = itemView.findViewById(R.id.tv_pumpkin_vod_flag);
            vodFlagLeftMargin = ((RelativeLayout.LayoutParams) tv_pumpkin_vod_flag.getLayoutParams()).leftMargin;
            layout_mb = itemView.findViewById(R.id.layout_mb);
        }
    }

    /**
     * 点击事件的接口
     */
    public interface OnMovieItemClick {
        /**
         * Gets the adapter position and the item's movie_id as an int.
         */
        void onItemClick(int position, int movie_id);
    }

    private OnMovieItemClick mListener;

    public void setOnMovieItemClick(OnMovieItemClick listener) {
        this.mListener = listener;
    }


}
