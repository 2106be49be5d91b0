/*
 * Binds HotTitleValue items to poster cells laid out three per row, with a poster size worked out
 * once from the screen width. Each bind requests a resized poster URL for that size, shows a flag
 * image when need_seed_desc_str is non-empty, and shows the score badge only when movie_score is
 * non-empty.
 */
package cn.belrafen.cinema.activity.search.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.search.HotTitleValue;
import cn.belrafen.cinema.utils.glide.GlideUtils;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrafen.vcinemalibrary.utils.AppUtil;

public class HotSearchAdapter2 extends BaseQuickAdapter<HotTitleValue,BaseViewHolder> {
    private int imageWidth=0;
    private int imageHeight=0;

    public HotSearchAdapter2(int layoutResId,int line_width) {
        super(layoutResId);
        // Converts screen width to dp, subtracts four line widths, splits the rest into three,
        // then scales back by dpbpx. Integer division truncates: 1080 px, dpbpx 3, line_width 10
        // gives 360 - 40 = 320, then 320/3 = 106, then 318 px.
        this.imageWidth =  ((AppUtil.getScreenRealWidth(PumpkinGlobal.getInstance().mContext)/PumpkinGlobal.getInstance().dpbpx)-line_width*4)/3*PumpkinGlobal.getInstance().dpbpx;
        // Keeps an 82:119 width-to-height ratio: 318 * 119 / 82 = 461 after truncation.
        imageHeight=(imageWidth*119)/82;
    }
    @Override
    protected void convert(BaseViewHolder helper, HotTitleValue item) {
        helper.setText(R.id.movie_name,item.movie_name);
        String imageUrl= GlideUtils.getHandleWHUrl(item.movie_image_url,imageWidth,imageHeight);
        ImageView movie_bg= helper.getView(R.id.movie_bg);
        GlideUtils.loadImageViewLoadingFitCenter(mContext,imageUrl,movie_bg,R.drawable.picdefault,R.drawable.picdefault);

        ImageView tv_pumpkin_vod_flag=helper.getView(R.id.tv_pumpkin_vod_flag);
        // Any exception while reading or applying the value hides the flag.
        try {
            if (TextUtils.isEmpty(item.need_seed_desc_str)) {
                tv_pumpkin_vod_flag.setVisibility(View.GONE);
            } else {
                tv_pumpkin_vod_flag.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            tv_pumpkin_vod_flag.setVisibility(View.GONE);
        }
        TextView tv_pumpkin_movie_score_flag=helper.getView(R.id.tv_pumpkin_movie_score_flag);
        if (!TextUtils.isEmpty(item.movie_score)) {
            tv_pumpkin_movie_score_flag.setText(item.movie_score);
            tv_pumpkin_movie_score_flag.setVisibility(View.VISIBLE);
        } else {
            tv_pumpkin_movie_score_flag.setVisibility(View.GONE);
        }
    }
}
