/*
 * Activity base that wraps a screen in a shared title-bar layout. onCreate first sets the base
 * layout and then adds the subclass layout into its root_layout container. It then wires the
 * title-bar views, calls initView, injects an OldStateView around the content, and calls initData,
 * in that order. Setters change the single or two-part title, the left and right text and images,
 * and the bar color, and the click hooks route to overridable onLeftClick, onLeftTextClick and
 * onRightClick methods.
 */
package cn.belrafen.cinema.activity.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.view.stateview.OldStateView;

public abstract class BaseTitleActivity extends PumpkinBaseActivity {

    private LinearLayout ll_title_second;
    private TextView tv_title_first;
    private TextView tv_title_second;
    private TextView tv_title_;
    private TextView tv_exit_logout;
    private TextView tv_right;
    private RelativeLayout layout_left;


    public OldStateView stateView;
    protected ViewGroup rootLayout;
    protected View contentView;

    /**
     * 获取自己需要放置的layout
     * @return
     */
    protected abstract int getLayoutId();

    /**
     * 初始化界面
     */
    public abstract void initView();
    /**
     * 初始化数据
     */
    public abstract void initData();


    /**
     * Reads the right text view, so it works only after onCreate has run _initView.
     */
    public String getRightText() {
        return this.tv_right.getText().toString();
    }

    /**
     * 标题栏整体,全局布局
     */

