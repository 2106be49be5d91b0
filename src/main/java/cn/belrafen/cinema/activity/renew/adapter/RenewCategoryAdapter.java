/*
 * Shows category names as a list of selectable labels, highlighted by the is_click flag on the
 * shared RenewCategoryType objects. The initial selection comes from the constructor's position
 * and is applied once, the first time row 0 is bound. A tap clears every flag, marks the tapped
 * entry, reports its position to OnRenewCategoryItemClick and then redraws all rows. Because the
 * flags live on the caller's objects, the caller sees the selection change too.
 */
package cn.belrafen.cinema.activity.renew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.renew.RenewCategoryType;

import com.belrafen.vcinemalibrary.utils.PkLog;

import java.util.List;

/**
 * 重温栏目的分类Adapter
 */
public class RenewCategoryAdapter extends RecyclerView.Adapter<RenewCategoryAdapter.RenewCategoryHolder> {

    private static final String TAG = "RenewCategoryAdapter";
    private Context mContext;
    List<RenewCategoryType> mRenewCategoryTypeList;
    private int mCurCategoryPos;
    OnRenewCategoryItemClick mOnRenewCategoryItemClick;
    /**
     * Makes the constructor's position take effect only on the first bind of row 0; later binds of
     * row 0 leave the flags to the click handler.
     */
    private boolean mIsFirst = true;//首次加载时选中当前分类

    public RenewCategoryAdapter(Context context, List<RenewCategoryType> renewCategoryTypeList, int position) {

        this.mContext = context;
        this.mRenewCategoryTypeList = renewCategoryTypeList;
        this.mCurCategoryPos = position;
    }

    @Override
    public int getItemCount() {
        return mRenewCategoryTypeList == null ? 0 : mRenewCategoryTypeList.size();
    }

    public void setOnRenewCategoryItemClick(OnRenewCategoryItemClick onRenewCategoryItemClick){
        this.mOnRenewCategoryItemClick = onRenewCategoryItemClick;
    }

    @Override
    public void onBindViewHolder(RenewCategoryHolder holder, final int position) {
        holder.mRenewCategoryName.setText(mRenewCategoryTypeList.get(position).category_name);

        if (mIsFirst && position == 0) {
            PkLog.e(TAG + "---onBindViewHolder", "11111=:" + mCurCategoryPos);
            // mCurCategoryPos must be a valid index into the list because it is looked up here;
            // flags that were already true stay true.
            mRenewCategoryTypeList.get(mCurCategoryPos).is_click = true;
            mIsFirst = false;
        }

        // Both colors are set explicitly because holders are recycled; a row reused from the
        // selected item would otherwise keep the highlighted color.
        if (mRenewCategoryTypeList.get(position).is_click) {
            holder.mRenewCategoryName.setTextColor(mContext.getResources().getColor(R.color.color_be6313));
        } else {
            holder.mRenewCategoryName.setTextColor(mContext.getResources().getColor(R.color.color_bcbbbb));
        }

        holder.mRenewCategoryName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every flag first leaves a single highlighted entry, e.g. tapping row 2
                // after row 0 leaves only row 2 true.
                for (int i = 0; i < mRenewCategoryTypeList.size(); i++) {
                    mRenewCategoryTypeList.get(i).is_click = false;
                }
                mRenewCategoryTypeList.get(position).is_click = true;
                PkLog.e("RenewCategoryAdapter", "mOnRenewCategoryItemClick:" + mOnRenewCategoryItemClick);
                if(mOnRenewCategoryItemClick != null){
                    // The listener runs before notifyDataSetChanged, so it sees the new flags
                    // while the views still show the old colors.
                    mOnRenewCategoryItemClick.onItemClick(position);
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public RenewCategoryAdapter.RenewCategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_renew_category, null);
        return new RenewCategoryHolder(view);
    }

    class RenewCategoryHolder extends RecyclerView.ViewHolder {

        TextView mRenewCategoryName;
        public RenewCategoryHolder(View itemView) {
            super(itemView);

            mRenewCategoryName = (TextView) itemView.findViewById(R.id.renew_category_name);
        }
    }

    public interface OnRenewCategoryItemClick {
        void onItemClick(int position);
    }
}
