/*
 * Lists blocked users with avatar and nickname. Accounts whose status is not 1 show a default
 * avatar and the deactivated-account label instead. Taps on the avatar and the action view are
 * reported through BaseQuickAdapter's child-click listener.
 */
package cn.belrafen.cinema.user.adapter;

import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.utils.glide.CircleImageView;
import cn.belrafen.cinema.utils.glide.GlideUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welrafen.api.connect.entity.BlackListDetailEntity;

public class MovieCommentBlackListAdapter extends BaseQuickAdapter<BlackListDetailEntity, BaseViewHolder> {
    public MovieCommentBlackListAdapter(int layoutResId) {
        super(layoutResId);
    }
    @Override
    protected void convert(BaseViewHolder helper, BlackListDetailEntity item) {
        // Status 1 marks a live account. Any other value is shown as deactivated.
        if (item.getStatus() == 1) {
            GlideUtils.loadNetCircleImage(mContext, item.getUser_photo(), (ImageView) helper.getView(R.id.img_user_header), 0,
                    ContextCompat.getColor(mContext, android.R.color.transparent), R.drawable.userphoto_login, R.drawable.userphoto_login);

            // A null nickname is shown as the text "null".
            helper.setText(R.id.tv_name, String.valueOf(item.getUser_nickname()));
        } else {
            ((ImageView) helper.getView(R.id.img_user_header)).setImageResource(R.drawable.userphoto_login);
            helper.setText(R.id.tv_name, "已注销");
        }
        CircleImageView imageView = (CircleImageView) helper.getView(R.id.img_user_header);
        // Gender styling is applied in both branches, so deactivated accounts still get it.
        imageView.handleGender(item.getUser_gender());
        helper.addOnClickListener(R.id.img_user_header);
        helper.addOnClickListener(R.id.tv_action);
    }
}
