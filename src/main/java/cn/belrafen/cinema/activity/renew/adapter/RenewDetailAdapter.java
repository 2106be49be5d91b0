/*
 * Binds renewal detail entries into RecyclerView rows, setting each row's title and name text and
 * loading its cover image with Glide. The same image goes into two image views. The cover URL is a
 * template that gets the current screen width and height filled in before loading. The list is
 * held by reference, and this class has no methods that change it. The holder also looks up video,
 * play-button and detail-layout views that binding does not fill in.
 */
package cn.belrafen.cinema.activity.renew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.renew.RenewCategoryDetail;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;

import java.util.List;

/**
 * 重温栏目的adapter
 */
public class RenewDetailAdapter extends RecyclerView.Adapter<RenewDetailAdapter.RenewDetailHolder> {

    private Context mContext;
    private List<RenewCategoryDetail> mRenewCategotyDetailList;

    public RenewDetailAdapter(Context context, List<RenewCategoryDetail> renewCategotyDetailList) {
        this.mContext = context;
        this.mRenewCategotyDetailList = renewCategotyDetailList;

    }

    @Override
    public int getItemCount() {
        return mRenewCategotyDetailList == null ? 0 : mRenewCategotyDetailList.size();
    }


    @Override
    public void onBindViewHolder(RenewDetailHolder holder, final int position) {
        // getItemCount returns 0 for a null list, so reaching this line means the list is set.
        RenewCategoryDetail renewCategoryDetail = mRenewCategotyDetailList.get(position);
        holder.renewTraillerTitle.setText(renewCategoryDetail.movie_title);
        holder.renewTraillerName.setText(renewCategoryDetail.movie_name);

        // The URL holds literal <width> and <height> placeholders; on a 1080x2340 screen
        // ".../<width>x<height>.jpg" becomes ".../1080x2340.jpg". movie_cover_image_url must be
        // non-null here.
        String imageUrl = renewCategoryDetail.movie_cover_image_url.replace("<width>", String.valueOf(ScreenUtils.getScreenWidth(mContext)))
                .replace("<height>", String.valueOf(ScreenUtils.getScreenHeight(mContext)));

        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.vertical_full_defult_bg);
        // The first load shows vertical_full_defult_bg while the image loads; the second, into the
        // background view, has no placeholder.
        Glide.with(mContext).load(imageUrl).apply(options).into(holder.renewTraillerImage);
        Glide.with(mContext).load(imageUrl).into(holder.videoviewBg);
    }

    @Override
    public RenewDetailAdapter.RenewDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent so the row's layout params apply; attachToRoot is false
        // because RecyclerView attaches the row itself.
        return new RenewDetailHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_renew_detail, parent, false));
    }

    /**
     * Looks up all seven views once per created row; onBindViewHolder writes only four of them.
     */
    class RenewDetailHolder extends RecyclerView.ViewHolder {

        VideoView renewVideoView;
        ImageView videoviewBg;
        ImageView renewTraillerPlay;
        LinearLayout layoutRenewTraillerDetail;
        TextView renewTraillerTitle;
        ImageView renewTraillerImage;
        TextView renewTraillerName;

        public RenewDetailHolder(View itemView) {
            super(itemView);

            renewVideoView = (VideoView) itemView.findViewById(R.id.renew_video_view);
            renewTraillerPlay = (ImageView) itemView.findViewById(R.id.renew_trailler_play);
            layoutRenewTraillerDetail = (LinearLayout) itemView.findViewById(R.id.layout_renew_trailler_detail);
            renewTraillerTitle = (TextView) itemView.findViewById(R.id.renew_trailler_title);
            renewTraillerImage = (ImageView) itemView.findViewById(R.id.renew_trailler_image);
            renewTraillerName = (TextView) itemView.findViewById(R.id.renew_trailler_name);
            videoviewBg = (ImageView) itemView.findViewById(R.id.videoview_bg);
        }
    }
}
