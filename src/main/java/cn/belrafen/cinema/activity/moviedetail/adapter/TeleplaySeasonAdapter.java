/*
 * Shows season tabs as text labels sized from the shorter screen side, with the tab at position
 * mSeasonNumber drawn in color_f42c2c and the rest in color_efefef. setChoiceSeason only stores
 * the position and triggers no redraw, so the caller must refresh the adapter for the highlight to
 * move. Tapping a tab passes that season entity and its position to the listener.
 */
package cn.belrafen.cinema.activity.moviedetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.videodetail.MovieDetailEntity;

import com.belrafen.vcinemalibrary.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class TeleplaySeasonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //上下文
    private Context mContext;
    private List<MovieDetailEntity.MovieSeasonEntity> mList = new ArrayList<>();
    private LayoutInflater mInfalter;
    private OnRecyclerItemListener mOnRecyclerItemListener;

    //选中
    private int mSeasonNumber;

    public TeleplaySeasonAdapter(Context context) {
        this.mContext = context;
        this.mInfalter = LayoutInflater.from(context);


    }

    /**
     * The old size is recorded first so inserted tabs are notified after existing ones; an empty
     * collection changes nothing and notifies nothing.
     */
    public void addAll(Collection<MovieDetailEntity.MovieSeasonEntity> data) {
        int startIndex = mList.size();
        if (mList.addAll(data)) {
            notifyItemRangeInserted(startIndex, data.size());
        }
    }
    /**
     * Returns the live list; edits through it need a notify call to show.
     */
    public List<MovieDetailEntity.MovieSeasonEntity> getDataList() {
        return mList;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public interface OnRecyclerItemListener {
        void onItemView(MovieDetailEntity.MovieSeasonEntity movieDetailEntity,int position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int pos) {
        final TeleplaySeasonViewHolder teleplaySeasonViewHolder = (TeleplaySeasonViewHolder) holder;
        final MovieDetailEntity.MovieSeasonEntity movieDetailEntity = mList.get(pos);
        // space_14 is truncated to int before being multiplied by 5 to get the spacing subtracted
        // from the screen side.
        int h = (int) mContext.getResources().getDimension(R.dimen.space_14) * 5;
        int w = ScreenUtils.getScreenWidth(mContext);
        //横屏的时候
        if (ScreenUtils.getScreenWidth(mContext) > ScreenUtils.getScreenHeight(mContext)) {
            w = ScreenUtils.getScreenHeight(mContext);
        } else {
            //竖屏的时候
            w = ScreenUtils.getScreenWidth(mContext);

        }
        // Example: shorter side 1080 and space_14 of 42 px give (1080 - 210) * 5 / 24 = 181 px per
        // tab after integer division; the height then comes from space_30, not from this ratio.
        w = (w - h) * 5 / 24;
        h = (int) mContext.getResources().getDimension(R.dimen.space_30);

        LinearLayout.LayoutParams paramsChild = new LinearLayout.LayoutParams(w, h);
        teleplaySeasonViewHolder.mTxtTag.setLayoutParams(paramsChild);
        // Only the last tab shows rightView; the else branch resets visibility on recycled
        // holders.
        if (pos == mList.size()-1){
            teleplaySeasonViewHolder.rightView.setVisibility(View.VISIBLE);
        }else {
            teleplaySeasonViewHolder.rightView.setVisibility(View.GONE);

        }


        teleplaySeasonViewHolder.mTxtTag.setText(movieDetailEntity.movie_name);
        // Compared with the adapter position, so with the default 0 the first tab is highlighted
        // until setChoiceSeason is called.
        if (mSeasonNumber == pos){
            teleplaySeasonViewHolder.mTxtTag.setTextColor(mContext.getResources().getColor(R.color.color_f42c2c));
        }else {
            teleplaySeasonViewHolder.mTxtTag.setTextColor(mContext.getResources().getColor(R.color.color_efefef));
        }

        teleplaySeasonViewHolder.mTxtTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnRecyclerItemListener!=null){
                    // pos is fixed when the tab is bound.
                    mOnRecyclerItemListener.onItemView(movieDetailEntity,pos);
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TeleplaySeasonViewHolder(mInfalter.inflate(R.layout.adapter_item_tags_layout, parent, false));
    }

    public void setOnItemClickListener(OnRecyclerItemListener onItemClickListener) {
        mOnRecyclerItemListener = onItemClickListener;
    }

    class TeleplaySeasonViewHolder extends RecyclerView.ViewHolder {
        TextView mTxtTag;
        View rightView;

        public TeleplaySeasonViewHolder(View itemView) {
            super(itemView);
            mTxtTag = itemView.findViewById(R.id.txt_tag);
            rightView = itemView.findViewById(R.id.rightView);
        }
    }

    /**
     * Stores a position, not a season number, and does not notify; the adapter must be refreshed
     * afterwards to recolor the tabs.
     */
    public void setChoiceSeason(int pos){
        mSeasonNumber = pos;
    }

    /**
     * Returns the stored selected position.
     */
    public int getmSeasonNumber(){
        return mSeasonNumber;
    }
}
