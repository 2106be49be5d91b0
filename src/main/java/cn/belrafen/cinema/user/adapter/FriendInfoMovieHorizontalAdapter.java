/*
 * Lays out one movie poster card in a horizontal row, sized from the shorter screen side so the
 * card looks the same in portrait and landscape. It also adds a bottom mask strip, an optional
 * tinted flag badge and an optional score label. A page counter starts at 1 for callers that load
 * more pages into this adapter; binding never reads or changes it.
 */
package cn.belrafen.cinema.user.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.commentchoosemovie.CommentChooseMovieInfo;
import cn.belrafen.cinema.utils.glide.GlideUtils;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;

public class FriendInfoMovieHorizontalAdapter extends BaseQuickAdapter<CommentChooseMovieInfo, BaseViewHolder> {
    /**
     * Owned by the caller's load-more logic; this adapter never changes it.
     */
    private int page = 1;

    public FriendInfoMovieHorizontalAdapter(int layoutResId) {
        super(layoutResId);
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentChooseMovieInfo movie) {
        String movie_image_url = movie.movie_image_url;

        float totalSpare = mContext.getResources().getDimension(R.dimen.space_14) * 4;
        //item的宽
        int itemWidth;
        //item的高
        int itemHeight;
        itemWidth = (int) ((int) (ScreenUtils.getScreenWidth(mContext) - totalSpare) * 20 / 69);
        // Taking the smaller of width and height keeps the card size stable when the device
        // rotates.
        int screenHorizontal = ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext) < ScreenUtils.getScreenHeight(PumpkinGlobal.getInstance().mContext) ? ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext) : ScreenUtils.getScreenHeight(PumpkinGlobal.getInstance().mContext);
        // Four space_14 gaps are taken off before scaling. For example, a short side of 1080 px
        // with a 42 px gap gives (1080 − 168) × 24 / 71 = 308 px.
        itemWidth = (int) ((screenHorizontal - totalSpare) * (24f) / (71));
        // Continuing the example, 308 × 119 / 82 = 446 in integer division, plus 1, gives a height
        // of 447 px.
        itemHeight = itemWidth * 119 / 82 + 1;//横向 长/宽比例

        // Fresh params on every bind mean leftMargin falls back to 0 on recycled views, so only
        // the first card gets the extra left padding.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
        params.rightMargin = (int) (mContext.getResources().getDimension(R.dimen.space_7));
        if (helper.getAdapterPosition() == 0) {
            params.leftMargin = (int) (mContext.getResources().getDimension(R.dimen.space_7));
        }
        ImageView imageView = helper.getView(R.id.img_serial1);
        imageView.setLayoutParams(params);

        //底部蒙版的宽高
        RelativeLayout.LayoutParams mbParams = new RelativeLayout.LayoutParams(itemWidth, AppUtil.dp2px(mContext, 32f));
        mbParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        helper.getView(R.id.layout_mb).setLayoutParams(mbParams);

        // The image URL template holds <width> and <height> placeholders, which are filled with
        // the card's pixel size.
        String url = movie_image_url.replace("<width>", String.valueOf(itemWidth)).replace("<height>", String.valueOf(itemHeight));
        GlideUtils.loadImageViewLoadingFitCenter(mContext, url, imageView, R.drawable.picdefault, R.drawable.picdefault);

        TextView image = helper.getView(R.id.tv_pumpkin_vod_flag);
        try {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.corners_pumpkin_seed_vod_flag_bg);
            // mutate() gives this card its own drawable state, so tinting one badge does not
            // recolour the shared resource on other cards.
            drawable = DrawableCompat.wrap(drawable).mutate();
            if (!TextUtils.isEmpty(movie.icon_color)) {
                // icon_color is stored without the leading '#'. A value that Color.parseColor
                // cannot read throws, and the catch below hides the badge.
                DrawableCompat.setTintList(drawable, ColorStateList.valueOf(Color.parseColor("#" + movie.icon_color)));
            }
            image.setBackground(drawable);
            // The badge is shown only when need_seed_desc_str is non-empty, yet its text is not
            // set here; only the background is applied.
            if (TextUtils.isEmpty(movie.need_seed_desc_str)) {
                image.setVisibility(View.GONE);
            } else {
                image.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            image.setVisibility(View.GONE);
        }

        TextView textDetail = helper.getView(R.id.tv_pumpkin_movie_score_flag);
        if (!TextUtils.isEmpty(movie.movie_score)) {
            textDetail.setText(movie.movie_score);
            textDetail.setVisibility(View.VISIBLE);
        } else {
            textDetail.setVisibility(View.GONE);
        }
    }
}
