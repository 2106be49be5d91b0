/*
 * Shows up to 15 search-word rows from WordsSearchEntity items, rendering each name as HTML with
 * the rank badge hidden. addAll appends and notifies, and getItemCount caps what the RecyclerView
 * sees, so the bind code and the divider rule only deal with shown rows. A click hands the
 * listener the row's displayed plain text and its bound position.
 */
package cn.belrafen.cinema.activity.search.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.search.WordsSearchEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 搜索入口的页面列表
 */
@Deprecated
public class EntryAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Returned as-is by getDataList, so changes made through that reference reach the list without
     * any change notification.
     */
    private List<WordsSearchEntity> mHotList = new ArrayList<>();
    private onEntryItemClickListener mOnItemListener;
    public EntryAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Appends and notifies only the newly shown range, starting at the old shown count. An empty
     * collection makes addAll return false, so nothing is notified.
     */
    public void addAll(Collection<WordsSearchEntity> flavorHotItems) {
        int startPos = getItemCount();
        if (mHotList.addAll(flavorHotItems)) {
            notifyItemRangeInserted(startPos, getItemCount() - startPos);
        }
    }

    public List<WordsSearchEntity> getDataList() {
        return mHotList;
    }

    @Override
    public int getItemCount() {
        // The list stays unbounded but the count is capped: with 20 entries this returns 15, and
        // entries 15..19 are never bound.
        return mHotList == null ? 0 : mHotList.size() > 15 ? 15 : mHotList.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final EntryViewHolder viewHolder = (EntryViewHolder) holder;
        WordsSearchEntity entity = mHotList.get(position);
        // Markup in movie_name_str is rendered as styled text. The click below sends
        // getText().toString(), which drops that styling and passes only the plain characters.
        viewHolder.textView.setText(Html.fromHtml(entity.movie_name_str));
        viewHolder.txtHotRank.setVisibility(View.GONE);
        // The divider is hidden only for the last shown row.
        if(position == getItemCount()-1){
            viewHolder.line.setVisibility(View.GONE);
        }else{
            viewHolder.line.setVisibility(View.VISIBLE);
        }
        // A new listener is set on each bind, so it captures the position this holder was last
        // bound at.
        viewHolder.ll_hot.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                if(mOnItemListener != null){
                    mOnItemListener.onEntryItemViewClick(viewHolder.textView.getText().toString(), position);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EntryViewHolder(mInflater.inflate(R.layout.search_hot_item, parent, false));
    }

    private class EntryViewHolder extends RecyclerView.ViewHolder{
        TextView txtHotRank, textView;
        LinearLayout ll_hot;
        View line;

        public EntryViewHolder(View itemView) {
            super(itemView);
            ll_hot = (LinearLayout)itemView.findViewById(R.id.ll_hot);
            txtHotRank = (TextView)itemView.findViewById(R.id.txt_hot_rank);
            textView = (TextView)itemView.findViewById(R.id.textView);
            line = itemView.findViewById(R.id.line);
        }
    }

    public void setOnItemClickListener(onEntryItemClickListener onItemClickListener){
        mOnItemListener = onItemClickListener;
    }

    /**
     * Receives the plain displayed word and the row's bound position.
     */
    public interface onEntryItemClickListener{
        void onEntryItemViewClick(String word, int position);
    }

}
