package cn.belrafen.cinema.notice.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.notice.bean.RecentlyChatListBean;
import cn.belrafen.cinema.utils.glide.CircleImageView;
import cn.belrafen.cinema.utils.glide.GlideUtils;
import cn.belrafen.cinema.view.SwipeMenuView;
import cn.belrafen.cinema.view.Tip48whView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Description:
 * 最近对话adapter
 */
public class RecentlyChatListAdapter extends BaseQuickAdapter<RecentlyChatListBean.ContentBean, BaseViewHolder> {

    public RecentlyChatListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecentlyChatListBean.ContentBean item) {

        SwipeMenuView swipeMenuView = helper.getView(R.id.swipe_menu_view);
        // Rows swipe left to reveal the delete button registered below.
        swipeMenuView.setLeftSwipe(true);

        helper.setText(R.id.tv_name,String.valueOf(item.getContactUser().getUser_nickname()))
                .setText(R.id.tv_recently,String.valueOf(item.getLastMsgContent()));



        //获取自定义头像相关参数
        final Tip48whView tipview = helper.getView(R.id.layout_user_head);
        // The unread count arrives as a string. Integer.parseInt throws NumberFormatException on
        // null or non-numeric values.
        tipview.setTipNum(Integer.parseInt(item.getUnreadNum()));

        String userGender = "";

        if(item.getContactUser() != null)
        {
            userGender = item.getContactUser().getUser_gender();
        }


        //头像
        final CircleImageView circleImageView = tipview.getCircleImageView();

        GlideUtils.loadCircleImageView(mContext, item.getContactUser().getUser_photo(), circleImageView, R.drawable.userphoto_login, R.drawable.userphoto_login);
        circleImageView.handleGender(userGender);

        //挂件
        final ImageView imageView = tipview.getImgMessageUserWidget();

        if (!TextUtils.isEmpty(item.getContactUser().widgetUrl)) {
            // The <width> and <height> placeholders in the widget URL become base_dimen_148 in
            // pixels, truncated to int. For example, 148.5px becomes 148.
            String widgetUrl = item.getContactUser().widgetUrl.replace("<width>", "" + (int) mContext.getResources().getDimension(R.dimen.base_dimen_148)).replace("<height>", "" + (int) mContext.getResources().getDimension(R.dimen.base_dimen_148));
            Glide.with(mContext).load(widgetUrl).transition(new DrawableTransitionOptions().crossFade()).into(imageView);
        }

        // Both row taps and delete taps go to the item-child click listener set by the owning
        // screen.
        helper.addOnClickListener(R.id.layout_parent);
        helper.addOnClickListener(R.id.tv_delete);

    }
}
