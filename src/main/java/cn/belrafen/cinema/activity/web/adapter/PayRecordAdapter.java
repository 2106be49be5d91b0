/*
 * Binds pay record rows into a list through BaseQuickAdapter, with a holder that scales each row's
 * content layout for the screen. convert fills in the type, price, purchase date and order number,
 * and the last two are formatted from string resources. A free badge shows only when
 * order_pic_status is 1. add_list handles paging by replacing or appending rows.
 */
package cn.belrafen.cinema.activity.web.adapter;

import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.user.PayRecordEntity;
import cn.belrafen.cinema.utils.ResolutionUtilForPhone;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PayRecordAdapter extends BaseQuickAdapter<PayRecordEntity.PayRecordResult, PayRecordAdapter.ViewHolder> {


    public PayRecordAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(ViewHolder helper, PayRecordEntity.PayRecordResult item) {
        // The date and the order number each fill a format string that takes one argument.
        helper.setText(R.id.tv_type, item.product_desc_str)
                .setText(R.id.tv_money, item.price)
                .setText(R.id.tv_buydate, new SpannableString(mContext.getString(R.string.pay_record_buytime, item.create_date_str)))
                .setText(R.id.tv_order_number, new SpannableString(mContext.getString(R.string.pay_record_order_number, item.order_number)));
        ImageView img_type = helper.getView(R.id.img_type);
        // Any other status sets the image to GONE, so the row keeps no space for it and a recycled
        // row does not keep the badge.
        if (item.order_pic_status == 1) {
            img_type.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(R.drawable.pay_record_free_iv)
                    .into(img_type);
        } else {
            img_type.setVisibility(View.GONE);
        }

    }

    /** The first page replaces the rows, a later one is added below them; no list adds nothing. */
    public void add_list(List<PayRecordEntity.PayRecordResult> list, boolean isFirstPage) {
        if (isFirstPage) {
            // A null first page becomes an empty list, so the old rows are still cleared.
            setNewData(list == null ? new ArrayList<PayRecordEntity.PayRecordResult>() : list);
        } else if (list != null) {
            addData(list);
        }
    }

    /**
     * Non-static inner class so its constructor can read the adapter's mContext for scaling.
     */
    public class ViewHolder extends BaseViewHolder {
        RelativeLayout rl_content;

        public ViewHolder(View itemView) {
            super(itemView);
            rl_content = (RelativeLayout) itemView.findViewById(R.id.rl_content);
            // Scaling runs once for each created holder, not on every bind.
            ResolutionUtilForPhone.getInstance(mContext).scaleView(rl_content);
        }

    }

}
