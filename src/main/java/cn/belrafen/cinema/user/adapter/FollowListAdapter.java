/*
 * Binds rows of followed users with the same avatar, name, widget and child-click handling as the
 * follower list. Here the action area is switched on by the fluent isMine() call instead of the
 * constructor. getPosition finds a row by user id together with enhanced status. This lets the
 * caller locate the row to refresh after a relation changes.
 */
package cn.belrafen.cinema.user.adapter;

import android.text.TextUtils;
import android.view.View;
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
import com.belrafen.vcinemalibrary.notice.bean.IChatUser;
import com.belrafen.vcinemalibrary.notice.bean.ICommonUser;

public class FollowListAdapter extends BaseQuickAdapter<ICommonUser, BaseViewHolder> {
    //我的时候 才显示右侧按钮
    private boolean isMineMode = false;

    public FollowListAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Scans from the start and returns the first index whose user id and enhanced status both
     * match, or -1. For example, the same user stored with status 1 is not found for an item with
     * status 2. TextUtils.equals treats two null ids as equal.
     */
    public int getPosition(IChatUser item) {
        for (int i = 0; i < getData().size(); i++) {
            IChatUser model = getItem(i);
            // Null entries are skipped, not compared.
            if (model == null) {
                continue;
            }
            if (TextUtils.equals(model.getUserId(), item.getUserId()) && model.getEnhancedStatus() == item.getEnhancedStatus()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public FollowListAdapter isMine(boolean isMine) {
        this.isMineMode = isMine;
        return this;
    }

    @Override
    protected void convert(BaseViewHolder helper, ICommonUser item) {
        CircleImageView imageView = helper.getView(R.id.img_user_header);
        if (item.getCurStatus() == 1) {
            helper.setText(R.id.tv_name, String.valueOf(item.getNickName()));
            GlideUtils.loadCircleImageView(mContext, item.getPhotoUrl(),
                    imageView, R.drawable.userphoto_login, R.drawable.userphoto_login);
        } else {
            helper.setText(R.id.tv_name, "已注销");
            imageView.setImageResource(R.drawable.userphoto_login);
        }
        imageView.handleGender(item.getCurGender());

        if (isMineMode) {
            helper.setText(R.id.tv_action, UserExtKt.toRelationDesc(item.getEnhancedStatus()));
            helper.setVisible(R.id.iv_chuo, item.getEnhancedStatus() == 2);
            UserExtKt.updateActionUi((TextView) helper.getView(R.id.tv_action), item.getEnhancedStatus());
            helper.setVisible(R.id.fl_action_container, true);
        } else {
            helper.setVisible(R.id.fl_action_container, false);
            // Unlike the follower list, the action text is also set to GONE here.
            helper.getView(R.id.tv_action).setVisibility(View.GONE);
        }
        //widget 插件
        ImageView widgetImageView = helper.getView(R.id.img_message_user_widget);
        String widgetPhotoUrl = item.getWidgetUrl();
        // As in the follower list, an empty URL skips the replacement, but the load below still
        // runs and replaces any earlier request on this view.
        if (!TextUtils.isEmpty(widgetPhotoUrl)) {
            widgetPhotoUrl = widgetPhotoUrl.replace("<width>", (int) mContext.getResources().getDimension(R.dimen.base_dimen_148) + "")
                    .replace("<height>", (int) mContext.getResources().getDimension(R.dimen.base_dimen_148) + "");
        }
        // The widget image fades in over whatever image the recycled view last showed.
        Glide.with(mContext).load(widgetPhotoUrl).transition(new DrawableTransitionOptions().crossFade()).into(widgetImageView);
        helper.addOnClickListener(R.id.img_user_header);
        helper.addOnClickListener(R.id.tv_action);
        helper.addOnClickListener(R.id.iv_chuo);
    }
}
