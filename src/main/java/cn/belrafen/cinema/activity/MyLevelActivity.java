/*
 * Shows a user's level screen: avatar, current level text, an optional widget image, an overall
 * LevelView, and a ViewPager of the next levels with the hours and days each still needs. initView
 * looks up the views, and initData registers the page listener and starts the request. The success
 * callback fills every view and creates the MyLevelAdapter. levelCount, the total number of levels
 * in the response, is shared between that callback and the page listener, which both turn a page's
 * level into a percent for the progress bar.
 */
package cn.belrafen.cinema.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.base.BaseTitleActivity;
import cn.belrafen.cinema.entity.LevelViewEntity;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.user.bean.UserLevelBean;
import cn.belrafen.cinema.utils.glide.GlideUtils;
import cn.belrafen.cinema.view.LevelView;
import cn.belrafen.cinema.view.VpProgressView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.belrafen.vcinemalibrary.utils.PkLog;

import java.util.List;

/**
 * des: 我的等级
 */

public class MyLevelActivity extends BaseTitleActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private TextView myLevel;
    private TextView nextLevel;
    private ImageView userHead;
    private VpProgressView vp_progress_view;
    private MyLevelAdapter adapter;
    /**
     * Total number of levels, used as the divisor for the progress percent; it is 0 until a
     * response arrives.
     */
    private int levelCount = 0;
    private LevelView levelView;
    private ImageView img_level_widget;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_level;
    }

    @Override
    public void initData() {
        // The listener reads adapter.data, which only exists after a successful response with a
        // non-empty next-level list.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The label joins the selected page's nowLevel and levelName values into one
                // string.
                nextLevel.setText(String.valueOf(adapter.data.get(position).getNowLevel() + adapter.data.get(position).getLevelName()));
                int level = adapter.data.get(position).getLevel();
                // Example: level 3 with levelCount 10 gives 3 / 10.0 * 100 = 30; level 1 of 3
                // gives 33.33, which the int cast truncates to 33.
                vp_progress_view.setProgress((int) (level/(double)levelCount * 100));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        getData();
    }

    @Override
    public void initView() {
        setTitle(R.string.my_level);
        viewPager = (ViewPager) findViewById(R.id.vp_my_level);
        myLevel = (TextView) findViewById(R.id.my_level);
        nextLevel = (TextView) findViewById(R.id.next_level);
        userHead = (ImageView) findViewById(R.id.iv_level_head);
        vp_progress_view = (VpProgressView) findViewById(R.id.vp_progress_view);
        levelView = (LevelView) findViewById(R.id.level_view);
        img_level_widget = (ImageView) findViewById(R.id.img_level_widget);
    }

    private void getData(){
        // The user id comes from the COMMENT_USER_ID extra, defaulting to 0.
        RequestManager.get_user_level(getIntent().getIntExtra("COMMENT_USER_ID", 0), new ObserverCallback<UserLevelBean>() {
            @Override
            public void onSuccess(UserLevelBean userLevelBean) {
                stateView.showContent();

                GlideUtils.loadNetCircleImage(MyLevelActivity.this, userLevelBean.getContent().getUser_photo(), userHead,
                        1, ContextCompat.getColor(MyLevelActivity.this,R.color.color_1c1c1c), R.drawable.userphoto_login,R.drawable.userphoto_login);
                myLevel.setText(String.valueOf(userLevelBean.getContent().getUser_level_str()));

                String widgetUrl = userLevelBean.getContent().widgetUrl;
                if (!TextUtils.isEmpty(widgetUrl)){
                    // The <width> and <height> placeholders in the URL are replaced with the pixel
                    // size of base_dimen_246, truncated from float to int.
                    int dimension = (int) getResources().getDimension(R.dimen.base_dimen_246);
                    widgetUrl = widgetUrl.replace("<width>", dimension + "").replace("<height>", dimension + "");
                    Glide.with(MyLevelActivity.this)
                            .load(widgetUrl)
                            .transition(new DrawableTransitionOptions().crossFade())
                            .into(img_level_widget);
                }
                LevelViewEntity levelViewEntity = new LevelViewEntity();
                // The total and progress strings feed the LevelView; parseInt throws
                // NumberFormatException if the total string is not a plain integer.
                levelViewEntity.setLevelNumber(Integer.parseInt(userLevelBean.getContent().getTotal_level_str()));
                levelViewEntity.setNowLevel(userLevelBean.getContent().getUser_level_progress_str());
                levelView.setData(levelViewEntity);

                levelCount = Integer.parseInt(userLevelBean.getContent().getTotal_level_str());

                List<UserLevelBean.ContentBean.UserAllNextLevelBean> user_all_next_level = userLevelBean.getContent().getUser_all_next_level();
                // With no next levels, the method returns before any adapter is set, so the pager,
                // the next-level label and the progress bar stay as they were.
                if (user_all_next_level == null || user_all_next_level.size() == 0){
                    return;
                }
                adapter = new MyLevelAdapter(MyLevelActivity.this,user_all_next_level);
                viewPager.setAdapter(adapter);
                // Using the page count as the offscreen limit keeps every page inflated instead of
                // recreating pages while swiping.
                viewPager.setOffscreenPageLimit(adapter.getCount());

                // When the user's current level equals the total, there is no next level, and the
                // label reads "无" ("none").
                if (userLevelBean.getContent().getTotal_level_str().equals(userLevelBean.getContent().getUser_now_level_str())){
                    nextLevel.setText("无");
                }else {
                    nextLevel.setText(String.valueOf(user_all_next_level.get(0).getNowLevel() + user_all_next_level.get(0).getLevelName()));
                }

                // ViewPager does not call onPageSelected for the initial page, so the progress for
                // page 0 is set here directly.
                int level = adapter.data.get(0).getLevel();
                vp_progress_view.setProgress((int) (level/(double)levelCount * 100));
            }

            @Override
            public void onFailed(String error_msg) {
                // A server-side failure is only logged; the state view is not switched to retry.
                PkLog.d("MyLevelActivity", String.valueOf(error_msg));
            }

            @Override
            public void onNetError(String localizedMessage) {
                super.onNetError(localizedMessage);
                // Only network errors show the retry view, whose retry() fetches the data again.
                stateView.showRetry();
            }
        });
    }

    @Override
    protected boolean isNeedRetryLoading() {
        return true;
    }

    @Override
    protected void retry() {
        super.retry();
        getData();
    }

    @Override
    public void onClick(View v) {

    }
}
