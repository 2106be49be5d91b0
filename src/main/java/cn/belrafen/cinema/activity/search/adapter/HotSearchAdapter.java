/*
 * Lists Favorite entries as ranked hot-search rows. Each row shows the movie name and a one-based
 * rank number, with distinct badges for the top three. The divider is hidden on the last row, and
 * taps pass the bound entity and position to the listener. addAll appends items and notifies the
 * inserted range.
 */
package cn.belrafen.cinema.activity.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.favorite.Favorite;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 搜索入口的页面列表
 */
@Deprecated
public class HotSearchAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<Favorite> mHotList = new ArrayList<>();
    private onHotItemClickListener mOnItemListener;

    public HotSearchAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void addAll(Collection<Favorite> flavorHotItems) {
        int startPos = mHotList.size();
        if (mHotList.addAll(flavorHotItems)) {
            // The range starts at the old size and spans the incoming collection's size: with 5
            // existing and 3 added, this inserts at 5 with count 3. An empty collection makes
            // addAll return false, so nothing is notified.
            notifyItemRangeInserted(startPos, flavorHotItems.size());
        }
    }

    public List<Favorite> getDataList() {
        return mHotList;
    }

    @Override
    public int getItemCount() {
        return mHotList == null ? 0 : mHotList.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        HotSearchViewHolder viewHolder = (HotSearchViewHolder) holder;
        final Favorite entity = mHotList.get(position);
        viewHolder.textView.setText(entity.movie_name);
        // Positions 0, 1 and 2 get their own badge backgrounds, and every later row shares one.
        if (position == 0) {
            viewHolder.txtHotRank.setBackgroundResource(R.drawable.hot_search_first_icon);
        } else if (position == 1) {
            viewHolder.txtHotRank.setBackgroundResource(R.drawable.hot_search_second_icon);
        } else if (position == 2) {
            viewHolder.txtHotRank.setBackgroundResource(R.drawable.hot_search_third_icon);
        } else {
            viewHolder.txtHotRank.setBackgroundResource(R.drawable.hot_search_other_icon);
        }
        // Rank text is one-based: position 0 shows "1".
        viewHolder.txtHotRank.setText((position + 1) + "");
        // Only the last row hides its divider. The else branch restores it, because recycled
        // holders may have hidden it earlier.
        if(position == mHotList.size()-1){
            viewHolder.line.setVisibility(View.GONE);
        }else{
            viewHolder.line.setVisibility(View.VISIBLE);
        }
        // Captures the entity and the position as bound, so a click reports the row's data at bind
        // time.
        viewHolder.ll_hot.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                if(mOnItemListener != null){
                    mOnItemListener.onHotItemViewClick(entity, position);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HotSearchViewHolder(mInflater.inflate(R.layout.search_hot_item, parent, false));
    }

    private class HotSearchViewHolder extends RecyclerView.ViewHolder{
        TextView txtHotRank, textView;
        LinearLayout ll_hot;
        View line;

        public HotSearchViewHolder(View itemView) {
            super(itemView);
            ll_hot = (LinearLayout)itemView.findViewById(R.id.ll_hot);
            txtHotRank = (TextView)itemView.findViewById(R.id.txt_hot_rank);
            textView = (TextView)itemView.findViewById(R.id.textView);
            line = itemView.findViewById(R.id.line);
        }
    }

    public void setOnItemClickListener(onHotItemClickListener onItemClickListener){
        mOnItemListener = onItemClickListener;
    }

    public interface onHotItemClickListener{
        void onHotItemViewClick(Favorite entity, int position);
    }

}
