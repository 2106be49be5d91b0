package cn.belrafen.cinema.activity.main.fragment.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.home.HomeDailyRecommendEntity;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Horizontal row of the home page's preview (trailer) cards: each card shows the movie's
 * horizontal picture and name. A tap reports the movie through {@link HomePreviewItemClick} and the
 * position through {@link OnHomePreviewItemClick}, whichever is set.
 */
public class HomeDailyRecommendAdapter extends RecyclerView.Adapter<HomeDailyRecommendAdapter.PreviewHolder> {

    /** Tap on a card, with the movie's name, type and id. */
    public interface HomePreviewItemClick {
        void previewItemClick(String movieName, int movieType, String bangId);
    }

    /** Tap on a card, by position in the list. */
    public interface OnHomePreviewItemClick {
        void onItemClick(int position);
    }

    private final Context context;
    private final List<HomeDailyRecommendEntity> list;
    private HomePreviewItemClick homePreviewItemClick;
    private OnHomePreviewItemClick onHomePreviewItemClick;

    public HomeDailyRecommendAdapter(Context context, List<HomeDailyRecommendEntity> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnHomePreviewItemClick(HomePreviewItemClick click) {
        this.homePreviewItemClick = click;
    }

    public void setOnHomePreviewItemClick(OnHomePreviewItemClick click) {
        this.onHomePreviewItemClick = click;
    }

    @NonNull
    @Override
    public PreviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_daily_recommend, parent, false);
        return new PreviewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PreviewHolder holder, int position) {
        HomeDailyRecommendEntity entity = list.get(position);
        holder.name.setText(entity.movie_name);
        String pic = TextUtils.isEmpty(entity.movie_horizontal_pic) ? entity.movie_image_url : entity.movie_horizontal_pic;
        Glide.with(context).load(pic).into(holder.image);
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getBindingAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            HomeDailyRecommendEntity item = list.get(pos);
            if (homePreviewItemClick != null) {
                // Previews carry the id of the movie they advertise in trailler_movieId.
                String movieId = TextUtils.isEmpty(item.trailler_movieId) ? String.valueOf(item.movie_id) : item.trailler_movieId;
                homePreviewItemClick.previewItemClick(item.movie_name, item.movie_type, movieId);
            }
            if (onHomePreviewItemClick != null) {
                onHomePreviewItemClick.onItemClick(pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class PreviewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        PreviewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_home_daily_recommend_image);
            name = itemView.findViewById(R.id.tv_home_daily_recommend_name);
        }
    }
}
