/*
 * BaseQuickAdapter that binds each string item as a backdrop image URL and also shows one shared
 * poster image in every row. Both images load with the same Glide options: a placeholder, high
 * priority, no animation, no memory cache and full disk caching. An empty item or poster URL falls
 * back to a built-in drawable.
 */
package cn.belrafen.cinema.activity.moviedetail.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import cn.belrafen.base.util_lib.LogUtil;
import cn.belrafen.cinema.R;
import cn.belrafen.cinema.view.RoundRectLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrafen.vcinemalibrary.utils.AppUtil;

public class DetailGallaryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public static final String TAG = "DetailGallaryAdapter";
    /**
     * Built once in the constructor and reused for every backdrop and poster load.
     */
    private final RequestOptions mOptions;
    /**
     * Starts empty, so rows show the default poster drawable until a URL is set.
     */
    private String mPosterImgUrl = "";

    public DetailGallaryAdapter() {
        super(R.layout.item_detail_gallary_stills);
        mOptions = new RequestOptions();
        mOptions.placeholder(R.drawable.catagory_drawlayout_item_bg);
        mOptions.error(R.drawable.catagory_drawlayout_item_bg);
        mOptions.priority(Priority.HIGH);
        mOptions.dontAnimate();//禁用glide加载图片时的渐变动画
        mOptions.skipMemoryCache(true);//禁用Glide的内存缓存
        mOptions.diskCacheStrategy(DiskCacheStrategy.ALL);//磁盘缓存原图和转换后的图
    }

    /**
     * Does not notify the adapter. Rows already on screen keep their old poster until they are
     * bound again.
     */
    public void setPosterImgUrl(String posterImage) {
        mPosterImgUrl = posterImage;
    }

    @Override
    protected void convert(BaseViewHolder helper, String entity) {
        RoundRectLayout rrlBackdrop = helper.getView(R.id.layout_backdrop);
        ImageView riv_backdrop = helper.getView(R.id.riv_backdrop);
        ImageView iv_poster_img = helper.getView(R.id.iv_poster_img);

        rrlBackdrop.setRoundMode(1);
        // A radius of 4 dp is converted to pixels for the current screen density.
        rrlBackdrop.setCornerRadius(AppUtil.dp2px(mContext, 4f));

        LogUtil.d(TAG, "entity: " + entity);

        // TextUtils.isEmpty treats both null and "" as empty. Either one shows the default picture
        // instead of starting a load.
        if (!TextUtils.isEmpty(entity)) {
            Glide.with(mContext)
                    .load(entity)
                    .apply(mOptions).into(riv_backdrop);
        } else {
            riv_backdrop.setImageResource(R.drawable.movie_detail_default_pic);
        }


        if (!mPosterImgUrl.isEmpty()) {
            // The poster load adds a cross-fade transition on top of the shared options. The
            // backdrop load does not.
            Glide.with(mContext)
                    .load(mPosterImgUrl)
                    .apply(mOptions)
                    .transition(new DrawableTransitionOptions().crossFade())
                    .into(iv_poster_img);
        } else {
            iv_poster_img.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_detail_poster));
        }
    }
}