    private RelativeLayout toolBar;
    private ImageView img_left_btn;
    private ImageView img_right_btn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // super.setContentView(int) must come first so root_layout exists; the overridden
        // setContentView(int) then adds the child layout into it.
        super.onCreate(savedInstanceState);
        //加载一个父布局
        super.setContentView(getBaseTitleActivityLayoutId());
        //将子布局放入父布局
        setContentView(getLayoutId());
        // The title views must be bound before the subclass's initView, and initStateView runs
        // after it because getStateViewRetryView may return a view that initView found.
        _initView();
        initView();
        initStateView();
        initData();
    }

    /**
     * 控件初始化
     */
    private void _initView() {
        ll_title_second = findViewById(R.id.ll_title_second);
        tv_title_first = findViewById(R.id.tv_title_first);
        tv_title_second = findViewById(R.id.tv_title_second);
        tv_title_ = findViewById(R.id.tv_title_);
        tv_exit_logout = findViewById(R.id.tv_exit_logout);
        tv_right = findViewById(R.id.tv_right);//右侧文字按钮

        img_left_btn = findViewById(R.id.img_left_btn);
        img_right_btn = findViewById(R.id.img_right_btn);

        layout_left = findViewById(R.id.layout_left);
        // The back image defaults to onLeftClick, which finishes the activity.
        img_left_btn.setOnClickListener(v -> onLeftClick());

        // The right text and the right image both go to the same onRightClick hook.
        tv_right.setOnClickListener(v -> onRightClick());

        img_right_btn.setOnClickListener(v -> onRightClick());

        tv_exit_logout.setOnClickListener(v -> onLeftTextClick());

        toolBar = findViewById(R.id.toolBar);


    }

    /**
     * Takes a resolved color value, unlike setTitleBackgroundColor, which takes a color resource
     * id.
     */
    protected void setBarBackground(@ColorInt int colorId) {
        toolBar.setBackgroundColor(colorId);
    }

    /**
     * base 布局
     */
    protected int getBaseTitleActivityLayoutId() {
        return R.layout.layout_activity_base;
    }

    protected boolean isNeedRetryLoading(){
        return false;
    }

    /**
     * setContentView 根布局
     */
    @Override
    public void setContentView(int layoutResID) {
        // Inflates with no parent and passes the view to setContentView(View), which attaches it
        // under root_layout.
        setContentView(View.inflate(this, layoutResID, null));
    }

    /**
     * setContentView 子布局
     */
    @Override
    public void setContentView(View view) {

        // When the current layout has no root_layout, the view is dropped and contentView keeps
        // its old value.
        rootLayout = (ViewGroup) findViewById(R.id.root_layout);
        if (rootLayout == null) {
            return;
        }
        contentView = view;
        // A LinearLayout root gets the content appended after its other children, filling the
        // parent.
        if (rootLayout instanceof LinearLayout) {
            rootLayout.addView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else if (rootLayout instanceof RelativeLayout) {
            // In a RelativeLayout root the content goes in at index 0, so it is drawn beneath the
            // root's other children. For any other ViewGroup type, contentView is set but the view
            // is never added.
            rootLayout.addView(view, 0, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setToolBarVisibility(boolean visible) {
        toolBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    @Override
    public void setTitle(int resid) {
        // A zero resource id leaves the title unchanged.
        if(resid==0){
            return;
        }
        this.tv_title_.setText(getResources().getString(resid));
    }

    public void setTitle(String title) {
        // A null title leaves the current text unchanged; an empty string clears it.
        if(title==null){
            return;
        }
        this.tv_title_.setText(title);
    }

    public void setTitle(String title1, String title2) {
        // The two-part title replaces the single title view, which stays hidden until something
        // shows it again.
        this.tv_title_.setVisibility(View.GONE);
        this.ll_title_second.setVisibility(View.VISIBLE);
        this.tv_title_first.setText(title1);
        this.tv_title_second.setText(title2);
    }

    public void setTitleBackgroundColor(int color) {
        // Resolves the color resource id before applying it.
        this.toolBar.setBackgroundColor(ContextCompat.getColor(this, color));
    }

    /**
     * By default the state view wraps the subclass's whole content layout; this is null if
     * setContentView never attached one.
     */
    protected View getStateViewRetryView() {
        return contentView;
    }


    /**
     * Same retry wiring as BaseFragment2, but the loading dialog comes from the activity itself.
     */
    private void initStateView() {
        if (getStateViewRetryView() != null) {
            stateView = OldStateView.inject(getStateViewRetryView());
            stateView.setOnRetryClickListener(new OldStateView.OnRetryClickListener() {
                @Override
                public void onRetryClick() {
                    if(isNeedRetryLoading()) {
                        dismissProgressDialog();
                    }
                    retry();
                }

                @Override
                public void onLoadingAtFrontRetry() {
                    if(isNeedRetryLoading()) {
                        showProgressDialog(BaseTitleActivity.this);
                    }
                }
            });
        }
    }

    /**
     * 重试加载资源
     */
    protected void retry() {

    }

    /**
     * 设置标题文字颜色
     */
    public void setTextColor(int color) {
        tv_title_.setTextColor(ContextCompat.getColor(this, color));
    }


    public ImageView getImg_left_btn() {
        return img_left_btn;
    }

    public TextView getTv_exit_logout() {
        return tv_exit_logout;
    }

    public TextView getTv_right() {
        return tv_right;
    }


    /**
     * 左侧点击事件
     */
    public void onLeftClick() {
        // Default back behaviour closes the screen.
        finish();
    }

    public void onLeftTextClick(){}

    /**
     * 右侧点击事件
     * 右侧事件布局绑定父类绑定好了
     */
    protected void onRightClick() {

    }


    public void setLeftText(String text) {
        // Empty or null text hides the left text view instead of showing a blank one.
        if (TextUtils.isEmpty(text)) {
            tv_exit_logout.setVisibility(View.GONE);
            return;
        }
        tv_exit_logout.setText(text);
        tv_exit_logout.setVisibility(View.VISIBLE);

    }

    public void setLeftText(int resId) {
        // A zero resource id hides the left text.
        if (resId == 0) {
            tv_exit_logout.setVisibility(View.GONE);
            return;
        }
        tv_exit_logout.setText(getResources().getString(resId));
        tv_exit_logout.setVisibility(View.VISIBLE);
    }

    public void setRightRes(int resId) {
        img_right_btn.setImageResource(resId);
    }

    public void setRightText(String text) {
        // Empty or null text hides the right text view.
        if (TextUtils.isEmpty(text)) {
            tv_right.setVisibility(View.GONE);
            return;
        }
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText(text);
    }

    public void setRightText(int resId) {

        // A zero resource id hides the right text.
        if (resId == 0) {
            tv_right.setVisibility(View.GONE);
            return;
        }
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText(getResources().getString(resId));

    }


    public void setLeftRes(int mipmap) {
        this.img_left_btn.setImageResource(mipmap);
    }

}
