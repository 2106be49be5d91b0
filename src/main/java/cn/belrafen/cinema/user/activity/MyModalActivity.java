/*
 * Shows a user's medals grouped by category, with the count and list from get_all_medal for the
 * intent extra "COMMENT_USER_ID". The header shows the signed-in user's nickname, avatar and
 * optional widget image. initView binds the header views and disables refresh and load-more, so
 * data loads only from initData and retry. Tapping a medal opens a detail popup only when the
 * intent's user id is the signed-in user. When online, its unlock action sends a user with VIP
 * state 3 to the payment page and everyone else to the medal's own link, then closes the popup.
 */
package cn.belrafen.cinema.user.activity;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.base.BaseTitleRecyclerViewActivity;
import cn.belrafen.cinema.entity.user.UserInfo;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.router.manager.PumpkinHandleServiceManager;
import cn.belrafen.cinema.user.adapter.MedalListAdapter;
import cn.belrafen.cinema.user.bean.MedalListBean;
import cn.belrafen.cinema.utils.IntentUtil;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.glide.CircleImageView;
import cn.belrafen.cinema.utils.glide.GlideUtils;
import cn.belrafen.cinema.utils.singleton.LoginUserManager;
import cn.belrafen.cinema.view.dividerliner.RecyclerItemVerticalDecoration;
import cn.belrafen.cinema.view.popup_window.MedalDetailPopupWindow;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

/**
 * 用户主页勋章
 */
public class MyModalActivity extends BaseTitleRecyclerViewActivity {

    private MedalListAdapter medalAdapter;
    private CircleImageView userHeaderImage;

    /**
     * Header views are looked up in initView; getData and initData write into them.
     */
    private TextView medalNumText;
    private TextView userNameText;
    private ImageView widgetImage;

    @Override
    protected boolean isNeedRetryLoading() {
        return true;
    }

    @Override
    protected void retry() {
        // Retry reloads the whole medal list, because this screen has no paging.
        super.retry();
        getData();
    }

