/*
 * Binds rows of blocked users. A row with status 1 loads the avatar as a circle through GlideUtils
 * and shows the nickname. Any other status shows the default avatar and a fixed label. Clicks on
 * the avatar and the action view are registered as child clicks, so BaseQuickAdapter's item child
 * click listener receives them.
 */
package cn.belrafen.cinema.user.adapter;

import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.user.bean.BlackListBean;
import cn.belrafen.cinema.utils.glide.GlideUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class BlackListAdapter extends BaseQuickAdapter<BlackListBean.ContentBean, BaseViewHolder> {

    public BlackListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, BlackListBean.ContentBean item) {
        // Only status 1 counts as an active account; every other value takes the placeholder
        // branch.
        if(item.getStatus() == 1){
            GlideUtils.loadNetCircleImage(mContext ,item.getUserHead() ,
                    (ImageView) helper.getView(R.id.img_user_header) , 0,
                    ContextCompat.getColor(mContext, android.R.color.transparent)
                    , R.drawable.userphoto_login , R.drawable.userphoto_login);
            helper.setText(R.id.tv_name , String.valueOf(item.getUserNickname()));
        }else{
            ImageView imageView = ((ImageView) helper.getView(R.id.img_user_header));
            imageView.setImageResource(R.drawable.userphoto_login);
            helper.setText(R.id.tv_name , "已注销");
        }

        // These are registered on every bind, whatever the status.
        helper.addOnClickListener(R.id.img_user_header);
        helper.addOnClickListener(R.id.tv_action);

    }
}
