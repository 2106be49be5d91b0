/*
 * Shows search results as a grid of movie posters in a plain RecyclerView adapter. Results are
 * appended through addAll, which also records a category type; onBindViewHolder sizes each cell
 * from the screen, loads the poster with Glide and fills the seed flag and score badges. A tap on
 * the poster sends the movie, its position, the stored type and the searchType set through setType
 * to the listener registered with setOnItemClickListener.
 */
package cn.belrafen.cinema.activity.search.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.favorite.Favorite;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 进行搜索的影片
 */
@Deprecated
public class SearchMoviesAdapter extends RecyclerView.Adapter {

    /**
     * Backing list for every row; getDataList returns this same instance rather than a copy.
     */
    private List<Favorite> mSearchList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mInflater;
    private onSearchItemClickListener mOnItemListener;
    /**
     * Category of the results; one value covers the whole list and each addAll overwrites it, so
     * rows added earlier report the latest type when clicked.
     */
    private int mType;
    /**
     * Search kind set through setType and passed unchanged to the click callback.
     */
    private int searchType;

    public interface onSearchItemClickListener {
        /**
         * item recyclerview item onClick
         * @param item item
         * @param position item index
         */
        void onSearchItemViewClick(Favorite item,int position,int type,int searchType);
    }

    public SearchMoviesAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * add all items to the end of the list
     * @param searchBeanList all items
     * @param type 设置该内容所属的分类
     */
    public void addAll(final Collection<Favorite> searchBeanList,int type) {
        this.mType = type;
        // Rows are appended, so the new block starts at the old size; 6 existing items plus 3 new
        // ones notify an insert of 3 at position 6.
        int startPosition = mSearchList.size();
        // addAll returns false for an empty collection, so no zero-length insert is notified.
        if (mSearchList.addAll(searchBeanList)) {
            notifyItemRangeInserted(startPosition, searchBeanList.size());
        }
    }

    /**
     * clear all items
     */
    public void clearAll() {
        // Only empties the list; unlike addAll it sends no change notification.
        mSearchList.clear();
    }

    public List<Favorite> getDataList() {
        return mSearchList;
    }