    private void getData() {
        // A missing extra is read as user id 0.
        RequestManager.get_all_medal(getIntent().getIntExtra("COMMENT_USER_ID", 0), new ObserverCallback<MedalListBean>() {
            @Override
            public void onFailed(String e) {
                // Both server failure and network error replace the list with the retry view.
                stateView.showRetry();
            }

            @Override
            public void onSuccess(MedalListBean medalListBean) {
                stateView.showContent();
                // With null content, the view still switches to content but the count and list
                // keep their previous values.
                if (medalListBean.getContent() != null) {
                    medalNumText.setText(String.valueOf(medalListBean.getContent().getHonorsCount()));
                    medalAdapter.setNewData(medalListBean.getContent().getMedalCatgEntityList());
                }
            }

            @Override
            public void onNetError(String e) {
                super.onNetError(e);
                stateView.showRetry();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_modal;
    }

    @Override
    public void initData() {
        super.initData();

        // The header always describes the signed-in user, not necessarily the user whose medals
        // are listed. A null user info leaves the name and avatar unset.
        final UserInfo userInfo = LoginUserManager.getInstance().getUserInfo();
        medalAdapter = new MedalListAdapter(R.layout.item_medal_list);
        recyclerView.setAdapter(medalAdapter);
        if (userInfo != null) {
            userNameText.setText(String.valueOf(userInfo.user_nickname));
            // Requests the avatar sized to base_dimen_120 in both directions, with userphoto_login
            // as the placeholder and error image.
            GlideUtils.loadNetCircleImage(
                    this,
                    GlideUtils.getHandleWHUrl(
                            userInfo.user_photo,
                            (int) getResources().getDimension(R.dimen.base_dimen_120),
                            (int) getResources().getDimension(R.dimen.base_dimen_120)
                    ),
                    userHeaderImage,
                    1,
                    ContextCompat.getColor(this, R.color.color_1c1c1c),
                    R.drawable.userphoto_login,
                    R.drawable.userphoto_login
            );
            //show user widget
        }

        // The <width> and <height> placeholders are replaced with base_dimen_185 cast to whole
        // pixels. For example, a dimension of 277.5 px becomes "277". An empty or missing URL
        // leaves the widget image untouched.
        String widgetUrl = userInfo != null ? userInfo.widgetUrl : null;
        if (!TextUtils.isEmpty(widgetUrl)) {
            widgetUrl = widgetUrl.replace("<width>", "" + ((int) getResources().getDimension(R.dimen.base_dimen_185)));
            widgetUrl = widgetUrl.replace("<height>", "" + ((int) getResources().getDimension(R.dimen.base_dimen_185)));
            Glide.with(this)
                    .load(widgetUrl)
                    .transition(new DrawableTransitionOptions().crossFade())
                    .into(widgetImage);
        }

        medalAdapter.setOnSubItemClickListener(new MedalListAdapter.OnSubItemClickListener() {
            @Override
            public void onSubItemClick(MedalListBean.ContentBean.MedalCatgEntityListBean.MedalListItem mdi) {
                // Other users' medals are view-only: a mismatched id returns before any popup is
                // created.
                int userId = getIntent().getIntExtra("COMMENT_USER_ID", 0);
                if (userId != UserInfoGlobal.getInstance().getUserId()) {
                    return;
                }
                final MedalDetailPopupWindow popupWindow = new MedalDetailPopupWindow(MyModalActivity.this);
                //通过View指定PopupWindow的弹出位置
                popupWindow.showAtLocation(rootLayout, Gravity.NO_GRAVITY, 0, 0);
                popupWindow.setData(mdi);
                popupWindow.setOnActionListener(new MedalDetailPopupWindow.OnActionListener() {
                    @Override
                    public void unLock(MedalListBean.ContentBean.MedalCatgEntityListBean.MedalListItem mdi) {
                        // When offline, the popup stays open and only a toast is shown.
                        if (NetworkUtil.isConnectNetwork(MyModalActivity.this)){
                            // VIP state 3 opens the payment page, whose URL is read from stored
                            // preferences. Any other state opens the medal's honor URI through the
                            // router.
                            if ( LoginUserManager.getInstance().getUserInfo().getUser_vip_state() == 3){
                                //跳转支付页
                                String url = SPUtils.getInstance().getString("H5_ANDROID_NEW_PAY_URL");
                                IntentUtil.INSTANCE.jumpPayActivity(MyModalActivity.this, url, "",null);
                            }else{
                                PumpkinHandleServiceManager pumpkinHandleServiceManager = new PumpkinHandleServiceManager();
                                pumpkinHandleServiceManager.jumpPage(MyModalActivity.this, mdi.getHonorUri());
                            }
                            // The popup closes only after one of the two jumps has started.
                            popupWindow.dismiss();
                        }else{
                            ToastUtil.showToast(R.string.net_error_check_net, 2000);
                        }
                    }
                });
            }
        });

        getData();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(R.string.medal);
        // With refresh and load-more turned off, nothing reloads the list except initData and
        // retry.
        refresh_layout.setEnableRefresh(false);
        refresh_layout.setEnableLoadMore(false);
        medalNumText = (TextView) findViewById(R.id.tv_medal_num);
        userNameText = (TextView) findViewById(R.id.tv_user_name);
        userHeaderImage = (CircleImageView) findViewById(R.id.img_user_header);

        // Transparent dividers are added between category rows.
        RecyclerItemVerticalDecoration verticalDecoration = new RecyclerItemVerticalDecoration(
                this,
                16,
                ContextCompat.getColor(this, R.color.transparent)
        );
        recyclerView.addItemDecoration(verticalDecoration);
        widgetImage = (ImageView) findViewById(R.id.img_model_user_widget);
    }
}
