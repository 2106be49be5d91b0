/*
 * Binds each trailer card: sizes the poster to the screen width minus 20dp on each side, with
 * height at a 335:419 ratio. It then writes those pixel sizes into the URL's <width> and <height>
 * placeholders and loads the image with Glide.
 */
package cn.belrafen.cinema.activity;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.SplendidPrevueListEntity;
import cn.belrafen.cinema.utils.glide.GlideUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrafen.vcinemalibrary.base.BaseApplication;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;

/**
 * desc：精彩预告的列表
 */
public class SplendPrevueAdapter extends BaseQuickAdapter<SplendidPrevueListEntity.ContentBean, BaseViewHolder> {
    String TAG = "SplendPrevueAdapter";
    /**
     * Screen width is read once, when the adapter is created.
     */
    int screenWidth = AppUtil.getScreenWidth(BaseApplication.getContext());

    public SplendPrevueAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SplendidPrevueListEntity.ContentBean item) {
        //设置view的宽高
        ImageView imageView = helper.getView(R.id.iv_splendid_item_pic);
        RelativeLayout.LayoutParams imageViewParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        imageViewParams.width = screenWidth - AppUtil.dp2px(BaseApplication.getContext(), 20) * 2;
        //精彩预告的海报图为335*419 按比例高
        imageViewParams.height = imageViewParams.width * 419 / 335;
        imageView.setLayoutParams(imageViewParams);

        // With no URL, the size is still applied but no image is loaded.
        if (TextUtils.isEmpty(item.getMovie_image_url())) {
            return;
        }
        // Example: a URL containing <width>x<height> with a 1000 px width becomes 1000x1250.
        String url = item.getMovie_image_url().replace("<width>", String.valueOf(imageViewParams.width)).replace("<height>", String.valueOf(imageViewParams.height));
        PkLog.d(TAG, helper.getAdapterPosition() + "---imageUrl----->" + url);
        GlideUtils.loadImageView(BaseApplication.getContext(), url, imageView);
    }
}
