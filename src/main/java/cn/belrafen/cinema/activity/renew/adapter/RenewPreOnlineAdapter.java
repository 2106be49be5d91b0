/*
 * Binds the rows of upcoming releases. Each row's small video view is wired to PCDN, player action
 * logging and touch handling with the enclosing RecyclerView or ViewPager, along with its name,
 * description, release text, thumbnail and tags. The play button, the thumbnail and the secondary
 * control lead through PreviewClickListener, PreviewThumbClickListener and
 * PreviewResumeClickListener to playPreview. playPreview shows the loading bar, hides the overlay
 * and requests a preview URL handled by PreviewPlaySourceCallback. The base adapter fields
 * playPosition, topPosition, isClickPlay and isPlaySuccess let these listeners coordinate.
 */
package cn.belrafen.cinema.activity.renew.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.welrafen.view.DispatchTouchRecyclerView;
import cn.welrafen.view.PumpkinSmallVideoView;
import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.home.HomeEntity;
import cn.belrafen.cinema.entity.renew.BaseRenewVideoEntity;
import cn.belrafen.cinema.pumpkinplayer.service.DataManager;
import cn.belrafen.cinema.pumpkinplayer.service.PlayerActionLogger;
import cn.belrafen.cinema.pumpkinplayer.service.pcdn.PumpkinPcdnManager;
import cn.belrafen.cinema.utils.glide.GlideUtils;
import cn.belrafen.cinema.view.BaseRenewItemMovieTypeView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class RenewPreOnlineAdapter extends BaseRenewServiceAdapter {

    public RenewPreOnlineAdapter(int movieType) {
        super(movieType);
    }

    /**
     * Gives package classes access to BaseQuickAdapter's TAG constant.
     */
    static String getPreviewTag() {
        return BaseQuickAdapter.TAG;
    }

    /**
     * convert copies this value into each small video view's fromSource.
     */
    @Override
    public String getViewSource() {
        return "-39";
    }

    /**
     * The preview listeners also write P26 inline, so changing it here alone leaves their logs
     * unchanged.
     */
    @Override
    protected String getPlayBtnLogCode() {
        return "P26";
    }

    @Override
    protected String getReplayBtnLogCode() {
        return "P28";
    }

    @Override
    protected void convert(BaseViewHolder holder, BaseRenewVideoEntity item) {
        handleMb(holder);
        PumpkinSmallVideoView svThumb = holder.getView(R.id.pumpkinSmallVideoView);
        svThumb.addPcdnHandler(PumpkinPcdnManager.getInstance());
        svThumb.addPlayerActionManager(PlayerActionLogger.getInstance());
        svThumb.addActionLog(userAction);
        svThumb.fromSource = getViewSource();
        // A view that is still playing keeps its progress bar; only idle, possibly recycled views
        // have it dismissed.
        if (!svThumb.isPlaying()) {
            svThumb.dismissProgressBar();
        }
        TextView tvDescription = holder.getView(R.id.tv_movie_description);
        tvDescription.setText(String.valueOf(item.getMovie_desc()));

        ImageView ivPlayVideo = holder.getView(R.id.img_short_play);
        // Each bind creates new listeners that capture the current holder and item, replacing any
        // a recycled view held for an earlier item.
        ivPlayVideo.setOnClickListener(new PreviewClickListener(this, holder, svThumb, item));

        ImageView ivPlay = holder.getView(R.id.img_short_play_gone);
        ivPlay.setOnClickListener(new PreviewResumeClickListener(this, svThumb, item, holder));

        // With playPosition 2 and topPosition 2, row 2 first hides its overlay and then shows it
        // again in the next check. Any other row shows the overlay and hides the bottom controls.
        if (playPosition == holder.getAdapterPosition()) {
            ivPlayVideo.setVisibility(View.GONE);
            tvDescription.setVisibility(View.GONE);
        } else {
            ivPlayVideo.setVisibility(View.VISIBLE);
            tvDescription.setVisibility(View.VISIBLE);
            svThumb.bottomContainer.hide();
        }
        if (topPosition == holder.getAdapterPosition()) {
            ivPlayVideo.setVisibility(View.VISIBLE);
            tvDescription.setVisibility(View.VISIBLE);
        }


        svThumb.setOnClickThumbListener(new PreviewThumbClickListener(this, holder, item, svThumb));


        // Touch handling is bound only when the RecyclerView is a DispatchTouchRecyclerView; other
        // types are skipped.
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView != null){
            if (recyclerView instanceof DispatchTouchRecyclerView) {
                svThumb.bindTouchingControlRecyclerView((DispatchTouchRecyclerView) recyclerView);
            }
        }

        if (viewPager != null) {
            svThumb.bindTouchingControlViewPager(viewPager);
        }

        // The thumbnail URL is requested at 640 by 360, and the same default drawable serves as
        // placeholder and error image.
        GlideUtils.loadImageViewLoadingFitCenter(mContext, GlideUtils.getHandleWHUrl(item.getMovie_image_url(), 640, 360), svThumb.thumbImageView, R.drawable.img_small_video_default, R.drawable.img_small_video_default);

        TextView tvMovieName = holder.getView(R.id.tv_movie_name);
        String movieName = String.valueOf(item.getMovie_name());
        // A 12-character name becomes its first 10 characters followed by "...". A null name
        // becomes "null" through String.valueOf and stays as it is.
        if (movieName.length() > 10) {
            tvMovieName.setText(movieName.substring(0, 10) + "...");
        } else {
            tvMovieName.setText(movieName);
        }

        TextView tvMovieOnlineTime = holder.getView(R.id.tv_movie_online_time);
        // Only HomeDetailEntity items set the release text; for other types this bind does not
        // touch the view.
        if (item instanceof HomeEntity.HomeDetailEntity) {
            HomeEntity.HomeDetailEntity homeDetailEntity = (HomeEntity.HomeDetailEntity) item;
            tvMovieOnlineTime.setText(String.valueOf("即将在" + homeDetailEntity.movie_reservation_date_desc + "上映"));
        }

        // Taps on tv_action go through the BaseQuickAdapter child-click mechanism, not a listener
        // created here.
        holder.addOnClickListener(R.id.tv_action);

        BaseRenewItemMovieTypeView typeView = holder.getView(R.id.item_movie_type_view);
        // The tag list holds an empty first entry, then the country, then the year only when it is
        // non-empty, so it has 2 or 3 entries.
        List<String> arrayTags = new ArrayList<>();
        arrayTags.add("");
        arrayTags.add(String.valueOf(item.getMovie_country()));
        if (!TextUtils.isEmpty(item.getMovie_year())) {
            arrayTags.add(item.getMovie_year());
        }
        typeView.setData(arrayTags);

        // The complete listener captures the same description and play-button views that convert
        // configured above.
        svThumb.setOnCompleteListener(new PreviewCompleteListener(this, holder, svThumb,tvDescription,ivPlayVideo));
    }

    /**
     * Prepares a row for loading and requests its preview source. It shows the loading bar, hides
     * the play button and description, and wraps the entity with its class in a VideoDataContent.
     * mContext is cast to Activity, so the adapter needs an Activity context or the cast throws.
     */
    final void playPreview(String trailer_id, BaseRenewVideoEntity item, BaseViewHolder holder) {
        PumpkinSmallVideoView svThumb = holder.getView(R.id.pumpkinSmallVideoView);
        svThumb.loadingProgressBar.show();
        ImageView ivPlayVideo = holder.getView(R.id.img_short_play);
        TextView tvDescription = holder.getView(R.id.tv_movie_description);
        ivPlayVideo.setVisibility(View.GONE);
        tvDescription.setVisibility(View.GONE);
        DataManager.VideoDataContent videoDataContent = new DataManager.VideoDataContent();
        videoDataContent.setCla(BaseRenewVideoEntity.class);
        videoDataContent.setObj(item);
        // The callback receives the row's views so it can restore or update them when the request
        // finishes.
        DataManager.getInstance().getPreviewPlayUrl(trailer_id, (Activity) mContext, videoDataContent, new PreviewPlaySourceCallback(this, svThumb, holder, ivPlayVideo, tvDescription));
    }



}
