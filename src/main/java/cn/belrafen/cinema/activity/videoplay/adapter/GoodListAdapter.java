/*
 * Binds product entries to rows of a BaseQuickAdapter list. Each row's holder looks up its image
 * and text views once, when it is constructed, and convert fills them for each item. The price
 * line depends on the product type. The image URL is sized to the image view's current width
 * before GlideUtils loads it.
 */
package cn.belrafen.cinema.activity.videoplay.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.live.MovieProduct;
import cn.belrafen.cinema.utils.glide.GlideUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.math.BigDecimal;

public class GoodListAdapter extends BaseQuickAdapter<MovieProduct, GoodListAdapter.GoodProductViewHolder> {

    public GoodListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(GoodProductViewHolder helper, MovieProduct item) {
        helper.nameText.setText(item.getSku_name());
        helper.descText.setText(item.getSub_title());
        // Read at bind time, so a row that has not been laid out yet reports 0, and 0 is then
        // passed as both dimensions.
        int imageSize = helper.productImage.getWidth();
        // sku_type 0 shows sku_price as a seed price; every other type shows price_cent, converted
        // from cents to yuan, after a yuan sign.
        if (item.getSku_type() == 0) {
            helper.priceText.setText("南瓜籽：" + item.getSku_price());
        } else {
            // Example: price_cent 1999 becomes BigDecimal 1999, and moving the point two places
            // gives 19.99; toPlainString keeps the result out of exponent notation.
            helper.priceText.setText("¥" + new BigDecimal(String.valueOf(item.getPrice_cent())).movePointLeft(2).toPlainString());
        }

        String url = GlideUtils.getHandleWHUrl(item.getSku_img(), imageSize, imageSize);
        GlideUtils.loadImageView(mContext, url, helper.productImage);
    }

    static class GoodProductViewHolder extends BaseViewHolder {

        ImageView productImage;
        TextView nameText;
        TextView descText;
        TextView priceText;
        TextView commentsText;

        public GoodProductViewHolder(View view) {
            super(view);
            productImage = getView(R.id.item_live_product_img_pic);
            nameText = getView(R.id.item_live_product_tv_name);
            descText = getView(R.id.item_live_product_tv_desc);
            priceText = getView(R.id.item_live_product_tv_price);
            commentsText = getView(R.id.item_live_product_tv_comments);

        }
    }
}
