/*
 * Binds searched channels into rows that show a cover, a name, a creator line, a watcher count and
 * a pile of up to four watcher avatars. Each bind clears and rebuilds the avatar pile, because
 * holders are reused and would otherwise gather extra children. The avatar size comes from a
 * dimension resource read once in the constructor, and each watcher's gender value picks the
 * colour of a ring around the avatar. Taps on the row root report the bound position to the
 * listener.
 */
package cn.belrafen.cinema.activity.search.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.search.GetChannelByTypeEntity;
import cn.belrafen.cinema.utils.glide.CircleImageView;
import cn.belrafen.cinema.view.PileLayout;
import cn.belrafen.cinema.view.RoundImageView;

import com.bumptech.glide.Glide;
import com.belrafen.vcinemalibrary.base.ListBaseAdapter;

/**
 * 此类描述的是： 搜索结果影厅 Adapter
 *
 */
public class SearchChannelAdapter extends ListBaseAdapter<GetChannelByTypeEntity> {

    private LayoutInflater mLayoutInflater;
    private Context mContext;

    /**
     * getDimension returns pixels as a float; the cast truncates, and the value serves as both the
     * width and the height of every avatar view.
     */
    private int iconWidth;                  //头像宽度

    public SearchChannelAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        this.mContext = context;
        iconWidth = (int) context.getResources().getDimension(R.dimen.base_dimen_32);
    }

    /**
     * Empties the backing list in place without a notify call.
     */
    public void cleanData() {
        mDataList.clear();
    }


    @Override
    public int getItemViewType(int position) {
        // Only the default view type is used, which matches the single layout created in
        // onCreateViewHolder.
        return super.getItemViewType(position);
    }

    /**
     * 输入数据与field适配
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        // A position at or past the list size leaves the holder unchanged rather than throwing.
        if (position < mDataList.size()) {

            GetChannelByTypeEntity listEntity = mDataList.get(position);
            //影厅封面
            Glide.with(mContext)
                    .load(listEntity.channel_img)
                    .placeholder(R.drawable.default_detail_poster_bg)
                    .error(R.drawable.default_detail_poster_bg)
                    .into(viewHolder.movieImg);
            //影厅名称
            viewHolder.movieName.setText(listEntity.channel_name);
            //创建者
            String user = mContext.getString(R.string.act_search_live_item_channel_name_text,
                    listEntity.create_user_name);
            //正在看的人数
            String count = mContext.getString(R.string.act_search_live_item_user_watching_text,
                    listEntity.live_user_count);

            // Both strings come from format resources with one argument each: the creator name and
            // the live user count.
            viewHolder.textUser.setText(user);
            viewHolder.textCount.setText(count);

            //头像列表
            viewHolder.pileLayout.removeAllViews();
            // A null user list hides the pile; an empty list keeps it visible with no avatars.
            if (listEntity.live_users != null) {
                viewHolder.pileLayout.setVisibility(View.VISIBLE);
                // Caps the avatars at four: six watchers give four views, and three watchers give
                // three.
                int watchCount = listEntity.live_users.size() > 4 ? 4 : listEntity.live_users.size();
                for (int i = 0; i < watchCount; i++) {
                    View view = mLayoutInflater.inflate(R.layout.projectionhall_usericon_item, viewHolder.pileLayout, false);
                    CircleImageView imageView = view.findViewById(R.id.projectionhall_item_icon);
                    View circle = view.findViewById(R.id.projectionhall_item_circle);

                    // An empty or "0" gender hides the ring with INVISIBLE, so the ring still
                    // takes its space. "1" gets one stroke colour, and any other non-empty value
                    // gets the other.
                    if (!TextUtils.isEmpty(listEntity.live_users.get(i).user_gender)
                            && !"0".equals(listEntity.live_users.get(i).user_gender)) {
                        circle.setVisibility(View.VISIBLE);
                        // mutate keeps the stroke change on this ring's background only; the
                        // stroke width is 4 pixels.
                        GradientDrawable drawable = (GradientDrawable) circle.getBackground().mutate();
                        if (listEntity.live_users.get(i).user_gender.equals("1")) {
                            drawable.setStroke(4, Color.parseColor("#7dbeff"));
                        } else {
                            drawable.setStroke(4, Color.parseColor("#ff64a2"));
                        }
                    } else {
                        circle.setVisibility(View.INVISIBLE);
                    }

                    // Square params of iconWidth override the sizes given in the inflated layout.
                    view.setLayoutParams(new ViewGroup.MarginLayoutParams(
                            iconWidth,
                            iconWidth
                    ));



                    Glide.with(mContext)
                            .load(listEntity.live_users.get(i).user_img)
                            .placeholder(R.drawable.userphoto_login)
                            .error(R.drawable.userphoto_login)
                            .into(imageView);
                    // Views are added in list order, so the first four entries of live_users are
                    // the ones shown.
                    viewHolder.pileLayout.addView(view);
                }
            } else {
                viewHolder.pileLayout.setVisibility(View.GONE);
            }

            viewHolder.rootLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onItemClickListener) {
                        // The position is captured when the row is bound, so the listener gets the
                        // index last bound to this holder.
                        onItemClickListener.OnItemClick(position);
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.search_movie_item, parent, false));
    }

    /**
     * 相当于Field
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Views are looked up once from search_movie_item; onBindViewHolder casts every holder to
         * this type, which works because onCreateViewHolder creates only this one.
         */
        LinearLayout rootLinear;
        RoundImageView movieImg;
        TextView movieName;
        TextView textUser;
        PileLayout pileLayout;
        TextView textCount;

        public ViewHolder(View itemView) {
            super(itemView);
            rootLinear = (LinearLayout) itemView.findViewById(R.id.search_movie_item_root);
            movieImg = (RoundImageView) itemView.findViewById(R.id.search_movie_item_img);
            movieName = (TextView) itemView.findViewById(R.id.search_movie_item_name);
            textUser = (TextView) itemView.findViewById(R.id.search_movie_item_user);
            pileLayout = (PileLayout) itemView.findViewById(R.id.search_movie_item_usericon);
            textCount = (TextView) itemView.findViewById(R.id.search_movie_item_count);
        }
    }

    /**
     * 绑定的点击事件
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * Receives the adapter position captured at bind time, not the entity.
         */
        void OnItemClick(int position);
    }
}
