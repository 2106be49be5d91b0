/*
 * Shows a full-screen, swipeable series of four guide images and then sends the user on to the
 * next screen. onCreate hides the title bar, sets fullscreen flags and fixes pageCount. initView
 * then inflates one page per image, loads each image with Glide and shows the skip text only on
 * the last page. The page-change callbacks keep two flags, atLastPage and isDragging. When the
 * user drags on the last page with no pixel offset, enterNextScreen runs once, guarded by canJump.
 * It stores the app version code and picks the main, web or login screen from the stored user
 * info.
 */
package cn.belrafen.cinema.activity.guide;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.base.PumpkinNoSwipBaseActivity;
import cn.belrafen.cinema.activity.login.MultifunctionActivity;
import cn.belrafen.cinema.activity.main.MainActivity;
import cn.belrafen.cinema.activity.web.WebViewActivity;
import cn.belrafen.cinema.utils.singleton.LoginUserManager;

import com.bumptech.glide.Glide;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导界面
 */
public class GuideActivity extends PumpkinNoSwipBaseActivity implements ViewPager.OnPageChangeListener {

    private static final String TAG = "GuideActivity";
    /**
     * ViewPager
     */
    ViewPager viewPager;
    /**
     * 适配器
     */
    GuideViewPagerAdapter pagerAdapter;

    /**
     * 界面列表
     */
    List<View> pageViews;

    /**
     * 布局填充器
     */
    LayoutInflater inflater;

    private ImageView[] indicatorViews;

    private LinearLayout guideLayout;
    private int guideCounter;
    private ImageView dotView;
    private String userId;
    private String userName;
    private String userToken;

    /**
     * Set from guideImages.length in onCreate before initView runs; initView uses it as the loop
     * bound and for the last-page index.
     */
    private int pageCount = 0;    //图片数量
    private int[] guideImages = {R.drawable.guide01,
            R.drawable.guide02,
            R.drawable.guide03,
            R.drawable.guide04};

    /**
     * 是否滑到了最后一页？
     */
    private boolean atLastPage = false;
    /**
     * 是否正在拖拽？
     */
    private boolean isDragging = false;
    /**
     * One-shot guard: onPageScrolled can fire many times during a single drag, so this is cleared
     * before the first jump to keep enterNextScreen from starting activities twice.
     */
    private boolean canJump =true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView; Android throws if a feature is
        // requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.guide_activity);
        //首先将图片的数量都按确认
        pageCount = guideImages.length;
        initView();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        guideLayout = (LinearLayout) findViewById(R.id.layout_guide);//获取布局文件

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setOnPageChangeListener(this);//绑定滑动事件

        pageViews = new ArrayList<View>();
        inflater = LayoutInflater.from(this);
        //装载图片
        for (int i = 0; i < pageCount; i++) {
            // Inflated with no parent; the adapter adds each view to the pager when its page is
            // instantiated.
            View pageView = inflater.inflate(R.layout.guide_view, null);
            ImageView imageView = (ImageView) pageView.findViewById(R.id.imag_guide);
            Glide.with(this).load(guideImages[i]).into(imageView);
            pageViews.add(pageView);
        }
        //设置适配器
        pagerAdapter = new GuideViewPagerAdapter(this, pageViews);
        viewPager.setAdapter(pagerAdapter);
        //在最后一页设置跳过
        View view = pageViews.get(pageCount - 1);
        TextView jumpText = (TextView) view.findViewById(R.id.txt_jump);
        jumpText.setVisibility(View.VISIBLE);
        jumpText.setOnClickListener(new SkipClickListener(this));
    }


    @Override
    public void onPageScrollStateChanged(int state) {
        // True only in the DRAGGING state; settling or idle states set it back to false.
        isDragging = state == ViewPager.SCROLL_STATE_DRAGGING;//判断是否手指正在拖拽
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        PkLog.v(TAG,atLastPage+"   "+isDragging+"   "+positionOffsetPixels);
        // On the last page the pager cannot scroll further, so a drag there can report
        // positionOffsetPixels 0; with atLastPage and isDragging both set, that combination is
        // taken as a swipe past the end.
        if (atLastPage && isDragging && positionOffsetPixels == 0&&canJump) {//当前在最后一页，并且发生拖拽，并且像素位移为0，跳到应用的主界面
            canJump=false;
            enterNextScreen();
        }
    }

    /**
     * 进入下一个界面
     */
    final void enterNextScreen() {
        // The current version code is saved under GUIDE_VERSION before any navigation happens.
        SPUtils.getInstance().saveInt("GUIDE_VERSION", AppUtil.getVersionCode(this));
        if (LoginUserManager.getInstance().getUserInfo() != null) {
            // A value of 1 goes to MainActivity. Any other value opens WebViewActivity with the
            // URL stored under CHOICE_LIKE_MOVIES and CHOICE_MOVIE set to 1. No stored user info
            // goes to MultifunctionActivity.
            if (LoginUserManager.getInstance().getUserInfo().user_is_first_start == 1) {
                Intent mainIntent = new Intent(GuideActivity.this, MainActivity.class);
                startActivity(mainIntent);
                finish();
            } else {
                Intent intent = new Intent(GuideActivity.this, WebViewActivity.class);
                intent.putExtra("WEB_H5", SPUtils.getInstance().getString("CHOICE_LIKE_MOVIES"));
                intent.putExtra("CHOICE_MOVIE", 1);
                startActivity(intent);
                finish();
            }

        } else {
            Intent intent = new Intent(GuideActivity.this, MultifunctionActivity.class);
            startActivity(intent);
            // Passing 0, 0 turns off the transition animation for the switch to the login screen.
            overridePendingTransition(0, 0);
            finish();
        }
    }

    @Override
    public void onPageSelected(int position) {
        // With four images this is true only for position 3.
        atLastPage = position == pageCount - 1;//判断是否滑动到了最后一页
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Above API 18 the immersive sticky flag also hides the navigation bar; older versions get
        // only the fullscreen flag. The flags are reapplied on every resume.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            guideLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            guideLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }
}
