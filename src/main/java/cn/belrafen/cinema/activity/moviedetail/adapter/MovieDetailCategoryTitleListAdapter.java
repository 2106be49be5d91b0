/*
 * RecyclerView adapter for a row of group or season tabs built from ContentBean entries. One
 * index, mSeasonNumber, marks the selected tab: it is highlighted when bound and drives the
 * getNow* lookups. Those lookups return the selected entry's collection, group or switch IDs, or
 * "" when the index is out of range. A tab click only reports the entry and its position to the
 * listener. The selection changes only when the caller calls setChoiceSeason.
 */
package cn.belrafen.cinema.activity.moviedetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.MovieDetailCollectionEntity;
import cn.belrafen.cinema.entity.MovieDetailCollectionEntity.ContentBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MovieDetailCategoryTitleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ContentBean> mList = new ArrayList<>();
    private LayoutInflater mInfalter;
    private Context mContext;
    private OnRecyclerItemListener mOnRecyclerItemListener;
    /**
     * Defaults to 0, so the first tab is highlighted before setChoiceSeason is called. A negative
     * value or one at or beyond the list size highlights nothing, and every getNow* method returns
     * "".
     */
    private int mSeasonNumber;

    public MovieDetailCategoryTitleListAdapter(Context context) {
        mContext = context;
        mInfalter = LayoutInflater.from(context);
    }

    /**
     * 原有数据后面添加新数据
     */
    public void addAll(Collection<ContentBean> list) {
        // The size before the append is the start of the inserted range. For example, 3 existing
        // items plus 2 new ones notify an insert of 2 items starting at index 3. Adding an empty
        // collection returns false and sends no notification.
        int int_index = mList.size();
        if (mList.addAll(list)) {
            this.notifyItemRangeInserted(int_index, list.size());
        }
    }

    /**
     * 获取数据集合
     */
    public List<MovieDetailCollectionEntity.ContentBean> getDataList() {
        // Returns the live internal list, so changes made through it bypass adapter notifications.
        return mList;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public String getNowCollectionId() {
        // Example: with 3 entries and mSeasonNumber 3, the size check fails and "" is returned.
        if (mSeasonNumber > -1 && getDataList().size() > mSeasonNumber) {
            return getDataList().get(mSeasonNumber).getCollection_id();
        }
        return "";
    }

    public String getNowGroupId() {
        if (mSeasonNumber > -1 && getDataList().size() > mSeasonNumber) {
            return getDataList().get(mSeasonNumber).getGroup_id();
        }
        return "";
    }

    public String getNowSwitchMovieId() {
        if (mSeasonNumber > -1 && getDataList().size() > mSeasonNumber) {
            return getDataList().get(mSeasonNumber).getSwitch_movie_id();
        }
        return "";
    }

    public String getNowSwitchSeasonId() {
        if (mSeasonNumber > -1 && getDataList().size() > mSeasonNumber) {
            return getDataList().get(mSeasonNumber).getSwitch_movie_season_id();
        }
        return "";
    }

    public int getmSeasonNumber() {
        return mSeasonNumber;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final TeleplaySeasonViewHolder hold = (TeleplaySeasonViewHolder) holder;
        final ContentBean seasonEntity = mList.get(position);
        // Only the last tab shows rightView. Both branches are needed because recycled holders
        // keep the visibility of the row they last showed.
        if (position == mList.size() - 1) {
            hold.rightView.setVisibility(View.VISIBLE);
        } else {
            hold.rightView.setVisibility(View.GONE);
        }
        hold.mTxtTag.setText(seasonEntity.getGroup_name());
        // The selected tab gets color_f42c2c and all others get color_efefef. Both branches reset
        // recycled rows.
        if (mSeasonNumber == position) {
            hold.mTxtTag.setTextColor(mContext.getResources().getColor(R.color.color_f42c2c));
        } else {
            hold.mTxtTag.setTextColor(mContext.getResources().getColor(R.color.color_efefef));
        }
        hold.mTxtTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnRecyclerItemListener != null) {
                    // Reports the position captured at bind time. Selection is left to the
                    // listener.
                    mOnRecyclerItemListener.onItemView(seasonEntity, position);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching keeps the layout params from the XML.
        return new TeleplaySeasonViewHolder(mInfalter.inflate(R.layout.adapter_item_category_title_list_layout, parent, false));
    }

    public void setChoiceSeason(int seasonNumber) {
        // A full refresh is used because both the old and the new selected tab need recoloring.
        this.mSeasonNumber = seasonNumber;
        notifyDataSetChanged();
    }

    /**
     * 设置数据集合
     */
    public void setData(Collection<ContentBean> list) {
        // Replaces all entries. The selected index is kept as it is, even if it now points past
        // the end.
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnRecyclerItemListener mOnItemClickListener) {
        this.mOnRecyclerItemListener = mOnItemClickListener;
    }

    /**
     * 分组标签的ViewHolder
     */
    class TeleplaySeasonViewHolder extends RecyclerView.ViewHolder {

        TextView mTxtTag;
        View rightView;

        public TeleplaySeasonViewHolder(final View convertView) {
            super(convertView);
            mTxtTag = (TextView) convertView.findViewById(R.id.txt_tag);
            rightView = (View) convertView.findViewById(R.id.rightView);
        }
    }

    public interface OnRecyclerItemListener {
        void onItemView(ContentBean seasonEntity, int idx);
    }
}