    @Override
    public int getItemCount() {
        return mSearchList == null ? 0 : mSearchList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //根据id填充数据
        SearchViewHolder viewHolder = (SearchViewHolder) holder;
        final Favorite bean = mSearchList.get(position);

        //计算item的大小
        int margins_left_right = (int) mContext.getResources().getDimension(R.dimen.space_14) * 4;
        int image_width = ScreenUtils.getScreenWidth(mContext);
        // Using the shorter screen side keeps the portrait column width in landscape too.
        if (ScreenUtils.getScreenWidth(mContext) > ScreenUtils.getScreenHeight(mContext)) {
            image_width = ScreenUtils.getScreenHeight(mContext);
        }
        // A 1080x1920 screen with a 42 px space_14 gives margins of 168 and a width of (1080 -
        // 168) / 3 = 304.
        image_width = (image_width - margins_left_right) / 3;
        // Set on every bind because cells are recycled; the right margin separates columns and the
        // top margin separates rows.
        final RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(image_width, RecyclerView.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = (int) mContext.getResources().getDimension(R.dimen.space_14);
        layoutParams.topMargin = (int) mContext.getResources().getDimension(R.dimen.space_17);
        viewHolder.llHomeMoview.setLayoutParams(layoutParams);

        //根据比例设置海报的高度
        int image_height = image_width * 119 / 82;
        LinearLayout.LayoutParams layoutParamsImage = new LinearLayout.LayoutParams(image_width, image_height);
        viewHolder.flContent.setLayoutParams(layoutParamsImage);

        viewHolder.mTextView.setText(bean.movie_name);
        viewHolder.txtTeleplayReminder.setVisibility(View.GONE);
        String imgUrl = bean.movie_image_url;
        if (imgUrl != null) {
            //把海报url中的宽高占位符替换为实际尺寸
            imgUrl = imgUrl.replace("<width>",String.valueOf(image_width)).replace("<height>",String.valueOf(image_height));
            RequestOptions requestOptions = new RequestOptions();
            // The same default picture shows while loading and on failure; HIGH priority puts
            // these posters ahead of lower-priority Glide requests.
            requestOptions.placeholder(R.drawable.picdefault)
                    .error(R.drawable.picdefault)
                    .priority(Priority.HIGH);
            Glide.with(mContext).load(imgUrl).apply(requestOptions).transition(new DrawableTransitionOptions().crossFade()).into(viewHolder.mImageView);
        }
        // bean and position are captured at bind time; the listener is replaced on each bind, so a
        // recycled view reports the item it now shows.
        viewHolder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until a listener is registered.
                if (mOnItemListener != null) {
                    mOnItemListener.onSearchItemViewClick(bean,position,mType,searchType);
                }
            }
        });

        //加载仙豆信息
        try {
            Drawable bg = mContext.getResources().getDrawable(R.drawable.corners_pumpkin_seed_vod_flag_bg);
            // mutate gives this row its own drawable state, so tinting it does not recolor the
            // shared resource used by other rows.
            Drawable mWrapDrawable = DrawableCompat.wrap(bg).mutate();
            if (!TextUtils.isEmpty(bean.icon_color)) {
                // icon_color is stored without the leading '#'; a value parseColor cannot read
                // throws, and the catch below then hides the flag.
                DrawableCompat.setTintList(mWrapDrawable, ColorStateList.valueOf(Color.parseColor("#" + bean.icon_color)));
            }
            viewHolder.tv_pumpkin_vod_flag.setBackground(mWrapDrawable);
            // A null or empty description hides the flag whatever its color.
            if (TextUtils.isEmpty(bean.need_seed_desc_str)) {
                viewHolder.tv_pumpkin_vod_flag.setVisibility(View.GONE);
            } else {
                viewHolder.tv_pumpkin_vod_flag.setText(bean.need_seed_desc_str + "");
                viewHolder.tv_pumpkin_vod_flag.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            viewHolder.tv_pumpkin_vod_flag.setVisibility(View.GONE);
        }

        //海报打分
        if (!TextUtils.isEmpty(bean.movie_score)){
            viewHolder.tv_pumpkin_movie_score_flag.setText(bean.movie_score);
            viewHolder.tv_pumpkin_movie_score_flag.setVisibility(View.VISIBLE);
        }else{
            viewHolder.tv_pumpkin_movie_score_flag.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the view itself.
        View view = mInflater.inflate(R.layout.item_search_product_item, parent, false);
        return new SearchViewHolder(view);
    }


    /**
     * Looks up each cell's views once at creation so binding only sets values on them.
     */
    private class SearchViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llHomeMoview;
        RelativeLayout flContent;
        TextView mTextView;
        ImageView mImageView;
        ImageView imageChoice;
        TextView txtTeleplayReminder;
        private TextView tv_pumpkin_vod_flag;
        TextView tv_pumpkin_movie_score_flag;

        public SearchViewHolder(View itemView) {
            super(itemView);
            llHomeMoview = itemView.findViewById(R.id.ll_home_moview);
            flContent = itemView.findViewById(R.id.fl_content);
            mTextView = itemView.findViewById(R.id.textView);
            txtTeleplayReminder = itemView.findViewById(R.id.txt_teleplay_reminder);
            mImageView = itemView.findViewById(R.id.imageView);
            imageChoice = itemView.findViewById(R.id.image_choice);
            tv_pumpkin_vod_flag = itemView.findViewById(R.id.tv_pumpkin_vod_flag);
            tv_pumpkin_movie_score_flag = itemView.findViewById(R.id.tv_pumpkin_movie_score_flag);
        }
    }

    /**
     * Replaces any earlier listener; passing null turns click reporting off.
     */
    public void setOnItemClickListener(onSearchItemClickListener onItemListener) {
        this.mOnItemListener = onItemListener;
    }

    public void setType(int searchType) {
        this.searchType = searchType;
    }
}
