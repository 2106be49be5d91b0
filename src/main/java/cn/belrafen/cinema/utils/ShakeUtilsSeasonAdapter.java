/*
 * Lists season names as fixed-size text items in a horizontal strip. selectedSeason colours one
 * position red and the rest light. Each bound item gets a SeasonItemClickListener2 built from this
 * adapter, its position and its bean, and the item-click callback is kept in itemClickListener.
 * setData swaps in the caller's list and rebinds everything.
 */
package cn.belrafen.cinema.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.ShakeMovieEntity;

import com.belrafen.vcinemalibrary.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class ShakeUtilsSeasonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ShakeMovieEntity.ContentBean.MovieSeasonListBean> seasonList = new ArrayList<>();

    private Context context;
    private LayoutInflater inflater;
    OnRecyclerItemListener itemClickListener;

    //当前选中的季，-1表示未选中
    int selectedSeason = -1;


    public ShakeUtilsSeasonAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SeasonViewHolder(inflater.inflate(R.layout.shake_utils_season_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        SeasonViewHolder viewHolder = (SeasonViewHolder) holder;
        final ShakeMovieEntity.ContentBean.MovieSeasonListBean sortBean = seasonList.get(position);

        // Width comes from the shorter screen side minus five paddings, times 5/24. Example: side
        // 1080 and padding 42 give (1080 - 210) * 5 / 24 = 181 px. Height is fixed at space_30.
        int padding = (int) context.getResources().getDimension(R.dimen.space_14);
        int totalDis = padding * 5;
        int itemWidth = 0;
        int maxWidth = ScreenUtils.getScreenWidth(context);
        int i;


        // Taking the shorter side keeps the item width the same in portrait and landscape.
        if (ScreenUtils.getScreenWidth(context) > ScreenUtils.getScreenHeight(context)) {
            i = ScreenUtils.getScreenHeight(context);
        } else {
            i = maxWidth;

        }


        itemWidth = (i - totalDis) * 5 / 24;


        int itemHeight = (int) context.getResources().getDimension(R.dimen.space_30);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        viewHolder.titleView.setLayoutParams(lp);
        viewHolder.titleView.setText(sortBean.getMovie_name());


        if (selectedSeason == position) {

            viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.color_f42c2c));
        } else {
            viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.color_efefef));
        }

        viewHolder.titleView.setOnClickListener(new SeasonItemClickListener2(this, position, sortBean));

    }

    @Override
    public int getItemCount() {
        // Guards against setData having been given null.
        return seasonList == null ? 0 : seasonList.size();
    }

    public void setData(List<ShakeMovieEntity.ContentBean.MovieSeasonListBean> list) {
        // Keeps the caller's list reference, not a copy.
        seasonList = list;
        notifyDataSetChanged();
    }

    public List<ShakeMovieEntity.ContentBean.MovieSeasonListBean> getDataList() {
        return seasonList;
    }

    public void setOnItemClickListener(OnRecyclerItemListener listener) {

        itemClickListener = listener;
    }

    class SeasonViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        View rightView;


        public SeasonViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.txt_tag);
            rightView = itemView.findViewById(R.id.rightView);


        }


    }

    /**
     * Neither setter triggers a refresh, so the colours change only at the next bind.
     */
    public void setmSeasonNumber(int number) {
        selectedSeason = number;
    }

    public void setChoiceSeason(int position) {

        selectedSeason = position;
    }

    public int getmSeasonNumber() {
        return selectedSeason;
    }


    public interface OnRecyclerItemListener {
        void onItemClick(int position);
    }
}
