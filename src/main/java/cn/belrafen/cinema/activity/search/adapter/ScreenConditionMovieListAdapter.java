/*
 * Binds movie search results to grid cells. Each item gets a resized cover image, a flag shown
 * only when the seed description is non-empty, and a score label shown only when a score exists.
 * The constructor sizes cover requests once for all cells from the screen width, the margin and a
 * fixed ratio.
 */
package cn.belrafen.cinema.activity.search.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.search.ScreenDataResponseBody;
import cn.belrafen.cinema.utils.glide.GlideUtils;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrafen.vcinemalibrary.utils.AppUtil;

/**
 * 筛选-结果adapter
 *
 */
public class ScreenConditionMovieListAdapter extends BaseQuickAdapter<ScreenDataResponseBody.ContentBean.DataBean, BaseViewHolder> {

    private int imageWidth;
    private int imageHeight;

    public ScreenConditionMovieListAdapter(int id, int dpMargin) {
        super(id);
        int screenWidth = AppUtil.getScreenRealWidth(PumpkinGlobal.getInstance().mContext) / PumpkinGlobal.getInstance().dpbpx;
        // Integer arithmetic over three columns and four margins. Example: a real width of 1080
        // and dpbpx 3 give 360; with dpMargin 10, (360 - 40) / 3 = 106, and 106 times 3 is 318.
        imageWidth = (screenWidth - dpMargin * 4) / 3 * PumpkinGlobal.getInstance().dpbpx;// 一行三列，扣除四处间隔
        // Fixed ratio of 119 to 82; continuing the example, 318 * 119 / 82 = 461 after integer
        // truncation.
        imageHeight = imageWidth * 119 / 82;
    }

    @Override
    protected void convert(BaseViewHolder helper, ScreenDataResponseBody.ContentBean.DataBean resultBeanItem) {
        String imageUrl = GlideUtils.getHandleWHUrl(resultBeanItem.getMovie_image_url(), imageWidth, imageHeight);
        ImageView imageView = helper.getView(R.id.imageView);
        GlideUtils.loadImageViewLoadingFitCenter(mContext,
                imageUrl,
                imageView,
                R.drawable.picdefault,
                R.drawable.picdefault);

        ImageView vodFlag = helper.getView(R.id.tv_pumpkin_vod_flag);
        try {
            if (TextUtils.isEmpty(resultBeanItem.getNeed_seed_desc_str())) {
                vodFlag.setVisibility(View.GONE);
            } else {
                vodFlag.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Any exception while reading the description hides the flag rather than leaving it in
            // a recycled state.
            vodFlag.setVisibility(View.GONE);
        }

        TextView textView = helper.getView(R.id.tv_pumpkin_movie_score_flag);
        if (!TextUtils.isEmpty(resultBeanItem.getMovie_score())) {
            textView.setText(resultBeanItem.getMovie_score());
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }

    }
}
