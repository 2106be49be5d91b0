/*
 * Binds rows of followers given as ICommonUser. Active users (status 1) get a circular avatar and
 * nickname; all others get the default avatar and a fixed label. isMine is fixed at construction
 * and decides whether the action area shows. When it shows, the action text and style come from
 * UserExtKt for the user's enhanced status. A widget image is loaded over the avatar, with its URL
 * sized to base_dimen_148 pixels. Taps on the avatar, the action and iv_chuo are reported as child
 * clicks.
 */
package cn.belrafen.cinema.user.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.utils.extension.UserExtKt;
import cn.belrafen.cinema.utils.glide.CircleImageView;
import cn.belrafen.cinema.utils.glide.GlideUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrafen.vcinemalibrary.notice.bean.ICommonUser;

public class FansListAdapter extends BaseQuickAdapter<ICommonUser, BaseViewHolder> {
    //我的时候 才显示右侧按钮
    private boolean isMine = false;

    public FansListAdapter(int layoutResId, boolean isMine) {
        super(layoutResId);
        this.isMine = isMine;
    }

    @Override
    protected void convert(BaseViewHolder helper, ICommonUser item) {
        CircleImageView imageView = helper.getView(R.id.img_user_header);
        // Only status 1 loads the remote avatar and nickname.
        if (item.getCurStatus() == 1) {
            GlideUtils.loadCircleImageView(mContext, item.getPhotoUrl(),
                    imageView, R.drawable.userphoto_login, R.drawable.userphoto_login);
            helper.setText(R.id.tv_name, String.valueOf(item.getNickName()));
        } else {
            //已注销
            imageView.setImageResource(R.drawable.userphoto_login);
            helper.setText(R.id.tv_name, "已注销");
        }
        if (isMine) {
            helper.setVisible(R.id.fl_action_container, true);
            helper.setText(R.id.tv_action, UserExtKt.toRelationDesc(item.getEnhancedStatus()));
            // iv_chuo shows only when the enhanced status is 2.
            helper.setVisible(R.id.iv_chuo, item.getEnhancedStatus() == 2);
            //按钮样式
            UserExtKt.updateActionUi((TextView) helper.getView(R.id.tv_action), item.getEnhancedStatus());
        } else {
            helper.setVisible(R.id.fl_action_container, false);
        }
        // Applied in both branches, so gender styling shows for closed accounts too.
        imageView.handleGender(item.getCurGender());

        //widget 插件
        ImageView widgetImageView = helper.getView(R.id.img_message_user_widget);
        String widgetPhotoUrl = item.getWidgetUrl();
        // A null or empty URL skips the size replacement but is still passed to Glide below. The
        // into() call then replaces any earlier request on this recycled view.
        if (!TextUtils.isEmpty(widgetPhotoUrl)) {
            // getDimension returns a float in pixels, and the cast cuts off the fraction; for
            // example, 148.6 becomes "148".
            widgetPhotoUrl = widgetPhotoUrl.replace("<width>", (int) mContext.getResources().getDimension(R.dimen.base_dimen_148) + "")
                    .replace("<height>", (int) mContext.getResources().getDimension(R.dimen.base_dimen_148) + "");
        }
        Glide.with(mContext).load(widgetPhotoUrl).transition(new DrawableTransitionOptions().crossFade()).into(widgetImageView);

        helper.addOnClickListener(R.id.img_user_header);
        helper.addOnClickListener(R.id.tv_action);
        helper.addOnClickListener(R.id.iv_chuo);

    }
}
